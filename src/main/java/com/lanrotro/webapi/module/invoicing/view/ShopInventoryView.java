/*
 * Carries one shop stock-in or stock-out record between the web API and the invoicing service's
 * ShopInventoryEntity. It holds the header fields (shop, movement type, document code, operator,
 * keeper, remark, creation time, audit status) and a list of line-item views. The entity
 * constructor copies stored values in for responses, and toSaveEntity copies request values back
 * out for persistence; the two cover different subsets of the fields. All other members are plain
 * getters and setters with no checks, so any field may be null.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class ShopInventoryView extends BaseVO
{
    private Long id;
    /**
     * 所属店铺编号
     */
    private Long shopId;
    /**
     * 出入库类型
     */
    private Integer type;
    /**
     * 出入库单号
     */
    private String inventoryCode;
    /**
     * 操作人员编号
     */
    private Long operatorId;
    /**
     * 操作人员名称
     */
    private String operatorName;
    /**
     * 操作人员电话
     */
    private String operatorTelephone;
    /**
     * 库管人员编号
     */
    private Long keeperId;
    /**
     * 库管人员
     */
    private String keeperName;
    /**
     * 库管人员电话
     */
    private String keeperTelephone;
    /**
     * 出库入库备注
     */
    private String desc1;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 0:审核通过，1：审核未通过，2：待审核
     */
    private Integer nstatus;

    /**
     * Line items of this stock movement; neither the entity constructor nor toSaveEntity reads or
     * writes it, so it moves only through its getter and setter.
     */
    private List<ShopInventoryDetailView> details;
    /**
     * Fixed serialization version for this view.
     */
    private static final long serialVersionUID = 1L;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getShopId()
    {
        return shopId;
    }

    public void setShopId(Long shopId)
    {
        this.shopId = shopId;
    }

    public String getInventoryCode()
    {
        return inventoryCode;
    }

    public void setInventoryCode(String inventoryCode)
    {
        this.inventoryCode = inventoryCode;
    }

    public Long getOperatorId()
    {
        return operatorId;
    }

    public void setOperatorId(Long operatorId)
    {
        this.operatorId = operatorId;
    }

    public String getOperatorName()
    {
        return operatorName;
    }

    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }

    public String getOperatorTelephone()
    {
        return operatorTelephone;
    }

    public void setOperatorTelephone(String operatorTelephone)
    {
        this.operatorTelephone = operatorTelephone;
    }

    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public Long getKeeperId()
    {
        return keeperId;
    }

    public void setKeeperId(Long keeperId)
    {
        this.keeperId = keeperId;
    }

    public String getKeeperName()
    {
        return keeperName;
    }

    public void setKeeperName(String keeperName)
    {
        this.keeperName = keeperName;
    }

    public String getKeeperTelephone()
    {
        return keeperTelephone;
    }

    public void setKeeperTelephone(String keeperTelephone)
    {
        this.keeperTelephone = keeperTelephone;
    }

    public String getDesc1()
    {
        return desc1;
    }

    public void setDesc1(String desc1)
    {
        this.desc1 = desc1;
    }

    public Long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Long createTime)
    {
        this.createTime = createTime;
    }

    public Integer getNstatus()
    {
        return nstatus;
    }

    public void setNstatus(Integer nstatus)
    {
        this.nstatus = nstatus;
    }

    public List<ShopInventoryDetailView> getDetails()
    {
        return details;
    }

    public void setDetails(List<ShopInventoryDetailView> details)
    {
        this.details = details;
    }

    public ShopInventoryView()
    {
    }

    /**
     * Fills the header fields from a stored entity, for sending to a client. nstatus and details
     * are not read from the entity and stay null, so the audit status and line items reach the
     * client only if the caller sets them afterwards.
     */
    public ShopInventoryView(ShopInventoryEntity entity)
    {
        this.id=entity.getId();
        this.shopId=entity.getShopId();
        this.inventoryCode=entity.getInventoryCode();
        this.operatorId=entity.getOperatorId();
        this.operatorName=entity.getOperatorName();
        this.operatorTelephone=entity.getOperatorTelephone();
        this.keeperId =entity.getKeeperId ();
        this.keeperName =entity.getKeeperName ();
        this.keeperTelephone =entity.getKeeperTelephone ();
        this.type = entity.getType();
        this.desc1=entity.getDesc1();
        this.createTime=entity.getCreateTime();
    }

    /**
     * Builds a fresh entity for persisting from the request values. Only id, inventoryCode, the
     * operator and keeper fields, desc1 and type are copied; shopId, createTime, nstatus and the
     * details list are not copied onto the returned entity.
     */
    public ShopInventoryEntity toSaveEntity()
    {
        ShopInventoryEntity entity=new ShopInventoryEntity();
        entity.setId(this.id);
        entity.setInventoryCode(this.inventoryCode);
        entity.setOperatorId(this.operatorId);
        entity.setOperatorName(this.operatorName);
        entity.setOperatorTelephone(this.operatorTelephone);
        entity.setKeeperId(this.keeperId );
        entity.setKeeperName(this.keeperName );
        entity.setKeeperTelephone(this.keeperTelephone );
        entity.setDesc1(this.desc1);
        entity.setType(this.getType());
        return entity;
    }
}
