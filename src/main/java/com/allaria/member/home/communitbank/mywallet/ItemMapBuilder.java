/*
 * Wraps items[0] as "title" and items[1] as "image" in a new HashMap; an array shorter than two
 * throws ArrayIndexOutOfBoundsException.
 */
package com.allaria.member.home.communitbank.mywallet;

import java.util.HashMap;
import java.util.Map;

/**
 * ListView Item创建帮助类
 * 
 */
@SuppressWarnings("rawtypes")
class ItemMapBuilder {
	@SuppressWarnings("unchecked")
	static Map buildItemMap(Object[] items) {
		Map map = new HashMap();
		map.put("title", items[0]);
		map.put("image", items[1]);
		return map;
	}
}
