/*
 * Resolves an organization by type code: the shop code goes to the shop logic, the corporation
 * code goes to the corporation logic, and any other code yields null.
 */
package com.lanrotro.webapi.module.org.corp.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;

public class OrgLogicImpl implements IOrgLogic {

    @Inject
    IShopLogic _shopLogic;
    @Inject
    ICorpInfoLogic _corpInfoLogic;

    @Override
    public OrgInfoEntity getOrgInfo(Integer orgType, Long orgId) {

        // Null input returns null before any lookup, the same result as an unknown type or a
        // missing record.
        if (orgType == null || orgId == null) {
            return null;
        }
        if (orgType == OrgTypeEnum.shop.getIndex()) {
            return _shopLogic.get(orgId);
        } else if (orgType == OrgTypeEnum.corp.getIndex()) {
            return _corpInfoLogic.get(orgId);
        }
        return null;
    }
}
