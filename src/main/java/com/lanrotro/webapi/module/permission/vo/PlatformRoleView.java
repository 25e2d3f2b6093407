/*
 * Carries a role between the web layer and PlatformRoleEntity: one constructor copies fields in
 * from an entity, and two methods build separate entities for insert and update. orgId and orgType
 * are inherited from BaseVO and written directly.
 */
package com.lanrotro.webapi.module.permission.vo;

import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;

import java.util.List;

public class PlatformRoleView extends BaseVO{

	private Long id;

	private String name;

	private Long corpId;
	
	private Integer nstatus;

	private String desc1;

	private Long createTime;
	
	private List<PlatformFuncView> functionList;

	public PlatformRoleView() {
		super();
	}

	/**
	 * Leaves corpId and functionList unset; the entity's orgId goes into the inherited orgId, not
	 * into corpId.
	 */
	public PlatformRoleView(PlatformRoleEntity entity) {
		id = entity.getId();
		name=entity.getName();
		orgId=entity.getOrgId();
		orgType=entity.getOrgType();
		nstatus=entity.getNstatus();
		desc1=entity.getDesc1();
		createTime=entity.getCreateTime();
	}
	
	/**
	 * corpId, not the inherited orgId, becomes the entity's orgId; the id is copied too, so a null
	 * id passes through unchanged.
	 */
	public PlatformRoleEntity toSaveEntity() {
		PlatformRoleEntity entity=new PlatformRoleEntity();
		entity.setId(id);
		entity.setName(name);
		entity.setOrgType(orgType);
		entity.setOrgId(corpId);
		entity.setDesc1(desc1);
		return entity;
	}
	
	/**
	 * Sets only id, name and desc1, so organisation, type and status on the new entity stay unset.
	 */
	public PlatformRoleEntity toUpdateEntity() {
		PlatformRoleEntity entity=new PlatformRoleEntity();
		entity.setId(id);
		entity.setName(name);
		entity.setDesc1(desc1);
		return entity;
	}

	public Long getCorpId() {
		return corpId;
	}

	public void setCorpId(Long corpId) {
		this.corpId = corpId;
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

	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public List<PlatformFuncView> getFunctionList() {
		return functionList;
	}

	public void setFunctionList(List<PlatformFuncView> functionList) {
		this.functionList = functionList;
	}

}
