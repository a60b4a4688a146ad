// Stand-in for the Facebook SDK settings: no network; logs the install ping.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class Settings {
    public static void publishInstallAsync(Context context, String appId) {
        Log.i("Facebook", "publishInstall " + appId);
    }
}
