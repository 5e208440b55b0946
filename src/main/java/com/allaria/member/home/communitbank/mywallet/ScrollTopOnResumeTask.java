/*
 * Runnable that onResume posts to the ScrollView; when it runs, it scrolls the activity's
 * ScrollView back to position 0, 0.
 */
package com.allaria.member.home.communitbank.mywallet;

/*
 * 将 ScrollView 滚动到顶部
 */
class ScrollTopOnResumeTask implements Runnable {
    final MyWalletActivity activity;
    
    ScrollTopOnResumeTask (MyWalletActivity user) {
        this.activity = user;
    }
    
    @Override
    public void run() 
    {
        // 移到屏幕最上端
    	activity.scrollView.scrollTo(0, 0);
    }        
    
}
