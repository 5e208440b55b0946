/*
 * Handles clicks on the two header buttons of the recommendation screen, choosing the action by
 * the clicked view's id.
 */
package com.allaria.member.home.myprofile.myrecommendation;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.myprofile.devote.DevoteActivity;

/**
 * 标题栏点击事件
 * **/
class BackDevoteClickListener implements View.OnClickListener{

    final MyRecommendationActivity activity;
    BackDevoteClickListener(MyRecommendationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
       // 后退
        case R.id.front_back_bt:
            // Calling overridePendingTransition(0, 0) right after finish() suppresses the exit
            // animation.
            activity.finish();
            //取消页面切换动画
            activity.overridePendingTransition(0, 0);
            break;
            // 捐赠
        case R.id.front_delete_bt:
            // The activity relabels front_delete_bt as the devote button, so here it opens
            // DevoteActivity on top of this screen.
            Intent intent = new Intent(activity,
                    DevoteActivity.class);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
        
    }

}
