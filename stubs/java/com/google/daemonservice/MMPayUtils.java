// Stand-in for the remote switch service: its switches are fields that the run sets; the
// server that sends them can't be had here.
package com.google.daemonservice;

public class MMPayUtils {
    public static class Switcher {
        public static int auditOnOff;
        public static int moreOnOff;
        public static int qpayOnOff;
        public static String activityUrl;
        public static String bonusUrl;
    }
}
