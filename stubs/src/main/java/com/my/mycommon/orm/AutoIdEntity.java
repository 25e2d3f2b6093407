/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * the base of entities whose id the database generates.
 */
package com.my.mycommon.orm;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

public class AutoIdEntity implements IEntity {
	private static final long serialVersionUID = 1L;

	private Long id;

	public AutoIdEntity() {
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
