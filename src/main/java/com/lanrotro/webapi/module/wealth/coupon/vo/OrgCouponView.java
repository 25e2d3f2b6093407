/*
 * Carries a coupon definition between the API and OrgCouponEntity. The entity constructor and
 * toEntity copy the same fields both ways. Money is held here as a decimal amount and in the
 * entity as a whole count of hundredths. orgId and orgType are assigned without being declared
 * here, so they are fields inherited from BaseVO.
 */
package com.lanrotro.webapi.module.wealth.coupon.vo;

import com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

/** 机构优惠卷 */
public class OrgCouponView extends BaseVO{

	private Long id;
	private String name;//名称
	private String code;//编号
	private String bgurl;//背景图片url
	private String textColor;//文字颜色
	/**
	 * Decimal amount; the entity stores this times 100, so 12.34 here is 1234 there.
	 */
	private Double money;//优惠金额
	private Integer limitCount;//限额
	private Long startTime;//有效期开始
	private Long endTime;//有效期结束
	/**
	 * Maps to the entity's nstatus, not a field named nstate.
	 */
	private Integer nstate;//状态0未启用1启用
	private Long createTime;//创建时间
	private String desc1;//描述
	public OrgCouponView() {
	}
	public OrgCouponView(OrgCouponEntity entity){
		id = entity.getId();
		orgId = entity.getOrgId();
		orgType = entity.getOrgType();
		name = entity.getName();
		code = entity.getCode();
		bgurl = entity.getBgurl();
		// Dividing by 100.0 gives floating-point division, so 1234 becomes 12.34 rather than 12.
		money = entity.getMoney()/100.0;
		limitCount = entity.getLimitCount();
		startTime = entity.getStartTime();
		endTime = entity.getEndTime();
		nstate = entity.getNstatus();
		createTime = entity.getCreateTime();
		desc1 = entity.getDesc1();
		textColor = entity.getTextColor();
	}
	public OrgCouponEntity toEntity(){
		OrgCouponEntity entity = new OrgCouponEntity();
		entity.setId(id);
		entity.setOrgId(orgId);
		entity.setOrgType(orgType);
		entity.setName(name);
		entity.setCode(code);
		entity.setBgurl(bgurl);
		// A null amount leaves the entity's money unset instead of failing on unboxing.
		if(money != null) {
			// Rounding rather than truncating keeps values exact: 0.29 * 100 is 28.999999999999996
			// in double, which rounds to 29 but would cast to 28.
			entity.setMoney(Math.round(money * 100));
		}
		entity.setLimitCount(limitCount);
		entity.setStartTime(startTime);
		entity.setEndTime(endTime);
		entity.setCreateTime(createTime);
		entity.setDesc1(desc1);
		entity.setTextColor(textColor);
		// nstate here is stored as nstatus on the entity.
		entity.setNstatus(nstate);
		return entity;
	}
	/* get or set */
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
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getBgurl() {
		return bgurl;
	}
	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public Integer getLimitCount() {
		return limitCount;
	}
	public void setLimitCount(Integer limitCount) {
		this.limitCount = limitCount;
	}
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
	public String getDesc1() {
		return desc1;
	}
	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}
	public String getTextColor() {
		return textColor;
	}
	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
	
}
