package com.lanrotro.webapi.module.org.address.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.org.address.view.OrgUserAddressView;

import java.util.List;

/**
 * 用户收货地址
 */
public interface IOrgUserAddressLogic extends IEntityLogic<OrgUserAddressEntity> {


    /**
     * 把电话用户更新成地址
     * @param orgUserEntity
     * @param address
     * @return
     */
    boolean updateUserAddress(OrgUser4TelephoneEntity orgUserEntity, OrgUserAddressEntity address);
    /**
     * 修改顾客收货地址
     * @param orgUserEntity
     * @param addressList
     * @return
     */
    boolean updateUserAddress(OrgUser4TelephoneEntity orgUserEntity, List<OrgUserAddressView> addressList);




}
