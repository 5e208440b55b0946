/*
 * Runnable that TabClickListener posts after the summary tab is chosen; it reaches the activity
 * through the listener and scrolls to 0, 0.
 */
package com.allaria.member.home.communitbank.mywallet;

/*
 * 切换到摘要页后将 ScrollView 滚动到顶部
 */
class ScrollTopTab0Task implements Runnable {
	final TabClickListener clickListener;

	ScrollTopTab0Task(TabClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// 移到屏幕最上端
		clickListener.activity.scrollView.scrollTo(0, 0);
	}

}
