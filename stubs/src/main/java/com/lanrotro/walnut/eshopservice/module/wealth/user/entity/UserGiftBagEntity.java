/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a gift bag a customer holds.
 */
package com.lanrotro.walnut.eshopservice.module.wealth.user.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_user_giftbag")
public class UserGiftBagEntity extends AutoIdEntity {
}
