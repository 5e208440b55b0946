/*
 * Reports whether a package is installed by asking the PackageManager for its info and treating a
 * failed lookup as not installed.
 */
package com.draravel.utils.base;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 获取app是否安装
 *
 */
public class APKIsInstall {

    /**
     * 检查要打开的应用是否安装
     *
     * @param context     上下文
     * @param packageName 要打开的应用的包名
     * @return boolean true 安装,false 为没安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        //取得PackageManager引用
        final PackageManager packageManager = context.getPackageManager();
        boolean apkInstalled = false;
        try {
            // The returned info is discarded; only whether this lookup throws
            // NameNotFoundException matters, and a throw leaves the result false.
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            apkInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            apkInstalled = false;
        }
        return apkInstalled;
    }

}
