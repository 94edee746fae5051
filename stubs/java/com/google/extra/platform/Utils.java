// Stand-in for the offers platform's device helper: the SIM's subscriber id and the
// application's meta-data ids, "" when absent, never null.
package com.google.extra.platform;

import android.content.Context;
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
        Object value = Util.metaData().get(name);
        return value != null ? value.toString() : "";
    }
}
