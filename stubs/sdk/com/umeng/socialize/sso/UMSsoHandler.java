// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.sso;

import java.util.LinkedHashSet;
import java.util.Set;

/** A platform handler the app adds to the SDK; the SDK keeps the added handlers. */
public abstract class UMSsoHandler {
	private static final Set<UMSsoHandler> ADDED = new LinkedHashSet<UMSsoHandler>();

	public void addToSocialSDK() {
		ADDED.add(this);
	}
}
