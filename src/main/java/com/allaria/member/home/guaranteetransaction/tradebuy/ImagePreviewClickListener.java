/*
 * On a click on any grid item, opens the full-screen image pager with the activity's whole
 * proveUrls array rather than just the tapped image.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.imageviewer.ImagePagerActivity;

/**
 * 预览图片点击事件
 */
class ImagePreviewClickListener implements AdapterView.OnItemClickListener {
    final TradeBuy1Activity activity;

    ImagePreviewClickListener(TradeBuy1Activity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        for (int i = 0; i < activity.proveUrls.length; i++) {
            // Every "_s." in the URL becomes ".", so "a/b_s.jpg" becomes "a/b.jpg". The array is
            // changed in place, so the activity keeps the rewritten URLs.
            if (activity.proveUrls[i].contains("_s.")) {
                activity.proveUrls[i] = activity.proveUrls[i].replace("_s.", ".");
            } else {
                activity.proveUrls[i] = activity.proveUrls[i];
            }
        }
        intent.putExtra("images", activity.proveUrls);
        activity.startActivity(intent);
        // Passing zero for both resources turns off the default open animation.
        activity.overridePendingTransition(0, 0);
    }
}
