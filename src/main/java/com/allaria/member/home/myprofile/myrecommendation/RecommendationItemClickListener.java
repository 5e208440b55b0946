/*
 * Opens DetailsActivity for the tapped person, passing that person's fields as intent extras.
 */
package com.allaria.member.home.myprofile.myrecommendation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;

class RecommendationItemClickListener implements
        AdapterView.OnItemClickListener {
    final MyRecommendationActivity activity;

    RecommendationItemClickListener(MyRecommendationActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes activity.recommendations directly, the same list the adapter draws, so cell
     * order and list order match. Extra keys are case-sensitive: username, email, userphoto and
     * isbusiness are lowercase while UserId is not, and isbusiness and UserId are ints.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // 创建跳转对象
        Intent intent = new Intent(activity, DetailsActivity.class);
        // 传递姓名
        intent.putExtra("username",
                ((MyRecommendationBeen) activity.recommendations
                        .get(position)).getUserName());
        // 传递邮箱
        intent.putExtra("email",
                ((MyRecommendationBeen) activity.recommendations
                        .get(position)).getEmail());
        // 传递头像
        intent.putExtra("userphoto",
                ((MyRecommendationBeen) activity.recommendations
                        .get(position)).getUserPhoto());

        // 传递用户公司身份
        intent.putExtra("isbusiness",
                ((MyRecommendationBeen) activity.recommendations
                        .get(position)).getIsBusiness());
        // 传递用户ID
        intent.putExtra("UserId",
                ((MyRecommendationBeen) activity.recommendations
                        .get(position)).getUserId());
        // 跳转页面
        activity.startActivity(intent);

    }
}
