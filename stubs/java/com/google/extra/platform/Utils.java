// Stand-in for the offers platform's device helper: the SIM's subscriber id and the
// application's meta-data ids, "" when absent, never null.
package com.google.extra.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.google.daemonservice.Util;

public class Utils {
    public static String get_imsi() {
        try {
            TelephonyManager tm = (TelephonyManager) Util.context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi != null ? imsi : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String get_appid() {
        return getMetaData("appid");
    }

    public static String get_mmid() {
        return getMetaData("mmid");
    }

    public static String get_lsn() {
        return getMetaData("lsn");
    }

    private static String getMetaData(String name) {
        try {
            ApplicationInfo info = Util.context.getPackageManager()
                    .getApplicationInfo(Util.context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get(name) : null;
            return value != null ? value.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
