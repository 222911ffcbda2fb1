/*
 * Builds a reports screen that sends text commands to a recharge HTTP API and shows the replies in
 * dialogs. When the view is created it loads the saved news text and the stored user id and
 * password from default shared preferences, then starts two AsyncTasks that fetch the balance and
 * the news. Each of the three image buttons leads to a command string of the form "keyword [args]
 * PIN", which a confirm dialog shows with the PIN masked before doRequest sends it on a worker
 * thread. A Handler created on the UI thread parses the reply according to the menu id (1, 2, 3 or
 * 10). The dialogs share the editText1, editText2 and myDialog fields, so each dialog overwrites
 * the previous one's inputs, and getCommandString must read them before the dialog is dismissed.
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
import android.widget.BaseAdapter;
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

/**
 * Fragment for the reports page; every dialog it opens uses contfrgreport, the context taken from
 * MainActivity, not the fragment's own activity.
 */
public class FragmentReports extends SherlockFragment{

	/**
	 * Context used for dialogs, preferences, the contacts query and the list adapters; it is set
	 * in onCreateView, so nothing else may run before that.
	 */
	private Context contfrgreport;


	/**
	 * Input fields of the dialog open at the moment; getEditText1 and getEditText2 replace them
	 * with new views, and getCommandString and reset read or clear whichever is current.
	 */
	private EditText editText1;
	private EditText editText2;
	private ImageView imgView;

	private TextView textnews,textbalance;
	private Dialog myDialog;

	/**
	 * Contacts read by FetchFromContact, one bean per phone row; the list is cleared and refilled
	 * on each call.
	 */
	private List<ContactBean> list=new ArrayList<ContactBean>();
	/**
	 * Display strings "name\nnumber" that back the contact picker; after sorting, their order no
	 * longer matches list.
	 */
	private List<String> nameList = new ArrayList<String>();
	ArrayAdapter<String> adapter = null;
	/**
	 * Scratch values for the contact picker: cnumber keeps the picked row from the line break on,
	 * and fetchednumber is that text cleaned to digits.
	 */
	String fetchednumber = "";
	String cnumber = "";

	private View rootView;
	
	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) 
    { 
        rootView = inflater.inflate(R.layout.frgmntreports, container, false);

        // The credentials and the context must be in place before updatenews and updatebalance
        // run, since both read them to build their URLs.
        contfrgreport=MainActivity.contMain;
        Apputils.pagepos=3;
        // Sets a thread policy for this thread that permits all operations, including network and
        // disk access.
        if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	    ImageView  imagelasttrans=(ImageView)rootView.findViewById(R.id.imagelasttrans);
		ImageView  imagesearchmob=(ImageView)rootView.findViewById(R.id.imagesearchmob);
		ImageView  imagecrdlist=(ImageView)rootView.findViewById(R.id.imagecrdlist);
	
		textnews=(TextView)rootView.findViewById(R.id.textnews);
		textbalance=(TextView)rootView.findViewById(R.id.textbalance);
		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrgreport);
		String newss = sharedPrefsdd.getString("newspref","");	
		
		// A marquee only scrolls while the view is selected and single line; a repeat limit of -1
		// makes it scroll without end.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// The saved news is repeated four times with wide gaps so the marquee keeps text on
		// screen; DownloadNews replaces this text once a fresh reply arrives.
		textnews.setText(newss+"                             "+newss+"                             "+newss+"                             "+newss);	

		// The API identifies the user by these two values; they are stored in Apputils statics so
		// the command builders and the confirm dialog can read them.
		Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd.getString("userid","");
		Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password","");

		updatenews();
		textbalance.setVisibility(View.VISIBLE);
		updatebalance();

		imagelasttrans.setOnClickListener( new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{				
				// Last transactions and the credit list take no input, so their command is built
				// straight away and goes to confirmation; the mobile search first needs a number.
				createConfirmDialog(getCommandString(1)   , 1);
			}
		});

		imagesearchmob.setOnClickListener( new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getSearchMobileDialog(2);
			}
		});

		imagecrdlist.setOnClickListener( new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				createConfirmDialog(getCommandString(3)   , 3);
			}
		});

        return rootView; 
    }
	

	/**
	 * Requests the balance by sending the "bal PIN" command; DownloadBalance shows or hides
	 * textbalance according to the reply.
	 */
	private void updatebalance() 
	{
		String message="bal "+ Apputils.RECHARGE_REQUEST_PIN;
		String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
		 String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
			// The message is URL-encoded (the space becomes "+"), while the mobile number goes
			// into the query as it is; with mobile "5550101234" and PIN "1234" the query ends
			// "Mob=5550101234&message=bal+1234&source=GPRSAPP".
			parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
			parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			DownloadBalance taskbal = new DownloadBalance();
			taskbal.execute(URL+parameter);	

	}

    /**
     * Same request as updatebalance but with the "news" command; DownloadNews saves and shows the
     * reply.
     */
    private void updatenews() 
	{
		String message="news "+ Apputils.RECHARGE_REQUEST_PIN;
		String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
		 String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
			parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
			parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			DownloadNews tasknews = new DownloadNews();
			tasknews.execute(URL+parameter);	

	}

	/**
	 * Shows a message in a dialog that can't be dismissed with Back; both buttons just close it,
	 * and the text scrolls so long replies stay readable.
	 */
	private void getInfoDialog(String message) 
	{
		final Dialog dialog = new Dialog(contfrgreport);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.customdialog);

		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Info");

		TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());

		// if button is clicked, close the custom dialog
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}


	/**
	 * Opens the search dialog for menu 2 with one numeric field and a phonebook icon; the dialog's
	 * OK button builds the "srcmob" command from this field.
	 */
	private void getSearchMobileDialog(int menuid) 
	{
		myDialog = getMyDialog(menuid);

		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Limits input with bounds 0 and 16 through InputFilterMinMaxLength.
		editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
		editText1.setHint("Mobile/DTH No");
		editText1.setHintTextColor(Color.RED);


		imgView = getImgView();

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);


		// Tapping the phonebook icon opens the contact picker, which writes the chosen number back
		// into editText1.
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				FetchFromContact();
			}
		});	

		myDialog.show();

	}



	/**
	 * Builds the API command for a menu id from the current input fields and the PIN. For example,
	 * menu 2 with "5550101234" and PIN "1234" gives "srcmob 5550101234 1234", and menu 10 with id
	 * "77" and remark "late" gives "com 77 1234 late". An unknown id gives an empty string.
	 */
	private String getCommandString(int menuid) 
	{
		String command = "";

		String value1 = "";
		String value2 ="";


		// A field is null only until its first dialog has been shown; after that it keeps the last
		// view that was built, even after that dialog has closed.
		if(editText1!=null){
			value1 = editText1.getText().toString();
		}

		if(editText2!=null){
			value2 = editText2.getText().toString();

		}

		if(menuid == 1){
			command = "Last5 "+Apputils.RECHARGE_REQUEST_PIN;
		}else if(menuid == 2){
			command = "srcmob " + value1 +" "+ Apputils.RECHARGE_REQUEST_PIN;
		}
		else if(menuid == 3){
			command = "crlist "+Apputils.RECHARGE_REQUEST_PIN;
		}
		else if(menuid == 10){
			command = "com "+value1+" "+Apputils.RECHARGE_REQUEST_PIN+" "+value2;

		}

		// The inputs are cleared after being read, so the next dialog or command starts empty; the
		// values are already copied into command.
		reset();
		return command;

	}

	/**
	 * Builds the input dialog shell with a title chosen by menu id; callers add their own fields
	 * to its table rows. The buttons dismiss the myDialog field, not the local dialog, so callers
	 * must assign the result to myDialog before showing it.
	 */
	private Dialog getMyDialog(final int menuid) 
	{
		final Dialog dialog = new Dialog(contfrgreport);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle);

		if(menuid == 1){
			textViewtitle.setText("Last Transactions");
		}else if(menuid == 2){
			textViewtitle.setText("Search Mobile No");
		}
		else if(menuid == 3){
			textViewtitle.setText("Credit List");
		}

		else if(menuid == 10){
			textViewtitle.setText("Complaint");
		}

		// if button is clicked, close the custom dialog
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The command must be built before dismissing, because getCommandString reads the
				// inputs of this dialog.
				createConfirmDialog(getCommandString(menuid)   , menuid);
				myDialog.dismiss();
			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}


	/**
	 * Shows the command for confirmation and sends it with doRequest when OK is pressed. Only the
	 * text shown has the PIN masked; the message passed on is unchanged.
	 */
	private void createConfirmDialog(final String message, final int menuid) {
		final Dialog dialog = new Dialog(contfrgreport);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Confirm Details");

		// Builds one asterisk per PIN character, so PIN "1234" turns "Last5 1234" into "Last5
		// ****" on screen.
		String maskedPw = "";
		for(int j=0;j<Apputils.RECHARGE_REQUEST_PIN.length();j++){
			maskedPw = maskedPw + "*";
		}

		String msg = message.replace(" "+Apputils.RECHARGE_REQUEST_PIN,
				" "+maskedPw);

		TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textmsg.setText(msg);

		// if button is clicked, close the custom dialog
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message,menuid);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgreport, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}


	/**
	 * Clears whichever input fields exist; the views stay attached to their dialogs.
	 */
	private void reset() {
		if(editText1!=null){
			editText1.setText("");
		}

		if(editText2!=null){
			editText2.setText("");
		}

	}

	/**
	 * Each call makes a new view and stores it in the field, because a view can belong to only one
	 * parent and each dialog needs its own.
	 */
	private EditText getEditText1() {
		editText1 = new EditText(contfrgreport);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		editText1.setTextColor(Color.BLACK);	
		return editText1;
	}

	private EditText getEditText2() {
		editText2 = new EditText(contfrgreport);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		editText2.setTextColor(Color.BLACK);
		return editText2;
	}

	private ImageView getImgView() {

		imgView = new ImageView(contfrgreport);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}


	/**
	 * Shows a progress dialog, then on a new thread sends the command to the API and passes the
	 * reply to messageHandler as message 2, with a null text when the request failed. The handler
	 * chooses how to display the reply by menuid and dismisses the progress dialog once done.
	 */
	private void doRequest(final String mobileNumber,final String message,final int menuid) throws Exception 
	{
		final ProgressDialog progressDialog = new ProgressDialog(contfrgreport,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		// waits briefly, sends the request, then lets the handler show the result
		new Thread() 
		{
			@Override
			public void run() 
			{
				int waited = 0;
				// Three sleeps of 100 ms give about 300 ms before sending; an interrupt ends the
				// wait early, and the request is sent anyway.
				while (waited < 300) {
					try 
					{
						sleep(100);
						waited += 100;
					} 
					catch (InterruptedException e) {
						e.printStackTrace();
						break;
					} 

				}

				String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
				String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
				parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
				parameter = parameter.replaceAll("<mobile_number>", mobileNumber);

				// the request runs here, off the UI thread; the handler shows its reply
				String grptext = null;
				System.out.println("url=="+URL);
				try {
					grptext= CustomHttpClient.executeHttpGet(URL+parameter);
					System.out.println("res="+grptext);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// The reply goes into a Bundle under "text" so the UI thread can read it; what = 2
				// is the only case the handler acts on.
				Message grpresp = Message.obtain();
				grpresp.what = 2;

				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);

				messageHandler.sendMessage(grpresp);

			}

			// This field initializer runs when the anonymous Thread is constructed, on the thread
			// that called doRequest, so the Handler is bound to that thread's looper and
			// handleMessage can touch views.
			private Handler messageHandler = new Handler() 
			{
				public void handleMessage(android.os.Message msg) 
				{
					super.handleMessage(msg);

					switch (msg.what) 
					{
					case 2:
					
						 // the reply run() collected, or null when the request failed
						 String res=msg.getData().getString("text");
							
							if(res == null){
								getInfoDialog("Error in sending request.");
							}
							else if(menuid == 1 || menuid == 2){
							
								// Three lists kept in step: entry i of translist, rechidlist and
								// detaillist belong to the same transaction, and the list dialog
								// uses the click position to index all three.
								List<TranslistBean> translist=new ArrayList<TranslistBean>();
								final List<String> detaillist=new ArrayList<String>();
								final List<String> rechidlist=new ArrayList<String>();

								if (res != null && res.indexOf("<br>")>= 0) {
									String[] trnxArr = res.split("<br>");
									translist.clear();
									// The loop stops one segment short, so text after the last
									// "<br>" is never parsed as a transaction.
									for (int i = 0; i < trnxArr.length-1; i++) {

										trnxArr[i]=trnxArr[i].replaceAll("<br>", "");
										trnxArr[i]=trnxArr[i].replaceAll(",", "");
										StringBuilder sb=new StringBuilder();
										sb.append("( "+(i+1)+" )\n");

										// A record needs at least nine "*"-separated fields
										// (status, recharge id, mobile, operator, opening balance,
										// amount, closing balance, commission, date-time) plus an
										// optional tenth transaction id; shorter records are
										// skipped, and their numbers are missing from the shown
										// numbering.
										String[] txnItemsArr = trnxArr[i].split("\\*");

										if (txnItemsArr.length > 8) {
											TranslistBean trbn=new TranslistBean();
											// The status is the text after the first colon of
											// field 0, upper-cased; for "Status:Success" that is
											// "SUCCESS", and with amount "10" and mobile
											// "5550101234" the row reads "SUCCESS - 10 -
											// 5550101234".
											String st=txnItemsArr[0].substring(txnItemsArr[0].indexOf(":")+1, txnItemsArr[0].length()).toUpperCase().trim();
											trbn.setRr1(st+" - "+txnItemsArr[5].trim()+" - "+txnItemsArr[2].trim());
											trbn.setRr2(txnItemsArr[8].trim());

											sb.append("Status : "+st);
											sb.append("\nRecharge ID : "+txnItemsArr[1].trim());
											sb.append("\nMobile : "+txnItemsArr[2].trim());
											sb.append("\nOperator : "+txnItemsArr[3].trim().toUpperCase());
											sb.append("\nOpening Bal : "+txnItemsArr[4].trim());
											sb.append("\nAmount : "+txnItemsArr[5].trim());
											sb.append("\nClosing Bal : "+txnItemsArr[6].trim());
											sb.append("\nCommission : "+txnItemsArr[7].trim());									
											sb.append("\nDate-Time:"+txnItemsArr[8].trim());

											try{
												if(txnItemsArr.length > 9){
													sb.append("\nTrns ID : "+txnItemsArr[9].trim());
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											// Only successful recharges keep their id; "-" marks
											// the others, and the detail dialog then offers OK
											// instead of Complaint.
											if(st.toLowerCase().equalsIgnoreCase("success")){
												rechidlist.add(txnItemsArr[1]);
											}
											else{
												rechidlist.add("-");
											}
											translist.add(trbn);
											detaillist.add(sb.toString());
										}

									}	
								}
								if(translist.size() <= 0){
									getInfoDialog("Date not available.");
								}
								else{
									getTransactionInfoDialog(translist,rechidlist,detaillist);
								}
							}
							
							else if(menuid == 3){					
								StringBuilder sb=new StringBuilder();
								if (res != null && res.indexOf("<br>")>= 0){
									String[] trnxArr = res.split("<br>");

									// Each credit record shows all seven fields when it has
									// exactly seven; with six or more than seven, the first six
									// are shown and the remark is left blank; with five or fewer,
									// only the record number is printed.
									for(int i = 0; i < trnxArr.length-1; i++){

										sb.append("\n( "+(i+1)+" )\n");
										String[] txnItemsArr = trnxArr[i].split("\\*");
										if(txnItemsArr.length == 7){
											sb.append("Amount : " + txnItemsArr[0]);
											sb.append("\nCurrent Amt : " + txnItemsArr[1]);
											sb.append("\nTrans.Type : " + txnItemsArr[2]);
											sb.append("\nUserName : " + txnItemsArr[3]);
											sb.append("\nPaymentType : " + txnItemsArr[4]);
											sb.append("\nDate-time : " + txnItemsArr[5]);
											sb.append("\nRemark : " + txnItemsArr[6]);
										}
										else if(txnItemsArr.length > 5){
											sb.append("Amount : " + txnItemsArr[0]);
											sb.append("\nCurrent Amt : " + txnItemsArr[1]);
											sb.append("\nTrans.Type : " + txnItemsArr[2]);
											sb.append("\nUserName : " + txnItemsArr[3]);
											sb.append("\nPaymentType : " + txnItemsArr[4]);
											sb.append("\nDate-time : " + txnItemsArr[5]);
											sb.append("\nRemark : ");
										}
										// Since i stays below length-1, this test holds for every
										// record, so each one is followed by a separator line.
										if(i+1 < trnxArr.length){

											sb.append("\n---------------------------");
										}
									}

									res=sb.toString();
								}


								// When the reply had no "<br>", res is still the raw reply here
								// and is shown as it came.
								String spli="\n"+"------------------------"+"\n";
								res= res.replace("<br>",spli);
								getInfoDialog(res);
							}
							
							
							else
							{
							
								// Other menus, such as complaints, show the reply with each "<br>"
								// turned into a line break and a dashed rule.
								String spli="\n"+"------------------------"+"\n";
								res= res.replace("<br>",spli);
								getInfoDialog(res);
							}
							
						
						// Dismissed only after the result dialog is shown; messages with any other
						// what value leave the progress dialog open.
						progressDialog.dismiss();
							break;
					}					
				}
			};
		}.start();
	}


	/**
	 * Lists transactions as rows of the adapter; tapping a row opens its detail text, and for a
	 * successful recharge the OK button becomes Complaint, which closes both dialogs and opens the
	 * complaint form with that recharge id.
	 */
	private void getTransactionInfoDialog(List<TranslistBean> translst,final List<String> rchgid,final List<String> detaillist) 
	{
		final Dialog dialog = new Dialog(contfrgreport);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.complistdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle123);
		textViewtitle.setText("Info");
		ListView listmsg = (ListView) dialog.findViewById(R.id.lvtransaction123);

		TansAdapter adapter = new TansAdapter(contfrgreport, translst);

		listmsg.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listmsg.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {

				// Position indexes the parallel lists built in the handler, which hold the same
				// number of entries as translst.
				final String rechidValue = rchgid.get(pos);
				final String transdetials = detaillist.get(pos);

				final Dialog detailDialog = new Dialog(contfrgreport);
				detailDialog.getWindow();
				detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				detailDialog.setContentView(R.layout.customdialog);
				detailDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

				TextView textViewtitle = (TextView) detailDialog.findViewById(R.id.textViewtitle1);
				textViewtitle.setText("Detail Info");

				TextView textmsg = (TextView) detailDialog.findViewById(R.id.textViewmsg1);
				textmsg.setText(""+transdetials);

				Button buttonOK = (Button) detailDialog.findViewById(R.id.BTN_OK1);

				if (rechidValue.equalsIgnoreCase("-")) {
					buttonOK.setText("OK");
				} else {
					buttonOK.setText("Complaint");
				}
				buttonOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (rechidValue.equalsIgnoreCase("-")) {
							detailDialog.dismiss();
							dialog.dismiss();
						} else {
							detailDialog.dismiss();
							dialog.dismiss();
							getComplaintDialog22(rechidValue);
						}
					}
				});

				Button buttonCancel = (Button) detailDialog.findViewById(R.id.BTN_CANCEL1);
				buttonCancel.setText("Cancel");
				buttonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						detailDialog.dismiss();
					}
				});

				detailDialog.show();

			}
		});

		// if button is clicked, close the custom dialog
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK123);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL123);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


		dialog.show();
	}

	/**
	 * Opens the complaint form (menu 10), with the recharge id filled into editText1 and a
	 * three-line remarks field in editText2; its OK button builds the "com" command from these two
	 * fields.
	 */
	private void getComplaintDialog22(String recgid) 
	{
		myDialog = getMyDialog(10);

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
		editText1.setText(recgid);
		editText1.setHint("Recharge Id");
		editText1.setHintTextColor(Color.RED);
		tableRow1.addView(editText1);


		editText2 = getEditText2();
		editText2.setLines(3);
		editText2.setHint("Remarks");
		editText2.setHintTextColor(Color.RED);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);


		myDialog.show();

	}

	/**
	 * Shows a full-screen picker of all phone contacts with a search box, and writes the chosen
	 * number into editText1. The return value is whatever cnumber held before the dialog opened,
	 * because the pick happens later, in the click listener.
	 */
	public String FetchFromContact()
	{	
		final Dialog viewDialog=new Dialog(contfrgreport);
		viewDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contfrgreport.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.contactsearch, null); 
		viewDialog.setContentView(dialogView);
		viewDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewDialog.show();
		final ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
		list.clear();
		nameList.clear();
		Cursor cursor = contfrgreport.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				null, null, null);

		// One entry per phone row, so a contact with several numbers appears several times.
		while (cursor.moveToNext()) {
			String name =  cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean contactBean = new ContactBean();
			contactBean.setName(name);
			contactBean.setPhoneNo(phoneNumber);
			list.add(contactBean);

			nameList.add(name + "\n" + phoneNumber);

		}
		cursor.close();

		if(nameList!=null && nameList.size()!=0)
		{
			// The sort is by display string, so rows are ordered by name and then by number.
			Collections.sort(nameList);
		}

		adapter = new ArrayAdapter<String>(contfrgreport,R.layout.contactrow,nameList);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// Reads the number from the tapped row's text rather than from list, whose order
				// no longer matches the sorted names.
				String n = ((TextView) view).getText().toString();
				cnumber=n;
				cnumber= cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				// Only digits remain after this, so "+1 555-010-1234" becomes "15550101234";
				// longer results are then cut to their last 10 digits, here "5550101234".
				fetchednumber=SplRemoverInt(fetchednumber);
				viewDialog.dismiss();
				fetchednumber=fetchednumber.replace("+","");
				fetchednumber=fetchednumber.replace("-","");
				fetchednumber=fetchednumber.replace(" ","");
				fetchednumber=fetchednumber.replace("*","");
				fetchednumber=fetchednumber.replace("#","");
				if(fetchednumber.length() > 10){fetchednumber=fetchednumber.substring(fetchednumber.length()-10);}

				editText1.setText(fetchednumber, TextView.BufferType.EDITABLE);			
				fetchednumber="";
			}
		});

		EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke filters the picker's rows with the adapter's built-in filter on
				// the typed text.
				adapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return cnumber;  
	}

	/**
	 * Removes every character that is not a digit.
	 */
	public String SplRemoverInt(String number)
	{
		return number.replaceAll("[^\\d]", "");
	}



	/**
	 * Fetches the balance reply off the UI thread; when several URLs are passed, only the last
	 * reply is kept, and a failed request yields an empty string.
	 */
	private class DownloadBalance extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url);
					System.out.println("balance="+response);
				} catch (Exception e) {
					response = "";
					e.printStackTrace();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if(result != null && !result.equals("")){
					// A reply such as "Your Balance is Rs 250.00" is reduced to "250.00" and shown
					// as "Balance = Rs. 250.00"; a reply without "Balance" or an empty one hides
					// the field.
					if(result.contains("Balance")){
						textbalance.setVisibility(View.VISIBLE);
						String balstr=result.replace("Your Balance is","").replace("Rs","").trim();
						textbalance.setText("Balance = Rs. "+balstr);	
					}
					else {
						textbalance.setVisibility(View.GONE);
					}
				}
				else{
					textbalance.setVisibility(View.GONE);

				}
			} catch (Exception e) {
				e.printStackTrace();
				textbalance.setVisibility(View.GONE);

			}
		}
	}


	/**
	 * Fetches the news reply off the UI thread in the same way as DownloadBalance.
	 */
	private class DownloadNews extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url);
					System.out.println("news="+response);

				} catch (Exception e) {
					response = "";
					e.printStackTrace();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if(result != null && !result.equals("")){

					// Saving the reply lets the next onCreateView show it before its own request
					// returns; an empty reply hides the marquee and leaves the saved text
					// unchanged.
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgreport);
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("newspref",result);
					editor.commit();
					textnews.setText(result+"                    "+result+"                    "+result+"                    "+result);
				}
				else{
					textnews.setVisibility(View.GONE);

				}
			} catch (Exception e) {
				e.printStackTrace();
				textnews.setVisibility(View.GONE);

			}
		}
	}


	/**
	 * Adapter for the transaction list, showing the two summary strings of each TranslistBean;
	 * getItem returns the position, not the bean.
	 */
	public class TansAdapter extends BaseAdapter {

		private Context context;
		private List<TranslistBean> translst11;

		public TansAdapter(Context homeScreenActivity,
				List<TranslistBean> translst) {
			this.context = homeScreenActivity;
			this.translst11 = translst;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private LayoutInflater inflater;
		/**
		 * Holder of the row being bound, reassigned on each getView call; each row view keeps its
		 * own holder in its tag.
		 */
		private ViewHolder holder;

		public int getCount() {
			return translst11.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
			// row view is first inflated.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.translist, parent,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
				holder.row11 = (TextView) convertView.findViewById(R.id.txtrow2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TranslistBean tsb = translst11.get(position);

			holder.row00.setText(""+tsb.getRr1());
			holder.row11.setText(""+tsb.getRr2());

			return convertView;
		}

		public class ViewHolder {
			public TextView row00,row11;


		}

	}




}
