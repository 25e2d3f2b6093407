/*
 * Stores a customer's address as an upsert through the injected mapper. The org id and type are
 * copied onto the given entity, the customer's existing rows are looked up, and the newest row is
 * overwritten or a new one inserted.
 */
package com.lanrotro.webapi.module.eshop.address.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.address.logic.IShopUserAddressLogic;
import com.lanrotro.webapi.module.eshop.address.mapper.IShopUserAddressMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShopUserAddressLogicImpl extends MapperDao<OrgUserAddressEntity> implements IShopUserAddressLogic {

    protected static final Logger logger = LoggerFactory.getLogger(ShopUserAddressLogicImpl.class);

    @Inject
    IShopUserAddressMapper _daoMapper;

    @Inject
    public ShopUserAddressLogicImpl(IShopUserAddressMapper mapper) {
        super(mapper, OrgUserAddressEntity.class);
    }

    @Override
    public boolean updateUserAddress(long orgId, int orgType, long usrId, int usrType, OrgUserAddressEntity address) {
        try{
            address.setOrgId(orgId);
            address.setOrgType(orgType);
            // Rows match on org and customer keys and are sorted newest id first. The fetch takes
            // at most three from offset 0, and only the first is used.
            Wheres userAddressWhere = Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("customerId", usrId)
                    .equal("customerType", usrType).orderDesc("id");
            List<OrgUserAddressEntity> addressEntityList = _daoMapper.getWhereEntityList(OrgUserAddressEntity.class, userAddressWhere, 0,3);
            // With no existing address, the entity is inserted as a new row, and a result above
            // zero counts as success.
            if(addressEntityList == null || addressEntityList.size() < 1){
                long relt = _daoMapper.save(address);
                return relt > 0;
            }
            OrgUserAddressEntity userAddress = addressEntityList.get(0);
            // Reusing the newest row's id makes the update overwrite that row instead of adding
            // another; any older matches stay unchanged.
            address.setId(userAddress.getId());
            long relt = _daoMapper.update(address);
            return relt > 0;
        }catch (Exception e){
            logger.info(e.getMessage(), e);
        }
        // An exception is logged and returns false, the same as a save or update that returns zero
        // or less.
        return false;
    }
}
