/*
 * Keeps at most one XMPP connection in a static field. getConnection builds and connects it when
 * absent or disconnected. loginXmpp goes through getConnection, so it connects first if needed.
 * closeConnection clears the field before disconnecting. getConnection and closeConnection are
 * synchronized on the class.
 */
package com.allaria.xmpp.manager;

import com.allaria.member.AppConfig;
import com.draravel.utils.base.LogCat;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 管理唯一的 XMPP 连接：getConnection 建立并连接，loginXmpp 以用户名和 GUID 登录，
 * closeConnection 断开并丢弃，下次 getConnection 重新建立。
 * 服务器地址取系统属性 member.xmpp.host / member.xmpp.port，未设置时为 AppConfig.XMPP_HOST:5222；
 * 域名为 AppConfig.xmppDomain。
 */
public class XmppConnectionManager {

	private static final int DEFAULT_PORT = 5222;

	private static XMPPConnection connection;

	/**
	 * 返回已连接的连接（尚未登录）；连接失败时抛出异常，下次调用重试。
	 * 已断开的连接（如被服务器关闭）也重新建立：旧连接重连时会自动重新登录。
	 */
	public static synchronized XMPPConnection getConnection() throws SmackException, IOException, XMPPException {
		if (connection == null || !connection.isConnected()) {
			String host = System.getProperty("member.xmpp.host", AppConfig.XMPP_HOST);
			// A port property that is not a number makes parseInt throw NumberFormatException
			// before any connection is built.
			int port = Integer.parseInt(System.getProperty("member.xmpp.port", String.valueOf(DEFAULT_PORT)));
			ConnectionConfiguration config = new ConnectionConfiguration(host, port, AppConfig.xmppDomain);
			// 服务器提供 TLS 时使用 TLS，证书按系统信任及域名校验；不提供时以明文连接
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
			config.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
			// 断线后由 ChatConnectionListener 重启聊天服务重新连接，连接本身不自动重连
			config.setReconnectionAllowed(false);
			connection = new XMPPTCPConnection(config);
			LogCat.EChan("XMPP连接 " + host + ":" + port + " 域名=" + AppConfig.xmppDomain);
		}
		// After the block above, the connection is either already connected or new, so only a new
		// one is connected here. If connect throws, the unconnected object stays in the field and
		// the next call builds a new one.
		if (!connection.isConnected()) {
			connection.connect();
		}
		return connection;
	}

	/**
	 * 用户名为会员名，密码为登录时保存的 GUID。
	 */
	public static void loginXmpp(String user, String guid) throws SmackException, IOException, XMPPException {
		getConnection().login(user, guid);
	}

	/**
	 * 断开并丢弃当前连接。
	 */
	public static synchronized void closeConnection() throws SmackException.NotConnectedException {
		if (connection != null) {
			XMPPConnection closing = connection;
			// The field is cleared before disconnecting, so the next getConnection builds a fresh
			// connection even if disconnect throws.
			connection = null;
			if (closing.isConnected()) {
				closing.disconnect();
			}
		}
	}
}
