/*
 * Runs an inquiry screen that talks to one HTTP top-up API through GET requests whose message
 * field carries a text command ending in the stored PIN. On creation it copies the saved user id
 * and PIN from default preferences into Apputils statics, shows cached news, and starts two
 * AsyncTasks that fetch news and balance. Both image buttons first run pinChecking. Balance goes
 * straight to a confirm dialog, while recharge inquiry first asks for a transaction id. Confirming
 * runs doRequest, whose worker thread sends the command and hands the reply to a Handler that
 * shows it in an info dialog.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;

public class FragmentInquiry extends SherlockFragment {

	/**
	 * Context taken from MainActivity.contMain rather than from the fragment's own activity; every
	 * dialog, toast, preference access and EditText in this class is built on it.
	 */
	private Context contfrginquiry;
	private View rootView;
	/**
	 * Recharge inquiry dialog now on screen; the OK and Cancel listeners built in getMyDialog
	 * dismiss through this field, so it must be assigned before that dialog is shown.
	 */
	private Dialog myDialog;
	private TextView textnews,textbalance;
	/**
	 * Transaction id field, created anew by getEditText1 for each recharge inquiry dialog; it
	 * stays null until the first one, which is why getCommandString and reset check it.
	 */
	private EditText editText1;
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntinquiry, container, false);
			contfrginquiry=MainActivity.contMain;
			Apputils.pagepos=2;
			 // StrictMode exists only from API 9, hence the guard; permitAll lifts the thread
			 // policy checks, including network access on this thread.
			 if (Build.VERSION.SDK_INT > 9) 
				{
				    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				        .permitAll().build();
				    StrictMode.setThreadPolicy(policy);
				}
			
			ImageView imagebalanceinq=(ImageView) rootView.findViewById(R.id.imagebalanceinq);
			ImageView imagerechargeinq=(ImageView) rootView.findViewById(R.id.imagerechargeinq);
			 textnews=(TextView) rootView.findViewById(R.id.textnews);
			textbalance=(TextView) rootView.findViewById(R.id.textbalance);
			SharedPreferences sharedPrefsdd = PreferenceManager
					.getDefaultSharedPreferences(contfrginquiry);
			String newss=sharedPrefsdd.getString("newspref", "");
			// A marquee only scrolls while the view is selected and single-line; a repeat limit of
			// -1 makes it scroll without end.
			textnews.setSelected(true);
			textnews.setSingleLine(true);
			textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textnews.setMarqueeRepeatLimit(-1);
			textnews.setHorizontallyScrolling(true);
			textnews.setFocusableInTouchMode(true);
			// Cached news from the last successful fetch is shown at once, repeated four times
			// with runs of spaces so the scrolling strip stays filled; with nothing saved it shows
			// only spaces until DownloadNews answers.
			textnews.setText(newss+"                             "+newss+"                             "+newss+"                             "+newss);
			// These statics must be set before updatenews and updatebalance, which build their
			// URLs from them; they are re-read only when this view is created again.
			Apputils.RECHARGE_REQUEST_MOBILENO= sharedPrefsdd.getString("userid",	"");
			Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password", "");
			updatenews();
			
			textbalance.setVisibility(View.VISIBLE);
			updatebalance();
			
			imagebalanceinq.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// pinChecking returns true when the PIN is missing, so the confirm dialog
					// opens only with a PIN; getCommandString(1) yields "Bal <PIN>".
					if(!pinChecking())
						createConfirmDialog(getCommandString(1));
				}
				
			});
			 imagerechargeinq.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// Recharge inquiry needs a transaction id first, so it opens the input
						// dialog instead of confirming at once.
						if(!pinChecking())
							getRechargeEnquiryDialog(2);
					}
					
				});

			
		return rootView;
	 }
	 private void updatebalance()
	    {
	    	// URLEncoder.encode turns the space into '+', so PIN 1234 gives message=bal+1234,
	    	// while the mobile number goes in unencoded. replaceAll treats its replacement text
	    	// specially for $ and backslash; the encoded message never holds either.
	    	String message="bal "+Apputils.RECHARGE_REQUEST_PIN;
	    	String URL="https://www.topupservice.example/Api/APIs.aspx?";
		    String parameter="Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		    parameter =parameter.replaceAll("<message>",URLEncoder.encode(message));
		    parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
	    	
	    	//detect balance by running async task
	    	 DownloadBalance taskbal = new DownloadBalance();
	    	 // The GET runs on the AsyncTask worker, and DownloadBalance.onPostExecute then
	    	 // updates textbalance on the UI thread.
	    	 taskbal.execute(URL+parameter);
	    }
	 private void updatenews()
	    {
	    	// Same URL shape as updatebalance with the command "news <PIN>"; a non-empty reply
	    	// replaces the cached news.
	    	String message="news "+Apputils.RECHARGE_REQUEST_PIN;
	    	String URL="https://www.topupservice.example/Api/APIs.aspx?";
		    String parameter="Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		    parameter =parameter.replaceAll("<message>",URLEncoder.encode(message));
		    parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
	    	
	    	 DownloadNews tasknews = new DownloadNews();	    	 
	    	 tasknews.execute(URL+parameter);
	    }
	 /**
	  * Returns true on error, the reverse of a "PIN present" check: a null or empty PIN shows the
	  * settings hint, and the caller then stops.
	  */
	 private boolean pinChecking()
	   {
		   boolean isPinDeailsErrors=false;
		   if(Apputils.RECHARGE_REQUEST_PIN==null || Apputils.RECHARGE_REQUEST_PIN.equals(""))
		   {
			   getInfoDialog("Please set PIN in Settings.");
			   isPinDeailsErrors=true;
		   }
		   return isPinDeailsErrors;
	   }
	 /**
	  * Non-cancelable message box on the customdialog layout; both buttons only dismiss it, so the
	  * back key cannot close it and neither choice starts anything.
	  */
	 private void getInfoDialog(String message) 
		{
			final Dialog dialog = new Dialog(contfrginquiry);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			TextView feedbackTitle=(TextView)dialog.findViewById(R.id.textViewtitle1);
			feedbackTitle.setText("Info");
			TextView textmsg=(TextView) dialog.findViewById(R.id.textViewmsg1);
			textmsg.setText(message);
			// Scrolling lets long server replies, which may contain several separator lines, be
			// read inside the message view.
			textmsg.setMovementMethod(new ScrollingMovementMethod());
			dialog.setCancelable(false);
			Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);	   
			buttonOK.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					dialog.dismiss();		
				}

			});

			Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);	   
			buttonCancel.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					dialog.dismiss();		
				}

			});
			dialog.show();

		}
	 /**
	  * Adds a fresh numeric EditText to tableRow1 of the dialog from getMyDialog; that dialog's OK
	  * later reads this field through getCommandString(2).
	  */
	 private void getRechargeEnquiryDialog(int menuid) 
		{
			myDialog  = getMyDialog(menuid);
			final TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
			editText1=getEditText1();
			editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,16)});
			editText1.setHint("Transaction Id");
			editText1.setHintTextColor(Color.RED);
			tableRow1.addView(editText1);
			myDialog.show();
			
		}
	 private Dialog getMyDialog(final int menuid) 
		{
			final Dialog dialog = new Dialog(contfrginquiry);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.mydialog);
			// The window is widened after setContentView so the dialog spans the screen width;
			// menuid only picks the title, and values other than 1 or 2 keep the layout's own
			// title.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			final TextView textSep = (TextView) dialog.findViewById(R.id.textViewtitle);	
			if(menuid==1)
				textSep.setText("Balance Inquiry");
			else if(menuid==2)
				textSep.setText("Recharge Inquiry");
			

			dialog.setCancelable(false);
			Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);	   
			buttonOK.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					// getCommandString reads the transaction id before it clears the field, so the
					// confirm dialog receives the text as typed.
					createConfirmDialog(getCommandString(menuid));
					// Dismisses through the myDialog field, which getRechargeEnquiryDialog set to
					// this same dialog just before showing it.
					myDialog.dismiss();		
				}

			});

			Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);	   
			buttonCancel.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					myDialog.dismiss();		
				}

			});
			return dialog;

		}
	 /**
	  * With PIN 1234 and id 5678, menuid 2 gives "TxId 5678 1234" and menuid 1 gives "Bal 1234";
	  * any other menuid gives an empty string, and an empty id still yields "TxId  1234" with two
	  * spaces.
	  */
	 private String getCommandString(int menuid)
		{
			String command="";
			String value1="";
			if (editText1 != null) 
				value1 = editText1.getText().toString();
			if(menuid==1)
				command="Bal "+Apputils.RECHARGE_REQUEST_PIN;
			else if(menuid==2)
			{
				command="TxId "+value1+" "+Apputils.RECHARGE_REQUEST_PIN;
			}
			// Clearing after reading means the next dialog or call starts with an empty field.
			reset();
			return command;
		}
	 private void createConfirmDialog(final String message) 
		{
			final Dialog dialog = new Dialog(contfrginquiry);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			final TextView textSepTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);	
			textSepTitle.setText("Confirm Details");
			String maskedPw="";
			// Needs a non-null PIN, which callers ensure by passing pinChecking first; each PIN
			// character becomes one '*'.
			for(int j=0;j<Apputils.RECHARGE_REQUEST_PIN.length();j++) {
				maskedPw=maskedPw+"*";
			}
			// Every space followed by the PIN is replaced, so "TxId 5678 1234" shows as "TxId 5678
			// ****"; the unmasked message is what doRequest sends.
			String msg=message.replace(" "+Apputils.RECHARGE_REQUEST_PIN, " "+maskedPw);
			TextView textmsg=(TextView) dialog.findViewById(R.id.textViewmsg1);
			textmsg.setText(msg);
			dialog.setCancelable(false);
			Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);	   
			buttonOK.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					try
					{
						// doRequest only shows a progress dialog and starts a thread, so this
						// catch sees failures in that setup; HTTP errors are handled inside the
						// thread.
						doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,message);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();
				}

			});

			Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);	   
			buttonCancel.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{ 	
					dialog.dismiss();		
				}

			});
			dialog.show();

		}
	 private void reset() 
		{
			if (editText1 != null)
				editText1.setText("");
			
		}
	 private EditText getEditText1() 
		{
			// Each call replaces the field with a new EditText, leaving the earlier one in its old
			// dialog.
			editText1=new EditText(contfrginquiry);
			editText1.setMaxLines(1);
			editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			editText1.setTextColor(Color.BLACK);
			return editText1;
		}
	 
	 /**
	  * Shows a progress dialog, then on a new thread waits about 300 ms in 100 ms sleeps, sends
	  * the command by HTTP GET and posts the reply as a message with what 2.
	  */
	 private void doRequest(final String mobileNumber,final String message) throws Exception
		{
			final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry,R.style.MyTheme);
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();

			Thread grpthread=new Thread()
			{
				@Override
				public void run()
				{
					int waited = 0;
					while(waited < 300) 
					{
						try
						{
							sleep(100);
							waited += 100;
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
							// An interrupt ends the wait early; the request is still sent.
							break;
						}
					}
					// the request runs here, off the UI thread; the handler shows its reply
					String grptext="Error in sending request.";
					String URL="https://www.topupservice.example/Api/APIs.aspx?";
				    String parameter="Mob=<mobile_number>&message=<message>&source=GPRSAPP";
				    parameter =parameter.replaceAll("<message>",URLEncoder.encode(message));
				    parameter = parameter.replaceAll("<mobile_number>", mobileNumber);
				    try 
				    {
					    grptext = CustomHttpClient.executeHttpGet(URL+parameter);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					Message grpresp = Message.obtain();
					grpresp.what = 2;
					Bundle b = new Bundle();
					b.putString("text", grptext);
					grpresp.setData(b);
					grpmessageHandler2.sendMessage(grpresp);   
				}
				// This field initializer runs while doRequest constructs the thread, on the
				// calling thread, so the no-argument Handler binds to that thread's Looper. Called
				// from a click listener, that is the UI thread, where dismissing and showing
				// dialogs is allowed.
				private Handler grpmessageHandler2 = new Handler() 
			    {
					@Override
			        public void handleMessage(Message grpmsg2) 
					{        	
			        	super.handleMessage(grpmsg2);
			        	switch (grpmsg2.what) 
			        	{
			        		case 2:				        	
								String res=grpmsg2.getData().getString("text");
								progressDialog.dismiss();
								String spli="\n------------------------\n";
								// Every "</br>" in the reply becomes a dashed line between
								// newlines, so "A</br>B" shows A, a dashed rule, then B.
								res=res.replace("</br>", spli);
								getInfoDialog(res);
			        	}     	        	   
			        }
				};
			};
			grpthread.start();


		}
	 /**
	  * Fetches each given URL in turn but keeps only the last reply; a failure sets it to the
	  * empty string, which onPostExecute treats like no reply.
	  */
	 @SuppressWarnings("deprecation")
  		private class DownloadBalance extends AsyncTask<String, Void, String> 
	  	{
	  		
	  		@SuppressWarnings("unused")
			@Override
	  		protected String doInBackground(String... urls) 
	  		{
	  			String response = "";
	  			for (String url : urls) 
	  			{
	  				try
	  				{
	  					 response = CustomHttpClient.executeHttpGet(url);
	  					 System.out.println("balance="+response);
	  				}
	  				catch(Exception e)
	  					{
	  						response="";
	  						e.printStackTrace();
	  					}
	  			 }
	  			return response;
	  		}

	  		@Override
	  		protected void onPostExecute(String result) 
	  		{
	  			try
	  			{
	  				if(result!=null && !result.equals(""))
	  				{
	  					// Only a reply containing "Balance" is shown: "Your Balance is Rs 250.00"
	  					// loses the prefix and every "Rs", is trimmed to "250.00" and displayed as
	  					// "Balance = Rs. 250.00"; anything else hides the label.
	  					if(result.contains("Balance"))
	  					{
	  						textbalance.setVisibility(View.VISIBLE);
	  						String balstr=result.replace("Your Balance is","");
	  						balstr=balstr.replace("Rs", "");
	  						balstr=balstr.trim();
	  						textbalance.setText("Balance = Rs. "+balstr);
	  					}
	  					else
	  						textbalance.setVisibility(View.GONE);
	  				}
	  				else
	  				{
	  					textbalance.setVisibility(View.GONE);
	  				}
	  			}
	  			catch(Exception e)
	  			{
	  				e.printStackTrace();	  					
	  				textbalance.setVisibility(View.GONE);		  			
	  			}

	  		}
	  	}
	  	/**
	  	 * Same fetch as DownloadBalance; a non-empty reply is saved as newspref, so the next
	  	 * onCreateView shows it before fetching again.
	  	 */
	  	@SuppressWarnings("deprecation")
  		private class DownloadNews extends AsyncTask<String, Void, String> 
	  	{
	  		
	  		@SuppressWarnings("unused")
			@Override
	  		protected String doInBackground(String... urls) 
	  		{
	  			String response = "";
	  			for (String url : urls) 
	  			{
	  				try
	  				{
	  					 response = CustomHttpClient.executeHttpGet(url);
	  					 System.out.println("news="+response);
	  				}
	  				catch(Exception e)
	  					{
	  						response="";
	  						e.printStackTrace();
	  					}
	  			 }
	  			return response;
	  		}

	  		@Override
	  		protected void onPostExecute(String result) 
	  		{			
	  			
	  			try
	  			{
	  				
	  				if(result!=null && !result.equals(""))
	  				{
	  					String newsStrvalues=result;
	  					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
						SharedPreferences.Editor editor = sharedPrefs .edit();
						editor.putString("newspref", newsStrvalues);
						// commit writes synchronously, so the value is stored before the marquee
						// text changes.
						editor.commit();					
						textnews.setText(newsStrvalues+"                    "+newsStrvalues+"                    "+newsStrvalues+"                    "+newsStrvalues);
	  				}
	  				else
	  				{
	  					// An empty or failed reply hides the marquee, even when cached news is on
	  					// screen, until the view is inflated again.
	  					textnews.setVisibility(View.GONE);
	  				}
	  			}
	  			catch(Exception e)
	  			{
	  				e.printStackTrace();	  					
	  				textnews.setVisibility(View.GONE);		  			
	  			}

	  		}
	  	}
}
