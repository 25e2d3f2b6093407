/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * one lucky draw a user made.
 */
package com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_activity_user_luckydraw_log")
public class UserLuckyDrawLogEntity extends AutoIdEntity {
}
