/*
 * Keeps http and https navigation inside the same WebView instead of handing it elsewhere.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends WebViewClient{

	final MyWeblActivity activity;
	
	MyWebViewClient(MyWeblActivity activity) {
		this.activity = activity;
	}
	
	@Override
    // 不使用默认浏览器打开网页
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A null url gives a null scheme, which matches neither test. Such links, and any non-http
        // scheme, return false and are left to the WebView's default handling.
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            webView.loadUrl(url);
            return true;
        }
        return false;
    }
}
