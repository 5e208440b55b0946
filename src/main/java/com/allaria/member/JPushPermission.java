/*
 * Holds the name of this app's custom JPush message permission.
 */
package com.allaria.member;

public final class JPushPermission {
  public static final String JPUSH_MESSAGE_PERMISSION = "com.allaria.member.permission.JPUSH_MESSAGE";
}
