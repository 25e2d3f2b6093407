/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the base of shops and companies (name, address, position); no table of its own.
 */
package com.lanrotro.walnut.basicservice.module.org.base;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;

public abstract class OrgInfoEntity extends AutoIdEntity {
	private String address;
	private String city;
	private String district;
	private Long lat;
	private Long lng;
	private String name;
	private String province;
	private String sniper;
	private String title;

	@Column(name = "address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(name = "city")
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Column(name = "district")
	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	@Column(name = "lat")
	public Long getLat() {
		return lat;
	}

	public void setLat(Long lat) {
		this.lat = lat;
	}

	@Column(name = "lng")
	public Long getLng() {
		return lng;
	}

	public void setLng(Long lng) {
		this.lng = lng;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "province")
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Column(name = "sniper")
	public String getSniper() {
		return sniper;
	}

	public void setSniper(String sniper) {
		this.sniper = sniper;
	}

	@Column(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The org kind, an OrgTypeEnum index (sent as "orgType"); not a column. */
	public abstract Integer getType();
}
