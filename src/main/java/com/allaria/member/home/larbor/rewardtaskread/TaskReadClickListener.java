/*
 * Sends clicks from the read screen's three buttons to the activity by view id: complete runs
 * CompleteTask, left finishes the screen, and right opens PublishRewardTaskActivity with the
 * task's labor type.
 */
package com.allaria.member.home.larbor.rewardtaskread;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.allaria.member.R;
import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;

/**
 * 悬赏任务详情（阅读类）界面
 * <p>此类用于Button的点击监听</p>
 */
class TaskReadClickListener implements OnClickListener
{
	final RewardTaskReadlActivity activity;
	TaskReadClickListener(RewardTaskReadlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// 判断哪个控件被点击
		switch (v.getId())
		{
		case R.id.bt_task_read_complete://完成阅读
			activity.CompleteTask();
			break;
		case R.id.bt_title_left://左上角按钮
			activity.finish();
			break;
		case R.id.bt_title_right://右上角按钮（跳转到发布悬赏任务界面）
			 
			Intent intent=new Intent(activity,PublishRewardTaskActivity.class);
			// Reads the activity's package-visible taskInfo directly, so it relies on onCreate
			// having set it; the target screen gets the value under "taskType".
			intent.putExtra("taskType",activity.taskInfo.getLaborType());
			activity.startActivity(intent);
			break;
		}
	}

}
