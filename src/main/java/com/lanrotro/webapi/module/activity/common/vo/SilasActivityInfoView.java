/*
 * Carries an activity's settings between clients and storage. The constructor copies all fourteen
 * fields from a SilasActivityInfoEntity, and toEntity builds a new entity from the same fourteen,
 * so a round trip keeps every value, nulls included. The no-argument constructor and setters serve
 * JSON binding, and the @JsonIgnore marks keep the two conversion members out of it.
 */
package com.lanrotro.webapi.module.activity.common.vo;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.SilasActivityInfoEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

public class SilasActivityInfoView {

    private  Long id ;
    private  String name;
    /**
     * 抽奖间隔
     * */
    private Long gapTime;
    /**
     * 抽奖间隔时间类型
     */
    private Integer gapType;
    private   String indexURL ;
    private   String errorURL ;
    /**
     * 标识url
     * */
    private String logourl;

    /**
     * 活动说明
     * */
    private  String readme;

    /**
     * 微信ID
     * */
    private  String weixinId;
    /**
     * 所属公司ID
     * */
    private  Long corpId;
    /**
     * 所属店ID
     * */
    private Long shopId;

    /**
     *活动规则
     * */
    private   String policy;
    /**
     *活动开始时间
     * */
    private   Long startTime;
    /**
     *活动结束时间
     * */
    private   Long endTime;
    /**
     * Leaves every field null; JSON binding or the setters fill it in.
     */
    public SilasActivityInfoView(){}

    /**
     * Copies each field through its setter. A null entity throws NullPointerException on the first
     * getter call.
     */
    @JsonIgnore
    public SilasActivityInfoView  (SilasActivityInfoEntity _entity){
        this.setId( _entity.getId() );
        this.setName(_entity.getName());
        this.setCorpId( _entity.getCorpId());
        this.setShopId( _entity.getShopId());
        this.setLogourl( _entity.getLogourl());

        this.setWeixinId(_entity.getWeixinId());
        this.setReadme( _entity.getReadme());
        this.setPolicy( _entity.getPolicy());
        this.setStartTime( _entity.getStartTime());
        this.setEndTime(_entity.getEndTime());

        this.setGapTime( _entity.getGapTime());
        this.setGapType(_entity.getGapType());
        this.setIndexURL(_entity.getIndexURL());
        this.setErrorURL( _entity.getErrorURL());
    }

    /**
     * Returns a fresh entity every time. Null fields in the view become null fields in the entity,
     * with no defaults filled in.
     */
    @JsonIgnore
    public SilasActivityInfoEntity   toEntity(){
        SilasActivityInfoEntity   _entity = new SilasActivityInfoEntity();
        _entity.setId( this.id  );
        _entity.setName(this.name );
        _entity.setCorpId( this.corpId);
        _entity.setShopId( this.shopId );
        _entity.setLogourl( this.logourl);

        _entity.setWeixinId(this.weixinId);
        _entity.setReadme( this.readme);
        _entity.setPolicy( this.policy);
        _entity.setStartTime( this.startTime);
        _entity.setEndTime(this.endTime);

        _entity.setGapTime( this.gapTime);
        _entity.setGapType(this.gapType);
        _entity.setIndexURL(this.indexURL);
        _entity.setErrorURL( this.errorURL );

        return _entity ;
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

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getReadme() {
        return readme;
    }

    public void setReadme(String readme) {
        this.readme = readme;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public Long getCorpId() {
        return corpId;
    }

    public void setCorpId(Long corpId) {
        this.corpId = corpId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    /**
     * startTime and endTime are carried unchanged in both directions; this class neither converts
     * nor compares them.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * gapTime and gapType travel together as-is; any meaning of the pair is applied outside this
     * class.
     */
    public Long getGapTime() {
        return gapTime;
    }

    public void setGapTime(Long gapTime) {
        this.gapTime = gapTime;
    }

    public Integer getGapType() {
        return gapType;
    }

    public void setGapType(Integer gapType) {
        this.gapType = gapType;
    }

    public String getIndexURL() {
        return indexURL;
    }

    public void setIndexURL(String indexURL) {
        this.indexURL = indexURL;
    }

    /**
     * indexURL and errorURL are copied as plain strings, with no URL parsing or checks here.
     */
    public String getErrorURL() {
        return errorURL;
    }

    public void setErrorURL(String errorURL) {
        this.errorURL = errorURL;
    }
}
