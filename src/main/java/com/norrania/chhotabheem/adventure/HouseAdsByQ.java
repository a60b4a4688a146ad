/*
 * Checks a remote text file for a package id to advertise, and may show a full-screen install
 * prompt with a downloaded image. The constructor reads the last seen id from the activity's
 * private preferences and starts a background task. The task fetches the id, resets the per-id
 * install flag and close count when the id changes, and downloads the image only when the prompt
 * is still allowed. showDialog then builds the prompt on the UI thread, and its buttons write back
 * to the same preferences.
 */
package com.norrania.chhotabheem.adventure;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class HouseAdsByQ {
	private ProgressDialog simpleWaitDialog;
	/**
	 * Holds the id seen on the previous check, read once in the constructor; the empty default
	 * means no earlier check, so any fetched id counts as new.
	 */
	private String oldVersion;
	private SharedPreferences prefs;
	private Activity context;
	private String version;
	private Drawable draw;
	private boolean sameVersion=false;
	
	public HouseAdsByQ(Activity context) {
		this.context=context;
		prefs=context.getPreferences(Activity.MODE_PRIVATE);
		oldVersion=prefs.getString("houseAdsByQOldVerion", "");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// execute is posted to the UI thread, where AsyncTask expects to be started; all
				// network work then happens in doInBackground.
				new downloadAsynchronous().execute();			
			}
		});
	}
	

	/**
	 * version doubles as the store package id in the install link. Everything is built inside a
	 * UI-thread runnable because loadImage calls this from the background thread.
	 */
	public void showDialog(final String version,final Drawable img) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		        dialog.setCancelable(false);
				LinearLayout layout=new LinearLayout(context);
				layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				layout.setOrientation(LinearLayout.VERTICAL);
				ImageView image=new ImageView(context);
				// Weight 1 lets the image fill the height left over after the button row is added
				// below it.
				LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
				params.setMargins(20, 20, 20, 20);
				image.setLayoutParams(params);
				image.setScaleType(ScaleType.FIT_CENTER);
				image.setImageDrawable(img);
				layout.addView(image);
				
				// The image and the Install button do the same.
				OnClickListener install = new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + version)));
							prefs.edit().putBoolean("houseAdsByQInstalled", true).commit();
						} catch (ActivityNotFoundException e) {
							// No app on the device opens the store link, so nothing is recorded;
							// the dialog still closes.
						}
				        dialog.dismiss();  
					}
				};
				image.setOnClickListener(install);
				LinearLayout buttonRow=new LinearLayout(context);
				Button buttonOK=new Button(context);
				buttonOK.setText("Install Now");
				buttonOK.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				buttonOK.setOnClickListener(install);
				buttonRow.addView(buttonOK);
				Button buttonClose=new Button(context);
				buttonClose.setText(" X ");
				buttonClose.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				buttonClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Each close adds one to the count for the current id; loadVersion stops
						// offering the ad at 3, so counts 0, 1 and 2 still show it, and the third
						// close makes it 3.
						prefs.edit().putInt("houseAdsByQcancelCount", prefs.getInt("houseAdsByQcancelCount", 0)+1).commit();
					}
				});
				buttonRow.addView(buttonClose);
				layout.addView(buttonRow);
				dialog.setContentView(layout);
				dialog.setTitle("Download this new Game!!!");
		        dialog.show();
			}
		});
	}
	
	private class downloadAsynchronous extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			loadVersion();
			return null;
		}	
		@Override
		protected void onPreExecute() {}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						// Throws when the wait dialog was never created, for example because
						// loadVersion skipped the ad or failed; the catch turns that into a no-op.
						simpleWaitDialog.dismiss();
					}catch (Exception e) {}
				}
			});			
		}
		public void loadVersion(){
			try {
	            URL versionUrl = new URL("https://ads.example/android/version.txt"); // URL to your version txt file
	            BufferedReader in = new BufferedReader(new InputStreamReader(versionUrl.openStream()));

				// Only the first line of the remote file is used, with spaces stripped; a null
				// first line throws and is caught below, so no dialog appears. The reader is
				// closed either way.
				try {
					version = in.readLine().replaceAll(" ", "").replaceAll("\n", "");
				} finally {
					in.close();
				}
				Log.e("HouseAdsByQ", "Version: "+version);
				// A changed remote id clears the install flag and close count, so an earlier
				// install or three earlier closes do not hide the new ad.
				if(!version.equals(oldVersion)){
					prefs.edit().putString("houseAdsByQOldVerion", version).commit();
					prefs.edit().putBoolean("houseAdsByQInstalled", false).commit();
					prefs.edit().putInt("houseAdsByQcancelCount", 0).commit();
				}
				// The ad is offered only if it has not been installed, has been closed fewer than
				// 3 times, and does not name this app's own package.
				if(!prefs.getBoolean("houseAdsByQInstalled", false) && prefs.getInt("houseAdsByQcancelCount", 0)<3 && !version.equals(context.getPackageName())){					
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							simpleWaitDialog = ProgressDialog.show(context,"Please wait ...", "Loading data ...");							
						}
					});
					// Runs on the same background thread, so the image is fetched before
					// doInBackground returns and onPostExecute dismisses the wait dialog.
					loadImage();
				}
			} catch (Exception e) {
				Log.e("HouseAdsByQ", "Downloading version Exception\n "+e.getMessage());
			} 
		}
		public void loadImage(){
			try {
				String url="https://ads.example/android/adimage.png"; // IMAGE URL FROM WEBSERVER
			    InputStream is = (InputStream) new URL(url).getContent();
			    try {
			    	draw = Drawable.createFromStream(is, url);
			    } finally {
			    	is.close();
			    }
			    showDialog(version, draw);				
	        } catch (Exception e) {
	        	Log.e("HouseAdsByQ", "Downloading Image Exception\n "+e.getMessage());
	        } 
		}
	}

}
