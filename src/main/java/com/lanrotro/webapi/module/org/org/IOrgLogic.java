/*
 * Resolves organisation info from an organisation type code and an organisation id.
 */
package com.lanrotro.webapi.module.org.org;

import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;

/**
 * 统一返回组织信息接口
 */
public interface IOrgLogic {

    OrgInfoEntity getOrgInfo(Integer orgType, Long orgId);
}
