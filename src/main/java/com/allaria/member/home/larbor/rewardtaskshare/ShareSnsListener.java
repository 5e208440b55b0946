/*
 * Receives the Umeng share result for RewardTaskShareActivity. On status 200 it reports the task
 * as completed, then unregisters the activity's listener and clears the service config's
 * listeners. Every other code, and onStart, does nothing.
 */
package com.allaria.member.home.larbor.rewardtaskshare;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 悬赏任务详情（分享类）界面
 * <p>实现分享后进行回调</p>
 */
class ShareSnsListener implements SnsPostListener
{
	final RewardTaskShareActivity activity;
	final UMSocialService service;
	
	ShareSnsListener(RewardTaskShareActivity activity, UMSocialService service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// The completion request is sent before the cleanup, and the cleanup uses the service
		// captured at construction rather than a new lookup.
		if (eCode == 200) {
			//向服务器提交阅读操作的结果信息（message形式）
			activity.CompleteTask();
			
			//一定注意在分享回调后，取消界面分享的所有初始化回调设置
			if (activity.shareListener!=null&&service!=null) {
				service.unregisterListener(activity.shareListener);//取消shareListener回调
				service.getConfig().cleanListeners();
			}
			
		}

	}

}
