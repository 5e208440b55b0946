/*
 * Holds one goods category: a string id, which CategoryClickListener parses as an integer, and a
 * display name.
 */
package com.allaria.member.home.consumercooperatives.shophome;

public class CategoryItem {
	private String id;
	private String className;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
}
