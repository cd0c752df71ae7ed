/*
 * Bean for one region entry with a level type, a numeric id and a name; province lookups return
 * type 1.
 */
package com.hp.per_information.extdb;

/**
 * 地区：type 1 省份，2 城市，3 区县
 */
public class Address {
	private int type;
	private int id;
	private String name;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
