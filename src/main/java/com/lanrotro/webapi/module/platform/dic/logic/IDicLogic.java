/*
 * Declares the dictionary service, which looks up common dictionary types by code or by category,
 * and reads, adds and pages per-organization dictionary entries keyed by organization id, type,
 * dictionary type and name.
 */
package com.lanrotro.webapi.module.platform.dic.logic;

import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.platform.dic.mapper.IOrgDicTreeMapper;

import java.util.List;
import java.util.Map;

public interface IDicLogic extends IEntityLogic<DicCommonTypeEntity> {

    /**
     * Hands out the organization dictionary mapper so callers can run their own queries on it.
     */
    public IOrgDicTreeMapper getOrgDicDao();

    public DicCommonTypeEntity getDicByCode(String code, String dtype);

    public Map<String, DicCommonTypeEntity> findCommonType(String cotegory);

    public OrgDicTreeEntity getOrgDic(long orgId, int orgType, String dbtype, String name);

    public OrgDicTreeEntity add(long orgId, int orgType, String dbtype, String name, String value);

    public List<OrgDicTreeEntity> findOrgDicList(long orgId, int orgType, String dbtype, Integer pageNo, Integer pageSize);
}
