/*
 * Pairs a first-level entry (name and int id) with two second-level lists, one of display names
 * and one of ids kept as strings. AppUtil.initsubjects fills both second-level lists in the same
 * order.
 */
package com.hp.per_information;

import java.util.List;

/**
 * 一级条目（科目）及其二级列表（出版社名称和id）
 */
public class NestedList {
	private String Fir_name;
	private int Fir_ID;
	private List<String> Sec_list;
	/**
	 * Holds press ids as strings, with index i matching the name at index i of Sec_list.
	 */
	private List<String> Sec_Pressid;

	public String getFir_name() {
		return Fir_name;
	}

	public void setFir_name(String fir_name) {
		Fir_name = fir_name;
	}

	public int getFir_ID() {
		return Fir_ID;
	}

	public void setFir_ID(int fir_ID) {
		Fir_ID = fir_ID;
	}

	public List<String> getSec_list() {
		return Sec_list;
	}

	public void setSec_list(List<String> sec_list) {
		Sec_list = sec_list;
	}

	public List<String> getSec_Pressid() {
		return Sec_Pressid;
	}

	public void setSec_Pressid(List<String> sec_Pressid) {
		Sec_Pressid = sec_Pressid;
	}
}
