/*
 * Looks up organisation gift bags through the inherited MapperDao query methods and exposes the
 * three injected mappers for gift bags, user gift bags and their logs. getGiftBag builds an
 * example entity from its arguments and treats more than one match as a broken precondition.
 */
package com.lanrotro.webapi.module.wealth.giftbag.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.wealth.giftbag.entity.OrgGiftBagEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.wealth.giftbag.logic.IOrgGiftBagLogic;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IOrgGiftBagMapper;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IUserGiftBagLogMapper;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IUserGiftBagMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
*  礼包 逻辑
* */


public class OrgGiftBagLogicImpl extends MapperDao<OrgGiftBagEntity> implements IOrgGiftBagLogic {
    protected final static Logger logger = LoggerFactory.getLogger(OrgGiftBagLogicImpl.class);

    @Inject
    IOrgGiftBagMapper _daoMapper;
    @Inject
    IUserGiftBagLogMapper _userGiftBagLogDao;
    @Inject
    IUserGiftBagMapper _userGiftBagDao;

    /**
     * The constructor hands the gift-bag mapper to MapperDao for the inherited queries; the three
     * mapper fields are filled separately by Guice field injection after construction.
     */
    @Inject
    public OrgGiftBagLogicImpl(IOrgGiftBagMapper mapper) {
        super(mapper, OrgGiftBagEntity.class);
    }

    public IOrgGiftBagMapper getOrgGiftBagDao() {
        return _daoMapper;
    }

    public IUserGiftBagLogMapper getUserGiftBagLogDao() {
        return _userGiftBagLogDao;
    }

    public IUserGiftBagMapper getUserGiftBag() {
        return _userGiftBagDao;
    }


    public OrgGiftBagEntity getGiftBag(long orgId, int orgType, String name) {
        OrgGiftBagEntity param = new OrgGiftBagEntity();
        param.setOrgId(orgId);
        param.setOrgType(orgType);
        param.setName(name);

        // Query by example: orgId, orgType and name are set on a blank entity, and find is called
        // with it plus null, 0 and 5.
        List<OrgGiftBagEntity> list = find(param, null, 0, 5);
        // No match, whether a null or an empty list, yields null rather than an exception.
        if (list == null || list.size() < 1)
            return null;
        // A name must be unique within one organisation id and type: one match is returned, while
        // two or more throw IllegalArgumentException through Guava's checkArgument.
        Preconditions.checkArgument(list.size() < 2);
        return list.get(0);
    }
}
