/*
 * Declares dictionary lookups over two stores. Common-type entries are found by code or grouped by
 * category. Organization dictionary entries are keyed by org id, org type, dtype and name, and
 * support a single lookup, an insert and a paged listing.
 */
package com.lanrotro.webapi.module.common.logic;

import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.common.mappers.IOrgDicTreeMapper;

import java.util.List;
import java.util.Map;

public interface IDicLogic extends IEntityLogic<DicCommonTypeEntity> {

    /**
     * Exposes the organization dictionary mapper so callers can run queries this interface does
     * not offer.
     */
    IOrgDicTreeMapper getOrgDicDao();

    DicCommonTypeEntity getDicByCode(String code, String dbtype);

    Map<String, DicCommonTypeEntity> findCommonType(String cotegory);

    OrgDicTreeEntity getOrgDic(long orgId, int orgType, String dbtype, String name);

    OrgDicTreeEntity add(long orgId, int orgType, String dbtype, String name, String value);

    List<OrgDicTreeEntity> findOrgDicList(long orgId, int orgType, String dbtype, Integer pageNo, Integer pageSize);

}
