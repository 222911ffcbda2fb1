/*
 * Runs a screen for filing a complaint about a recharge and for checking a complaint's status,
 * with a scrolling news ticker and a balance line above them. On creation it loads the stored user
 * id and pin into Apputils and starts two background GET requests whose replies fill the news and
 * balance views. Tapping either image builds an input dialog. Its OK button turns the fields into
 * a space-separated command, shows that command with the pin masked in a confirm dialog, and on
 * confirmation sends it on a worker thread; the reply comes back through a Handler into an info
 * dialog. The current dialog and its edit fields live in shared fields, so each new dialog
 * replaces the earlier ones.
 */
package com.renverio.mmd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;

public class FragmentComplaint extends SherlockFragment {

	private View rootView;
	private Context contfrgcomp;

	/**
	 * The input dialog most recently built; its OK and Cancel listeners dismiss whatever this
	 * field holds at the moment they are tapped.
	 */
	private Dialog myDialog;
	/**
	 * Fields of the current input dialog, recreated for each dialog and read by getCommandString;
	 * editText2 keeps its last complaint-dialog view while a status dialog is open, but the status
	 * command never reads it.
	 */
	private EditText editText1, editText2;

	private TextView textnews;
	private TextView textbalance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frgmntcomplaint, container, false);
		// Every dialog, toast and preference lookup in this fragment uses this context taken from
		// MainActivity.
		contfrgcomp = MainActivity.contMain;
		Apputils.pagepos = 5;

		// On API levels above 9, permitAll turns off all StrictMode checks for the calling thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		ImageView imagecomplaint = (ImageView) rootView
				.findViewById(R.id.imagecomplaint);
		ImageView imagecompstatus = (ImageView) rootView
				.findViewById(R.id.imagecompstatus);

		textnews = (TextView) rootView.findViewById(R.id.textnews);
		textbalance = (TextView) rootView.findViewById(R.id.textbalance);

		SharedPreferences sharedPrefsdd = PreferenceManager
				.getDefaultSharedPreferences(contfrgcomp);
		String newss = sharedPrefsdd.getString("newspref", "");

		// A marquee scrolls only while the view is selected and single-line; a repeat limit of -1
		// makes it loop forever.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// The cached news is repeated four times with wide gaps, so the ticker runs a long stretch
		// before it loops; DownloadNews replaces this text when fresh news arrives.
		textnews.setText(newss + "                             " + newss
				+ "                             " + newss
				+ "                             " + newss);
		
		// get loginid from preferences
		Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd.getString("userid", "");
		// get password from preferences
		Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password", "");
		
		// Both requests build their query from the credentials just loaded, so they must start
		// after those two assignments.
		updatenews();

		textbalance.setVisibility(View.VISIBLE);
		// update balance
		updatebalance();

		imagecomplaint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getComplaintDialog(1);
			}
		});

		imagecompstatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getComplaintStatusDialog(2);
			}
		});

		return rootView;
	}

	private void updatebalance() {
		// With mobile 9876543210 and pin 1234, the query becomes
		// "Mob=9876543210&message=bal+1234&source=GPRSAPP", because URLEncoder turns the space
		// into '+'.
		String message = "bal " + Apputils.RECHARGE_REQUEST_PIN;

		String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
		String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
		parameter = parameter.replaceAll("<mobile_number>",
				Apputils.RECHARGE_REQUEST_MOBILENO);

		DownloadBalance taskbal = new DownloadBalance();
		// The request runs in doInBackground on a background thread; its reply is handled in
		// onPostExecute on the UI thread.
		taskbal.execute(URL + parameter);
	}

	private void updatenews() {
		String message = "news " + Apputils.RECHARGE_REQUEST_PIN;

		String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
		String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
		parameter = parameter.replaceAll("<mobile_number>",
				Apputils.RECHARGE_REQUEST_MOBILENO);

		DownloadNews tasknews = new DownloadNews();
		tasknews.execute(URL + parameter);
	}

	/**
	 * Shows text, usually a server reply, in a non-cancelable dialog with scrollable text; both
	 * buttons only close it.
	 */
	private void getInfoDialog(String message) {
		final Dialog dialog2 = new Dialog(contfrgcomp);

		Window window = dialog2.getWindow();

		// remove title
		window.requestFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);

		TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text.setText("Info");

		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());

		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog2.dismiss();
			}
		});

		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog2.dismiss();
			}
		});

		dialog2.show();
	}

	/**
	 * Used for menu id 1: a numeric recharge-id field in the first row and a remarks field in the
	 * second.
	 */
	private void getComplaintDialog(final int menuid) {

		myDialog = getMyDialog(menuid);

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1
				.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 16) });
		editText1.setHint("Recharge Id");
		editText1.setHintTextColor(Color.RED);
		tableRow1.addView(editText1);

		editText2 = getEditText2();
		// setLines sets both the minimum and maximum line count, so this field shows three lines
		// even though getEditText2 limited it to one.
		editText2.setLines(3);
		editText2.setHint("Remarks");
		editText2.setHintTextColor(Color.RED);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);

		myDialog.show();
	}

	/**
	 * Used for menu id 2: only the complaint-id field, so the status command has no remarks.
	 */
	private void getComplaintStatusDialog(final int menuid) {

		myDialog = getMyDialog(menuid);

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1
				.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 16) });
		editText1.setHint("Complaint Id");
		editText1.setHintTextColor(Color.RED);

		tableRow1.addView(editText1);

		myDialog.show();
	}

	/**
	 * Builds the shared dialog frame. menuid picks the title and, through getCommandString, the
	 * command the OK button sends; any other id keeps the layout's title and yields an empty
	 * command.
	 */
	private Dialog getMyDialog(final int menuid) {
		Dialog dialog = new Dialog(contfrgcomp);
		Window window = dialog.getWindow();

		window.requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
		if (menuid == 1) {
			text.setText("Complaint");
		} else if (menuid == 2) {
			text.setText("Complaint Status");
		}

		dialog.setCancelable(false);

		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The command is built, and the fields cleared, before the input dialog is
				// dismissed.
				createConfirmDialog(getCommandString(menuid));

				myDialog.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * For example, id 12345, pin 1234 and remarks "not received" give "com 12345 1234 not
	 * received" for menu 1 and "comstatus 12345 1234" for menu 2. The pin is the third word in
	 * both forms.
	 */
	private String getCommandString(final int menuid) {

		String command = "";

		String value1 = "";
		String value2 = "";

		if (editText1 != null) {
			value1 = editText1.getText().toString();
		}
		if (editText2 != null) {
			value2 = editText2.getText().toString();
		}

		if (menuid == 1) {
			command = "com " + value1 + " " + Apputils.RECHARGE_REQUEST_PIN
					+ " " + value2;
		} else if (menuid == 2) {
			command = "comstatus " + value1 + " " + Apputils.RECHARGE_REQUEST_PIN;
		}

		// The values are already in command, so clearing the fields here leaves the result
		// unchanged.
		reset();

		return command;
	}

	private void createConfirmDialog(final String message) {
		final Dialog dialog2 = new Dialog(contfrgcomp);

		Window window = dialog2.getWindow();

		window.requestFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text.setText("Confirm Details");

		String maskedPw = "";
		// One asterisk per pin character, so a pin of "1234" becomes "****".
		for (int j = 0; j < Apputils.RECHARGE_REQUEST_PIN.length(); j++) {
			maskedPw = maskedPw + "*";
		}

		// show the command with the pin, always its third word, masked
		String[] words = message.split(" ", 4);
		words[2] = maskedPw;
		String msg = TextUtils.join(" ", words);

		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(msg);

		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				try {
					// The unmasked message is what gets sent. Only failures while starting the
					// request are caught here; network errors happen on the worker thread.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcomp, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}

				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog2.dismiss();
			}
		});

		dialog2.show();
	}

	/**
	 * Blanks whichever edit fields exist; a null field is skipped.
	 */
	private void reset() {

		if (editText1 != null) {
			editText1.setText("");
		}
		if (editText2 != null) {
			editText2.setText("");
		}
	}

	/**
	 * Creates a new view on each call and stores it in the field, so every dialog gets its own
	 * field.
	 */
	private EditText getEditText1() {
		editText1 = new EditText(contfrgcomp);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText1.setTextColor(Color.BLACK);
		return editText1;
	}

	private EditText getEditText2() {
		editText2 = new EditText(contfrgcomp);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText2.setTextColor(Color.BLACK);
		return editText2;
	}

	/**
	 * Fetches the balance reply. When several URLs are given, only the last response is kept, and
	 * a failed request leaves an empty string.
	 */
	private class DownloadBalance extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try{
					
					response = CustomHttpClient.executeHttpGet(url);
			   	     System.out.println("balance="+response);
			   	    
			   	  
				}catch(Exception e){
					response = "";
					e.printStackTrace();
				}
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// A reply of "Your Balance is Rs 150.00" loses the phrase and "Rs", is trimmed to
				// "150.00", and shows as "Balance = Rs. 150.00". Any reply without "Balance" hides
				// the line.
				if (result != null && !result.equals("")) {
					if (result.contains("Balance")) {
						textbalance.setVisibility(View.VISIBLE);
						String balstr = result.replace("Your Balance is", "");
						balstr = balstr.replace("Rs", "");
						balstr = balstr.trim();
						textbalance.setText("Balance = Rs. " + balstr);
					} else {
						textbalance.setVisibility(View.GONE);
					}
				} else {
					textbalance.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				textbalance.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fetches the news text. A non-empty reply is cached in "newspref" for the next time the
	 * screen opens and fills the ticker.
	 */
	private class DownloadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try{
					
					response = CustomHttpClient.executeHttpGet(url);
			   	     System.out.println("news="+response);
			   	    
			   	  
				}catch(Exception e){
					response = "";
					e.printStackTrace();
				}
				
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null && !result.equals("")) {
					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(contfrgcomp);
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("newspref", result);
					// commit writes to disk synchronously on the UI thread before the text is
					// updated.
					editor.commit();

					textnews.setText(result
							+ "                    "
							+ result
							+ "                    "
							+ result
							+ "                    "
							+ result);
				} else {
					// An empty or failed reply hides the ticker, including any cached text set in
					// onCreateView.
					textnews.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				textnews.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows a progress dialog, then sends the command on a new thread and shows the reply in an
	 * info dialog once it returns.
	 */
	private void doRequest(final String mobileNumber, final String message)
			throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(contfrgcomp,
				R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread thread2 = new Thread() {

			// created on the calling (UI) thread, so the reply is shown there
			Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg) {
					super.handleMessage(grpmsg);

					// Only messages with what == 2, which run() always sends, are acted on.
					switch (grpmsg.what) {

					case 2:

						// the response collected by run()
						String res = grpmsg.getData().getString("text");

						progressDialog.dismiss();

						// Each "</br>" in the reply becomes a dashed separator line, so "A</br>B"
						// shows as A, a dashed line, then B.
						String spli = "\n------------------------\n";
						res = res.replace("</br>", spli);

						getInfoDialog(res);

						break;
					}

				}
			};

			@Override
			public void run() {

				// short delay before the request is sent
				int wait = 0;

				// Three 100 ms sleeps make about a 300 ms pause; an interrupt ends the pause
				// early, and the request is still sent.
				while (wait < 300) {
					try {
						sleep(100);
						wait += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				// prepare the request query string

				String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
				String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
				parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
				parameter = parameter.replaceAll("<mobile_number>",
						mobileNumber);

				// make the request here, off the UI thread, and collect response
				String grptext = "Error in sending request.";
				try {
					grptext = CustomHttpClient.executeHttpGet(URL + parameter);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Message.obtain takes a message from the system pool instead of allocating a new
				// one.
				Message grpresp = Message.obtain();

				grpresp.what = 2;
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);

			}
		};
		thread2.start();
	}

}
