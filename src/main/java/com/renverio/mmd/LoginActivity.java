/*
 * Login screen: it prefills the mobile number and PIN from default shared preferences, sends an
 * Auth request as an HTTP GET in an AsyncTask, and on a reply containing "true" saves the
 * credentials and opens MainActivity. A reset-PIN dialog sends a second request for a 10-digit
 * number and toasts the reply. At start it reads its own version name into app_ver and runs
 * Downloaderapp, which reads the current version from the store listing page; if that differs,
 * getInfoDialogapp shows an update dialog. The preference keys userid, password and rememberme are
 * read in onCreate and written only after a successful login.
 */
package com.renverio.mmd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LoginActivity extends Activity {
	private EditText un, pw;
	private Button ok,imagepermission;
	private TextView error;
	/**
	 * Set to this in onCreate; the anonymous listeners use it to reach the package manager and
	 * start activities.
	 */
	private Context context11;
	private CheckBox loginchkbxremember;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context11=this;

		// permitAll lifts every thread-policy check, so disk or network access on the main thread
		// is neither reported nor blocked on API levels above 9.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);
		}

		SharedPreferences sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		// Read once here; the reset-PIN dialog prefills from this stored value, not from whatever
		// is typed into the field later.
		final String userName=sharedPrefs.getString("userid", ""); 
		final String pin= sharedPrefs.getString("password", ""); 



		un = (EditText) findViewById(R.id.et_un);
		pw = (EditText) findViewById(R.id.et_pw);

		loginchkbxremember = (CheckBox) findViewById(R.id.loginchkbxremember);


		// The number input type brings up the numeric keypad, and the transformation method then
		// masks the digits as they are typed.
		pw.setInputType(InputType.TYPE_CLASS_NUMBER);
		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		imagepermission = (Button) findViewById(R.id.imagepermission);
		ok = (Button) findViewById(R.id.btn_login);
		error = (TextView) findViewById(R.id.tv_error);
		final Button btn_rstpin = (Button) findViewById(R.id.btn_rstpin);

		// Defaults to true, so on first launch the box is checked and the two empty stored strings
		// fill the fields.
		boolean rememberme=sharedPrefs.getBoolean("rememberme", true);


		loginchkbxremember.setChecked(rememberme);
		if(rememberme){
			un.setText(userName);
			pw.setText(pin);
		}else{
			un.setText("");
			pw.setText("");
		}


		error.setText("");

		try {
			PackageManager m = context11.getPackageManager();
			// app_ver is overwritten with the installed versionName before the task starts, so
			// Downloaderapp compares against the real version rather than the field's default.
			app_ver = m.getPackageInfo(context11.getPackageName(), 0).versionName;
			Downloaderapp taskversion=new Downloaderapp( );

			// From API 11, plain execute queues tasks on one serial executor; the thread pool
			// keeps this check from running ahead of the login and reset-PIN tasks, which use
			// execute.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				taskversion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				taskversion.execute();
			}

		} catch (PackageManager.NameNotFoundException e) {
			// Looking up the app's own package is not expected to fail; if it does, the activity
			// stops with this error.
			throw new AssertionError();
		}

		imagepermission.setOnClickListener(new OnClickListener() {
			//Run when button is clicked
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent();
					// Opens the system details page for this app, where permissions can be
					// granted; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the
					// back stack and the recents list.
					i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					i.addCategory(Intent.CATEGORY_DEFAULT);
					i.setData(Uri.parse("package:" + context11.getPackageName()));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context11.startActivity(i);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		btn_rstpin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final Dialog viewDialog112 = new Dialog(LoginActivity.this);
				viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
				viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater112 = (LayoutInflater) LoginActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View dialogView112 = inflater112.inflate(R.layout.resetpindialog, null);
				viewDialog112.setContentView(dialogView112);
				viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				viewDialog112.show();

				final EditText edtmobrst = (EditText)  dialogView112.findViewById(R.id.edtmobrst);
				Button BTN_OK1pin = (Button) dialogView112.findViewById(R.id.BTN_OK1pin);
				Button BTN_CANCEL1pin = (Button) dialogView112.findViewById(R.id.BTN_CANCEL1pin);
				edtmobrst.setText(userName);

				BTN_CANCEL1pin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						viewDialog112.dismiss();
					}});

				BTN_OK1pin.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String mobnoo=edtmobrst.getText().toString().trim();
						// Only the length is checked after trimming, not the characters, so any 10
						// characters pass.
						if(mobnoo.length()!=10){
							Toast.makeText(LoginActivity.this, "Please Enter 10 Digit Mobile No.", Toast.LENGTH_LONG).show();
						}else {
							String URL,parameter;
							URL="http://www.topup-portal.example/ReCharge/APIs.aspx?";
							parameter="Mob=<mobile_number>&message=<message>&source=GPRSAPP";
							// Both placeholders are filled in; the message is URL-encoded, and the
							// number goes in as typed.
							parameter=parameter.replaceAll("<message>", URLEncoder.encode("Rstpin"));
							parameter=parameter.replaceAll("<mobile_number>", mobnoo);

							System.out.println("HTTP=="+URL+parameter);
							// the request runs off the UI thread; its reply is toasted back on it
							new AsyncTask<String, Void, String>() {
								// Set in the background if the GET throws; onPostExecute checks it
								// first, so a failure shows an error toast instead of the reply.
								private Exception failure;

								@Override
								protected String doInBackground(String... url) {
									try {
										return CustomHttpClient.executeHttpGet(url[0]);
									} catch (Exception e) {
										failure = e;
										return null;
									}
								}

								@Override
								protected void onPostExecute(String res) {
									if (failure != null) {
										Toast.makeText(LoginActivity.this, "Error to Reset PIN. Please try after sometime.", Toast.LENGTH_LONG).show();
										failure.printStackTrace();
										return;
									}
									System.out.println("rstpin="+res);
									// A null reply, or one of two characters or fewer, shows
									// nothing.
									if(res!=null && res.length()>2){
										Toast.makeText(LoginActivity.this, ""+res, Toast.LENGTH_LONG).show();
									}
								}
							}.execute(URL+parameter);
							// Dismissed as soon as the request starts, without waiting for the
							// reply; the toast appears later over the login screen.
							viewDialog112.dismiss();
						}
					}});

			}
		});


		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				error.setText("");
				// Shadows the stored userName with the text currently in the field.
				final String userName = un.getText().toString();
				final String pass = pw.getText().toString();

				// Captured at click time, so the saved flag matches the box when login was
				// pressed, not when the reply arrives.
				final boolean boolremme=loginchkbxremember.isChecked();

				// Any length other than 10, including empty, shows the blank-number message.
				if(userName!=null && userName.length()==10){
					if (pass!=null &&!pass.equals("")) {

						// The number and PIN go into Apputils before the server answers, so they
						// are set even if the login then fails.
						Apputils.RECHARGE_REQUEST_MOBILENO=userName;
						Apputils.RECHARGE_REQUEST_PIN=pass;

						// For PIN 1234 the message is "Auth 1234", which URLEncoder turns into
						// Auth+1234 in the query.
						String message = "Auth " + pass;
						String reqURL = "https://www.topup-portal.example/ReCharge/APIs.aspx?";
						String parameters = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
						parameters = parameters.replaceAll("<message>",
								URLEncoder.encode(message));
						parameters = parameters.replaceAll("<mobile_number>", userName);
						// The parameters carry the PIN, so only the endpoint is logged
						Log.i("login",":"+reqURL );
						// the request runs off the UI thread; its reply is handled back on it
						new AsyncTask<String, Void, String>() {
							private Exception failure;

							@Override
							protected String doInBackground(String... url) {
								try {
									return CustomHttpClient.executeHttpGet(url[0]);
								} catch (Exception e) {
									failure = e;
									return null;
								}
							}

							@Override
							protected void onPostExecute(String res) {
								try {
									if (failure != null) {
										// Rethrowing sends a request failure to the single catch
										// below, which shows it in error.
										throw failure;
									}
									// All whitespace is removed before the check; a reply " true "
									// becomes "true".
									res=res.replaceAll("\\s+",""); // TO Remove Space

									Log.i("Response :: ",res);

									// Success is any reply that contains the substring true
									// anywhere, not an exact match.
									if (res!=null && !res.equals("") && res.indexOf("true")!=-1) {
										Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
										SharedPreferences sharedPrefs=PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
										SharedPreferences.Editor editor = sharedPrefs.edit();
										// The number, PIN and flag are written whether or not
										// remember-me is checked; the flag alone decides whether
										// onCreate refills the fields next time.
										editor.putString("userid", userName);
										editor.putString("password", pass);
										editor.putBoolean("rememberme", boolremme);
										editor.commit();


										// The login screen is finished before MainActivity starts,
										// so back from the main screen does not return here.
										finish();
										Intent homeScreenIntent = new Intent(LoginActivity.this, MainActivity.class);
										startActivity(homeScreenIntent);
									}else {
										error.setText("Sorry!! Incorrect Mobile Number or Password");
									}
								} catch (Exception e) {
									e.printStackTrace();
									// The exception's own text is shown to the user.
									error.setText(e.toString());
								}
							}
						}.execute(reqURL+parameters);

					}
					else
						error.setText("Password field is blank.");
				}else{
					error.setText("Mobile Number field is blank.");
				}
			}
		});

	}



	/**
	 * Display Information Dialog.
	 */
	private void getInfoDialogapp(String message) {
		final Dialog dialog2 = new Dialog(LoginActivity.this);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);

		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		texttitle.setText("Update New Version");

		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());

		// Not cancelable, so back or a touch outside cannot close it; only Update or Cancel
		// dismisses it.
		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setText("Update");
		buttonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The market scheme opens the store app; if no activity handles it, the web
					// listing opens instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.renverio.mmd")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renverio.mmd")));
				}
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setText("Cancel");
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}


	/**
	 * Default only; onCreate replaces it with the installed versionName before the check runs.
	 */
	private String app_ver="1.1";
	/**
	 * doInBackground fetches the store listing page with a 10-second timeout and a desktop browser
	 * user agent and returns the version text; onPostExecute, on the UI thread, decides whether to
	 * prompt.
	 */
	public class Downloaderapp extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... Url) {
			String newver;
			try {
				Document doc = Jsoup.connect("http://play.google.com/store/apps/details?id=com.renverio.mmd&hl=en").timeout(10000)
											.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
											.referrer("http://www.google.com").get();
				// Takes the last div whose text contains Current Version, moves to its parent and
				// reads the own text of that parent's last span; if nothing matches, a null in
				// this chain throws and the catch returns an empty string.
				newver =doc.select("div:contains(Current Version)").last().parent().select("span").last().ownText();
			} catch (Exception ex) {
				newver="";
				ex.printStackTrace();
			}
			return newver;
		}

		@Override
		protected void onPostExecute(String newver) {
			try {

				// An empty string from a failed fetch skips the comparison entirely.
				if(newver!=null && !newver.equals("")){

					try{
						System.out.println("older=="+app_ver);
						System.out.println("newver=="+newver);

						// Only version strings of 3 to 5 characters are compared, such as 1.2 (3)
						// or 1.2.3 (5); anything else is ignored.
						if(newver.length()==3 || newver.length()==4 || newver.length()==5){
							// Trimmed, case-insensitive equality; any difference, older or newer,
							// shows the dialog. For example, app_ver 1.1 against store 1.2
							// prompts, and 1.1 against 1.1 does nothing.
							if( app_ver.trim().equalsIgnoreCase(newver.trim())){ 
								// Already running the latest version
							}else{
								getInfoDialogapp("Your application running old version ("+app_ver+"). So please update to newer version ("+newver+") for new features."); 
							}
						}
					} catch(Exception e){
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	@Override
	public void onBackPressed() {
		// After the default back handling, moveTaskToBack(true) puts the whole task behind other
		// apps, so pressing back on the login screen leaves the app.
		super.onBackPressed();
		finish();
		moveTaskToBack(true);
	}
}
