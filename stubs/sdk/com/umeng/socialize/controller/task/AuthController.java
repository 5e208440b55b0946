// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.controller.task;

import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

/** Holds the entity and the app secrets (keyed by platform key) used when authorizing. */
class AuthController {
	final SocializeEntity entity;
	final Map<String, String> appSecrets;

	AuthController(SocializeEntity entity, Map<String, String> appSecrets) {
		this.entity = entity;
		this.appSecrets = appSecrets;
	}
}
