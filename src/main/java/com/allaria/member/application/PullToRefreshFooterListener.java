package com.allaria.member.application;

/**
 * 底部刷新接口，通知调用者执行底部刷新操作
 */
public interface PullToRefreshFooterListener {
	/**
	 * 底部刷新时回调方法，在该方法中去刷新UI
	 * @param refreshView 刷新控件
	 */
	 void onFooterRefresh(PullToRefreshView refreshView);
}
