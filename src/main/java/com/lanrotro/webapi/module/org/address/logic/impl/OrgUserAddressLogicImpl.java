/*
 * Manages the delivery addresses of a telephone user inside an organisation, stored as rows keyed
 * by org id, org type, telephone user id and the tel user type. One method upserts a single
 * address onto the newest stored row. The other replaces the whole set from a list of views: it
 * reuses stored rows whose coordinates match, and on any failed save or exception it deletes what
 * was written and re-saves the rows read before the delete. All reads and writes go through the
 * injected mapper field.
 */
package com.lanrotro.webapi.module.org.address.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.org.address.mapper.IOrgUserAddressMapper;
import com.lanrotro.webapi.module.org.address.view.OrgUserAddressView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员收货地址
 */
public class OrgUserAddressLogicImpl extends MapperDao<OrgUserAddressEntity> implements IOrgUserAddressLogic {
    protected final static Logger logger = LoggerFactory.getLogger(OrgUserAddressLogicImpl.class);

    /**
     * Every query and write in this class uses this field, not the mapper passed to the base class
     * by the constructor.
     */
    @Inject
    IOrgUserAddressMapper _daoMapper;


    @Inject
    public OrgUserAddressLogicImpl(IOrgUserAddressMapper mapper) {
        super(mapper, OrgUserAddressEntity.class);
    }

    /**
     * 把电话用户更新成地址
     *
     * @param orgUserEntity
     * @param address
     * @return
     */
    @Override
    public boolean updateUserAddress(OrgUser4TelephoneEntity orgUserEntity, OrgUserAddressEntity address) {

        try {
            // The filter selects only this telephone user's rows; descending id with offset 0 and
            // limit 3 reads at most three rows, so element 0 is the newest (highest id) row.
            Wheres userAddressWhere = Wheres.where()
                    .equal("orgId", orgUserEntity.getOrgId())
                    .equal("orgType", orgUserEntity.getOrgType())
                    .equal("userId", orgUserEntity.getTelephoneUserid())
                    .equal("userType", UserTypeEnum.tel.getIndex())
                    .orderDesc("id");
            List<OrgUserAddressEntity> addressEntityList = _daoMapper.getWhereEntityList(OrgUserAddressEntity.class, userAddressWhere, 0, 3);

            // Ownership and contact fields are always taken from the telephone user, so any values
            // the caller set on these are replaced; createTime is reset even when an existing row
            // is updated.
            address.setOrgId(orgUserEntity.getOrgId());
            address.setOrgType(orgUserEntity.getOrgType());
            address.setUserId(orgUserEntity.getTelephoneUserid());
            address.setUserType(UserTypeEnum.tel.getIndex());
            address.setSex(orgUserEntity.getSex());
            address.setNstatus(0);
            address.setTelephone(orgUserEntity.getTelephone());
            address.setSurname(orgUserEntity.getSurname());
            address.setUpdateTime(System.currentTimeMillis());
            address.setCreateTime(System.currentTimeMillis());
            address.setUserCode(orgUserEntity.getUserCode());
            address.setName(orgUserEntity.getNickName());


            // A null or empty result means the user has no address yet, so a new row is saved, and
            // success is a positive save result.
            if (addressEntityList == null || addressEntityList.size() < 1) {
                long relt = _daoMapper.save(address);
                return relt > 0;
            } else {
                // The newest row's id is reused so the update overwrites that row, and older rows
                // stay as they are; sniper and title fall back to the stored values when the new
                // ones are null or "".
                OrgUserAddressEntity userAddress = addressEntityList.get(0);
                address.setId(userAddress.getId());
                if (StringUtils.isEmpty(address.getSniper())) {
                    address.setSniper(userAddress.getSniper());
                }
                if (StringUtils.isEmpty(address.getTitle())) {
                    address.setTitle(userAddress.getTitle());
                }
                long relt = _daoMapper.update(address);
                return relt > 0;
            }

        } catch (Exception e) {
            // Any failure is logged at info level and the method returns false.
            logger.info(e.getMessage(), e);
        }

        return false;
    }


    /**
     * Returns the first stored row whose coordinates equal the view's coordinates after scaling,
     * or null when the view is null, the list is empty, or nothing matches; rows with a null
     * coordinate on either side are skipped.
     */
    private OrgUserAddressEntity getAddress(List<OrgUserAddressEntity> addressEntityList, OrgUserAddressView addressView) {

        if (addressView == null || addressEntityList == null || addressEntityList.size() < 1) {
            return null;
        }
        OrgUserAddressEntity address = null;
        for (OrgUserAddressEntity addressTemp : addressEntityList) {
            boolean isok = false;

            if (addressTemp.getLng() == null
                    || addressTemp.getLat() == null
                    || addressView.getLat() == null
                    || addressView.getLng() == null
            ) {
                continue;
            }
            // The view's degrees are multiplied by GeoUtils.SCALE and rounded to whole units, so
            // two views that differ by less than half a unit match the same stored row.
            long latview = Math.round(addressView.getLat() * GeoUtils.SCALE);
            long lngView = Math.round(addressView.getLng() * GeoUtils.SCALE);
            if (addressTemp.getLng() == lngView &&
                    addressTemp.getLat() == latview
            ) {
                isok = true;
            }
            if (isok) {
                address = addressTemp;
                break;
            }
        }

        return address;
    }

    /**
     * 修改顾客收货地址
     *
     * @param orgUserEntity
     * @param addressList
     * @return
     */
    @Override
    public boolean updateUserAddress(OrgUser4TelephoneEntity orgUserEntity, List<OrgUserAddressView> addressList) {

        // A null or empty list returns false before anything is read or deleted, so the stored
        // addresses stay unchanged.
        if(addressList == null || addressList.size() < 1){
            return  false;
        }

        Wheres userAddressWhere = Wheres.where()
                .equal("orgId", orgUserEntity.getOrgId())
                .equal("orgType", orgUserEntity.getOrgType())
                .equal("userId", orgUserEntity.getTelephoneUserid())
                .equal("userType", UserTypeEnum.tel.getIndex())
                .orderDesc("id");
        // This snapshot of up to three newest rows is used both for coordinate matching and as the
        // data re-saved by restoreAddress; it is taken before deleteWhere removes every row
        // matching the filter.
        List<OrgUserAddressEntity> addressEntityList = _daoMapper.getWhereEntityList(OrgUserAddressEntity.class, userAddressWhere, 0, 3);
        _daoMapper.deleteWhere(OrgUserAddressEntity.class, userAddressWhere);

        try {
        for (OrgUserAddressView addressView : addressList) {

            // A matched row keeps its orgId, userId, userCode and createTime from the snapshot,
            // while its text, contact fields and updateTime are refreshed from the view and the
            // user before it is saved again.
            OrgUserAddressEntity oldaddress = getAddress(addressEntityList, addressView);
            if (oldaddress != null) {
                logger.info("address 坐标没有变化");
                oldaddress.setTitle(addressView.getTitle());
                oldaddress.setAddress(addressView.getAddress());
                oldaddress.setFormatAddress(addressView.getFormatAddress());
                oldaddress.setSniper(addressView.getSniper());
                oldaddress.setSex(orgUserEntity.getSex());
                oldaddress.setTelephone(orgUserEntity.getTelephone());
                oldaddress.setSurname(orgUserEntity.getSurname());
                oldaddress.setName(orgUserEntity.getNickName());
                oldaddress.setUpdateTime(System.currentTimeMillis());
                oldaddress.setNstatus(0);
                // A save result of zero or less rolls back, and that rollback also removes rows
                // already saved earlier in this loop.
                if (_daoMapper.save(oldaddress) <= 0) {
                    restoreAddress(userAddressWhere, addressEntityList);
                    return false;
                }
                continue;
            }


            // With no coordinate match, a new entity is built from the view and filled with the
            // same ownership fields used by the single-address method.
            OrgUserAddressEntity address = addressView.toSaveEntity();
            address.setOrgId(orgUserEntity.getOrgId());
            address.setOrgType(orgUserEntity.getOrgType());
            address.setUserId(orgUserEntity.getTelephoneUserid());
            address.setUserType(UserTypeEnum.tel.getIndex());
            address.setSex(orgUserEntity.getSex());
            address.setNstatus(0);
            address.setTelephone(orgUserEntity.getTelephone());
            address.setSurname(orgUserEntity.getSurname());
            address.setUpdateTime(System.currentTimeMillis());
            address.setCreateTime(System.currentTimeMillis());
            address.setUserCode(orgUserEntity.getUserCode());
            address.setName(orgUserEntity.getNickName());

            long relt = _daoMapper.save(address);
            logger.info("update address {}", relt);
            if (relt <= 0) {
                restoreAddress(userAddressWhere, addressEntityList);
                return false;
            }
        }
        } catch (Exception e) {
            logger.info(e.getMessage(), e);
            // Any exception inside the loop gets the same rollback as a failed save.
            restoreAddress(userAddressWhere, addressEntityList);
            return false;
        }
        // True only when every view in the list was saved with a positive result.
        return true;
    }

    /**
     * Rolls back by deleting the rows that now match the filter, then saving each snapshot entity
     * again; save results are ignored and exceptions are only logged, so the caller still returns
     * false even if the restore is partial.
     */
    private void restoreAddress(Wheres userAddressWhere, List<OrgUserAddressEntity> addressEntityList) {
        try {
            _daoMapper.deleteWhere(OrgUserAddressEntity.class, userAddressWhere);
            if (addressEntityList != null) {
                for (OrgUserAddressEntity oldEntity : addressEntityList) {
                    _daoMapper.save(oldEntity);
                }
            }
        } catch (Exception e) {
            logger.info(e.getMessage(), e);
        }
    }


}
