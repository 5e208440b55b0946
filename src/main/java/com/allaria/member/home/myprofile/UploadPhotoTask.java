/*
 * Runs on its own thread to upload the cropped avatar file, parse the returned URL into
 * activity.photoUrl and then call CompleteTask. imageUrl holds a local file path. A parse failure
 * is discarded, leaving photoUrl as it was, and CompleteTask still runs.
 */
package com.allaria.member.home.myprofile;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.UploadUtil;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.AppConfig;

import java.io.File;

class UploadPhotoTask implements Runnable {
	final MyProfileActivity activity;
	final String imageUrl;

	UploadPhotoTask(MyProfileActivity activity,String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void run() {
		String url = AppConfig.BASE_URL + "Helper/UploadImg?source=147258369&dir=image&filename=";
		String fileJosn = UploadUtil.uploadFile(new File(imageUrl), url);
		try {
			activity.photoUrl = JsonToObjFactory.getUrl(fileJosn);
		} catch (Exception e) {
		}
		activity.CompleteTask();
		LogCat.test("uploadImagePath1" + activity.photoUrl);
	}
	

}
