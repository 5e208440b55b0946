// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.net;

import com.umeng.socialize.bean.UserCenterInfo;

public class UserInfoResponse {
	public int stCode;
	public UserCenterInfo user;
}
