/*
 * Maps a brand between the BrandEntity persistence object and the web-facing view. The entity
 * constructor copies id, name, org fields, head image, description, sort and status into the view,
 * and toEntity copies the same set back into a fresh entity. Org id and org type are inherited
 * from BaseVO and are read and written here directly. headimgJson and corpinfo exist only on the
 * view: neither direction of the mapping touches them, so callers fill them through their setters.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;

public class BrandView extends BaseVO {
    private Long id;
    private String name;
    private String headImg;
    private String headimgJson;
    private String desc1;
    private Integer sort;
    private Integer nstatus;
    private CorpInfoView corpinfo;

    public BrandView() {
    }

    /**
     * Reads every value off the argument, so a null entity fails with a NullPointerException at
     * the first getter.
     */
    public BrandView(BrandEntity brandEntity) {
        this.id = brandEntity.getId();
        this.name = brandEntity.getName();
        this.orgType = brandEntity.getOrgType();
        this.orgId = brandEntity.getOrgId();
        this.headImg = brandEntity.getHeadImg();
        this.desc1 = brandEntity.getDesc1();
        this.sort = brandEntity.getSort();
        this.nstatus = brandEntity.getNstatus();
    }

    /**
     * Builds a new entity on each call, and the view keeps no reference to it.
     */
    public BrandEntity toEntity() {
        BrandEntity brandEntity = new BrandEntity();
        brandEntity.setId(id);
        brandEntity.setName(name);
        brandEntity.setOrgId(orgId);
        brandEntity.setOrgType(orgType);
        brandEntity.setHeadImg(headImg);
        brandEntity.setDesc1(desc1);
        brandEntity.setSort(sort);
        brandEntity.setNstatus(nstatus);
        return brandEntity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadimgJson() {
        return headimgJson;
    }

    public void setHeadimgJson(String headimgJson) {
        this.headimgJson = headimgJson;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public CorpInfoView getCorpinfo() {
        return corpinfo;
    }

    public void setCorpinfo(CorpInfoView corpinfo) {
        this.corpinfo = corpinfo;
    }
}
