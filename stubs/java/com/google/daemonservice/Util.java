// Stand-in for the switch service's helper: the app context and the product and project ids
// from the application's meta-data.
package com.google.daemonservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {
    public static Context context;

    public static int gbmcGetProductId() {
        return metaData().getInt("gbmc_product_id", 0);
    }

    public static int gbmcGetProjectId() {
        return metaData().getInt("gbmc_project_id", 0);
    }

    /** The application's meta-data; empty when it has none. */
    public static Bundle metaData() {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data != null ? data : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
