/*
 * Follows the given ids on a platform through the helper with the supplied FollowInfo, then
 * reports the combined result. Any status other than 200 is first passed to ErrorHandler along
 * with the task's platform. Afterwards the optional listener receives the result, its status and
 * the controller's entity. The listener's onStart fires in the pre-execute hook.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.FollowInfo;
import com.umeng.socialize.bean.MultiStatusResult;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.ErrorHandler;

class FollowTask extends SocializeAsyncTask {
	private final Context context;

	private final FollowInfo content;

	private final SocializeHelper helper;

	private final SocializeListeners.MulStatusListener listener;

	private final String[] ids;

	private final SHARE_MEDIA media;

	final SocializeController controller;

    FollowTask(SocializeController controller,
	    SocializeListeners.MulStatusListener listener,
	    SocializeHelper helper, Context context, FollowInfo content,
	    String[] ids, SHARE_MEDIA media) {
	this.controller = controller;
	this.listener = listener;
	this.helper = helper;
	this.context = context;
	this.content = content;
	this.ids = ids;
	this.media = media;
    }

    @Override
    protected void onPostExecute(Object result) {
	this.onFollowResult((MultiStatusResult) result);
    }

    @Override
    protected Object doInBackground() {
	return this.follow();
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	if (this.listener != null) {
	    this.listener.onStart();
	}
    }

    protected MultiStatusResult follow() {
	return this.helper.follow(this.context, this.content, this.ids);
    }

    protected void onFollowResult(MultiStatusResult fl) {
	super.onPostExecute(fl);
	// Error handling runs before the listener, and the listener is still called with the failed
	// result.
	if (200 != fl.getStCode()) {
	    ErrorHandler.errorHanding(this.context, this.media,
		    fl.getStCode());
	}
	if (this.listener != null) {
	    this.listener.onComplete(fl, fl.getStCode(),
		    controller.entity);
	}
    }
}
