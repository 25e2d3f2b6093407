/*
 * Serves JSON POST endpoints under /silasmgr/ticket that list, save and delete an organization's
 * electronic tickets. Each endpoint starts its response at code 0, resolves the user from the
 * Authorization header with getUserByToken and checkLogin, and checks with isOrgUser that the user
 * belongs to the target org before touching data. Listing filters and pages tickets with one
 * Wheres query and wraps each entity in an OrgTicketView. Saving either creates a ticket after
 * name and goods uniqueness checks or updates a stored ticket of the same org, copying goods
 * fields from the looked-up goods item. Deleting is refused while any user ticket references the
 * ticket; otherwise the cache is cleared, the ticket deleted and its group-goods links removed.
 */
package com.lanrotro.webapi.module.wealth.ticket.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserTicketEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.wealth.ticket.logic.IOrgTicketLogic;
import com.lanrotro.webapi.module.wealth.ticket.view.OrgTicketView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
*  电子票 管理接口
* */


@NettyController
@Path("/silasmgr/ticket")
@Produces({ "application/json" })
public class OrgTicketController extends BaseController{
    // Used only to log exceptions caught by the endpoints before they become system-error
    // responses.
    protected final static Logger logger = LoggerFactory.getLogger(OrgTicketController.class);
	
	// Does counting, paging, lookup, uniqueness lookups, save, update and delete of tickets.
	@Inject
	private IOrgTicketLogic _ticketLogic;
    
    @Inject
    IGoodsLogic _goodsLogic;
    // Only used in delete, to reach the user-ticket DAO for the holder count.
    @Inject
    IOrgTicketLogic _orgTicketLogic;
    // Only used in delete, to remove group-goods entries for the deleted ticket.
    @Inject
    IGroupGoodsLogic _groupGoodsLogic;

    /**
     * 获取电子票
     * @Title: getlist
     * @Description: 列表
     */
    @POST
    @Path("findlist")
    @Produces({ "application/json" })
    @RequiresPermissions(value = { "eshop.ticket.view" })
    @PermissionName(value = "电子票查看")
    public MsgResponse getlist(@Context HttpRequest request,
            @HeaderParam("Authorization") String cookie,
            String queryString) {

        // Code 0 with an empty message means success; every failure branch overwrites both before
        // returning.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            // Returns early when checkLogin rejects the token's user.
            if(!checkLogin(platformUser,msg))   return msg;

            //解析参数
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // pageNum is passed to findWhere unchanged, even when the key is missing and it is
            // null.
            Integer pageNum = queryObj.getInteger("pageNum");
            // The default applies only when the key is absent; a present value is cast to Integer.
            // Example: body {"pageNum":1} pages with AppConstant.PAGE_MAX_SIZE.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Read from key "nstate" but filtered on column "nstatus"; a missing value becomes 0,
            // so a body without it lists only tickets with nstatus 0.
            Integer nstatus = queryObj.getInteger("nstate");
            if(nstatus == null) nstatus = 0;
            // Code -10 unless the user belongs to the requested orgId and orgType, so one org's
            // tickets can't be listed through another.
            if(!isOrgUser(platformUser, orgId, orgType)){
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            // The same where drives both the total count and the page, so count and data use
            // identical filters; rows come highest id first.
            Wheres where;
            where = Wheres.where().like("name", name).equal("orgId",orgId).equal("orgType",orgType).equal("nstatus",nstatus)
                    .orderDesc("id");
            // 查询数据总数量,数据库里查询
            msg.setCount(_ticketLogic.getWhereCount(OrgTicketEntity.class, where));

            // 分页查询电子票信息，根据分页信息和where对象，数据库里查询
            List<OrgTicketEntity> entityList = _ticketLogic.findWhere(OrgTicketEntity.class, where, pageNum, pageSize);
            // An empty page leaves data empty while count still holds the total.
            for (OrgTicketEntity entity: entityList) {
                OrgTicketView view = new OrgTicketView(entity);
                msg.getData().add(view);
            }

            return msg;

        } catch (Exception e) {
            // Any exception, such as a body that doesn't parse, becomes RESPONSE_CODE_SYS_ERROR
            // with the exception message.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }




    /**
     * 保存电子票
     * @Title: save
     * @Description: 编辑
     */
    @Path("save")
    @POST
    @Produces({ "application/json" })
    @RequiresPermissions(value = { "eshop.ticket.edit" })
    @PermissionName(value = "电子票编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
                                  OrgTicketView view) {


        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        // A missing body is rejected with -1 before the token is even checked.
        if(view == null){
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }

        try {

            PlatformUserEntity platformUser = getUserByToken(cookie);
            if(!checkLogin(platformUser,msg))   return msg;


            OrgTicketEntity entity = view.toEntity();
            // Name must be non-empty and the user must belong to the org named in the view.
            if(StringUtils.isEmpty(entity.getName()) || !isOrgUser(platformUser, view.getOrgId(), view.getOrgType())){
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            // Goods are looked up by type and id for both create and update; a missing item gives
            // -10.
            GoodsInfoEntity goodsItem =  _goodsLogic.getGoods(view.getGoodsType(),view.getGoodsId());
            if(goodsItem == null){
                msg.setCode(-10L);
                msg.setMsg("商品不存在");
                return msg;
            }

            //若不存在,则新建
            if (entity.getId() == null) {

                // Create path runs two uniqueness checks within the org, first by name, then by
                // goods id and type; either hit returns -100 before anything is written.
                OrgTicketEntity param = _ticketLogic.getTicket(view.getOrgId(),view.getOrgType(),view.getName());
                if(param != null){
                    msg.setCode(-100L);
                    msg.setMsg("名称已经存在");
                    return msg;
                }
                param = _ticketLogic.getTicket(view.getOrgId(),view.getOrgType(),view.getGoodsId(),view.getGoodsType());
                if(param != null){
                    msg.setCode(-100L);
                    msg.setMsg("电子票已经存在,无法新建");
                    return msg;
                }



                // Creation time is in epoch milliseconds; status defaults to 1 when the view gives
                // none, while listing defaults its filter to 0.
                entity.setCreateTime(System.currentTimeMillis());
                if(entity.getNstatus() == null)
                    entity.setNstatus(1);

                // bgurl from the view becomes the ticket head image; goods name and goods head
                // image are copied from the goods item.
                entity.setHeadImg(view.getBgurl());
                entity.setGoodsName(goodsItem.getName());
                entity.setGoodsHeadImg(goodsItem.getHeadImg());
                // Only ProductEntity and OrgProductEntity can back a new ticket, and only
                // OrgProductEntity supplies a category; any other goods type returns -100 before
                // saving.
                if(goodsItem instanceof ProductEntity){
                    entity.setGoodsDescImgJson(((ProductEntity) goodsItem).getDescImgJson());
                    entity.setPerunit(((ProductEntity)goodsItem).getPerunit());
                    entity.setSpecs(((ProductEntity)goodsItem).getSpecs());
                } else if(goodsItem instanceof OrgProductEntity){
                    entity.setGoodsDescImgJson(((OrgProductEntity)goodsItem).getDescImgJson());
                    entity.setPerunit(((OrgProductEntity)goodsItem).getPerunit());
                    entity.setSpecs(((OrgProductEntity)goodsItem).getSpecs());
                    entity.setCategory(((OrgProductEntity)goodsItem).getCategory());
                }else{
                    msg.setCode(-100L);
                    msg.setMsg("不支持该商品类型创建电子票");
                    return msg;
                }
                // A null result from save is treated as failure with code -20.
                OrgTicketEntity newEntity = _ticketLogic.save(entity);
                if (newEntity == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }

                // The generated id is written back into the view, which is returned as data.
                view.setId(newEntity.getId());
                msg.setData(view);
                return msg;
            }

            // Update path: the head image is refreshed from bgurl as on create.
            entity.setHeadImg(view.getBgurl());

            //若已经存在, 则更新
            OrgTicketEntity stored = _ticketLogic.get(entity.getId());
            // The stored ticket must exist and have the same orgId and orgType as the view;
            // together with the isOrgUser check, a ticket is only changed through its own org.
            if(stored == null || !view.getOrgId().equals(stored.getOrgId()) || !view.getOrgType().equals(stored.getOrgType())){
                msg.setCode(-30L);
                msg.setMsg("更新失败");
                return msg;
            }

            // Unlike create, the goods head image isn't copied here, and an unsupported goods type
            // doesn't stop the update.
            entity.setGoodsName(goodsItem.getName());
            if(goodsItem instanceof ProductEntity){
                entity.setGoodsDescImgJson(((ProductEntity)goodsItem).getDescImgJson());
                entity.setPerunit(((ProductEntity)goodsItem).getPerunit());
                entity.setSpecs(((ProductEntity)goodsItem).getSpecs());
            } else if(goodsItem instanceof OrgProductEntity){
                entity.setCategory(((OrgProductEntity)goodsItem).getCategory());
                entity.setGoodsDescImgJson(((OrgProductEntity)goodsItem).getDescImgJson());
                entity.setPerunit(((OrgProductEntity)goodsItem).getPerunit());
                entity.setSpecs(((OrgProductEntity)goodsItem).getSpecs());
            }
            // update returns the affected count; anything below 1 gives -30.
            long relt = _ticketLogic.update(entity);
            if(relt < 1){
                msg.setCode(-30L);
                msg.setMsg("更新失败");
                return msg;
            }

            // Cache is cleared only after a successful update; success returns no data.
            _globalService.cleanCache(entity);



            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * 删除电子票
     * @Title: delete
     * @Description: 删除
     */
    @POST
    @Path("delete")
    @Produces ({ "application/json" })
    @RequiresPermissions(value = { "eshop.ticket.edit" })
    @PermissionName(value = "电子票编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,OrgTicketView bean)  {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // A missing body or id gives -11 before the token is checked.
        Long id = bean == null ? null : bean.getId();
        if(id == null){
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if(!checkLogin(loginUser,msg))    return msg;

            OrgTicketEntity entity = _ticketLogic.get(id);
            // A missing ticket and a ticket of another org get the same -11 answer.
            if(entity == null || !isOrgUser(loginUser, entity.getOrgId(), entity.getOrgType())){
                msg.setCode(-11L);
                msg.setMsg("没有此电子票");
                return msg;
            }
            //检测是否有用户持有该电子票
            Wheres wheres = Wheres.where().equal("ticketId", entity.getId());
            // Counts UserTicketEntity rows whose ticketId is this ticket; one holder is enough to
            // block deletion.
            long userTicketCount = _orgTicketLogic.getUserTicketDao().getCountWhere(UserTicketEntity.class,wheres);

            if(userTicketCount > 0){
                msg.setCode(-11L);
                msg.setMsg("已经有用户在使用电子票，无法删除");
                return msg;
            }
            // Cache is cleared before the delete; then the ticket row goes, then group-goods rows
            // for this ticket id under the ticket goods type index, with null for the first two
            // arguments.
            _globalService.cleanCache(entity);

            _ticketLogic.delete(entity);
            _groupGoodsLogic.delGroupGoods(null,null,entity.getId(),GoodsTypeEnum.ticket.getIndex());


            // Success code is set again explicitly after all deletes complete.
            msg.setCode(0L);


        } catch (Exception e){
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
	
}
