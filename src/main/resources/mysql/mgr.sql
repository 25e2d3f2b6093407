-- the mgr database (guice/db/DBMgrModule): one table per entity whose mapper package that module registers
CREATE TABLE IF NOT EXISTS t_mgr_sms (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    shopId BIGINT,
    time_month BIGINT,
    free_count BIGINT,
    send_count BIGINT
);
