/*
 * Carries a shop's supplier record between the web API and the invoicing service's
 * ShopSupplierEntity. The entity constructor copies stored values in and also fills the inherited
 * orgId and orgType, tagging the view as owned by a shop. toSaveEntity and toUpdateEntity copy
 * request values back out, for insert and update respectively.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.invoicingservice.module.supplier.entity.ShopSupplierEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class ShopSupplierView extends BaseVO
{
    private Long id;
    /**
     * 供应商名称
     **/
    private String name;
    /**
     * 联系人
     **/
    private String userName;
    /**
     * 联系人电话
     **/
    private String userTelephone;
    /**
     * 供应商备注
     **/
    private String desc1;
    /**
     * 创建时间
     **/
    private Long createTime;
    /**
     * 删除标记 0：未删除,1:删除
     **/
    private Integer nstatus;

    public ShopSupplierView()
    {
    }

    /**
     * orgId takes the entity's shopId and orgType is always the shop index, so every view built
     * here reports a shop as its owner.
     */
    public ShopSupplierView(ShopSupplierEntity entity)
    {
        id = entity.getId();
        orgId = entity.getShopId();
        orgType = OrgTypeEnum.shop.getIndex();
        name = entity.getName();
        userName = entity.getUserName();
        userTelephone = entity.getUserTelephone();
        desc1 = entity.getDesc1();
        createTime = entity.getCreateTime();
        nstatus = entity.getNstatus();
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserTelephone()
    {
        return userTelephone;
    }

    public void setUserTelephone(String userTelephone)
    {
        this.userTelephone = userTelephone;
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

    /**
     * Copies id, name, contact name, contact phone and remark; shopId, createTime and nstatus are
     * not copied onto the new entity.
     */
    public ShopSupplierEntity toSaveEntity()
    {
        ShopSupplierEntity entity = new ShopSupplierEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setUserName(userName);
        entity.setUserTelephone(userTelephone);
        entity.setDesc1(desc1);
        return entity;
    }
    /**
     * Same as toSaveEntity except that name is not copied, so the returned entity carries a null
     * name.
     */
    public ShopSupplierEntity toUpdateEntity()
    {
        ShopSupplierEntity entity = new ShopSupplierEntity();
        entity.setId(id);
        entity.setUserName(userName);
        entity.setUserTelephone(userTelephone);
        entity.setDesc1(desc1);
        return entity;
    }
}
