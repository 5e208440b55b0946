// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
// The SDK ships this platform handler under the obfuscated name com.umeng.socialize.a.g; the code adds it with addToSocialSDK().
package com.umeng.socialize.a;

import com.umeng.socialize.sso.UMSsoHandler;

public class g extends UMSsoHandler {
}
