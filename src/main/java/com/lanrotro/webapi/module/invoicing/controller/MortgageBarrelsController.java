/*
 * Serves shop-side JSON endpoints for customer mortgage records: a filtered paged list, one record
 * with its barrel lines and recent back records, create-or-edit, and a status change. Each
 * endpoint starts its response with code 0 and an empty message. A validation failure replaces
 * these with a negative code and a message, and any exception inside the try block gives the
 * system-error code with the exception's message. Barrel lines are stored apart from the record,
 * keyed by owner id plus the mortgage type index. Edits and status changes are refused once a back
 * record with nstatus 1 references the mortgage.
 */
package com.lanrotro.webapi.module.invoicing.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.Barrels4ProductEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerBackBarrelsEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerMortgageBarrelsInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.invoicing.constant.BarrelsProductTypeEnum;
import com.lanrotro.webapi.module.invoicing.logic.IBarrels4ProductLogic;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerBackBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerMortgageBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.view.BackBarrelsView;
import com.lanrotro.webapi.module.invoicing.view.Barrels4ProductView;
import com.lanrotro.webapi.module.invoicing.view.MortgageBarrelsView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every endpoint requires a Shiro permission: view for the two reads, edit for save and state.
 */
@Path("/silasmgr/invoicing/customer/mortgage")
@Produces({ "application/json" })
@NettyController
public class MortgageBarrelsController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(MortgageBarrelsController.class);

    // Reads and writes the mortgage records themselves; also supplies the list count.
    @Inject
    private ICustomerMortgageBarrelsLogic customerMortgageLogic;

    // Queried for back records tied to a mortgage, both for display and for the edit lock.
    @Inject
    private ICustomerBackBarrelsLogic customerBackLogic;

    // Holds the barrel lines; rows with type equal to the mortgage index belong to a mortgage id
    // stored in ownnerId.
    @Inject
    IBarrels4ProductLogic _barrels4ProductLogic;

    // Resolves a logistics code to a courier order, which then supplies the courier and customer
    // fields on save.
    @Inject
    private ICourierOrderLogic eshopCourierOrderLogic;

    // Used during save to confirm each barrel line's product exists and to take its catalog name.
    @Inject
    IProductLogic _productLogic;


    // Used only to confirm a tel-type customer exists when no logistics code is given.
    @Inject
    ITelephoneUserLogic _telUserLogic;

    // Used only to confirm a weixin-type customer exists when no logistics code is given.
    @Inject
    IWeixinUserLogic _weixinUserLogic;



    @POST
    @Path("findlist")
    @Produces({ MediaType.APPLICATION_JSON})
    @RequiresPermissions(value = {"invoicing.mortgage.view"})
    @PermissionName(value = "门店进销存-押桶查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try{
            JSONObject queryObj =  JSONObject.parseObject(queryString);

            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to the application's maximum page size when the key is absent.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String logisticsCode = queryObj.getString("logisticsCode");
            Long customerId = queryObj.getLong("customerId");
            Long customerType = queryObj.getLong("customerType");
            Long officialId = queryObj.getLong("officialId");
            Integer nstatus = queryObj.getInteger("nstatus");

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
			// Only shop organisations may list; any other orgType ends the call with code -1
			// before the database is touched.
			if(orgType!=OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
				return msg;
			}

            // orgId is matched against shopId, so a shop sees only its own records. Newest first
            // by id.
            Wheres where = Wheres.where()
                    .equal("shopId", orgId).like("logisticsCode", logisticsCode)
                    .equal("customerId", customerId).like("customerType", customerType)
                    .equal("officialId", officialId).equal("nstatus", nstatus)
                    .orderDesc("id");

            msg.setCount(customerMortgageLogic.getWhereCount(CustomerMortgageBarrelsInfoEntity.class, where));

            List<CustomerMortgageBarrelsInfoEntity> entityList = customerMortgageLogic.findWhere(CustomerMortgageBarrelsInfoEntity.class,  where, pageNum, pageSize);

            for (CustomerMortgageBarrelsInfoEntity entity: entityList) {

                MortgageBarrelsView view = new MortgageBarrelsView(entity);
                msg.getData().add(view);
            }

        }catch (Exception e){

            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    @GET
    @Path("getbarrels")
    @Produces({ MediaType.APPLICATION_JSON})
    @RequiresPermissions(value = {"invoicing.mortgage.view"})
    public MsgResponse getbarrels(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
                                   @QueryParam(value = "mortagage") Long mortagageId) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try{

            CustomerMortgageBarrelsInfoEntity entity = customerMortgageLogic.get(mortagageId);
            // An unknown id returns -111 rather than an empty data payload.
            if(null==entity){
                msg.setCode(-111L);
                msg.setMsg("押桶单不存在");
                return msg;
            }

            MortgageBarrelsView  view = new MortgageBarrelsView(entity);


            // Barrel lines are found by owner id plus the mortgage type, because the same table
            // also holds lines owned by other kinds of document.
            Wheres where2 = Wheres.where()
                    .equal("ownnerId", mortagageId).equal("type", BarrelsProductTypeEnum.mortgage.getIndex());

            // Passes paging arguments 0 and 100, which caps the lines attached to the view.
            List<Barrels4ProductEntity> barrelsList =  _barrels4ProductLogic.findWhere(Barrels4ProductEntity.class, where2, 0, 100);

            for(Barrels4ProductEntity entity1 : barrelsList){

                Barrels4ProductView view2 = new Barrels4ProductView(entity1);

                view.getBarrelsList().add(view2);

            }


            // Back records must match the record's shop, customer id, customer type and mortgage
            // id. Only the newest four by createTime are attached.
            Wheres where3 = Wheres.where()
                    .equal("shopId", view.getShopId()).equal("customerId", view.getCustomerId())
                    .equal("customerType", view.getCustomerType())
                    .equal("mortgageId", entity.getId()).orderDesc("createTime");

            List<CustomerBackBarrelsEntity> backentityList = customerBackLogic.findWhere(CustomerBackBarrelsEntity.class,  where3, 0, 4);
            for (CustomerBackBarrelsEntity backentity: backentityList) {
                BackBarrelsView  view3 = new BackBarrelsView(backentity);
                view.getBackbarrelsList().add(view3);
            }

            msg.setData(view);

        }catch (Exception e){
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    @Path("save")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions(value = {"invoicing.mortgage.edit"})
    @PermissionName(value = "门店进销存-押桶编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, MortgageBarrelsView view) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        // This check runs before the try block and rejects a missing view, a missing orgId or a
        // non-shop orgType with -1.
        if(view==null || view.getOrgId()==null || view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try{

            Long id = view.getId();

            CustomerMortgageBarrelsInfoEntity entity = view.toEntity();

            String logisticsCode = view.getLogisticsCode();
            // With a logistics code, the customer and courier fields come from the first matching
            // courier order and override anything sent in the view. An unknown code gives -11.
            if(StringUtils.isNotEmpty(logisticsCode)){

                CourierOrderEntity cparam = new CourierOrderEntity();
                cparam.setCode(logisticsCode);
                List<CourierOrderEntity> courierList=  eshopCourierOrderLogic.find(cparam, null,null,null);
                if(courierList.isEmpty()) {
                    msg.setCode(-11L);
                    msg.setMsg("快递单不存在");
                    return msg;
                }
                CourierOrderEntity courier = courierList.get(0);

                entity.setOfficialId(courier.getCourierId());
                entity.setOfficialName(courier.getCourierName());
                entity.setCustomerId(courier.getCustomerId());
                entity.setCustomerType(courier.getCustomerType());
                entity.setCustomerName(courier.getCustomerName());

            }else{

                // Without a logistics code, the customer sent in the view must exist in the table
                // for its type. Any type other than tel or weixin gives -201.
                if(view.getCustomerType() == UserTypeEnum.tel.getIndex()){

                    TelephoneUserInfoEntity teluser = _telUserLogic.get(view.getCustomerId());
                    if(null == teluser){
                        msg.setCode(-201L);
                        msg.setMsg("用户不存在");
                        return msg;
                    }

                }else if(view.getCustomerType() == UserTypeEnum.weixin.getIndex()){

                    WeixinUserInfoEntity weixinUser = _weixinUserLogic.get(view.getCustomerId());
                    if(null == weixinUser){
                        msg.setCode(-201L);
                        msg.setMsg("用户不存在");
                        return msg;
                    }
                }else{

                    msg.setCode(-201L);
                    msg.setMsg("客户类型不对");
                    return msg;
                }
            }

            List<Barrels4ProductView>  barrelsList = view.getBarrelsList();

            // A mortgage must carry at least one barrel line. A null or empty list gives -1.
            if(barrelsList == null || barrelsList.size()<1){
                msg.setCode(-1L);
                msg.setMsg("没有桶");
                return msg;
            }

            // Maps product id to product so a product can appear only once. For example, lines for
            // products 5, 7 and 5 fail at the third line with -2. An unknown product gives -3.
            Map<Long, ProductEntity> ProductMap = Maps.newHashMap();
            for (Barrels4ProductView view1 : barrelsList) {

                ProductEntity product = ProductMap.get(view1.getProductId());
                if(null != product){
                    msg.setCode(-2L);
                    msg.setMsg(view1.getProductName()+" 不允许有重复的!");
                    return msg;
                }

                product = _productLogic.get(view1.getProductId());
                if(null == product){
                    msg.setCode(-3L);
                    msg.setMsg(view1.getProductName()+" 不存在!");
                    return msg;
                }

                // The stored line name is taken from the catalog, not from the client.
                view1.setProductName(product.getName());
                ProductMap.put(product.getId(), product);
            }


            entity.setShopId(view.getOrgId());
            if(id == null) {

                // New records get the current time in epoch milliseconds and nstatus 1. The entity
                // that save returns is kept, because its id becomes the owner id of the barrel
                // lines written below.
                entity.setCreateTime(System.currentTimeMillis());

                entity.setNstatus(1);
                entity =  customerMortgageLogic.save(entity);
            }else {

                CustomerMortgageBarrelsInfoEntity stored = customerMortgageLogic.get(id);
                // An edit is allowed only on an existing record of the same shop. Otherwise -111
                // is returned, so one shop cannot edit another shop's record by id.
                if(null == stored || !Objects.equals(stored.getShopId(), view.getOrgId())){
                    msg.setCode(-111L);
                    msg.setMsg("押桶单不存在");
                    return msg;
                }

                Wheres where3 = Wheres.where()
                        .equal("shopId", view.getOrgId()).equal("mortgageId", id)
                        .equal("customerId", stored.getCustomerId()).equal("customerType", stored.getCustomerType())
                        .equal("nstatus", 1).orderDesc("createTime");

                List<CustomerBackBarrelsEntity> backentityList = customerBackLogic.findWhere(CustomerBackBarrelsEntity.class,  where3, 0, 10);

                // Any back record with nstatus 1 for this mortgage, customer and shop locks the
                // record with -301.
                if(backentityList.size()>0) {
                    msg.setCode(-301L);
                    msg.setMsg("该押桶单已经退桶了，无法修改");
                    return msg;
                }

                // Existing lines are deleted before the update and rewritten in the loop below, so
                // an edit replaces the whole set rather than merging with it.
                Wheres where = Wheres.where()
                        .equal("ownnerId", id).equal("type", BarrelsProductTypeEnum.mortgage.getIndex());
                _barrels4ProductLogic.deleteWhere(Barrels4ProductEntity.class, where);

                customerMortgageLogic.update(entity);
            }

            for (Barrels4ProductView view1 : barrelsList) {
                Barrels4ProductEntity barrelsEntity = view1.toEntity();

                // Links each line to the saved or updated record and tags it as a mortgage line.
                barrelsEntity.setOwnnerId(entity.getId());
                barrelsEntity.setType(BarrelsProductTypeEnum.mortgage.getIndex());
                _barrels4ProductLogic.save(barrelsEntity);
            }

            MortgageBarrelsView  pview = new MortgageBarrelsView(entity);
            // The response carries the validated client lines with catalog names applied, not
            // lines read back from storage.
            pview.setBarrelsList(barrelsList);
            msg.setData(pview);
        }catch (Exception e){
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }



    @POST
    @Path("state")
    @Produces({ MediaType.APPLICATION_JSON })
    @RequiresPermissions(value = {"invoicing.mortgage.edit"})
    public MsgResponse changeState(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, MortgageBarrelsView bean){

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        Long id = bean.getId();
        // A missing id gives -11 before any lookup.
        if(id == null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try{

            CustomerMortgageBarrelsInfoEntity entity = customerMortgageLogic.get(id);
            // A record from a different shop is reported as missing with -111, just as an unknown
            // id is.
            if(null==entity || !Objects.equals(entity.getShopId(), bean.getOrgId())){
                msg.setCode(-111L);
                msg.setMsg("押桶单不存在");
                return msg;
            }

            Wheres where3 = Wheres.where()
                    .equal("shopId", bean.getOrgId()).equal("mortgageId", id)
                    .equal("customerId", entity.getCustomerId()).equal("customerType", entity.getCustomerType())
                    .equal("nstatus", 1).orderDesc("createTime");

            List<CustomerBackBarrelsEntity> backentityList = customerBackLogic.findWhere(CustomerBackBarrelsEntity.class,  where3, 0, 10);

            // Here the same lock returns -201 rather than the -301 used by save.
            if(backentityList.size()>0) {
                msg.setCode(-201L);
                msg.setMsg("该押桶单已经退桶了，无法修改");
                return msg;
            }


            // The new nstatus is copied from the request as given, with no check of its value.
            entity.setNstatus(bean.getNstatus());


            customerMortgageLogic.update(entity);

            MortgageBarrelsView  view = new MortgageBarrelsView(entity);
            msg.setData(view);

        }catch (Exception e){
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

}
