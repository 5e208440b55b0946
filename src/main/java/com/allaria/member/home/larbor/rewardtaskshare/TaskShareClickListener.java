/*
 * Sends the share screen's clicks by view id: the share button calls share(), the left title
 * button finishes the activity, and the right one posts message 1 to the activity's handler.
 */
package com.allaria.member.home.larbor.rewardtaskshare;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.allaria.member.R;

/**
 * 悬赏任务详情（分享类）界面
 * <p>此类用于Button的点击监听,实现分享和提交</p>
 */
class TaskShareClickListener implements OnClickListener
{
	final RewardTaskShareActivity activity;
	TaskShareClickListener(RewardTaskShareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// 判断哪个控件被点击
		switch (v.getId())
		{
		case R.id.bt_task_share://点击分享按钮，实现分享的跳转
			activity.share();
			break;
		case R.id.bt_title_left://左上角按钮
			activity.finish();
			break;
		case R.id.bt_title_right:
			// Message.obtain takes a message from the pool; what 1 makes TaskShareHandler show the
			// dialog and call SubmitToWeb.
			Message msg=Message.obtain();
			msg.what=1;//显示提示窗并提交
			activity.handler.sendMessage(msg);
		break;
		}
	}

}
