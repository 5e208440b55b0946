/*
 * Builds raw lists of Map rows: numbered placeholder rows, or a list in which each map is
 * repeated.
 */
package com.allaria.member.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过该类，把list进行填充
 * */
public class MapListFactory {
	/**
	 * Example: (5, 3) gives three maps whose "title" values are "5", "6" and "7", each with an
	 * empty "text"; a count of 0 or less gives an empty list.
	 */
	public static List initValue(int IDstart,int count){
		List data=new ArrayList();
		for(int i=0;i<count;i++){
        Map map = new HashMap(); 
        map.put("text", ""); 
        map.put("title", IDstart+""); 
        data.add(map);
        IDstart++;
		}
		return data;
	}
	/**
	 * 每个元素按其Map中的条目数重复加入新的list
	 * @param data 源数据
	 * @return 返回补充后的list
	 */
	public static List initValue(List data){
		List list=new ArrayList();
		int curData=data.size();
		
			for(int j=0;j<curData;j++){	
				// The same map object is added repeatedly, not a copy: a map with 2 entries
				// appears twice, and an empty map is dropped.
				for (int i = 0; i < ((Map) data.get(j)).size(); i++) {
					list.add(data.get(j));
				}
			}
		
			return list;
	}
}
