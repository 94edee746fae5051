// Stand-in for the switch service's Base64 helper; hands on to android.util.Base64.
package com.google.daemonservice;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
