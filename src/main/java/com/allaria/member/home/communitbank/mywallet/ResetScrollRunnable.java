/*
 * Scrolls the pager adapter's activity scroll view back to its top-left corner when run.
 */
package com.allaria.member.home.communitbank.mywallet;

class ResetScrollRunnable implements Runnable {
	final WalletPagerAdapter adapter;

	ResetScrollRunnable(WalletPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		this.adapter.activity.scrollView.scrollTo(0, 0);
	}
}
