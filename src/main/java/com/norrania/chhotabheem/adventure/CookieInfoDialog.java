/*
 * Shows a non-cancelable notice about cookies and device identifiers, with a clickable link, when
 * the class is constructed and a private preference flag is still unset. The flag is cleared only
 * when the Close button is pressed, so leaving the app without pressing it brings the notice back
 * on the next construction. The constructor prepares the builder field, then a runnable on the UI
 * thread creates, shows and styles the dialog.
 */
package com.norrania.chhotabheem.adventure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class CookieInfoDialog {

	private AlertDialog.Builder builder;

	public CookieInfoDialog(final Activity activity) {
		final SharedPreferences prefs = activity
				.getSharedPreferences("cookie_google_play_policy", Activity.MODE_PRIVATE);
		if (prefs.getBoolean("isFirstRun", true)) {

			String message = "We use device IDs to personalize content and ads to offer functionality and analyze social media movement. "
					+ "Such identifiers and other information from your device we provide to social, advertising and analytical partners. "
					+ " <a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\">See more</a>";
			// Html.fromHtml turns the anchor tag into a link span; the link only becomes clickable
			// once LinkMovementMethod is set on the message view below.
			Spanned myMessage = Html.fromHtml(message);

			builder = new AlertDialog.Builder(activity);
			builder.setTitle("Cookies");
			builder.setMessage(myMessage);
			builder.setCancelable(false);
			builder.setNeutralButton("Close message",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("isFirstRun", false)
									.commit();
						}
					});

			activity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
					// The message TextView exists only after show(), which is why text colour and
					// link handling are applied afterwards.
					TextView msgTxt = (TextView) alertDialog
							.findViewById(android.R.id.message);
					msgTxt.setTextColor(activity.getResources().getColor(
							android.R.color.primary_text_dark_nodisable));
					msgTxt.setMovementMethod(LinkMovementMethod.getInstance());
				}
			});
		}
	}
}
