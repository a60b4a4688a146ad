// Stand-in for the Facebook SDK session: nobody signs in here.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    public static Session getActiveSession() {
        return null;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
