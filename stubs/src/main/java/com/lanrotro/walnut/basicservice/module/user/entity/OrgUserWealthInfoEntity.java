/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the wealth (coupons, tickets) summary of a customer of a shop or company.
 */
package com.lanrotro.walnut.basicservice.module.user.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_org_user_wealth")
public class OrgUserWealthInfoEntity extends AutoIdEntity {
}
