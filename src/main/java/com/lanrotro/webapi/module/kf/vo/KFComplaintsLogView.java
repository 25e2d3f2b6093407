/*
 * Carries one complaint log record, copying every field from a KFComplaintsLogEntity, including
 * the organisation fields orgId and orgType that are inherited from BaseVO. The entity constructor
 * copies all fields into the view, and toEntity builds a fresh entity from the view. toEntity does
 * not set kfUserId or kfUserName, so those two values are left as whatever a new
 * KFComplaintsLogEntity starts with. The getters and setters read and write the fields without any
 * checks.
 */
package com.lanrotro.webapi.module.kf.vo;

import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity;

public class KFComplaintsLogView extends BaseVO {
    private Long id;                        //ID
    private Long userId;					//投诉人ID
    private Integer userType;               //投诉人类型
    private String userName; 				//用户名称
    private String telephone;				//电话
    /**
     * typeId names the chosen complaint type, and typePid holds that type's parent id. Both are
     * copied as they are, with nothing checking that they agree with typetitle.
     */
    private Long typeId;    	            //投诉类型id
    private Long typePid;                   //投诉类型pid
    private String typetitle;               //投诉类型

    private String reason;					//投诉内容
    private String resolveMethod;           //处理方式
    /**
     * Holds the creation time exactly as the entity stores it, as a Long with no unit conversion.
     */
    private Long createTime;
    private Integer nstate;                 //状态
    private Integer customerEvaluate;       //顾客满意度

    /**
     * kfUserId and kfUserName are filled only by the entity constructor or the setters, because
     * toEntity never copies them back.
     */
    private Long kfUserId; 		    		//处理人Id
    private String kfUserName;		        //处理人名称
    private String orderCode;				//订单编号

    /**
     * Leaves every field null, including the inherited orgId and orgType, until the setters fill
     * them in.
     */
    public KFComplaintsLogView() {

    }

    /**
     * The entity must be non-null, because its getter is called on the first line. Each value is
     * copied by reference, so Long and String fields point to the same objects as the entity's
     * fields.
     */
    public KFComplaintsLogView(KFComplaintsLogEntity entity) {
        this.id = entity.getId();
        // orgId and orgType are assigned here even though this class does not declare them, so
        // they must be fields reachable from BaseVO.
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.userName = entity.getUserName();
        this.telephone = entity.getTelephone();
        this.typeId = entity.getTypeId();
        this.typePid = entity.getTypePid();
        this.typetitle = entity.getTypetitle();
        this.reason = entity.getReason();
        this.resolveMethod = entity.getResolveMethod();
        this.createTime = entity.getCreateTime();
        this.nstate = entity.getNstate();
        this.customerEvaluate = entity.getCustomerEvaluate();
        this.kfUserId = entity.getKfUserId();
        this.kfUserName = entity.getKfUserName();
        this.orderCode = entity.getOrderCode();
    }

    /**
     * Creates a new entity on every call and copies every field except kfUserId and kfUserName. A
     * view built with the default constructor produces an entity whose fields are all left unset
     * by this method.
     */
    public KFComplaintsLogEntity toEntity() {
        KFComplaintsLogEntity entity = new KFComplaintsLogEntity();
        entity.setId(this.id);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setUserId(this.userId);
        entity.setUserType(this.userType);
        entity.setUserName(this.userName);
        entity.setTelephone(this.telephone);
        entity.setTypeId(this.typeId);
        entity.setTypePid(this.typePid);
        entity.setTypetitle(this.typetitle);
        entity.setReason(this.reason);
        entity.setResolveMethod(this.resolveMethod);
        entity.setCreateTime(this.createTime);
        entity.setNstate(this.nstate);
        entity.setCustomerEvaluate(this.customerEvaluate);
        entity.setOrderCode(this.orderCode);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Long getTypePid() {
        return typePid;
    }

    public void setTypePid(Long typePid) {
        this.typePid = typePid;
    }

    public String getTypetitle() {
        return typetitle;
    }

    public void setTypetitle(String typetitle) {
        this.typetitle = typetitle;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getResolveMethod() {
        return resolveMethod;
    }

    public void setResolveMethod(String resolveMethod) {
        this.resolveMethod = resolveMethod;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
    }

    public Integer getCustomerEvaluate() {
        return customerEvaluate;
    }

    public void setCustomerEvaluate(Integer customerEvaluate) {
        this.customerEvaluate = customerEvaluate;
    }

    public Long getKfUserId() {
        return kfUserId;
    }

    public void setKfUserId(Long kfUserId) {
        this.kfUserId = kfUserId;
    }

    public String getKfUserName() {
        return kfUserName;
    }

    public void setKfUserName(String kfUserName) {
        this.kfUserName = kfUserName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
