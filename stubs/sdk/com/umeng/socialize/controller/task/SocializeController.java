// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.controller.task;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;

/** Holds the entity and settings the tasks of this package work with. */
class SocializeController {
	static final String TAG = "SocializeController";
	final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();

	SocializeController(SocializeEntity entity) {
		this.entity = entity;
	}

	SocializeConfig getConfig() {
		return config;
	}
}
