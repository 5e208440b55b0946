/*
 * Handles a click on a share platform by posting the content to the host's platform when its
 * client app is installed, registering the listener first. Otherwise it shows a short toast asking
 * the user to install that platform's client.
 */
package com.umeng.socialize.share;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * SNS平台点击事件
 * 
 */

class SnsPlatformClickHandler implements OnSnsPlatformClickListener {

	final ShareController host;

	SnsPlatformClickHandler(ShareController shareController) {
		host = shareController;
	}

	@Override
	public void onClick(Context context, SocializeEntity shareContent, SnsPostListener listener) {
		if (host.isClientInstalled()) {
			host.listenerRegistry.registerListener(listener);
			host.post(host.platform, shareContent, listener);
		} else {
			// The message is built from the platform's display name and shown with the host's
			// context.
			String msg = "请安装" + host.platform.displayName + "客户端";
			Toast.makeText(host.context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
