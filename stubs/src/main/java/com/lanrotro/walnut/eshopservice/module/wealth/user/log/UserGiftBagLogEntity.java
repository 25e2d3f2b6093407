/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a log line of a customer's gift bag.
 */
package com.lanrotro.walnut.eshopservice.module.wealth.user.log;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_user_giftbag_log")
public class UserGiftBagLogEntity extends AutoIdEntity {
}
