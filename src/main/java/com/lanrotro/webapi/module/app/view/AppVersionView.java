/*
 * View of an app version release, converting to and from its entity. The entity stores the
 * platform as a number and this view stores the AppPlatformEnum name, so both directions go
 * through the enum. orgId and orgType are inherited from BaseVO and are copied both ways.
 */
package com.lanrotro.webapi.module.app.view;

import com.lanrotro.walnut.basicservice.module.app.entity.AppVersionEntity;
import com.lanrotro.webapi.common.constant.AppPlatformEnum;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * app 版本
 */
public class AppVersionView extends BaseVO {

    private Long id; // 主键
    private Integer type; // app 类型
    private String platform; // 平台名称（AppPlatformEnum 的 name）
    private String name; // 名称
    private String version; // 版本名
    private Integer appversion; // 版本号
    private String downloadUrl; // 下载地址
    private Long createTime; // 发布时间
    private Long corpId; // 所属公司（保存时优先于 orgId）
    private String corpName; // 所属公司名称

    public AppVersionView() {
    }

    /**
     * corpId and corpName are not filled from the entity; they stay null until they are set
     * separately.
     */
    public AppVersionView(AppVersionEntity entity) {
        this.id = entity.getId();
        // These are the protected BaseVO fields, set directly.
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.type = entity.getType();
        // 实体存平台序号，视图用平台名称
        if (entity.getPlatform() != null) {
            // The result is null-checked, so a lookup that finds nothing leaves platform null
            // rather than failing here; a null stored platform skips the lookup entirely.
            AppPlatformEnum appPlatform = AppPlatformEnum.valueOf(entity.getPlatform());
            this.platform = appPlatform == null ? null : appPlatform.getName();
        }
        this.name = entity.getName();
        this.version = entity.getVersion();
        this.appversion = entity.getAppversion();
        this.downloadUrl = entity.getDownloadUrl();
        this.createTime = entity.getCreateTime();
    }

    @JsonIgnore
    public AppVersionEntity toEntity() {
        // corpId and corpName are not written to the entity; only orgId and orgType carry the
        // owner.
        AppVersionEntity entity = new AppVersionEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setType(type);
        // The name is mapped back to the stored number. A null or unmatched name stores a null
        // platform, provided the lookup returns null for it.
        AppPlatformEnum appPlatform = AppPlatformEnum.valueOfName(platform);
        entity.setPlatform(appPlatform == null ? null : appPlatform.getIndex());
        entity.setName(name);
        entity.setVersion(version);
        entity.setAppversion(appversion);
        entity.setDownloadUrl(downloadUrl);
        // createTime is copied from the view as it stands, so whatever value the client sent
        // reaches the entity.
        entity.setCreateTime(createTime);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getAppversion() {
        return appversion;
    }

    public void setAppversion(Integer appversion) {
        this.appversion = appversion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCorpId() {
        return corpId;
    }

    public void setCorpId(Long corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }
}
