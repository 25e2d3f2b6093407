/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the base of the goods kinds (product, org product, ticket, coupon): name and picture; no table of its own.
 */
package com.lanrotro.walnut.basicservice.module.product.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;

public class GoodsInfoEntity extends AutoIdEntity {
	private String headImg;
	private String name;

	@Column(name = "head_img")
	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
