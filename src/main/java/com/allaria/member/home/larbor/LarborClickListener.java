/*
 * Dispatches clicks on the Larbor screen by the clicked view's id. The back button finishes the
 * activity, the sign-in row sends the sign-in request, and the help row only shows a coming-soon
 * toast. The other rows and the title bar's right button open other activities. Larbor gives each
 * view its own instance, and every instance is bound to the same activity.
 */
package com.allaria.member.home.larbor;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.larbor.incomedetail.IncomeDetailActivity;
import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;
import com.allaria.member.home.larbor.rewardtasklist.RewardTaskListlActivity;
import com.allaria.member.home.larbor.rewardtaskquestionlist.RewardTaskQuestionListActivity;
import com.allaria.member.home.more.rewardinvite.InviteActivity;

/**
 * 点击监听器，分类管理按钮事件
 *
 */
class LarborClickListener implements View.OnClickListener {

    /**
     * Needed to start activities, call SignIn and reach the package-visible toastHelper.
     */
    final Larbor activity;

    LarborClickListener(Larbor act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 返回
            case R.id.titlebar_backlastpage_button:
                activity.finish();
                break;

            case R.id.titlebar_nextpage_button:

                Intent i = new Intent(activity, IncomeDetailActivity.class);
                activity.startActivity(i);

                break;

            //签到按钮
            case R.id.sign_in_layout:
                // Runs in the background and reports back through LarborHandler; every tap starts
                // another request thread.
                activity.SignIn();
                break;

            //邀请用户
            case R.id.invite_friend_layout:
                Intent t1 = new Intent(activity, InviteActivity.class);
                activity.startActivity(t1);
                break;

            //帮助他人
            case R.id.help_others_layout:
                activity.toastHelper.showToast(R.string.coming_soon);
                break;

            //发布任务
            case R.id.publish_task_layout:
                Intent t2 = new Intent(activity, PublishRewardTaskActivity.class);
                activity.startActivity(t2);
                break;

            case R.id.question_list_layout:
                Intent t3 = new Intent(activity, RewardTaskQuestionListActivity.class);
                activity.startActivity(t3);
                break;

            case R.id.task_list_layout_all:
                Intent t4 = new Intent(activity, RewardTaskListlActivity.class);
                // The three task-list rows open the same activity and differ only in the tasktype
                // extra: "3" for the all row, and "2" and "1" for the typed rows.
                t4.putExtra("tasktype","3");
                activity.startActivity(t4);
                break;

            case R.id.task_list_layout_type2:
                Intent t5 = new Intent(activity, RewardTaskListlActivity.class);
                t5.putExtra("tasktype","2");
                activity.startActivity(t5);
                break;

            case R.id.task_list_layout_type1:
                Intent t6 = new Intent(activity, RewardTaskListlActivity.class);
                t6.putExtra("tasktype","1");
                activity.startActivity(t6);
                break;

            // Any other id, such as one from a view this listener was never set on, is ignored.
            default:
                break;
        }
    }
}
