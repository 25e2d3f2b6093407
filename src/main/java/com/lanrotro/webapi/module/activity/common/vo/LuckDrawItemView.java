/*
 * Converts a lucky-draw item between its stored entity form and a client-facing form. The entity
 * keeps the prize as a class name plus that class's JSON. The view instead keeps a numeric
 * itemType plus the JSON of the matching view class, and lifts name, code and weixinId out as
 * top-level fields. toEntity goes from view to entity, and copyItem goes back. The constructor
 * copies only the scalar fields, so reading an entity fully takes the constructor followed by
 * copyItem.
 */
package com.lanrotro.webapi.module.activity.common.vo;

import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.ActivityGoodsItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.CouponItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.GoodsItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.HongqiCouponItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.WechatCouponItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.WechatRedMoneyItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.LuckDrawItemEntity;
import com.lanrotro.webapi.module.activity.common.vo.item.CouponItemView;
import com.lanrotro.webapi.module.activity.common.vo.item.GoodsItemView;
import com.lanrotro.webapi.module.activity.common.vo.item.HongqiCouponItemView;
import com.lanrotro.webapi.module.activity.common.vo.item.WechatCouponItemView;
import com.lanrotro.webapi.module.activity.common.vo.item.WechatRedMoneyItemView;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnore;

public class LuckDrawItemView {

    private Long id;
    /**
     * 所属活动id
     */
    private Long activityId;
    /**
     * 类型(1-微信红包,2-微信卡券,3-商品,4-卡券,5-HongqiCouponItemEntity)
     */
    private Integer itemType;
    /**
     * 详细信息json
     */
    private String itemJson;

    /**
     * 领取方式
     */
    private String receiveStyle;
    /**
     * 概率
     */
    private Integer probability;
    /**
     * 兑奖方式
     */
    private Integer senderType;

    /**
     * name, code and weixinId are not stored on LuckDrawItemEntity directly. toEntity writes them
     * into the item JSON, and copyItem reads them back out of it.
     */
    private  String name;
    private  String code;
    private  String weixinId;

    /**
     * The no-argument constructor lets JSON binding build the view from a request body.
     */
    public LuckDrawItemView(){

    }

    /**
     * Copies only id, activityId, receiveStyle, probability and senderType. itemType, itemJson,
     * name, code and weixinId stay null until copyItem is called with the same entity.
     */
    @JsonIgnore
    public LuckDrawItemView(LuckDrawItemEntity entity){
       this.id = entity.getId();
       this.activityId =  entity.getActivityId();
       this.receiveStyle = entity.getReceiveStyle();
       this.probability = entity.getProbability();
       this.senderType =  entity.getSenderType();

    }

    /**
     * Builds a new entity from this view. The scalar fields are always copied, but the item part
     * is filled only when itemType and itemJson are both usable.
     */
    @JsonIgnore
    public LuckDrawItemEntity toEntity(){

        LuckDrawItemEntity entity = new LuckDrawItemEntity();
        entity.setId(this.id);
        entity.setActivityId(this.activityId);
        entity.setProbability(this.probability);
        entity.setSenderType(this.senderType );
        entity.setReceiveStyle(this.receiveStyle);
        // When itemType is null or itemJson is null or empty, the entity comes back with no
        // className and no itemContentJson.
        if( this.itemType!=null && StringUtils.isNotEmpty(this.itemJson) ) {
            // Example: itemType 3 parses itemJson as GoodsItemView and converts it to
            // GoodsItemEntity. className is set to GoodsItemEntity's fully qualified name, and
            // itemContentJson becomes that entity serialized. An itemType outside 1 to 5 matches
            // no branch.
            if (this.itemType == 1) {
                WechatRedMoneyItemView view = JSONUtil.json2Obj(this.itemJson, WechatRedMoneyItemView.class);
                WechatRedMoneyItemEntity item = view.toEntity();
                // These top-level values overwrite any name, code or weixinId the item got from
                // itemJson.
                item.setName(this.name );
                item.setCode(this.code);
                item.setWeixinId(this.weixinId);
                // copyItem passes this stored name to Class.forName, so it must stay a loadable
                // fully qualified class name.
                entity.setClassName (WechatRedMoneyItemEntity.class.getName() ) ;
                entity.setItemContentJson(JSONUtil.obj2Json(item));

            } else if (this.itemType == 2) {
                WechatCouponItemView view = JSONUtil.json2Obj(this.itemJson, WechatCouponItemView.class);
                WechatCouponItemEntity item = view.toEntity();
                item.setName(this.name);
                item.setCode(this.code);
                item.setWeixinId(this.weixinId);
                entity.setClassName (WechatCouponItemEntity.class.getName() ) ;
                entity.setItemContentJson(JSONUtil.obj2Json(item));
            } else if (this.itemType == 3) {
                GoodsItemView view = JSONUtil.json2Obj(this.itemJson, GoodsItemView.class);
                GoodsItemEntity item = view.toEntity();
                item.setName(this.name);
                item.setCode(this.code);
                item.setWeixinId(this.weixinId);
                entity.setClassName (GoodsItemEntity.class.getName() ) ;
                entity.setItemContentJson(JSONUtil.obj2Json(item));
            } else if (this.itemType == 4) {
                CouponItemView view = JSONUtil.json2Obj(this.itemJson, CouponItemView.class);
                CouponItemEntity item = view.toEntity();
                item.setName(this.name);
                item.setCode(this.code);
                item.setWeixinId(this.weixinId);
                entity.setClassName (CouponItemEntity.class.getName() ) ;
                entity.setItemContentJson(JSONUtil.obj2Json(item));
            }
            // Type 5 is tested outside the 1 to 4 chain. Because itemType holds one value, only
            // one branch ever builds the item.
            if (this.itemType == 5  ) {
                HongqiCouponItemView view = JSONUtil.json2Obj(this.itemJson, HongqiCouponItemView.class);
                HongqiCouponItemEntity item = view.toEntity();
                item.setName(this.name);
                item.setCode(this.code);
                item.setWeixinId(this.weixinId);
                entity.setClassName (HongqiCouponItemEntity.class.getName() ) ;
                entity.setItemContentJson(JSONUtil.obj2Json(item));
            }

        }
        // The scalar fields are always set, whether or not an item branch ran.
        return entity ;
    }

    /**
     * Fills itemType, itemJson, name, code and weixinId from the entity's stored item, reversing
     * what toEntity wrote. Call it after the entity constructor. The entity itself is not changed.
     */
    @JsonIgnore
    public void copyItem( LuckDrawItemEntity  entity) throws  Exception{
        // When the class name or the content JSON is null or empty, nothing is changed and the
        // item fields keep their previous values.
        if( !StringUtils.isEmpty(entity.getClassName()) && !StringUtils.isEmpty(entity.getItemContentJson()) ) {
            // Throws ClassNotFoundException, which escapes through the throws clause, when the
            // stored name does not resolve to a class.
            Class itemClass =  Class.forName(entity.getClassName()) ;
            Object item = JSONUtil.json2Obj(entity.getItemContentJson(), itemClass );
            ActivityGoodsItemEntity goodsItem = null;
            // The runtime class picks the type code. Each branch re-serializes the item through
            // its view class, so itemJson holds the view form rather than the stored entity JSON.
            if (item instanceof  WechatRedMoneyItemEntity ) {
                this.itemType =1 ;
                WechatRedMoneyItemView v = new WechatRedMoneyItemView( (WechatRedMoneyItemEntity)item);
                    this.itemJson = JSONUtil.obj2Json(v);
                goodsItem =(ActivityGoodsItemEntity) item   ;
            } else if (item instanceof  WechatCouponItemEntity  ) {
                this.itemType =2 ;
                WechatCouponItemView v = new WechatCouponItemView( (WechatCouponItemEntity) item);
                this.itemJson = JSONUtil.obj2Json(v);
                goodsItem =(ActivityGoodsItemEntity) item   ;
            } else if (item instanceof  GoodsItemEntity    ) {
                this.itemType =3 ;
                GoodsItemView v = new GoodsItemView( (GoodsItemEntity) item);
                this.itemJson = JSONUtil.obj2Json(v);
                goodsItem =(ActivityGoodsItemEntity) item   ;
            } else if (item instanceof CouponItemEntity ) {
                this.itemType =4 ;
                CouponItemView v = new CouponItemView( (CouponItemEntity) item);
                this.itemJson = JSONUtil.obj2Json(v);
                goodsItem =(ActivityGoodsItemEntity) item   ;
            } else if (item instanceof  HongqiCouponItemEntity) {
                this.itemType =5 ;
                HongqiCouponItemView v = new HongqiCouponItemView( (HongqiCouponItemEntity) item);
                this.itemJson = JSONUtil.obj2Json(v);
                goodsItem = (HongqiCouponItemEntity) item   ;
            }


            // goodsItem stays null when the item matches none of the five classes. In that case
            // itemType, itemJson, name, code and weixinId are all left untouched.
            if(goodsItem!=null ) {
                this.name = goodsItem.getName() ;
                this.code = goodsItem.getCode() ;
                this.weixinId = goodsItem.getWeixinId() ;
            }

        }

    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * Holds 1 to 5 after a successful copyItem; any other value makes toEntity skip the item.
     */
    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    /**
     * Holds the JSON of the view class chosen by itemType, not the entity JSON kept in
     * itemContentJson.
     */
    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public String getReceiveStyle() {
        return receiveStyle;
    }

    public void setReceiveStyle(String receiveStyle) {
        this.receiveStyle = receiveStyle;
    }

    public Integer getProbability() {
        return probability;
    }

    public void setProbability(Integer probability) {
        this.probability = probability;
    }

    public Integer getSenderType() {
        return senderType;
    }

    public void setSenderType(Integer senderType) {
        this.senderType = senderType;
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

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }
}
