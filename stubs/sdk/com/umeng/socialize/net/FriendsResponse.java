// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.net;

import java.util.List;

public class FriendsResponse {
	public int stCode;
	public List friends;
}
