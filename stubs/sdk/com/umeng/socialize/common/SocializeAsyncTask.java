// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.common;

/** Base of the SDK's background tasks: subclasses work in doInBackground and report in onPostExecute. */
public abstract class SocializeAsyncTask {
	protected void onPreExecute() {
		// hook: the base has nothing to prepare
	}

	protected abstract Object doInBackground();

	protected void onPostExecute(Object result) {
		// hook: the base keeps no result
	}
}
