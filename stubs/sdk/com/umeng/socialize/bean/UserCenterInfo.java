// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

import java.util.List;

/** The user-centre record: the account logged in with and all linked accounts. */
public class UserCenterInfo {
	public PlatformAccount loginAccount;
	public List<PlatformAccount> accounts;
}
