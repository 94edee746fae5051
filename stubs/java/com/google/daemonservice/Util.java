// Stand-in for the switch service's helper: the app context and the product and project ids
// from the application's meta-data.
package com.google.daemonservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {
    public static Context context;

    public static int gbmcGetProductId() {
        return getIntMetaData("gbmc_product_id");
    }

    public static int gbmcGetProjectId() {
        return getIntMetaData("gbmc_project_id");
    }

    private static int getIntMetaData(String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getInt(name, 0) : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
