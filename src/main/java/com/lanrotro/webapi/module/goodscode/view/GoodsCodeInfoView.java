/*
 * Converts a goods code segment between its entity form and its view form: the constructor copies
 * the five entity fields into the view, and toEntity builds a new entity from them, so a round
 * trip keeps id, corpId, code, nstate and createTime unchanged.
 */
package com.lanrotro.webapi.module.goodscode.view;

import com.lanrotro.walnut.basicservice.module.goodscode.entity.GoodsCodeInfoEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 商品码段
 */
public class GoodsCodeInfoView {

    private Long id; // 主键
    private Long corpId; // 所属公司
    private String code; // 码段
    private Integer nstate; // 状态 0 正常 -1 删除
    private Long createTime; // 创建时间

    public GoodsCodeInfoView() {
    }

    public GoodsCodeInfoView(GoodsCodeInfoEntity entity) {
        this.id = entity.getId();
        this.corpId = entity.getCorpId();
        this.code = entity.getCode();
        this.nstate = entity.getNstate();
        this.createTime = entity.getCreateTime();
    }

    @JsonIgnore
    public GoodsCodeInfoEntity toEntity() {
        GoodsCodeInfoEntity entity = new GoodsCodeInfoEntity();
        entity.setId(id);
        entity.setCorpId(corpId);
        entity.setCode(code);
        entity.setNstate(nstate);
        entity.setCreateTime(createTime);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCorpId() {
        return corpId;
    }

    public void setCorpId(Long corpId) {
        this.corpId = corpId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
