/*
 * Looks up common dictionary entries through the injected mapper, either a single entry matched on
 * its value and dtype or every entry of one dtype keyed by value. The constructor hands its mapper
 * to the generic base class, while both lookups go through the separately injected mapper field.
 */
package com.lanrotro.webapi.module.common.logic.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.logic.IDicCommonTypeLogic;
import com.lanrotro.webapi.module.common.mappers.IDicCommonTypeMapper;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DicCommonTypeLogicImpl extends MapperDao<DicCommonTypeEntity> implements IDicCommonTypeLogic {
    protected static final Logger logger = LoggerFactory.getLogger(DicCommonTypeLogicImpl.class);

    @Inject
    IDicCommonTypeMapper _dicMapper;

    @Inject
    public DicCommonTypeLogicImpl(IDicCommonTypeMapper mapper) {
        super(mapper, DicCommonTypeEntity.class);
    }

    @Override
    public DicCommonTypeEntity getDicByCode(String code, String dype) {
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        // Builds a probe entity whose value and dtype fields are the match criteria passed to the
        // mapper's find.
        DicCommonTypeEntity finde = new DicCommonTypeEntity();
        finde.setValue(code);
        finde.setDtype(dype);
        List<DicCommonTypeEntity> elist = _dicMapper.find(finde, null, null, null);
        if (elist != null && elist.size() >= 1) {
            // Several matches are logged to the error logger, and the first one in list order is
            // returned rather than failing.
            if(elist.size()>1){
                GlobalServiceImpl.ErrorLogger.error("code {} ; dype:{} have more entitys",code,dype);
                return elist.get(0);
            }
            Preconditions.checkArgument(elist != null && elist.size() <= 1);
            return elist.get(0);
        }
        return null;
    }

    @Override
    public Map<String, DicCommonTypeEntity> findCommonType(String cotegory) {

        Wheres where = Wheres.where().equal("dtype", cotegory);
        List<DicCommonTypeEntity> dicCategory = this._dicMapper.getWhereEntityList(DicCommonTypeEntity.class, where, null, null);
        // Keyed by each entry's value: if two entries share a value, the later one in the list
        // overwrites the earlier, and a null list yields an empty map.
        Map<String, DicCommonTypeEntity> typeMap = Maps.newHashMap();
        if (dicCategory != null) {
            dicCategory.forEach(item -> {
                typeMap.put(item.getValue(), item);
            });
        }
        return typeMap;
    }

}
