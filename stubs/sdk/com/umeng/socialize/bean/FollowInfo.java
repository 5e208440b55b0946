// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

/** What to follow; the code only passes it on. */
public class FollowInfo {
}
