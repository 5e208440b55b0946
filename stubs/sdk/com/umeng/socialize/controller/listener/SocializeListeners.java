// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.controller.listener;

import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.MultiStatusResult;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UserCenterInfo;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;
import java.util.Map;

/**
 * Groups the SDK's callback interfaces as nested types; only SnsPostListener extends
 * ICallbackListener, so only its listeners can be registered on a service and reached by
 * ShareController.post.
 */
public class SocializeListeners {
	/** Hears a share; eCode 200 is a completed share. */
	public interface SnsPostListener extends CallbackConfig.ICallbackListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}

	public interface OnSnsPlatformClickListener {
		void onClick(Context context, SocializeEntity entity, SnsPostListener listener);
	}

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);
	}

	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> data);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}

	public interface FetchUserListener {
		void onStart();

		void onComplete(int status, UserCenterInfo user);
	}

	public interface FetchFriendsListener {
		void onStart();

		void onComplete(int status, List friends);
	}

	public interface MulStatusListener {
		void onStart();

		void onComplete(MultiStatusResult result, int status, SocializeEntity entity);
	}
}
