/*
 * Keeps the chat service alive from system broadcasts. Periodic and wake events check whether the
 * service is running, and connectivity changes start or stop it directly. Then, while a network
 * exists, the service is started if auto-login is on and it is absent, or restarted if it runs
 * without an authenticated XMPP connection. Without a network the service is always stopped.
 */
package com.allaria.xmpp.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.xmpp.manager.XmppConnectionManager;
import com.allaria.xmpp.services.ChatListenService;

import java.io.IOException;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class MySystemReceiver extends BroadcastReceiver {
	private static final String CHAT_SERVICE_CLASS = "com.allaria.xmpp.services.ChatListenService";
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		 String action = intent.getAction();
		 // Stays false for the connectivity action and any unlisted action, so those fall to the
		 // auto-login start branch.
		 boolean flag = false;
		 LogCat.EChan("action==MySystemReceiver==" + action);
		if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){//1分钟一次
			flag = isChatServiceRunning(context);
		}else if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){//每次唤醒
			flag = isChatServiceRunning(context);
		}else if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
			flag = isChatServiceRunning(context);
		}else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
			flag = isChatServiceRunning(context);
		}else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			//网络状态改变
			boolean isNetExist = HttpHelperNet.isNetWorkExist(context);
			if(!isNetExist){
				LogCat.EChan("----------没有网络，停止聊天服务");
				context.stopService(new Intent(context, ChatListenService.class));
			}else{
				LogCat.EChan("----------重连网络，开启聊天服务");
				context.startService(new Intent(context, ChatListenService.class));
			}
		}
		
		//只监听有网络的时候
		if(HttpHelperNet.isNetWorkExist(context)){
			SharedPreferences p = SaveSharedPreferences.getMySharedPreferences(context);
			// Defaults to true when the key is absent. The re-login alert writes false, which
			// stops this receiver from relaunching the service after a forced logout.
			boolean isloginky = p.getBoolean("loginauto", true);
			
			if(isloginky && !flag){
				context.startService(new Intent(context, ChatListenService.class));
			}else if(flag){
				try {
					XMPPConnection connection = XmppConnectionManager.getConnection();
					// A running service with no connection, or with an unauthenticated one, is
					// stopped and started again to redo its login.
					if(connection==null||!connection.isAuthenticated()){
						LogCat.EChan("用户未连接到OpenFire，重启服务");
						context.stopService(new Intent(context, ChatListenService.class));
						context.startService(new Intent(context, ChatListenService.class));
					}
				} catch (SmackException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XMPPException e) {
					e.printStackTrace();
				}
			}
		}else{//没有网络连接，就关闭服务
			context.stopService(new Intent(context, ChatListenService.class));
		}
	}
	
	private boolean isChatServiceRunning(Context context){
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
		
		boolean result = false;
		
		// Matches on the fully qualified class name and has no break, so the whole list is
		// scanned.
		for(ActivityManager.RunningServiceInfo info : list){
			if(CHAT_SERVICE_CLASS.equals(info.service.getClassName())){
				result = true;
			}
		}
		
		return result;
	}

}
