package com.allaria.member;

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
}
