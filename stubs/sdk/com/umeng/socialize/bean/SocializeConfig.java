// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A service's settings: the platforms of its share panel, and its listeners. */
public class SocializeConfig extends CallbackConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
	private boolean syncUserInfo;

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms.clear();
		this.platforms.addAll(Arrays.asList(platforms));
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	public boolean isSyncUserInfo() {
		return syncUserInfo;
	}
}
