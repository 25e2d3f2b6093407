/*
 * Resolves an organization record from its type code and id.
 */
package com.lanrotro.webapi.module.org.corp.logic;

import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;

public interface IOrgLogic {
    OrgInfoEntity getOrgInfo(Integer orgType, Long orgId);
}
