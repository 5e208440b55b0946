// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.FollowInfo;
import com.umeng.socialize.bean.MultiStatusResult;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.net.FriendsResponse;
import com.umeng.socialize.net.UserInfoResponse;

/**
 * The SDK's requests to the Umeng user centre. There is no such server here: the fetches fail with
 * SocializeException and a follow gets no response (-102, the SDK's "no response" status).
 */
class SocializeHelper {
	UserInfoResponse getUserInfo(Context context) {
		throw new SocializeException("no Umeng user centre to fetch the user from");
	}

	FriendsResponse getFriends(Context context, SHARE_MEDIA platform, String target) {
		throw new SocializeException("no Umeng user centre to fetch " + platform + " friends from");
	}

	MultiStatusResult follow(Context context, FollowInfo info, String[] ids) {
		return new MultiStatusResult(-102);
	}
}
