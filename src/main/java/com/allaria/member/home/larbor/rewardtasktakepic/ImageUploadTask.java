/*
 * Uploads one photo file on a background thread and, when the reply's code is 200, calls
 * CompleteTask on the activity. The raw reply replaces the activity's imagePath, and an empty
 * reply does nothing further.
 */
package com.allaria.member.home.larbor.rewardtasktakepic;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.UploadUtil;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.AppConfig;

import java.io.File;

class ImageUploadTask implements Runnable {

	private final String imagePath;
	final RewardTaskTakepiclActivity activity;

	ImageUploadTask(RewardTaskTakepiclActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		LogCat.EChan("imagePath==" + imagePath);
		File file = new File(imagePath);

		// 开始上传这个图片
		activity.imagePath = (UploadUtil.uploadFile(
				file,
				AppConfig.BASE_URL + "Helper/UploadImg?source=147258369&dir=image&filename="));
		if (!activity.imagePath.equals("")) {
			int code = JsonToObjFactory.getCode(activity.imagePath);//返回上传信息
			// Only code 200 starts the completion request; any other non-empty reply is just
			// logged.
			if (code == 200) {
				activity.CompleteTask();
			}
			LogCat.test("uploadImagePath" + activity.imagePath);
		}
	}

}
