/*
 * Fetches a web page on a background thread and stores the text between its first "[" and "]" as
 * the "ip" preference.
 */
package com.allaria.member;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.net.HttpHelperGet;

class IpLookupTask implements Runnable {
        final WelcomeActivity activity;

        IpLookupTask(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                String requestByHttpGet = HttpHelperGet.requestByHttpGet(
                        "http://www.ip138.com/ip2city.asp", activity);
                // An empty reply stores nothing.
                if (requestByHttpGet.equals("")) return;
                if (requestByHttpGet.contains("[")) {
                    // For a reply "abc[xyz]def" this yields "xyz"; a "]" that is missing or comes
                    // before "[" throws, and the catch below stores nothing.
                    String ip = requestByHttpGet.substring(
                            requestByHttpGet.indexOf("[") + 1,
                            requestByHttpGet.indexOf("]"));
                    SaveSharedPreferences.writeSharePreferences(WelcomeActivity.appContext, "ip", ip);
                    LogCat.Shadow("IP++++++" + ip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}
