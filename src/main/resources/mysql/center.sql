-- the center database (guice/db/DBCenterModule): one table per entity whose mapper package that module registers
-- com.lanrotro.walnut.basicservice.module.activity.common.entity.SilasActivityInfoEntity
CREATE TABLE IF NOT EXISTS t_activity_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    corp_id BIGINT,
    end_time BIGINT,
    error_url VARCHAR(1024),
    gap_time BIGINT,
    gap_type INT,
    index_url VARCHAR(1024),
    logourl VARCHAR(1024),
    name VARCHAR(255),
    policy TEXT,
    readme TEXT,
    shop_id BIGINT,
    start_time BIGINT,
    weixin_id VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.LuckDrawItemEntity
CREATE TABLE IF NOT EXISTS t_activity_luckdraw_item (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id BIGINT,
    class_name VARCHAR(255),
    item_content_json TEXT,
    probability INT,
    receive_style VARCHAR(255),
    sender_type INT
);

-- com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityRewardLogEntity
CREATE TABLE IF NOT EXISTS t_activity_reward_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id BIGINT,
    class_name VARCHAR(255),
    content_json TEXT,
    count INT,
    decide INT,
    dolog_id BIGINT,
    receive_time BIGINT,
    sender_id BIGINT,
    sender_name VARCHAR(255),
    sender_time BIGINT,
    sender_type INT,
    user_ip VARCHAR(255),
    weixin_user_id BIGINT
);

-- com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserEntity
CREATE TABLE IF NOT EXISTS t_activity_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id BIGINT,
    weixin_user_id BIGINT
);

-- com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.UserLuckyDrawLogEntity
CREATE TABLE IF NOT EXISTS t_activity_user_luckydraw_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserUploadFilesEntity
CREATE TABLE IF NOT EXISTS t_activity_user_upload_files (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id BIGINT,
    create_time BIGINT,
    day_time BIGINT,
    lat BIGINT,
    lng BIGINT,
    upload_img VARCHAR(1024),
    weixin_user_id BIGINT
);

-- com.lanrotro.walnut.basicservice.module.app.entity.AppVersionEntity
CREATE TABLE IF NOT EXISTS t_app_version (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    org_id BIGINT,
    org_type INT,
    platform INT,
    type INT,
    name VARCHAR(255),
    version VARCHAR(255),
    download_url VARCHAR(1024),
    appversion INT
);

-- com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity
CREATE TABLE IF NOT EXISTS t_dic_common_type (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dtype VARCHAR(255),
    is_leaf INT,
    name VARCHAR(255),
    nstatus INT,
    sort INT,
    value VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.district.entity.DistrictAreaEntity
CREATE TABLE IF NOT EXISTS t_district_area (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    city_code BIGINT,
    lat BIGINT,
    level_type INT,
    lng BIGINT,
    merger_name VARCHAR(255),
    name VARCHAR(255),
    pid BIGINT,
    short_name VARCHAR(255),
    zip_code BIGINT
);

-- com.lanrotro.walnut.basicservice.module.goodscode.entity.GoodsCodeInfoEntity
CREATE TABLE IF NOT EXISTS t_goods_code_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    corp_id BIGINT,
    create_time BIGINT,
    nstate INT
);

-- com.lanrotro.walnut.basicservice.module.kf.entity.KFHastenOrderLogEntity
CREATE TABLE IF NOT EXISTS t_kf_hasten_order_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    order_code VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    user_id BIGINT,
    user_type INT
);

-- com.lanrotro.walnut.basicservice.module.kf.entity.KFUserAdviceMsgEntity
CREATE TABLE IF NOT EXISTS t_kf_user_advice_msg (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    org_id BIGINT,
    org_type INT
);

-- com.lanrotro.walnut.basicservice.module.org.agent.entity.AgentInfoEntity
CREATE TABLE IF NOT EXISTS t_org_agent (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    district_id BIGINT,
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    address VARCHAR(255),
    province VARCHAR(255),
    city VARCHAR(255),
    district VARCHAR(255),
    telephone VARCHAR(255),
    lat BIGINT,
    lng BIGINT
);

-- com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity
CREATE TABLE IF NOT EXISTS t_org_corp (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    address VARCHAR(255),
    city VARCHAR(255),
    district VARCHAR(255),
    lat BIGINT,
    lng BIGINT,
    name VARCHAR(255),
    province VARCHAR(255),
    sniper VARCHAR(255),
    title VARCHAR(255),
    close_time BIGINT,
    code VARCHAR(255),
    custom_role INT,
    district_id BIGINT,
    head_img VARCHAR(1024),
    hotline VARCHAR(255),
    nstatus INT,
    open_time VARCHAR(255),
    telephone VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity
CREATE TABLE IF NOT EXISTS t_org_dic_tree (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    desc1 TEXT,
    dtype VARCHAR(255),
    icon VARCHAR(255),
    is_leaf INT,
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    sort INT,
    value VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity
CREATE TABLE IF NOT EXISTS t_org_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    head_img VARCHAR(1024),
    name VARCHAR(255),
    brand_id BIGINT,
    brand_name VARCHAR(255),
    business_price BIGINT,
    carriage_fee BIGINT,
    category VARCHAR(255),
    desc1 TEXT,
    desc_img_json TEXT,
    expiry_date VARCHAR(255),
    express_way INT,
    group_id BIGINT,
    head_img_json TEXT,
    inventory BIGINT,
    is_hot INT,
    is_receipt INT,
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    perunit VARCHAR(255),
    pickup_address BIGINT,
    pickup_way INT,
    price BIGINT,
    product_id BIGINT,
    product_region VARCHAR(255),
    product_type INT,
    sales_price BIGINT,
    sales_volume BIGINT,
    specs VARCHAR(255),
    viewsales_count BIGINT,
    view_sort INT,
    weight VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity
CREATE TABLE IF NOT EXISTS t_org_shop (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    address VARCHAR(255),
    city VARCHAR(255),
    district VARCHAR(255),
    lat BIGINT,
    lng BIGINT,
    name VARCHAR(255),
    province VARCHAR(255),
    sniper VARCHAR(255),
    title VARCHAR(255),
    appid VARCHAR(255),
    close_time BIGINT,
    code VARCHAR(255),
    desc1 TEXT,
    distribution INT,
    eshop_page VARCHAR(255),
    eshop_weixin_id VARCHAR(255),
    head_img VARCHAR(1024),
    hotline VARCHAR(255),
    logo_url VARCHAR(1024),
    nstatus INT,
    office_time BIGINT,
    open_time VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    pay_weixin_id VARCHAR(255),
    telephone VARCHAR(255),
    wechat_qrcode VARCHAR(1024)
);

-- com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity
CREATE TABLE IF NOT EXISTS t_org_user_address (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    address VARCHAR(255),
    city VARCHAR(255),
    country VARCHAR(255),
    create_time BIGINT,
    customer_id BIGINT,
    customer_type INT,
    district VARCHAR(255),
    district_id BIGINT,
    format_address VARCHAR(255),
    lat BIGINT,
    lng BIGINT,
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    province VARCHAR(255),
    sex INT,
    sniper VARCHAR(255),
    surname VARCHAR(255),
    telephone VARCHAR(255),
    title VARCHAR(255),
    update_time BIGINT,
    user_code VARCHAR(255),
    user_id BIGINT,
    user_type INT
);

-- com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity
CREATE TABLE IF NOT EXISTS t_org_user_telephone (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    org_id BIGINT,
    org_type INT,
    telephone_userid BIGINT,
    user_code VARCHAR(255),
    surname VARCHAR(255),
    nick_name VARCHAR(255),
    telephone VARCHAR(255),
    sex INT,
    consumer_type INT,
    headimgurl VARCHAR(1024),
    province VARCHAR(255),
    city VARCHAR(255),
    district VARCHAR(255),
    country VARCHAR(255),
    nstatus INT,
    create_time BIGINT
);

-- com.lanrotro.walnut.basicservice.module.user.entity.OrgUserWealthInfoEntity
CREATE TABLE IF NOT EXISTS t_org_user_wealth (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity
CREATE TABLE IF NOT EXISTS t_org_user_weixin (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    city VARCHAR(255),
    country VARCHAR(255),
    create_time BIGINT,
    nickname VARCHAR(255),
    openid VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    promotion_user_id BIGINT,
    province VARCHAR(255),
    sex INT,
    surname VARCHAR(255),
    telephone VARCHAR(255),
    user_code VARCHAR(255),
    weixin_id VARCHAR(255)
);

-- com.lanrotro.webapi.module.permission.entity.PlatformFunctionEntity
CREATE TABLE IF NOT EXISTS t_platform_function (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    is_leaf INT,
    is_show INT,
    name VARCHAR(255),
    nstatus INT,
    org_type INT,
    parent_id BIGINT,
    permission VARCHAR(255),
    sort INT,
    update_time BIGINT
);

-- com.lanrotro.webapi.module.permission.entity.PlatformPermissionEntity
CREATE TABLE IF NOT EXISTS t_platform_permission (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    nstatus INT,
    permission VARCHAR(255)
);

-- com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity
CREATE TABLE IF NOT EXISTS t_platform_role (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    desc1 TEXT,
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    update_time BIGINT
);

-- com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity
CREATE TABLE IF NOT EXISTS t_platform_role_permission (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    function_id BIGINT,
    permission VARCHAR(255),
    role_id BIGINT
);

-- com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity
CREATE TABLE IF NOT EXISTS t_platform_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    email VARCHAR(255),
    head_image VARCHAR(1024),
    is_system INT,
    mobile VARCHAR(255),
    name VARCHAR(255),
    no VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    password VARCHAR(255),
    promotion_code VARCHAR(255),
    telephone VARCHAR(255),
    update_time BIGINT
);

-- com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity
CREATE TABLE IF NOT EXISTS t_platform_user_role (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    org_id BIGINT,
    org_type INT,
    role_id BIGINT,
    user_id BIGINT,
    user_name VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity
CREATE TABLE IF NOT EXISTS t_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    head_img VARCHAR(1024),
    name VARCHAR(255),
    brand_id BIGINT,
    brand_name VARCHAR(255),
    category VARCHAR(255),
    desc1 TEXT,
    desc_img_json TEXT,
    expiry_date VARCHAR(255),
    group_id BIGINT,
    head_img_json TEXT,
    is_receipt INT,
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    perunit VARCHAR(255),
    price BIGINT,
    product_region VARCHAR(255),
    sales_count BIGINT,
    specs VARCHAR(255),
    sub_category VARCHAR(255),
    viewsales_count BIGINT,
    weight VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity
CREATE TABLE IF NOT EXISTS t_product_brand (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    category VARCHAR(255),
    creator_id BIGINT,
    desc1 TEXT,
    head_img VARCHAR(1024),
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    sort INT
);

-- com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity
CREATE TABLE IF NOT EXISTS t_user_courier (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    is_work INT,
    mobile VARCHAR(255),
    open_id VARCHAR(255),
    org_id BIGINT,
    org_type INT,
    user_name VARCHAR(255),
    weixin_id VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity
CREATE TABLE IF NOT EXISTS t_user_telephone (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    city VARCHAR(255),
    country VARCHAR(255),
    create_time BIGINT,
    district VARCHAR(255),
    nick_name VARCHAR(255),
    province VARCHAR(255),
    sex INT,
    surname VARCHAR(255),
    telephone VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity
CREATE TABLE IF NOT EXISTS t_user_weixin (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    nick_name VARCHAR(255),
    openid VARCHAR(255),
    weixin_id VARCHAR(255),
    userid BIGINT  -- read by IWeixinUserMapper.getUser: "select * from t_user_weixin where userid = #{userid}"
);

-- com.lanrotro.walnut.basicservice.module.wechat.entity.WeixinAccountEntity
CREATE TABLE IF NOT EXISTS t_wechat_account (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    nstatus INT,
    org_id BIGINT,
    org_type INT,
    qrurl VARCHAR(1024),
    secret VARCHAR(255),
    type INT,
    weixin_id VARCHAR(255)
);

-- com.lanrotro.walnut.basicservice.module.wechat.entity.WechatMenuEntity
CREATE TABLE IF NOT EXISTS t_wechat_menu (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time BIGINT,
    menu_content TEXT,
    menu_name VARCHAR(255),
    menu_pos INT,
    menu_type INT,
    pid BIGINT,
    weixinid VARCHAR(255)
);
