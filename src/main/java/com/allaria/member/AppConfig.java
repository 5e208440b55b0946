/*
 * Holds build constants and process-wide static state: the API base address, which of three server
 * addresses to use, the request source token, XMPP login state, screen size and storage folders.
 * BASE_URL and SOURCE start from build values and are overwritten at run time, BASE_URL by the
 * version check and SOURCE by the user's GUID after login.
 */
package com.allaria.member;

import android.os.Environment;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allaria.member";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2028;
  public static final String VERSION_NAME = "V2.2.8";
  public static final String XMPP_HOST = String.valueOf("xmpp.member-app.example");
  public static final String APP_ID = String.valueOf("9");
  public static final boolean SHOW_DEBUG_TOAST = Boolean.parseBoolean("false");
  public static final String API_BASE_URL = String.valueOf("http://wmapi.exchange-portal.example/");
  public static final String SERVER_IP = String.valueOf("203.0.113.10");
  public static final String DEFAULT_URL_INDEX = String.valueOf("1");

  // Run-time values: set at start and log-in, read by every screen.
  public static String BASE_URL = API_BASE_URL;
  /**
   * Values "1", "2" and "3" pick entries 0, 1 and 2 of the server list in the version check; any
   * other value leaves BASE_URL as it is.
   */
  public static String loginMode = DEFAULT_URL_INDEX;
  public static String secondUrl = "";
  public static String thirdUrl = "";
  public static String SOURCE = "147258369";
  public static boolean skipRedirect = false;
  public static int screenWidth;
  public static int screenHeight;
  public static String xmppServiceName;
  public static boolean xmppLoggedIn;
  public static final String xmppDomain = XMPP_HOST;
  public static final String SYSTEM_USER = XMPP_HOST;
  public static final String APP_TYPE = APP_ID;
  public static final int designWidth = 720;
  public static final int designHeight = 1280;
  public static final String FILE_SUFFIX = ".voice";
  /**
   * Computed once when the class loads; each path below appends a subfolder with a trailing slash,
   * so file names can be added directly.
   */
  private static final String FOLDER = Environment.getExternalStorageDirectory().getPath() + "/allaria/";
  public static final String recordDir = FOLDER + "record/";
  public static final String VOICE_PATH = FOLDER + "voice/";
  public static final String IMAGE_PATH = FOLDER + "image/";
  public static final String imageDir = FOLDER + "camera/";
  public static final String imageCachePath = FOLDER + "cache/";
}
