-- Seed data for the center database, loaded after center.sql (scripts/services.sh); fixed ids, so loading it again
-- changes nothing. It is what a first admin needs to log in:
--   POST /silasmgr/user/mgr/login  {"name": "admin", "password": "admin123"}
-- The password is compared as a plain string (SystemAuthorizingRealm), so it is stored as the client sends it.
-- orgId 0 = no particular company or shop; orgType 1 = OrgTypeEnum.corp (checkLogin needs both non-null).

-- the platform user (PlatformUserEntity)
INSERT IGNORE INTO t_platform_user (id, name, password, mobile, org_id, org_type, is_system, nstatus, create_time, update_time)
VALUES (1, 'admin', 'admin123', '13800000000', 0, 1, 1, 0, 1700000000000, 1700000000000);

-- role 10000, the super admin that initPermissions grants every permission to (PlatformRoleEntity)
INSERT IGNORE INTO t_platform_role (id, name, desc1, org_id, org_type, nstatus, create_time, update_time)
VALUES (10000, 'super admin', 'super admin', 0, 1, 0, 1700000000000, 1700000000000);

-- the admin holds role 10000 (PlatformUserRoleEntity); BaseController.login takes the user's first role row
INSERT IGNORE INTO t_platform_user_role (id, user_id, user_name, role_id, org_id, org_type)
VALUES (1, 1, 'admin', 10000, 0, 1);
