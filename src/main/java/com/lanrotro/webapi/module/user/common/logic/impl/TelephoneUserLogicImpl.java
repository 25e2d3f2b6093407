/*
 * Stores telephone users keyed by telephone number through the injected ITelephoneUserMapper.
 * findUserByTelephone selects the newest matching row, and updateUser uses it to decide between
 * updating that row and inserting a new one.
 */
package com.lanrotro.webapi.module.user.common.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.user.common.mappers.ITelephoneUserMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelephoneUserLogicImpl extends MapperDao<TelephoneUserInfoEntity> implements ITelephoneUserLogic {
    protected static final Logger logger = LoggerFactory.getLogger( TelephoneUserLogicImpl.class );
    @Inject
    ITelephoneUserMapper _daoMapper;

    @Inject
    public TelephoneUserLogicImpl(ITelephoneUserMapper mapper) {
        super(mapper,TelephoneUserInfoEntity.class);
    }

    @Override
    public TelephoneUserInfoEntity findUserByTelephone(String tel) {
        Wheres where = Wheres.where().equal("telephone",tel).orderDesc("id");
        // Rows are ordered by id descending with paging arguments 0 and 3, so when a number
        // appears more than once the row with the highest id is returned.
        List<TelephoneUserInfoEntity> userList = _daoMapper.getWhereEntityList(TelephoneUserInfoEntity.class,where,0,3);
        if(userList!=null&&userList.size()>=1)
            return userList.get(0);
        return null;
    }

    @Override
    public boolean updateUser(TelephoneUserInfoEntity user) {
        try{
            TelephoneUserInfoEntity telUser = findUserByTelephone(user.getTelephone());
            if(telUser!=null){
                // Takes over the found row's id so the update targets it, and clears createTime
                // before writing.
                user.setId(telUser.getId());
                user.setCreateTime(null);
                long relt = _daoMapper.update(user);
                return relt>0;
            }else{
                long relt = _daoMapper.save(user);
                return relt>0;
            }
        }catch (Exception e){
            // Failures, including a NullPointerException from a null user, are logged at info
            // level and reported as false.
            logger.info(e.getMessage(),e);
            return false;
        }
    }
}
