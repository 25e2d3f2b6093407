/*
 * Implements the dictionary service over two injected mappers: common type records are matched on
 * value and dtype, and organization dictionary entries are filtered on orgId, orgType and dtype,
 * plus name for single lookups. Each lookup builds a filter, runs it through a mapper and reduces
 * the returned list, so the single-entry methods give null when nothing matches.
 */
package com.lanrotro.webapi.module.platform.dic.logic.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.platform.dic.logic.IDicLogic;
import com.lanrotro.webapi.module.platform.dic.mapper.IDicCommonTypeMapper;
import com.lanrotro.webapi.module.platform.dic.mapper.IOrgDicTreeMapper;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DicLogicImpl extends MapperDao<DicCommonTypeEntity> implements IDicLogic {
    protected static final Logger logger = LoggerFactory.getLogger(DicLogicImpl.class);

    @Inject
    IDicCommonTypeMapper _dicMapper;
    @Inject
    IOrgDicTreeMapper _orgDicMapper;

    /**
     * The constructor's mapper backs the inherited MapperDao operations, while the field-injected
     * mappers serve the methods below.
     */
    @Inject
    public DicLogicImpl(IDicCommonTypeMapper mapper) {
        super(mapper, DicCommonTypeEntity.class);
    }

    @Override
    public IOrgDicTreeMapper getOrgDicDao() {
        return _orgDicMapper;
    }

    public DicCommonTypeEntity getDicByCode(String code, String dtype){
        if(StringUtils.isEmpty(code))
            return null;

        DicCommonTypeEntity finde = new DicCommonTypeEntity();
        finde.setValue(code);
        finde.setDtype(dtype);
        // Matches on both value and dtype, with no ordering and the arguments 0 and 5 passed to
        // find.
        List<DicCommonTypeEntity> elist = _dicMapper.find(finde,null,0,5);

        if(elist == null || elist.size() < 1)
            return null;

        // Duplicates are written to the error log but not rejected, and the first returned row is
        // used.
        if(elist.size() > 1){
            GlobalServiceImpl.ErrorLogger.error("code {} ; dype:{} have more entitys",code,dtype);
            return elist.get(0);
        }else{
            Preconditions.checkArgument(elist.size() <= 1);
            return elist.get(0);
        }
    }

    public Map<String, DicCommonTypeEntity> findCommonType(String cotegory){
        // Example: rows of this dtype with values "a" and "b" give a map with keys "a" and "b";
        // rows that share a value keep only the last one put, and a null list gives an empty map.
        Wheres where = Wheres.where().equal("dtype",cotegory);
        List<DicCommonTypeEntity> dicCategory = _dicMapper.getWhereEntityList(DicCommonTypeEntity.class,where,null,null);
        Map<String,DicCommonTypeEntity> typeMap = Maps.newHashMap();
        if(dicCategory != null){
            dicCategory.forEach(item ->{
                typeMap.put(item.getValue(),item);
            });
        }

        return typeMap;
    }


    public OrgDicTreeEntity getOrgDic(long orgId,int orgType,String dbtype,String name){

        Wheres where = Wheres.where().equal("orgId",orgId).equal("orgType",orgType).equal("dtype",dbtype).equal("name",name);

        List<OrgDicTreeEntity> elist = _orgDicMapper.getWhereEntityList(OrgDicTreeEntity.class,where,null,null);
        if(elist == null || elist.size() < 1)
            return null;

        // More than one row for the same org, type, dtype and name throws IllegalArgumentException
        // instead of picking one.
        Preconditions.checkArgument(elist.size() <= 1);
        return elist.get(0);
    }

    public OrgDicTreeEntity add(long orgId,int orgType,String dbtype,String name,String value){
        OrgDicTreeEntity entity = new OrgDicTreeEntity();
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setDtype(dbtype);
        entity.setName(name);
        entity.setValue(value);
        // New entries start as leaf nodes with sort 10, status 0, and an empty icon and
        // description.
        entity.setSort(10);
        entity.setNstatus(0);
        entity.setIsLeaf(1);
        entity.setIcon("");
        entity.setDesc1("");

        long nrelt = _orgDicMapper.save(entity);
        // A save result below 1 counts as failure and is reported as null.
        if(nrelt < 1)
            return null;

        return entity;
    }

    public List<OrgDicTreeEntity> findOrgDicList(long orgId,int orgType,String dbtype, Integer pageNo, Integer pageSize){
        Wheres where = Wheres.where().equal("orgId",orgId).equal("orgType",orgType).equal("dtype",dbtype);

        // pageNo and pageSize go straight to the mapper, and the list comes back as the mapper
        // returns it.
        List<OrgDicTreeEntity> elist = _orgDicMapper.getWhereEntityList(OrgDicTreeEntity.class,where,pageNo,pageSize);

        return elist;
    }
}
