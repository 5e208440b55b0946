/*
 * Runnable that handleResponse posts after the wallet list reloads; it scrolls the activity's
 * ScrollView back to its top-left corner.
 */
package com.allaria.member.home.communitbank.mywallet;

/*
 * 钱包列表加载完成后将 ScrollView 滚动到顶部
 */
class ScrollTopOnLoadTask implements Runnable {
    final MyWalletActivity activity;
    
    ScrollTopOnLoadTask (MyWalletActivity user) {
        this.activity = user;
    }
    
    @Override
    public void run() 
    {
        // 移到屏幕最上端
    	activity.scrollView.scrollTo(0, 0);
    }        
    
}
