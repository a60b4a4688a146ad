/*
 * Asks the player from time to time, through a dialog, to open a Facebook page, and stops asking
 * once they answer OK or Never. All the work, including reading and writing the preferences, runs
 * on the UI thread of the given activity. Each call bumps a stored call counter and shows the
 * dialog only when the counter is divisible by three and no final answer is stored.
 */
package com.norrania.chhotabheem.adventure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class FacebookLikeByQ {

    public static void showDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // getPreferences gives a file private to this activity class, so the counter and
                // the answer are kept per activity, not app-wide.
                final SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setCancelable(false)
                        .setTitle("Facebook Like")
                        .setMessage(
                                "If you like my apps and games please like my Facebook page to be informed about new updates and games.")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // The answer is stored before the page is opened, so later
                                        // calls stop prompting whether or not the page is actually
                                        // viewed.
                                        prefs.edit()
                                                .putBoolean(
                                                        "Fb_like_byq_accepted",
                                                        true).commit();
                                        String url = "https://www.facebook.com/example-developer-page";
                                        Intent i = new Intent(
                                                Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        activity.startActivity(i);
                                    }
                                })
                        .setNegativeButton("Never",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Never stores the same flag as OK, so both end the
                                        // prompts for good; the counter keeps growing either way.
                                        prefs.edit()
                                                .putBoolean(
                                                        "Fb_like_byq_accepted",
                                                        true).commit();
                                    }
                                })
                        .setNeutralButton("Later",
                                new DialogInterface.OnClickListener() {
                                    // Later stores nothing, so the prompt returns when the counter
                                    // next reaches a multiple of three, three calls on.
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // no code for this button. Will
                                        // addressed next time
                                    }
                                });
                // The count starts at 2 when absent, so the prompt shows on the second call, then
                // on the fifth, eighth and so on.
                if (!prefs.getBoolean("Fb_like_byq_accepted", false)
                        && prefs.getInt("Fb_like_byq_showCount", 2) % 3 == 0) {
                    dialog.show();
                }
                // The counter goes up on every call, shown or not and answered or not; e.g. a
                // stored 5 is skipped because 5 % 3 is 2, and saved as 6 so the next call shows
                // the dialog.
                prefs.edit()
                        .putInt("Fb_like_byq_showCount",
                                prefs.getInt("Fb_like_byq_showCount", 2) + 1)
                        .commit();

            }

        });

    }

}
