/*
 * Builds a screen for registering a user by name and 10-digit mobile number and sends the request
 * as an SMS-style command to a recharge web API. On creation it loads the stored login and PIN
 * into shared Apputils fields, shows cached news, and starts background fetches of the news and
 * the balance, which update the ticker and the balance label. The create button checks the input
 * and a PIN, then opens a confirm dialog; confirming runs doRequest on a worker thread, and its
 * reply comes back through a Handler into an info dialog. A phone-book icon opens a searchable
 * contact list that fills the mobile field.
 */
package com.renverio.mmd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentCreateUser extends SherlockFragment {

	private Context contfrgcrtusr;
	/**
	 * Holds one entry per phone row of the contacts query; it is cleared and rebuilt each time the
	 * contact dialog opens.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	/**
	 * Display rows as "name\nnumber", sorted and shown by the contact list; each pick parses the
	 * number back out of this text.
	 */
	private List<String> nameList = new ArrayList<String>();
	/**
	 * Scratch values for a contact pick; fetchednumber is cleared right after it is copied into
	 * the mobile field.
	 */
	String fetchednumber = "";
	String cnumber = "";
	ArrayAdapter<String> adapter;
	private View rootView;
	private EditText editText1;
	private EditText editText2;
	private ImageView imgView;
	private TextView textnews;
	private TextView textbalance;

	public FragmentCreateUser() {
	}

	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntcreateusr,
				container, false);
		contfrgcrtusr = MainActivity.contMain;
		// Sets the shared page index that Apputils exposes to other code.
		Apputils.pagepos = 6;
		// For SDK versions above 9 the thread policy is replaced with one that permits everything,
		// so StrictMode raises no violations for work on this thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		Button btn_crtusr = (Button) rootView.findViewById(R.id.btn_crtusr);
		textnews = (TextView) rootView.findViewById(R.id.textnews);
		textbalance = (TextView) rootView.findViewById(R.id.textbalance);
		// The two inputs and the icon are built in code, not in the layout, and are added to the
		// table rows here.
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_TEXT);
		editText1.setHint("User Name");
		editText1.setHintTextColor(Color.RED);
		TableRow tableRow1 = (TableRow) rootView.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0, 10)});
		editText2.setHint("Mobile No");
		editText2.setHintTextColor(Color.RED);
		imgView = getImgView();
		TableRow tableRow2 = (TableRow) rootView.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);
		tableRow2.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                FetchFromContact( );
            }
		});

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(contfrgcrtusr);
        String newsText = sharedPrefs.getString("newspref", "");
		// The marquee only scrolls while the view is selected; a repeat limit of -1 makes it
		// scroll forever. The text is repeated four times so the ticker stays filled.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		textnews.setText(newsText+"                             "+newsText+"                             "
				+newsText+"                             "+newsText);
		// The login and PIN must be loaded before updatenews and updatebalance run, because both
		// build their request URLs from these fields.
		Apputils.RECHARGE_REQUEST_MOBILENO =  sharedPrefs.getString("userid", ""); 
		Apputils.RECHARGE_REQUEST_PIN =  sharedPrefs.getString("password", "");
		updatenews();
		textbalance.setVisibility(View.VISIBLE);
		updatebalance();
		imgView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				 FetchFromContact( );
			}
		});

		btn_crtusr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				 String usr  = editText1.getText().toString().trim();
				 String mob = editText2.getText().toString().trim();
				 // Spaces become underscores so the name stays one token in the space-separated
				 // command. For example, " john doe " trims to "john doe" and becomes "john_doe".
				 usr = usr.replace(" ", "_");
				 if (usr.length() <= 1) {
						Toast.makeText(contfrgcrtusr, "Invalid User Name.", Toast.LENGTH_LONG)
								.show();
					} else if ((mob.length()) != 10) {
						Toast.makeText(contfrgcrtusr, "Invalid Mobile No.", Toast.LENGTH_LONG)
						.show();
					} else if (!pinChecking()) {
						// For example, name "john_doe", mobile "9876543210" and PIN "1234" give
						// "RegAc john_doe 9876543210 1234".
						String command = "RegAc "+usr+" "+mob+" "+Apputils.RECHARGE_REQUEST_PIN;
						createConfirmDialog(command);
						// The fields are cleared as soon as the dialog opens; the command string
						// already holds their values.
						reset();
					}
			}

			
		});
		

		return rootView;
	}

	
	private void updatebalance() {
		
		// Sends the "bal" command with the PIN, using the stored login as the Mob parameter. The
		// message is URL-encoded, so the space becomes "+", while the mobile number goes in as it
		// is.
		String message = "bal "+Apputils.RECHARGE_REQUEST_PIN;
		String URL = "https://api.topup-service.example/ReCharge/APIs.aspx?";
		String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		parameter = parameter.replaceAll("<message>",
				URLEncoder.encode(message));
		parameter = parameter.replaceAll("<mobile_number>",
				Apputils.RECHARGE_REQUEST_MOBILENO);
		DownloadBalance  balanceTask=new  DownloadBalance  ();
		balanceTask.execute(URL+parameter);
	}
	
    /**
     * Same request shape as updatebalance but with the "news" command; DownloadNews handles the
     * reply.
     */
    private void updatenews() {
	
	String message = "news "+Apputils.RECHARGE_REQUEST_PIN;
	String URL = "https://api.topup-service.example/ReCharge/APIs.aspx?";
	String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
	parameter = parameter.replaceAll("<message>",
			URLEncoder.encode(message));
	parameter = parameter.replaceAll("<mobile_number>",
			Apputils.RECHARGE_REQUEST_MOBILENO);
	DownloadNews  newsTask=new  DownloadNews();
	newsTask.execute(URL+parameter);
    }
	
	/**
	 * Returns true when the PIN is null or empty, after opening an info dialog that asks the user
	 * to set it; otherwise returns false.
	 */
	private boolean pinChecking() {
		boolean cp = false;
		if (Apputils.RECHARGE_REQUEST_PIN != null
				&& !Apputils.RECHARGE_REQUEST_PIN.equals("")) {
		} else {
			cp = true;
			getInfoDialog("Please set PIN in Settings.");
		}
		return cp;
	}
	
	/**
	 * Shows a message in the custom dialog layout. It cannot be cancelled by back or outside
	 * touches, so only OK or Cancel close it, and both simply dismiss it.
	 */
	private void getInfoDialog(String message) {
		final Dialog dialog = new Dialog(contfrgcrtusr);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		TextView textT = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textT.setText("Info");
		TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows a progress dialog, then sends the request on a new thread. The reply is passed to the
	 * UI thread as message 2 with a "text" string.
	 */
	private void doRequest(final String mobileNumber, final String message)
			throws Exception {

		final ProgressDialog progressDialog = new ProgressDialog(contfrgcrtusr,
				R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			public void run() {
				// The thread waits about 300 ms in 100 ms steps before sending. An interrupt ends
				// the wait early, and the request still goes out.
				int waited = 0;
				while (waited < 300) {
					try {
						sleep(100);
						waited = waited + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				String URL = "https://api.topup-service.example/ReCharge/APIs.aspx?";

				String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";

				parameter = parameter.replaceAll("<message>",
						URLEncoder.encode(message));
				parameter = parameter.replaceAll("<mobile_number>",
						mobileNumber);

				// the request runs here, off the UI thread; the handler shows its reply
				String text = "Error in sending request.";

				try {
					text = CustomHttpClient.executeHttpGet(URL
							+ parameter);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message reMsg = Message.obtain();
				reMsg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", text);
				reMsg.setData(b);
				messageHandler.sendMessage(reMsg);
			}

			// This field initializer runs when the anonymous Thread is constructed, which happens
			// on the calling UI thread. The Handler is therefore bound to the UI looper, so
			// dismissing the progress dialog and showing the reply are done on the UI thread.
			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						String res = msg.getData().getString("text");

						progressDialog.dismiss();
						String separator = "\n------------------------\n";
						// Each "</br>" in the server reply becomes a dashed separator line, so a
						// multi-part reply reads as separate blocks.
						res = res.replace("</br>", separator);
						getInfoDialog(res);
						break;
					}
				}
			};
		}.start();

	}

	/**
	 * Shows the command for confirmation; OK sends it through doRequest using the stored login as
	 * the mobile parameter.
	 */
	private void createConfirmDialog(final String message) {
		
		final Dialog dialog = new Dialog(contfrgcrtusr);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView textT = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textT.setText("Confirm Details");
		// Show the PIN as asterisks in the confirmation text
		String pp = "";
		// Builds one asterisk per PIN character and replaces each " "+PIN in the text with it. For
		// example, "RegAc john_doe 9876543210 1234" is shown as "RegAc john_doe 9876543210 ****",
		// while the unmasked message is what gets sent.
		int lenpin = Apputils.RECHARGE_REQUEST_PIN.length();
		for(int i=0; i<lenpin;i++ ){
			pp = pp+"*";
		}
		String msg =  message.replace(" "+Apputils.RECHARGE_REQUEST_PIN, " "+pp);
		TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textmsg.setText(msg);
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// If doRequest throws before its thread starts, a toast reports it; the dialog
					// is dismissed either way.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcrtusr,
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				dialog.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void reset() {
		if (editText1 != null)
			editText1.setText("");
		if (editText2 != null)
			editText2.setText("");
	}

	private EditText getEditText1() {
		editText1 = new EditText(contfrgcrtusr);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText1.setTextColor(Color.BLACK);
		return editText1;
	}

	private EditText getEditText2() {
		editText2 = new EditText(contfrgcrtusr);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText2.setTextColor(Color.BLACK);
		return editText2;
	}

	private ImageView getImgView() {
		imgView = new ImageView(contfrgcrtusr);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	
	/**
	 * Opens a full-screen dialog listing every phone number from the contacts provider and fills
	 * the mobile field with the tapped one. It returns cnumber as it stands when the dialog opens,
	 * before any row is tapped.
	 */
	public String FetchFromContact( ) {
		final Dialog viewDialog = new Dialog(contfrgcrtusr);
		viewDialog.getWindow().setFlags(
				LayoutParams.FLAG_DIM_BEHIND,
				LayoutParams.FLAG_DIM_BEHIND);
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contfrgcrtusr
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewAlert = inflater.inflate(R.layout.contactsearch, null);
		viewDialog.setContentView(viewAlert);
		viewDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		viewDialog.show();
		ListView lv = (ListView) viewAlert.findViewById(R.id.ListView01);
		list.clear();
		nameList.clear();
		Cursor c = contfrgcrtusr.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				null, null, null);
		while (c.moveToNext()) {
			String name = c.getString(c
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phone = c.getString(c
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean cb = new ContactBean();
			cb.setName(name);
			cb.setPhoneNo(phone);
			list.add(cb);
			nameList.add(name + "\n" + phone);
		}
		c.close();
		// Only the display strings are sorted; the tap handler reads the row's text, so it does
		// not depend on the order of list.
		if (nameList != null && nameList.size() != 0) {
			Collections.sort(nameList);
		}
		adapter = new ArrayAdapter<String>(contfrgcrtusr,
				R.layout.contactrow, nameList);
		lv.setAdapter(adapter);
		lv.setTextFilterEnabled(true);

		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cnumber = ((TextView) view).getText().toString();
				// Keeps the text from the newline on, which is the number part of "name\nnumber".
				// For example, "Alice\n+91 98765-43210" becomes "\n+91 98765-43210", and after
				// trimming and removing non-digits it is "919876543210".
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);
				viewDialog.dismiss();
				// Numbers longer than 10 digits keep their last 10, so "919876543210" becomes
				// "9876543210". Shorter numbers are kept as they are.
				if (fetchednumber.length() > 10) {
					int len = fetchednumber.length();
					fetchednumber = fetchednumber.substring(len - 10);
				}
				editText2.setText(fetchednumber, TextView.BufferType.EDITABLE);
				fetchednumber ="";
			}
		});

		EditText inputSearch = (EditText) viewAlert
				.findViewById(R.id.EditText01);
		inputSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Each keystroke in the search box filters the adapter's rows by the typed prefix.
				adapter.getFilter().filter(s);
			}

		});
		return cnumber;
	}
	
	/**
	 * Removes every character that is not a digit, so "+91 (98) 765" gives "9198765".
	 */
	public String SplRemoverInt(String number) {
		number = number.replaceAll("[^\\d]", "");
		return number;
	}
	
	private class DownloadBalance extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String result1 = "";
			// Only one URL is passed in; with several, the result would be the last one's reply.
			// Any failure yields an empty string.
			for (String url : urls) {
				try {
					result1 = CustomHttpClient.executeHttpGet(url);
					System.out.println("balance=" + result1);

				} catch (Exception e) {
					result1 = "";
					e.printStackTrace();
				}
			}
			return result1;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					// Only a reply containing "Balance" is shown. For example, "Your Balance is
					// 150.00 Rs" is stripped to "150.00" and shown as "Balance = Rs. 150.00"; any
					// other reply, or an empty one, hides the label.
					if (result.contains("Balance")) {
						textbalance.setVisibility(View.VISIBLE);
						String balstr = result.replace("Your Balance is", "").replace("Rs", "").trim();
						textbalance.setText("Balance = Rs. "+balstr);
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
	
	private class DownloadNews extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			for (String url : urls) {
				try {
					result = CustomHttpClient.executeHttpGet(url);
					System.out.println("news=" + result);

				} catch (Exception e) {
					result = "";
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A non-empty reply is saved under "newspref", so the next screen opens with it,
				// and it replaces the cached ticker text. An empty reply or an error hides the
				// ticker.
				if (result != null && !result.equals("")) {
					final SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(contfrgcrtusr);
					final SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("newspref", result);
					editor.commit();
					textnews.setText(result+"                    "+result+"                    "
							+result+"                    "+result);
				} else {

					textnews.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
				textnews.setVisibility(View.GONE);
			}

		}
	}
}
