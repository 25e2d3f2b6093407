-- the eshop database (guice/db/DBEshopModule): one table per entity whose mapper package that module registers
-- com.lanrotro.walnut.eshopservice.module.order.entity.CorpOrderEntity
CREATE TABLE IF NOT EXISTS t_eshop_corp_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    customer_address VARCHAR(255),
    customer_addressid BIGINT,
    customer_city VARCHAR(255),
    customer_code VARCHAR(255),
    customer_district VARCHAR(255),
    customer_format_address VARCHAR(255),
    customer_id BIGINT,
    customer_lat BIGINT,
    customer_lng BIGINT,
    customer_name VARCHAR(255),
    customer_province VARCHAR(255),
    customer_sur_name VARCHAR(255),
    customer_telephone VARCHAR(255),
    customer_type INT,
    desc1 TEXT,
    nstatus INT,
    openid VARCHAR(255),
    org_id BIGINT,
    pay_status INT,
    pay_type VARCHAR(255),
    progress_status INT,
    weixin_appid VARCHAR(255),
    corpid BIGINT
);

-- com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity
CREATE TABLE IF NOT EXISTS t_eshop_courier_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    actual_payment BIGINT,
    audit_reson VARCHAR(255),
    audit_time BIGINT,
    audit_user BIGINT,
    audit_user_imge VARCHAR(1024),
    audit_user_name VARCHAR(255),
    audit_user_telephone VARCHAR(255),
    code VARCHAR(255),
    complete_time BIGINT,
    courier_id BIGINT,
    courier_name VARCHAR(255),
    courier_payment BIGINT,
    courier_telephone VARCHAR(255),
    courier_time BIGINT,
    create_time BIGINT,
    create_userid BIGINT,
    customer_address VARCHAR(255),
    customer_addressid BIGINT,
    customer_city VARCHAR(255),
    customer_code VARCHAR(255),
    customer_district VARCHAR(255),
    customer_format_address VARCHAR(255),
    customer_id BIGINT,
    customer_lat BIGINT,
    customer_lng BIGINT,
    customer_name VARCHAR(255),
    customer_province VARCHAR(255),
    customer_surame VARCHAR(255),
    customer_telephone VARCHAR(255),
    customer_type INT,
    desc1 TEXT,
    express_name VARCHAR(255),
    express_trade VARCHAR(255),
    is_comment INT,
    nstatus INT,
    order_code VARCHAR(255),
    order_type INT,
    org_id BIGINT,
    org_type INT,
    payment BIGINT,
    pay_status INT,
    pay_type VARCHAR(255),
    post_fee BIGINT,
    receipt_audit INT
);

-- com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity
CREATE TABLE IF NOT EXISTS t_eshop_courier_order_receipt (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    brand_headimg VARCHAR(1024),
    brand_id BIGINT,
    brand_name VARCHAR(255),
    buy_count INT,
    courier_code VARCHAR(255),
    courier_id BIGINT,
    courier_name VARCHAR(255),
    courier_telephone VARCHAR(255),
    create_time BIGINT,
    desc1 TEXT,
    goods_id BIGINT,
    goods_type INT,
    is_courier INT,
    nstatus INT,
    order_product_id BIGINT,
    org_id BIGINT,
    org_type INT,
    owe_count INT,
    perunit VARCHAR(255),
    price BIGINT,
    product_headimg VARCHAR(1024),
    product_id BIGINT,
    product_name VARCHAR(255),
    real_count INT,
    receipt_count INT,
    receipt_lat BIGINT,
    receipt_lng BIGINT,
    receipt_ticketcount INT,
    shop_productid BIGINT,
    specs VARCHAR(255)
);

-- com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity
CREATE TABLE IF NOT EXISTS t_eshop_group_goods (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    goods_id BIGINT,
    goods_img VARCHAR(1024),
    goods_name VARCHAR(255),
    goods_type INT,
    group_id BIGINT,
    group_name VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    sort INT
);

-- com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity
CREATE TABLE IF NOT EXISTS t_eshop_group_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    sort INT,
    update_time BIGINT
);

-- com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity
CREATE TABLE IF NOT EXISTS t_eshop_order_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    brand_headimg VARCHAR(1024),
    brand_id BIGINT,
    brand_name VARCHAR(255),
    count INT,
    courier_id BIGINT,
    courier_order_id BIGINT,
    courier_price BIGINT,
    courier_time BIGINT,
    create_time BIGINT,
    customer_id BIGINT,
    customer_type INT,
    expiry_date VARCHAR(255),
    express_way INT,
    goods_id BIGINT,
    goods_type INT,
    is_courier INT,
    is_gift INT,
    is_receipt INT,
    order_code VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    perunit VARCHAR(255),
    pickup_address BIGINT,
    pickup_address_city VARCHAR(255),
    pickup_address_detail VARCHAR(255),
    pickup_address_district VARCHAR(255),
    pickup_address_lat BIGINT,
    pickup_address_lng BIGINT,
    pickup_address_province VARCHAR(255),
    pickup_address_street VARCHAR(255),
    pickup_address_title VARCHAR(255),
    pickup_user_id BIGINT,
    pickup_user_name VARCHAR(255),
    pickup_user_telephone VARCHAR(255),
    pickup_way INT,
    price BIGINT,
    product_headimg VARCHAR(1024),
    product_id BIGINT,
    product_name VARCHAR(255),
    product_region VARCHAR(255),
    shopproduct_id BIGINT,
    specs VARCHAR(255),
    user_do_type INT,
    weight VARCHAR(255)
);

-- com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity
CREATE TABLE IF NOT EXISTS t_eshop_org_coupon (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    head_img VARCHAR(1024),
    name VARCHAR(255),
    bgurl VARCHAR(1024),
    code VARCHAR(255),
    create_time BIGINT,
    desc1 TEXT,
    end_time BIGINT,
    limit_count INT,
    money BIGINT,
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    start_time BIGINT,
    text_color VARCHAR(255)
);

-- com.lanrotro.walnut.eshopservice.module.wealth.giftbag.entity.OrgGiftBagEntity
CREATE TABLE IF NOT EXISTS t_eshop_org_giftbag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    nstate INT,
    org_id BIGINT,
    org_type INT
);

-- com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity
CREATE TABLE IF NOT EXISTS t_eshop_org_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    head_img VARCHAR(1024),
    name VARCHAR(255),
    bgurl VARCHAR(1024),
    category VARCHAR(255),
    create_time BIGINT,
    goods_desc_img_json TEXT,
    goods_head_img VARCHAR(1024),
    goods_id BIGINT,
    goods_name VARCHAR(255),
    goods_type INT,
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    perunit VARCHAR(255),
    specs VARCHAR(255)
);

-- com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity
CREATE TABLE IF NOT EXISTS t_eshop_product_short_name (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    head_image VARCHAR(1024),
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    product_id BIGINT,
    short_name VARCHAR(255)
);

-- com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity
CREATE TABLE IF NOT EXISTS t_eshop_shop_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    customer_address VARCHAR(255),
    customer_addressid BIGINT,
    customer_city VARCHAR(255),
    customer_code VARCHAR(255),
    customer_district VARCHAR(255),
    customer_format_address VARCHAR(255),
    customer_id BIGINT,
    customer_lat BIGINT,
    customer_lng BIGINT,
    customer_name VARCHAR(255),
    customer_province VARCHAR(255),
    customer_sur_name VARCHAR(255),
    customer_telephone VARCHAR(255),
    customer_type INT,
    desc1 TEXT,
    nstatus INT,
    openid VARCHAR(255),
    org_id BIGINT,
    pay_status INT,
    pay_type VARCHAR(255),
    progress_status INT,
    weixin_appid VARCHAR(255),
    client_ip VARCHAR(255),
    comment_time BIGINT,
    corp_id BIGINT,
    courier_time BIGINT,
    create_time BIGINT,
    goods_type INT,
    is_comment INT,
    org_type INT,
    out_trade VARCHAR(255),
    payment BIGINT,
    pay_time BIGINT,
    post_fee BIGINT,
    promotion_user_id BIGINT,
    refunded_fee BIGINT,
    thirdparty_id BIGINT,
    thirdparty_order VARCHAR(255),
    time_type INT,
    total_fee BIGINT,
    update_time BIGINT
);

-- com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserCouponEntity
CREATE TABLE IF NOT EXISTS t_eshop_user_coupon (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    coupon_id BIGINT,
    org_id BIGINT,
    org_type INT,
    user_id BIGINT,
    user_type INT
);

-- com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserCouponLogEntity
CREATE TABLE IF NOT EXISTS t_eshop_user_coupon_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    count INT,
    coupon_bgurl VARCHAR(1024),
    coupon_end_time BIGINT,
    coupon_id BIGINT,
    coupon_name VARCHAR(255),
    coupon_start_time BIGINT,
    do_time BIGINT,
    do_type INT,
    do_user_id BIGINT,
    do_user_type INT,
    order_code VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    userdo_time BIGINT,
    userdo_type INT,
    user_id BIGINT,
    user_type INT
);

-- com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserGiftBagEntity
CREATE TABLE IF NOT EXISTS t_eshop_user_giftbag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserGiftBagLogEntity
CREATE TABLE IF NOT EXISTS t_eshop_user_giftbag_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserTicketEntity
CREATE TABLE IF NOT EXISTS t_eshop_user_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    org_id BIGINT,
    org_type INT,
    ticket_id BIGINT,
    user_id BIGINT,
    user_type INT
);

-- com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserTicketLogEntity
CREATE TABLE IF NOT EXISTS t_eshop_user_ticket_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    count INT,
    do_time BIGINT,
    do_type INT,
    do_user_id BIGINT,
    do_user_type INT,
    goods_id BIGINT,
    goods_name VARCHAR(255),
    goods_type INT,
    order_code VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    ticket_bgurl VARCHAR(1024),
    ticket_id BIGINT,
    ticket_name VARCHAR(255),
    userdo_time BIGINT,
    userdo_type INT,
    user_id BIGINT,
    user_type INT
);

-- com.lanrotro.walnut.invoicingservice.module.barrels.entity.Barrels4ProductEntity
CREATE TABLE IF NOT EXISTS t_invoicing_barrels4product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ownner_id BIGINT,
    type INT,
    product_id BIGINT,
    product_name VARCHAR(255)
);

-- com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerBackBarrelsEntity
CREATE TABLE IF NOT EXISTS t_invoicing_customer_back_barrels (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    customer_id BIGINT,
    customer_name VARCHAR(255),
    customer_type INT,
    mortgage_id BIGINT,
    nstatus INT,
    official_id BIGINT,
    reson VARCHAR(255),
    shop_id BIGINT
);

-- com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerInitDebtBarrelsEntity
CREATE TABLE IF NOT EXISTS t_invoicing_customer_init_debt_barrels (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    count INT,
    create_time BIGINT,
    customer_id BIGINT,
    customer_type INT,
    nstatus INT,
    product_id BIGINT,
    product_name VARCHAR(255),
    shop_id BIGINT
);

-- com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerMortgageBarrelsInfoEntity
CREATE TABLE IF NOT EXISTS t_invoicing_customer_mortgage_barrels (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    bill_code VARCHAR(255),
    create_time BIGINT,
    customer_id BIGINT,
    customer_name VARCHAR(255),
    customer_type INT,
    desc1 TEXT,
    logistics_code VARCHAR(255),
    mortgage_img_url VARCHAR(1024),
    nstatus INT,
    official_id BIGINT,
    official_name VARCHAR(255),
    shop_id BIGINT
);

-- com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductEntity
CREATE TABLE IF NOT EXISTS t_invoicing_purchase_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    desc1 TEXT,
    money BIGINT,
    nstatus INT,
    purchase_code VARCHAR(255),
    shop_id BIGINT,
    supply_code VARCHAR(255),
    supply_id BIGINT,
    supply_name VARCHAR(255),
    supply_url VARCHAR(1024),
    supply_username VARCHAR(255),
    supply_usertelephone VARCHAR(255)
);

-- com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductDetailEntity
CREATE TABLE IF NOT EXISTS t_invoicing_purchase_product_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    brand_headimg VARCHAR(1024),
    brand_id BIGINT,
    brand_name VARCHAR(255),
    count BIGINT,
    create_time BIGINT,
    desc1 TEXT,
    money BIGINT,
    nstatus INT,
    owe_count BIGINT,
    perunit VARCHAR(255),
    perunit_name VARCHAR(255),
    price BIGINT,
    product_headimg VARCHAR(1024),
    product_id BIGINT,
    product_name VARCHAR(255),
    purchase_id BIGINT,
    recepit_count BIGINT,
    shop_id BIGINT,
    shop_product_id BIGINT,
    specs VARCHAR(255),
    specs_name VARCHAR(255)
);

-- com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketEntity
CREATE TABLE IF NOT EXISTS t_invoicing_purchase_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    desc1 TEXT,
    money BIGINT,
    nstatus INT,
    purchase_code VARCHAR(255),
    shop_id BIGINT,
    supply_id BIGINT,
    supply_name VARCHAR(255),
    supply_username VARCHAR(255),
    supply_usertelephone VARCHAR(255),
    ticket_url VARCHAR(1024)
);

-- com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketDetailEntity
CREATE TABLE IF NOT EXISTS t_invoicing_purchase_ticket_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    brand_headimg VARCHAR(1024),
    brand_id BIGINT,
    brand_name VARCHAR(255),
    count BIGINT,
    create_time BIGINT,
    desc1 TEXT,
    money BIGINT,
    nstatus INT,
    perunit VARCHAR(255),
    perunit_name VARCHAR(255),
    price BIGINT,
    product_headimg VARCHAR(1024),
    product_id BIGINT,
    product_name VARCHAR(255),
    purchase_id BIGINT,
    shop_id BIGINT,
    specs VARCHAR(255),
    specs_name VARCHAR(255)
);

-- com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryEntity
CREATE TABLE IF NOT EXISTS t_invoicing_shop_inventory (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    desc1 TEXT,
    inventory_code VARCHAR(255),
    keeper_id BIGINT,
    keeper_name VARCHAR(255),
    keeper_telephone VARCHAR(255),
    nstatus INT,
    operator_id BIGINT,
    operator_name VARCHAR(255),
    operator_telephone VARCHAR(255),
    shop_id BIGINT,
    type INT
);

-- com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryDetailEntity
CREATE TABLE IF NOT EXISTS t_invoicing_shop_inventory_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    brand_headimg VARCHAR(1024),
    brand_id BIGINT,
    brand_name VARCHAR(255),
    count BIGINT,
    create_time BIGINT,
    desc1 TEXT,
    inventory_id BIGINT,
    nstatus INT,
    perunit VARCHAR(255),
    perunit_name VARCHAR(255),
    product_headimg VARCHAR(1024),
    product_id BIGINT,
    product_name VARCHAR(255),
    shop_id BIGINT,
    specs VARCHAR(255),
    specs_name VARCHAR(255)
);

-- com.lanrotro.walnut.invoicingservice.module.supplier.entity.ShopSupplierEntity
CREATE TABLE IF NOT EXISTS t_invoicing_shop_supplier (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    desc1 TEXT,
    name VARCHAR(255),
    nstatus INT,
    shop_id BIGINT,
    user_name VARCHAR(255),
    user_telephone VARCHAR(255)
);

-- com.lanrotro.walnut.invoicingservice.module.barrels.entity.SupplyerInitDebtBarrelsEntity
CREATE TABLE IF NOT EXISTS t_invoicing_supplyer_init_debt_barrels (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    count INT,
    create_time BIGINT,
    nstatus INT,
    product_id BIGINT,
    product_name VARCHAR(255),
    shop_id BIGINT,
    supply_id BIGINT
);
