-- the mgr database (guice/db/DBMgrModule): one table per entity whose mapper package that module registers
CREATE TABLE IF NOT EXISTS t_mgr_sms (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    shopId BIGINT,
    time_month BIGINT,
    free_count BIGINT,
    send_count BIGINT
);

-- com.lanrotro.webapi.service.log.entity.DoLogEntity
CREATE TABLE IF NOT EXISTS t_mgr_dolog (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    logclass VARCHAR(255),
    logs TEXT,
    reason VARCHAR(255),
    shopId BIGINT,
    time BIGINT,
    userId BIGINT
);

-- com.lanrotro.webapi.module.kf.entity.KFBookOrderLogEntity
CREATE TABLE IF NOT EXISTS t_mgr_kf_book_order_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    createTime BIGINT,
    kfUserId BIGINT,
    kfUserName VARCHAR(255),
    orderCode VARCHAR(255),
    orgId BIGINT,
    orgType INT
);

-- com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity
CREATE TABLE IF NOT EXISTS t_mgr_kf_complaints_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    createTime BIGINT,
    customerEvaluate INT,
    kfUserId BIGINT,
    kfUserName VARCHAR(255),
    nstate INT,
    orderCode VARCHAR(255),
    orgId BIGINT,
    orgType INT,
    reason VARCHAR(255),
    resolveMethod VARCHAR(255),
    telephone VARCHAR(255),
    typeId BIGINT,
    typePid BIGINT,
    typetitle VARCHAR(255),
    userId BIGINT,
    userName VARCHAR(255),
    userType INT
);

-- com.lanrotro.webapi.module.kf.entity.KFComplaintsTypeEntity
CREATE TABLE IF NOT EXISTS t_mgr_kf_complaints_type (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    orgId BIGINT,
    orgType INT,
    pid BIGINT,
    title VARCHAR(255)
);

-- com.lanrotro.webapi.module.statistics.entity.PromotionUserFormEntity
CREATE TABLE IF NOT EXISTS t_mgr_promotion_user_form (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customerCount BIGINT,
    dayTime BIGINT,
    orderMoney BIGINT,
    orgId BIGINT,
    orgType INT,
    shopOrderCount BIGINT,
    userid BIGINT
);

-- com.lanrotro.webapi.module.statistics.entity.ShopFormEntity
CREATE TABLE IF NOT EXISTS t_mgr_shop_form (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    courierMoney BIGINT,
    courierOrderCount BIGINT,
    dayTime BIGINT,
    newUserCount BIGINT,
    orderCount BIGINT,
    orderMoney BIGINT,
    orderUserCount BIGINT,
    orgId BIGINT,
    orgType INT,
    shopId BIGINT
);

-- com.lanrotro.webapi.module.msg.sms.entity.SmsContentTemplateEntity
CREATE TABLE IF NOT EXISTS t_mgr_sms_template (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    check_state INT,
    content TEXT,
    desc1 TEXT,
    name VARCHAR(255),
    shopId BIGINT,
    type INT
);

-- com.lanrotro.webapi.module.wechat.entity.WechatNotifyMsgEntity
CREATE TABLE IF NOT EXISTS t_mgr_wechat_notify_msg (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    className VARCHAR(255),
    content TEXT,
    name VARCHAR(255),
    notifyTime BIGINT,
    nstate INT,
    orgId BIGINT,
    orgType INT,
    pid BIGINT,
    sort INT,
    userLables TEXT,
    weixinId VARCHAR(255)
);

-- com.lanrotro.webapi.module.msg.workorder.entity.WorkOrderMsgEntity
CREATE TABLE IF NOT EXISTS t_mgr_workorder_msg (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    attachmentJson TEXT,
    content TEXT,
    create_shopId BIGINT,
    create_time BIGINT,
    create_userId BIGINT,
    nstate INT,
    pid BIGINT,
    title VARCHAR(255)
);
