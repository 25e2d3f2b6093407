/*
 * Maps one row of t_mgr_kf_complaints_log, a complaint record that links the complaining user (id,
 * name, type and telephone), the kf user handling it, an order code, the owning organization, a
 * complaint type given as typeId, typePid and a title, and free-text reason and resolve method
 * fields. It also stores an integer state and a customer evaluation. The class has no logic: each
 * column mapping sits on its getter and names a column equal to the property name, so renaming a
 * property means changing its column name too.
 */
package com.lanrotro.webapi.module.kf.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_kf_complaints_log")
public class KFComplaintsLogEntity extends AutoIdEntity {
    /**
     * Every field is boxed, so each column may be written as null; no field is checked or
     * defaulted here.
     */
    private Long createTime;
    /**
     * Raw integer; nothing in this class limits its range or maps it to a named value.
     */
    private Integer customerEvaluate;
    /**
     * Identifies the kf user handling the complaint, separate from userId and userName, which
     * describe the complaining user.
     */
    private Long kfUserId;
    private String kfUserName;
    /**
     * Integer state stored as given; no transition rules are enforced by this entity.
     */
    private Integer nstate;
    private String orderCode;
    private Long orgId;
    private Integer orgType;
    private String reason;
    private String resolveMethod;
    private String telephone;
    /**
     * typeId and typePid are stored side by side, so both levels of a complaint type can be
     * filtered on without a join.
     */
    private Long typeId;
    private Long typePid;
    /**
     * The title text is copied into the row itself, so later edits to a type's title do not change
     * complaints already logged.
     */
    private String typetitle;
    private Long userId;
    private String userName;
    private Integer userType;

    @Column(name = "createTime")
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Column(name = "customerEvaluate")
    public Integer getCustomerEvaluate() {
        return customerEvaluate;
    }

    public void setCustomerEvaluate(Integer customerEvaluate) {
        this.customerEvaluate = customerEvaluate;
    }

    @Column(name = "kfUserId")
    public Long getKfUserId() {
        return kfUserId;
    }

    public void setKfUserId(Long kfUserId) {
        this.kfUserId = kfUserId;
    }

    @Column(name = "kfUserName")
    public String getKfUserName() {
        return kfUserName;
    }

    public void setKfUserName(String kfUserName) {
        this.kfUserName = kfUserName;
    }

    @Column(name = "nstate")
    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
    }

    @Column(name = "orderCode")
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    @Column(name = "orgId")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Column(name = "orgType")
    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    @Column(name = "reason")
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Column(name = "resolveMethod")
    public String getResolveMethod() {
        return resolveMethod;
    }

    public void setResolveMethod(String resolveMethod) {
        this.resolveMethod = resolveMethod;
    }

    @Column(name = "telephone")
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Column(name = "typeId")
    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    @Column(name = "typePid")
    public Long getTypePid() {
        return typePid;
    }

    public void setTypePid(Long typePid) {
        this.typePid = typePid;
    }

    /**
     * The column is named typetitle in lower case, unlike the camel-case names of the other
     * columns; the property and getter follow that spelling.
     */
    @Column(name = "typetitle")
    public String getTypetitle() {
        return typetitle;
    }

    public void setTypetitle(String typetitle) {
        this.typetitle = typetitle;
    }

    @Column(name = "userId")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Column(name = "userName")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "userType")
    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
