package com.allaria.member.application;

/**
 * 下拉刷新接口，通知调用者执行下拉刷新操作
 */
public interface PullToRefreshHeaderListener {
	/**
	 * 下拉刷新时回调方法，在该方法中去刷新UI
	 * @param refreshView 下拉刷新控件
	 */
    void onHeaderRefresh(PullToRefreshView refreshView);
}
