/*
 * Shows a reports screen: on creation it fills a scrolling news ticker and a balance line from two
 * background requests, then wires eight tappable rows that each open a full-screen dialog for one
 * report. Three dialogs take a start and end date, query one shared endpoint with a different Cmd
 * value, parse a JSON array into model objects and show them through the grid adapters below. Four
 * others request a fixed report at once, and the last takes a single date and also sums totals.
 * Each report request builds a GET URL from the mobile number and PIN kept in Apputils, shows a
 * progress dialog, and starts a thread that waits about 300 ms, fetches the reply and posts it to
 * a Handler whose handleMessage runs on the UI thread. The date pickers and the date-range dialogs
 * share the pYear/pMonth/pDay fields and the edtStartDT1/edtEndDT1 references, so they always act
 * on the dialog opened most recently.
 */
package com.renverio.mmd;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment on the ActionBarSherlock base class; all dialogs, toasts and adapters use the context
 * captured in onCreateView, so that must run before any click handler or background task below
 * touches contfrgreport.
 */
public class FragmentStatements extends SherlockFragment {
	private View rootView;
	/**
	 * Context for every dialog, toast, adapter and preference read in this class, taken from the
	 * static MainActivity.contMain rather than from the fragment's own activity.
	 */
	private Context contfrgreport;
	/**
	 * edtStartDT belongs to the date-wise commission dialog; edtStartDT1 and edtEndDT1 are rebound
	 * each time one of the three date-range dialogs opens, so the picker listeners write into
	 * whichever of those dialogs was opened last.
	 */
	private EditText edtStartDT, edtStartDT1, edtEndDT1;
	/**
	 * Date chosen for the date-wise commission report; mMonth is a Calendar month index from 0 to
	 * 11, and mDay runs from 1 to 31.
	 */
	private int mDay, mMonth, mYear;
	/**
	 * Start date for the three date-range reports, also used as the starting position of the
	 * start-date picker; month is 0-based as Calendar gives it.
	 */
	private int pYear, pMonth, pDay;
	/**
	 * End date for the three date-range reports, kept apart from the start date so each picker
	 * reopens on its own last choice.
	 */
	private int pYear1, pMonth1, pDay1;
	/**
	 * Two-digit day strings indexed by day minus one; for example day 7 reads arrDay[6] and gives
	 * "07", so day numbers must stay within 1 to 31.
	 */
	private String []arrDay=new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
	/**
	 * Two-digit month strings indexed directly by a 0-based Calendar month; index 0 gives "01" and
	 * index 11 gives "12".
	 */
	private String []arrMonth=new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
	
	/**
	 * Rows of the recharge report; the same list object is cleared and refilled on each reply and
	 * handed to a new adapter, so the adapter always shows this list's current contents.
	 */
	private LinkedList<ModelClassRechargeReport> recharge_report = new LinkedList<ModelClassRechargeReport>();
	/**
	 * Rows of the statement report, cleared at the start of each reply before parsing, so a failed
	 * request leaves the list empty rather than showing the previous result.
	 */
	private LinkedList<ModelClassStatement> list_stmt = new LinkedList<ModelClassStatement>();
	/**
	 * Rows of the daily statement report, filled on the UI thread by the reply handler and read by
	 * LazyAdapterDailyStatementGridView.
	 */
	private LinkedList<ModelClassDailyStatements> daily_stmt = new LinkedList<ModelClassDailyStatements>();	
	/**
	 * textbalance shows the balance reply and textnews the scrolling news; both are set again by
	 * the AsyncTasks below once their replies arrive.
	 */
	private TextView textbalance, textnews;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment framework attaches the returned
		// view itself.
		rootView = inflater.inflate(R.layout.frgmntstatement, container, false);
		contfrgreport=MainActivity.contMain;
        // Sets the shared Apputils.pagepos field to 3 each time this view is created.
        Apputils.pagepos=3;
        // On API levels above 9 the thread policy of the calling thread is replaced by one that
        // permits every operation, so StrictMode neither logs nor blocks disk or network work done
        // on it.
        if (Build.VERSION.SDK_INT > 9) 
		{
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        	StrictMode.setThreadPolicy(policy);
		}
        
        // Each of these eight layouts acts as a button; a click builds a fresh dialog every time,
        // so nothing from an earlier dialog is reused except the shared fields.
        RelativeLayout relDailyStatement=(RelativeLayout)rootView.findViewById(R.id.relDailyStatement);
        RelativeLayout relStatementReport=(RelativeLayout)rootView.findViewById(R.id.relStatementReport);
        RelativeLayout relRechargeReport=(RelativeLayout)rootView.findViewById(R.id.relRechargeReport);        
        RelativeLayout relCreditReport=(RelativeLayout)rootView.findViewById(R.id.relCreditReport);
        RelativeLayout relDebitReport=(RelativeLayout)rootView.findViewById(R.id.relDebitReport);        
        RelativeLayout relRrfundReport=(RelativeLayout)rootView.findViewById(R.id.relRrfundReport);
        RelativeLayout relCommisionReport=(RelativeLayout)rootView.findViewById(R.id.relCommisionReport);
        RelativeLayout relCommisionReportrecharge=(RelativeLayout)rootView.findViewById(R.id.relCommisionReportrecharge);
        
        textnews=(TextView)rootView.findViewById(R.id.textnews);
        textbalance=(TextView)rootView.findViewById(R.id.textbalance);
        // Default shared preferences hold the saved user id, password and the last news text
        // written by DownloadNews.
        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrgreport);
        // News text saved on a previous run; on a first run it is empty, so the ticker starts
        // blank until the news reply arrives.
        String newss = sharedPrefsdd.getString("newspref", "");
        // A marquee only scrolls while its TextView is selected, which is why setSelected(true)
        // comes with the single-line and ellipsize settings.
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat without end.
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);
        // Repeats the news four times with wide gaps so the scrolling line is long enough to loop
        // visibly even when the news is short.
        textnews.setText(newss+"                             "+newss+"                             "+newss+"                             "+newss);

        // Every request URL in this class reads these two static fields, so they must be set
        // before the report rows are tapped; a missing preference yields an empty string, which
        // then goes into the URL as is.
        Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefsdd.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN=sharedPrefsdd.getString("password", "");
        // Both calls only start AsyncTasks; their results are applied later in onPostExecute,
        // after this method has returned the view.
        updatenews();
        // The balance line starts visible and is hidden later only if the balance reply is empty,
        // lacks the word "Balance" or fails.
        textbalance.setVisibility(View.VISIBLE);
        updatebalance();
        
        // Daily statement: the dialog lets the user pick a start and end date, and Submit fetches
        // the report with Cmd=DailyReport.
        relDailyStatement.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A new Dialog per tap, set to fill the screen and closable with the back button.
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.activity_dialog_daily_statement);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);	
				
				// Rebinding these shared fields is what lets pdatePickerListener and
				// pdatePickerListener1 update the fields of this dialog rather than an older one.
				edtStartDT1=(EditText)dialog.findViewById(R.id.edtStartDT1);
				edtEndDT1=(EditText)dialog.findViewById(R.id.edtEndDT1);			
				Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit1);
				final ListView lazyList=(ListView)dialog.findViewById(R.id.lazyList1);
				
				// Both the start and end dates default to today, and the pickers open on these
				// values until the user changes them.
				Calendar c = Calendar.getInstance();
				pYear = c.get(Calendar.YEAR);
				pMonth = c.get(Calendar.MONTH);
				pDay = c.get(Calendar.DAY_OF_MONTH);
				pYear1 = c.get(Calendar.YEAR);
				pMonth1 = c.get(Calendar.MONTH);
				pDay1 = c.get(Calendar.DAY_OF_MONTH);
				
				// Writes the start date as year-month-day using the padding arrays; for example
				// month index 2 and day 9 produce "-03-09" after the year.
				edtStartDT1.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay-1]));
				edtStartDT1.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) 
						{
							// The picker opens on the current start date and reports the choice to
							// pdatePickerListener, which updates both the fields and this text.
							DatePickerDialog dialog =new DatePickerDialog(contfrgreport, pdatePickerListener, pYear, pMonth, pDay);
							dialog.show();
						}
				});
				
				edtEndDT1.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1-1]));
				edtEndDT1.setOnClickListener(new OnClickListener(){
									
						@Override
						public void onClick(View v) 
						{
							// The end-date picker reports to pdatePickerListener1, which stores
							// into the separate pYear1/pMonth1/pDay1 fields.
							DatePickerDialog dialog =new DatePickerDialog(contfrgreport, pdatePickerListener1, pYear1, pMonth1, pDay1);
							dialog.show();
						}
					});
				
				btnSubmit.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) 
					{
						// The dates are read from the text fields, not from the int fields, so
						// whatever the text shows is what is sent.
						String startDT=edtStartDT1.getText().toString().trim();
						String endDT=edtEndDT1.getText().toString().trim();
						
						 // Both ends get the same fixed time of day appended, so the server
						 // receives "year-month-day 23:15:30" for start and end alike.
						 String startdt= startDT+" 23:15:30";
						 String enddt= endDT+" 23:15:30";
						
						// The mobile number and PIN are inserted as they are, while the two dates
						// pass through URLEncoder so the space becomes "+" and each colon "%3A";
						// for example " 23:15:30" is sent as "+23%3A15%3A30".
						String daily_stmt1 = "https://www.topupportal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID".replace("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO);
						daily_stmt1 = daily_stmt1.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
						daily_stmt1 = daily_stmt1.replace("<startdt>", URLEncoder.encode(startdt));
						daily_stmt1 = daily_stmt1.replace("<enddt>", URLEncoder.encode(enddt));
						// The Cmd value selects which report the shared endpoint returns; only
						// this value differs between the three date-range dialogs.
						daily_stmt1 = daily_stmt1.replace("<cmd>", "DailyReport");
						// Copied into a final local so the anonymous Thread below can read it.
						final String fnlurl=daily_stmt1;
												
						// Shown before the thread starts and dismissed only by the reply handler,
						// so it stays up until a reply or failure is handled.
						final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
						// The Handler field of this anonymous Thread is initialised when the
						// Thread object is constructed here on the UI thread, so the Handler binds
						// to the main looper and handleMessage runs on the UI thread even though
						// run() does not.
						Thread requestThread = new Thread()
						{                
							@Override
							public void run() 
							{
								// Sleeps in 100 ms steps until 300 ms have passed: waited goes 0,
								// 100, 200, 300, and the loop ends after the third sleep.
								int waited = 0;
								while (waited < 300) 
								{
									try 
									{
										sleep(100);
										waited += 100;
										continue;
									} 
									catch (InterruptedException e) 
									{	
										e.printStackTrace();
									}
									// Reached only when sleep is interrupted, because continue
									// skips it on every normal pass, so an interrupt ends the wait
									// early.
									break;
								} 
								// Message.obtain takes a message from the shared pool; what = 2 is
								// the only code the handler acts on.
								Message grpresp = Message.obtain();
								grpresp.what = 2;
								// the request runs here, off the UI thread; the handler shows its reply
								String grptext=null;
								try 
								{
									// Blocking network call on this worker thread; on any
									// exception grptext stays null, which the handler reports as a
									// send error.
									grptext = CustomHttpClient.executeHttpGet(fnlurl);
									System.out.println(grptext);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
								}
								Bundle b = new Bundle();
								// A null reply is stored as well, so the handler can tell a failed
								// request from an empty one.
								b.putString("text", grptext);
								grpresp.setData(b);
								// Queues the message on the main looper, which runs handleMessage
								// on the UI thread.
								grpmessageHandler2.sendMessage(grpresp);
							}
							// Runs on the UI thread, so it can touch the list, the toasts and the
							// progress dialog directly.
							private Handler grpmessageHandler2 = new Handler() 
							{
								@Override
								public void handleMessage(Message grpmsg2) 
								{
									super.handleMessage(grpmsg2);
									switch (grpmsg2.what) 
									{
										case 2:
											// Cleared before parsing so that a failed or empty
											// reply never leaves rows from a previous request
											// behind.
											daily_stmt.clear();
											
											// the reply run() collected, or null when the request failed
											String res = grpmsg2.getData().getString("text");
											
											try 
											{
												// A reply that is not a JSON array, null included,
												// throws here and goes straight to the catch with
												// the list still empty.
												JSONArray jarray = new JSONArray(res);
												System.out.println("length is: " + jarray.length());
												
												// Extract data from json and store into list as class objects
												for (int i = 0; i < jarray.length(); i++) 
												{
												    // Each element must be an object; if any required
												    // key below is missing or not convertible, get*
												    // throws and the loop stops, keeping only the rows
												    // added before it.
												    JSONObject jo = jarray.getJSONObject(i);
												    System.out.println("location at: "+i);
												   
													    ModelClassDailyStatements pstMessage=new  ModelClassDailyStatements();
														
														String requestdt=jo.getString("CreatedDate");
														pstMessage.setCreatedDate(requestdt);
														
														// getDouble also accepts numeric strings, converting
														// them, and throws for text that is not a number.
														Double ttlbal=jo.getDouble("openingbal");
														pstMessage.setOpeningbal(ttlbal);
														
														double totalAmount = jo.getDouble("compayin");
														pstMessage.setCompayin(totalAmount);
														
														double compayout = jo.getDouble("compayout");
														pstMessage.setCompayout(compayout);
														
														double bookingin = jo.getDouble("Bookingin");
														pstMessage.setBookingin(bookingin);
														
														double surchargein = jo.getDouble("surchargein");
														pstMessage.setSurchargein(surchargein);
														
														double surchargeout = jo.getDouble("surchargeout");
														pstMessage.setSurchargeout(surchargeout);
														
														double paymentin = jo.getDouble("paymentin");
														pstMessage.setPaymentin(paymentin);
														
														double paymentout = jo.getDouble("paymentout");
														pstMessage.setPaymentout(paymentout);
														
														double revertin = jo.getDouble("revertin");
														pstMessage.setRevertin(revertin);
														
														double revertout = jo.getDouble("revertout");
														pstMessage.setRevertout(revertout);
														
														double refundin = jo.getDouble("refundin");
														pstMessage.setRefundin(refundin);
														
														double refundout = jo.getDouble("refundout");
														pstMessage.setRefundout(refundout);
														
														double closingbal = jo.getDouble("closingbal");
														pstMessage.setClosingbal(closingbal);
														
														// Only a fully read element is added, because every
														// get* call above runs before this add.
														daily_stmt.add(pstMessage);
												  
												}
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
											
											// Dismissed before the toasts so they appear over the
											// dialog rather than behind a spinner.
											progressDialog.dismiss();
											
											// A null reply means the request threw; otherwise an
											// empty list covers both a reply that failed to parse
											// and one with no rows.
											if (res == null)
											{
												Toast.makeText(contfrgreport, "Error in sending request.", Toast.LENGTH_LONG).show();
											}
											else if (daily_stmt.size() <= 0)
											{
												Toast.makeText(contfrgreport, "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
											}
											
											// A new adapter over the same shared list is set on
											// every reply, even when the list is empty, so the
											// previous result is replaced.
											LazyAdapterDailyStatementGridView adapterDailyStmt = new LazyAdapterDailyStatementGridView(contfrgreport, daily_stmt);
								        	lazyList.setAdapter(adapterDailyStmt);								        	
								        	adapterDailyStmt.notifyDataSetChanged();
											break;
										default:
											break;
									}
								}
							};
						};
						requestThread.start();
						
					}
				});
				dialog.show();
			}
        });
        
        // Statement report: same date-range dialog flow as the daily statement, sending
        // Cmd=Statement and showing rows through LazyAdapterStatementGridView.
        relStatementReport.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.activity_dialog_statement_report);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);	
				
				// Rebinds the shared date fields to this dialog so both pickers update its text.
				edtStartDT1=(EditText)dialog.findViewById(R.id.edtStartDT1);
				edtEndDT1=(EditText)dialog.findViewById(R.id.edtEndDT1);			
				Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit1);
				final ListView lazyList=(ListView)dialog.findViewById(R.id.lazyList1);
				
				// Start and end again default to today; the int fields are reset here, so a date
				// picked in another dialog is not carried over.
				Calendar c = Calendar.getInstance();
				pYear = c.get(Calendar.YEAR);
				pMonth = c.get(Calendar.MONTH);
				pDay = c.get(Calendar.DAY_OF_MONTH);
				pYear1 = c.get(Calendar.YEAR);
				pMonth1 = c.get(Calendar.MONTH);
				pDay1 = c.get(Calendar.DAY_OF_MONTH);
				
				// Same year-month-day layout as the daily statement dialog, so the server receives
				// the same date format from both.
				edtStartDT1.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay-1]));
				edtStartDT1.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) 
						{
							DatePickerDialog dialog =new DatePickerDialog(contfrgreport, pdatePickerListener, pYear, pMonth, pDay);
							dialog.show();
						}
				});
				
				edtEndDT1.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1-1]));
				edtEndDT1.setOnClickListener(new OnClickListener(){
									
						@Override
						public void onClick(View v) 
						{
							DatePickerDialog dialog =new DatePickerDialog(contfrgreport, pdatePickerListener1, pYear1, pMonth1, pDay1);
							dialog.show();
						}
					});
				
				btnSubmit.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) 
					{
						// The text of the two fields is sent as shown; the user can only change it
						// through the pickers, which rewrite it in the same layout.
						String startDT=edtStartDT1.getText().toString().trim();
						String endDT=edtEndDT1.getText().toString().trim();
						
						 // The same fixed time is appended to both ends before encoding.
						 String startdt= startDT+" 23:15:30";
						 String enddt= endDT+" 23:15:30";
						
						// Same endpoint and query shape as the daily statement; the PIN and mobile
						// number are inserted unencoded.
						String statement_url1 = "https://www.topupportal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID".replace("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO);
						statement_url1 = statement_url1.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
						statement_url1 = statement_url1.replace("<startdt>", URLEncoder.encode(startdt));
						statement_url1 = statement_url1.replace("<enddt>", URLEncoder.encode(enddt));
						// Cmd=Statement selects the statement data from the shared endpoint.
						statement_url1 = statement_url1.replace("<cmd>", "Statement");
						final String fnlurl=statement_url1;
												
						// Stays on screen until the handler below dismisses it after parsing.
						final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
						// As in the daily statement flow, the Handler field is created with this
						// Thread on the UI thread, so its handleMessage runs there.
						Thread requestThread = new Thread()
						{                
							@Override
							public void run() 
							{
								// Waits 300 ms in three 100 ms sleeps before sending; an interrupt
								// breaks out at once.
								int waited = 0;
								while (waited < 300) 
								{
									try 
									{
										sleep(100);
										waited += 100;
										continue;
									} 
									catch (InterruptedException e) 
									{	
										e.printStackTrace();
									}
									break;
								} 
								Message grpresp = Message.obtain();
								grpresp.what = 2;
								// the request runs here, off the UI thread; the handler shows its reply
								String grptext=null;
								try 
								{
									// On failure grptext stays null and the handler shows the send
									// error.
									grptext = CustomHttpClient.executeHttpGet(fnlurl);
									System.out.println(grptext);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
								}
								Bundle b = new Bundle();
								b.putString("text", grptext);
								grpresp.setData(b);
								grpmessageHandler2.sendMessage(grpresp);
							}
							private Handler grpmessageHandler2 = new Handler() 
							{
								@Override
								public void handleMessage(Message grpmsg2) 
								{
									super.handleMessage(grpmsg2);
									switch (grpmsg2.what) 
									{
										case 2:
											// Emptied before parsing, so a failed reply leaves no
											// stale statement rows.
											list_stmt.clear();
											
											// the reply run() collected, or null when the request failed
											String res = grpmsg2.getData().getString("text");
											
											try 
											{
												// A non-array or null reply throws here and leaves
												// the list empty.
												JSONArray jarray = new JSONArray(res);
												System.out.println("length is: " + jarray.length());
												
												// Extract data from json and store into list as class objects
												for (int i = 0; i < jarray.length(); i++) 
												{
												    JSONObject jo = jarray.getJSONObject(i);
												    System.out.println("location at: "+i);
												   
														ModelClassStatement pstMessage=new ModelClassStatement();
														
														// The date arrives as text and is turned into a
														// readable time only when the adapter draws the row.
														String createDate=jo.getString("CreateDate");
														pstMessage.setCreateDate(createDate);
														
														String remark=jo.getString("Remark");
														pstMessage.setRemark(remark);
														
														String paymentType=jo.getString("PaymentType");
														pstMessage.setPaymentType(paymentType);
														
														// getInt converts a fractional number by dropping
														// the fraction, so an Amount of 12.75 is stored as
														// 12, while UserAmount below keeps its decimals
														// through getDouble.
														int amount = jo.getInt("Amount");
														pstMessage.setAmount(amount);
														
														double userAmount = jo.getDouble("UserAmount");
														pstMessage.setUserAmount(userAmount);
														
														// PaymentTypeId is mapped to a label such as
														// "Balance" or "Recharge" by
														// LazyAdapterStatementGridView.
														int paymentTypeId = jo.getInt("PaymentTypeId");
														pstMessage.setPaymentTypeId(paymentTypeId);
														
														String userName=jo.getString("UserName");
														pstMessage.setUserName(userName);
														
														String mobileNo=jo.getString("MobileNo");
														pstMessage.setMobileNo(mobileNo);
														
														int rechargeId = jo.getInt("RechargeId");
														pstMessage.setRechargeId(rechargeId);
														
														int payTrfId = jo.getInt("PayTrfId");
														pstMessage.setPayTrfId(payTrfId);							
														
														// Reached only after every field of this element was
														// read, so a partly broken element is never added.
														list_stmt.add(pstMessage);
												  
												}
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
											
											progressDialog.dismiss();
											
											// Null reply means a network error; a list with no
											// rows means no data or a parse failure.
											if (res == null)
											{
												Toast.makeText(contfrgreport, "Error in sending request.", Toast.LENGTH_LONG).show();
											}
											else if (list_stmt.size() <= 0)
											{
												Toast.makeText(contfrgreport, "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
											}
											
											// A new adapter over the shared list replaces whatever
											// the list view showed before.
											LazyAdapterStatementGridView adapterStmt = new LazyAdapterStatementGridView(contfrgreport, list_stmt);
								        	lazyList.setAdapter(adapterStmt);								        	
								        	adapterStmt.notifyDataSetChanged();
											break;
										default:
											break;
									}
								}
							};
						};
						requestThread.start();
						
					}
				});
				dialog.show();
			}
        });        
        
        // Recharge report: same date-range dialog flow, sending Cmd=RechargeInfo and showing rows
        // through LazyAdapterRechargeReportGridView.
        relRechargeReport.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.activity_dialog_recharge_report);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);	
				
				// Rebinding makes both pickers write into this dialog's text fields.
				edtStartDT1=(EditText)dialog.findViewById(R.id.edtStartDT1);
				edtEndDT1=(EditText)dialog.findViewById(R.id.edtEndDT1);			
				Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit1);
				final ListView lazyList=(ListView)dialog.findViewById(R.id.lazyList1);
				
				Calendar c = Calendar.getInstance();
				pYear = c.get(Calendar.YEAR);
				pMonth = c.get(Calendar.MONTH);
				pDay = c.get(Calendar.DAY_OF_MONTH);
				pYear1 = c.get(Calendar.YEAR);
				pMonth1 = c.get(Calendar.MONTH);
				pDay1 = c.get(Calendar.DAY_OF_MONTH);
				
				// Start date text in year-month-day form, built from today's values set just
				// above.
				edtStartDT1.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay-1]));
				edtStartDT1.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) 
						{
							DatePickerDialog dialog =new DatePickerDialog(contfrgreport, pdatePickerListener, pYear, pMonth, pDay);
							dialog.show();
						}
				});
				
				edtEndDT1.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1-1]));
				edtEndDT1.setOnClickListener(new OnClickListener(){
									
						@Override
						public void onClick(View v) 
						{
							DatePickerDialog dialog =new DatePickerDialog(contfrgreport, pdatePickerListener1, pYear1, pMonth1, pDay1);
							dialog.show();
						}
					});
				
				btnSubmit.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) 
					{
						String startDT=edtStartDT1.getText().toString().trim();
						String endDT=edtEndDT1.getText().toString().trim();
						
						 // Both dates carry the same appended time before they are encoded into
						 // the URL.
						 String startdt= startDT+" 23:15:30";
						 String enddt= endDT+" 23:15:30";
						
						String recharge_report1 = "https://www.topupportal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID".replace("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO);
						recharge_report1 = recharge_report1.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
						recharge_report1 = recharge_report1.replace("<startdt>", URLEncoder.encode(startdt));
						recharge_report1 = recharge_report1.replace("<enddt>", URLEncoder.encode(enddt));
						// Cmd=RechargeInfo selects the recharge records.
						recharge_report1 = recharge_report1.replace("<cmd>", "RechargeInfo");
						final String fnlurl=recharge_report1;
												
						final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
						// The Handler field is constructed with this Thread on the UI thread, so
						// reply handling runs there.
						Thread requestThread = new Thread()
						{                
							@Override
							public void run() 
							{
								// The 300 ms wait runs on the worker thread, so it does not block
								// the UI.
								int waited = 0;
								while (waited < 300) 
								{
									try 
									{
										sleep(100);
										waited += 100;
										continue;
									} 
									catch (InterruptedException e) 
									{	
										e.printStackTrace();
									}
									break;
								} 
								Message grpresp = Message.obtain();
								grpresp.what = 2;
								// the request runs here, off the UI thread; the handler shows its reply
								String grptext=null;
								try 
								{
									grptext = CustomHttpClient.executeHttpGet(fnlurl);
									System.out.println(grptext);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
								}
								Bundle b = new Bundle();
								b.putString("text", grptext);
								grpresp.setData(b);
								grpmessageHandler2.sendMessage(grpresp);
							}
							private Handler grpmessageHandler2 = new Handler() 
							{
								@Override
								public void handleMessage(Message grpmsg2) 
								{
									super.handleMessage(grpmsg2);
									switch (grpmsg2.what) 
									{
										case 2:
											// Cleared first so failure leaves an empty list, not
											// the previous report.
											recharge_report.clear();
											
											// the reply run() collected, or null when the request failed
											String res = grpmsg2.getData().getString("text");
											
											try 
											{
												// A null or non-array reply throws and jumps to the
												// catch.
												JSONArray jarray = new JSONArray(res);
												System.out.println("length is: " + jarray.length());
												
												// Extract data from json and store into list as class objects
												for (int i = 0; i < jarray.length(); i++) 
												{
												    JSONObject jo = jarray.getJSONObject(i);
												    System.out.println("location at: "+i);
												   
														ModelClassRechargeReport pstMessage=new ModelClassRechargeReport();
														
														String serviceName=jo.getString("ServiceName");
														pstMessage.setServiceName(serviceName);
														
														String mobileNo=jo.getString("MobileNo");
														pstMessage.setMobileNo(mobileNo);
														
														double openingBal = jo.getDouble("OpeningBal");
														pstMessage.setOpeningBal(openingBal);
														
														double amount = jo.getDouble("Amount");
														pstMessage.setAmount(amount);
														
														double closingBal = jo.getDouble("ClosingBal");
														pstMessage.setClosingBal(closingBal);
														
														// Commission and PSurcharge are read as text, while
														// Surcharge and Incentive are read as numbers, so a
														// non-numeric Surcharge stops parsing but a
														// non-numeric Commission does not.
														String commission=jo.getString("Commission");
														pstMessage.setCommission(commission);
														
														double surcharge=jo.getDouble("Surcharge");
														pstMessage.setSurcharge(surcharge);
														
														String pSurcharge=jo.getString("PSurcharge");
														pstMessage.setPSurcharge(pSurcharge);
														
														
														double incentive=jo.getDouble("Incentive");
														pstMessage.setIncentive(incentive);
														
														String rechargeType=jo.getString("RechargeType");
														pstMessage.setRechargeType(rechargeType);
														
														// CreatedDate is kept as the raw server text; the
														// adapter later expects it to contain "(" and "+"
														// around the millisecond value.
														String requestDate=jo.getString("CreatedDate");
														pstMessage.setRequestDate(requestDate);
														
														int id = jo.getInt("Id");
														pstMessage.setId(id);
														
														String transactionId=jo.getString("TransactionId");
														pstMessage.setTransactionId(transactionId);
														
														String clientTxid=jo.getString("ClientTxid");
														pstMessage.setClientTxid(clientTxid);
														
														String source=jo.getString("Source");
														pstMessage.setSource(source);
														
														String circle=jo.getString("Circle");
														pstMessage.setCircle(circle);
														
														// getInt drops any fraction; the adapter prints the
														// number as it is.
														int status = jo.getInt("Status");
														pstMessage.setStatus(status);
														
														recharge_report.add(pstMessage);
												  
												}
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
											
											progressDialog.dismiss();
											
											// Null reply gives the send-error toast; an empty list
											// gives the no-data toast.
											if (res == null)
											{
												Toast.makeText(contfrgreport, "Error in sending request.", Toast.LENGTH_LONG).show();
											}
											else if (recharge_report.size() <= 0)
											{
												Toast.makeText(contfrgreport, "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
											}
											
											// Set even when empty so the previous list content
											// disappears.
											LazyAdapterRechargeReportGridView adapterRechargeReport = new LazyAdapterRechargeReportGridView(contfrgreport, recharge_report);
								        	lazyList.setAdapter(adapterRechargeReport);								        	
								        	adapterRechargeReport.notifyDataSetChanged();
											break;
										default:
											break;
									}
								}
							};
						};
						requestThread.start();
						
					}
				});
				dialog.show();
			}
        });        
        
        //debit report
        relDebitReport.setOnClickListener(new OnClickListener(){
			// Debit report: no inputs; the request starts as soon as the row is tapped and the
			// dialog shows while it runs.
			public void onClick(View v) {
				
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.debit_statement);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);
				
				// One list view id is used in the debit, credit, refund and commission layouts
				// alike.
				final ListView ListViewcrdr=(ListView)dialog.findViewById(R.id.ListViewCrDr);
				
				// The mobile number goes in through replaceAll, which treats "$" and backslash in
				// the replacement as special, while the PIN goes in through plain replace;
				// digit-only values come through unchanged either way.
				String parameter = "https://www.topupportal.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
				parameter = parameter.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);		 
				parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);	 
				
				final String fnlurl=parameter;
								
				// The progress dialog is shown before the report dialog is created on screen, and
				// the handler dismisses it after filling the list.
				final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
				Thread requestThread = new Thread()
				{                
					@Override
					public void run() 
					{
						// Waits 300 ms in 100 ms steps before the request, ending early on
						// interrupt.
						int waited = 0;
						while (waited < 300) 
						{
							try 
							{
								sleep(100);
								waited += 100;
								continue;
							} 
							catch (InterruptedException e) 
							{	
								e.printStackTrace();
							}
							break;
						} 
						Message grpresp = Message.obtain();
						grpresp.what = 2; 
						// the request runs here, off the UI thread; the handler shows its reply
						String grptext=null;
						try 
						{
							// A thrown exception leaves grptext null, which the handler reports
							// through getInfoDialog.
							grptext = CustomHttpClient.executeHttpGet(fnlurl);
							System.out.println(grptext);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						Bundle b = new Bundle();
						b.putString("text", grptext);
						grpresp.setData(b);
						grpmessageHandler2.sendMessage(grpresp);
					}
					// Constructed with this Thread while onClick runs on the UI thread, so this
					// handler posts to and runs on the main looper.
					private Handler grpmessageHandler2 = new Handler() 
					{
						@Override
						public void handleMessage(Message grpmsg2) 
						{
							super.handleMessage(grpmsg2);
							switch (grpmsg2.what) 
							{
								case 2:
									
									// the reply run() collected, or null when the request failed
									String res = grpmsg2.getData().getString("text");
									
									// The reply is an object with Status, Message and Data keys;
									// these start empty so a parse failure leaves result not equal
									// to "True".
									String result="";
									String msg="";
									String data="";
									
									// Two lists kept parallel: the text of row i and the invoice
									// URL of row i always share the same index, which Debitadapter
									// relies on.
									List<String> detaillist = new ArrayList<String>();
									List<String> invoiceurllist = new ArrayList<String>();

									
									// Parsing is skipped for a null or empty reply; an empty reply
									// is not null, so it is reported below as "not available"
									// rather than as a send error.
									if(res!=null&& !res.equals(""))
									{
										try 
										{
											// Wrapping the reply object in brackets lets it parse
											// as a one-element array; for example
											// {"Status":"True",...} becomes
											// [{"Status":"True",...}].
											res="["+res+"]";
											JSONArray ja = new JSONArray(res);
											for (int i = 0; i < ja.length(); i++) 
										    {
										       // With more than one element, only the last one's
										       // values would remain after this loop.
										       JSONObject jo = ja.getJSONObject(i);
										       result = jo.getString("Status").trim();
										       msg = jo.getString("Message").trim();
										       // getString returns a nested array as its JSON text,
										       // which is parsed again as an array just below.
										       data = jo.getString("Data").trim();
										    }
											
																				
											// Compared without case, so "true" and "TRUE" pass as
											// well.
											if(result.equalsIgnoreCase("True"))
											{
												detaillist.clear();
												// Data must be an array text; anything else throws
												// and the catch clears both lists.
												JSONArray ja1 = new JSONArray(data);
												for (int i = 0; i < ja1.length(); i++) 
											    {
											       JSONObject jo1 = ja1.getJSONObject(i);
											       
											       StringBuilder sb = new StringBuilder();
											       
											       String Amount = jo1.getString("Amount").trim();
											       String CurrentAmount = jo1.getString("CurrentAmount").trim(); 
											       String Remark = jo1.getString("Remark").trim(); 
											       String UserName = jo1.getString("UserName").trim(); 
											       String PayTrfId = jo1.getString("PayTrfId").trim(); 
											       String DebitTypeName = jo1.getString("DebitTypeName").trim(); 
											       String PaymentTypeName = jo1.getString("PaymentTypeName").trim(); 
											       String CreatedDate = jo1.getString("CreatedDate").trim();
											       
											       // InvoiceName is optional: a missing key leaves it
											       // empty because the exception is swallowed.
											       String InvoiceName="";
												   try
												   {
													   InvoiceName=jo1.getString("InvoiceName").trim();
												   }
												   catch(Exception e){}
												   
												   // A JSON null comes back from getString as the text
												   // "null"; replace removes every "null" substring, so
												   // null becomes empty, but so does the substring
												   // inside any longer name.
												   InvoiceName=InvoiceName.replace("null", "");
												   InvoiceName = InvoiceName.trim();
												   
												   String InvoiceUrl="";
												   try
												   {
													   InvoiceUrl=jo1.getString("InvoiceUrl").trim();
												   }
												   catch(Exception e){}
												   
												   // Same treatment for the URL, so a null URL becomes
												   // empty and its row shows no download icon.
												   InvoiceUrl=InvoiceUrl.replace("null", "");
												   InvoiceUrl = InvoiceUrl.trim();
											       
											       // Strips the wrapper from a date like
											       // "\/Date(123456789012)\/" down to "123456789012" by
											       // removing backslashes, slashes, "Date", parentheses
											       // and spaces.
											       String ndt=CreatedDate.replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
											       
											       // Values of eight characters or fewer are shown as
											       // they are; longer ones are tried as a millisecond
											       // count.
											       if(ndt.length()>8)
											       {
											    	   try
											    	   {
														   	// Formats in the device's default time zone with a
														   	// 24-hour clock, day first.
														   	DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
														
														    // A value that still contains a sign or offset such
														    // as "+0530" fails to parse, and the empty catch
														    // leaves the stripped text in ndt to be shown.
														    Long dtlng=Long.parseLong(ndt);
												    		Calendar calendar = Calendar.getInstance();															    
														    calendar.setTimeInMillis(dtlng);
														    ndt = formatter.format(calendar.getTime());
											    	   }
											    	   catch (Exception e) {}
											       }
											       
											       // Each row is one multi-line string: the date first,
											       // then labelled fields, one per line.
											       sb.append(ndt);
											       sb.append("\nAmount : " +Amount.trim());
											       sb.append("\nCurrent Amt : " +CurrentAmount.trim());
											       sb.append("\nUserName : " +UserName.trim());
											       sb.append("\nPayTrfId : " +PayTrfId.trim());
											       sb.append("\nDebitTypeName : " +DebitTypeName.trim());
											       sb.append("\nPaymentTypeName:" +PaymentTypeName.trim());
											       sb.append("\nRemark : " +Remark.trim());
											       sb.append("\nInvoice : " +InvoiceName.trim());
											       
											       // Adding to both lists at the same point keeps them
											       // the same length and aligned by index.
											       detaillist.add(sb.toString());
											       invoiceurllist.add(InvoiceUrl);
											    }
											}
											else
											{
												// A Status other than "True" shows the server's
												// Message text as a toast, which is empty if Message
												// was missing.
												detaillist.clear(); 
												invoiceurllist.clear(); 
												Toast.makeText(contfrgreport, ""+msg, Toast.LENGTH_LONG).show();
											}
										} 
										catch (Exception e) 
										{
											// Any parse error drops every row built so far, unlike
											// the grid reports, which keep rows added before the
											// failure.
											detaillist.clear();
											invoiceurllist.clear(); 
										}
									}
									
									// A null reply gets the send-error dialog; any other case with
									// no rows, including an empty reply and a "False" status, gets
									// the not-available dialog.
									if (res == null)
									{
										getInfoDialog("Error in sending request.");
									}
									else if (detaillist.size() <= 0)
									{
										getInfoDialog("Debit Report not available.");
									}
																				
									// The adapter is replaced even with empty lists, which clears
									// the view.
									Debitadapter dbadapter = new Debitadapter(contfrgreport, detaillist, invoiceurllist);
									ListViewcrdr.setAdapter(dbadapter);
									dbadapter.notifyDataSetChanged();
									
									// Dismissed after the list is set, so the spinner covers the
									// whole update.
									progressDialog.dismiss();
									
									break;
								default:
									break;
							}
						}
					};
				};
				requestThread.start();
				dialog.show();
			}
        });
        
        //credit report
        relCreditReport.setOnClickListener(new OnClickListener(){
			// Credit report: same immediate-request flow as the debit report, against a different
			// method and with CreditTypeName in each row.
			public void onClick(View v) {
				
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.credit_statement);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);
				

				// Same list view id as in the debit layout, inside the credit layout here.
				final ListView ListViewcrdr=(ListView)dialog.findViewById(R.id.ListViewCrDr);
				
				// Mobile number goes in through replaceAll and the PIN through replace, as in the
				// debit request.
				String parameter = "https://www.topupportal.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>";
				parameter = parameter.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);		 
				parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);	 
				final String fnlurl=parameter;
								
				// Shown until the handler has set the adapter.
				final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
				Thread requestThread = new Thread()
				{                
					@Override
					public void run() 
					{
						// Three 100 ms sleeps precede the request; an interrupt ends the wait
						// early.
						int waited = 0;
						while (waited < 300) 
						{
							try 
							{
								sleep(100);
								waited += 100;
								continue;
							} 
							catch (InterruptedException e) 
							{	
								e.printStackTrace();
							}
							break;
						} 
						Message grpresp = Message.obtain();
						grpresp.what = 2; 
						// the request runs here, off the UI thread; the handler shows its reply
						String grptext=null;
						try 
						{
							// Null on failure, which the handler reports as a send error.
							grptext = CustomHttpClient.executeHttpGet(fnlurl);
							System.out.println(grptext);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						Bundle b = new Bundle();
						b.putString("text", grptext);
						grpresp.setData(b);
						grpmessageHandler2.sendMessage(grpresp);
					}
					// Bound to the main looper because this field is initialised while the UI
					// thread constructs the Thread.
					private Handler grpmessageHandler2 = new Handler() 
					{
						@Override
						public void handleMessage(Message grpmsg2) 
						{
							super.handleMessage(grpmsg2);
							switch (grpmsg2.what) 
							{
								case 2:
									
									// the reply run() collected, or null when the request failed
									String res = grpmsg2.getData().getString("text");
																		
									String result="";
									String msg="";
									String data="";
									
									// Parallel lists: row text and invoice URL at the same index
									// describe the same credit entry.
									List<String> detaillist = new ArrayList<String>();
									List<String> invoiceurllist = new ArrayList<String>();
									
									// Null or empty replies skip parsing; an empty reply later
									// shows the not-available dialog.
									if(res!=null&& !res.equals(""))
									{
										try 
										{
											// Turns the single reply object into a one-element
											// array so the loop can read it.
											res="["+res+"]";
											JSONArray ja = new JSONArray(res);
											for (int i = 0; i < ja.length(); i++) 
										    {
										       JSONObject jo = ja.getJSONObject(i);
										       result = jo.getString("Status").trim();
										       msg = jo.getString("Message").trim();
										       data = jo.getString("Data").trim();
										    }
											
																				
											// Only a "True" status, in any case, leads to reading
											// Data.
											if(result.equalsIgnoreCase("True"))
											{
												detaillist.clear();
												// Data holds the array of entries as JSON text.
												JSONArray ja1 = new JSONArray(data);
												for (int i = 0; i < ja1.length(); i++) 
											    {
											       JSONObject jo1 = ja1.getJSONObject(i);
											       
											       StringBuilder sb = new StringBuilder();
											       
											       String Amount = jo1.getString("Amount").trim();
											       String CurrentAmount = jo1.getString("CurrentAmount").trim(); 
											       String Remark = jo1.getString("Remark").trim(); 
											       String UserName = jo1.getString("UserName").trim(); 
											       String PayTrfId = jo1.getString("PayTrfId").trim(); 
											       String CreditTypeName = jo1.getString("CreditTypeName").trim(); 
											       String PaymentTypeName = jo1.getString("PaymentTypeName").trim(); 
											       String CreatedDate = jo1.getString("CreatedDate").trim();
											       
											       // Missing InvoiceName is tolerated and left empty.
											       String InvoiceName="";
												   try
												   {
													   InvoiceName=jo1.getString("InvoiceName").trim();
												   }
												   catch(Exception e){}
												   
												   // Removes every "null" substring, turning a JSON
												   // null into an empty name.
												   InvoiceName=InvoiceName.replace("null", "");
												   InvoiceName = InvoiceName.trim();
												   
												   String InvoiceUrl="";
												   try
												   {
													   InvoiceUrl=jo1.getString("InvoiceUrl").trim();
												   }
												   catch(Exception e){}
												   
												   // An empty URL hides the invoice icon for this row
												   // in Creditadapter.
												   InvoiceUrl=InvoiceUrl.replace("null", "");
												   InvoiceUrl = InvoiceUrl.trim();
											       
											       // Reduces a wrapped value such as
											       // "\/Date(123456789012)\/" to its digits.
											       String ndt=CreatedDate.replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
											       
											       // Only values longer than eight characters are
											       // parsed as milliseconds; parse failures keep the
											       // stripped text.
											       if(ndt.length()>8)
											       {
											    	   try
											    	   {
														   	// Day-first, 24-hour format in the device's default
														   	// time zone.
														   	DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
														
														    Long dtlng=Long.parseLong(ndt);
												    		Calendar calendar = Calendar.getInstance();															    
														    calendar.setTimeInMillis(dtlng);
														    ndt = formatter.format(calendar.getTime());
											    	   }
											    	   catch (Exception e) {}
											       }
											       
											       // The row text starts with the date, followed by one
											       // labelled line per field.
											       sb.append(ndt);
											       sb.append("\nAmount : " +Amount.trim());
											       sb.append("\nCurrent Amt : " +CurrentAmount.trim());
											       sb.append("\nUserName : " +UserName.trim());
											       sb.append("\nPayTrfId : " +PayTrfId.trim());
											       sb.append("\nCreditTypeName : " +CreditTypeName.trim());
											       sb.append("\nPaymentTypeName:" +PaymentTypeName.trim());
											       sb.append("\nRemark : " +Remark.trim());
											       sb.append("\nInvoice : " +InvoiceName.trim());
											       
											       // Both lists grow together, so their indexes stay
											       // aligned.
											       detaillist.add(sb.toString());
											       invoiceurllist.add(InvoiceUrl);
											    }
											}
											else
											{
												// On a non-"True" status both lists are emptied and
												// the server message is shown.
												detaillist.clear(); 
												invoiceurllist.clear(); 
												Toast.makeText(contfrgreport, ""+msg, Toast.LENGTH_LONG).show();
											}
										} 
										catch (Exception e) 
										{
											// A parse error anywhere discards all rows built so
											// far.
											detaillist.clear();
											invoiceurllist.clear(); 
										}
									}
									
									// Send error for a null reply, not-available for every other
									// case with no rows.
									if (res == null)
									{
										getInfoDialog("Error in sending request.");
									}
									else if (detaillist.size() <= 0)
									{
										getInfoDialog("Credit Report not available.");
									}
									// Replacing the adapter even when empty clears an earlier
									// result.
									Creditadapter cradapter = new Creditadapter(contfrgreport, detaillist, invoiceurllist);
									ListViewcrdr.setAdapter(cradapter);
									cradapter.notifyDataSetChanged();
									
									
									progressDialog.dismiss();
									
									break;
								default:
									break;
							}
						}
					};
				};
				requestThread.start();
				dialog.show();				
				
			}
		});
        
        //Refund report
        relRrfundReport.setOnClickListener(new OnClickListener(){
			// Refund report: immediate request with no inputs, shown in a plain list without
			// invoice links.
			public void onClick(View v) {
				
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.refund_statement);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);
				

				// The refund layout uses the same list view id as the debit and credit layouts.
				final ListView ListViewcrdr=(ListView)dialog.findViewById(R.id.ListViewCrDr);
				
				// The PIN goes in through replace and the mobile number through replaceAll, as in
				// the other immediate reports.
				String parameter = "https://www.topupportal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";
				parameter = parameter.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);		 
				parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);	 
				final String fnlurl=parameter;
								
				final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
				Thread requestThread = new Thread()
				{                
					@Override
					public void run() 
					{
						// Same 300 ms wait before the request.
						int waited = 0;
						while (waited < 300) 
						{
							try 
							{
								sleep(100);
								waited += 100;
								continue;
							} 
							catch (InterruptedException e) 
							{	
								e.printStackTrace();
							}
							break;
						} 
						Message grpresp = Message.obtain();
						grpresp.what = 2; 
						// the request runs here, off the UI thread; the handler shows its reply
						String grptext=null;
						try 
						{
							// Failure leaves grptext null.
							grptext = CustomHttpClient.executeHttpGet(fnlurl);
							System.out.println(grptext);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						Bundle b = new Bundle();
						b.putString("text", grptext);
						grpresp.setData(b);
						grpmessageHandler2.sendMessage(grpresp);
					}
					// Runs on the UI thread because the Handler was created there with the Thread.
					private Handler grpmessageHandler2 = new Handler() 
					{
						@Override
						public void handleMessage(Message grpmsg2) 
						{
							super.handleMessage(grpmsg2);
							switch (grpmsg2.what) 
							{
								case 2:
									
									// the reply run() collected, or null when the request failed
									String res = grpmsg2.getData().getString("text");
									
									String result="";
									String msg="";
									String data="";
									
									// Only one list, since refund rows carry no invoice URL.
									List<String> detaillist = new ArrayList<String>();
									
									// Null and empty replies are not parsed; the checks below
									// report them.
									if(res!=null&& !res.equals(""))
									{
										try 
										{
											// Bracket wrapping makes the single reply object a
											// one-element array.
											res="["+res+"]";
											JSONArray ja = new JSONArray(res);
											for (int i = 0; i < ja.length(); i++) 
										    {
										       JSONObject jo = ja.getJSONObject(i);
										       result = jo.getString("Status").trim();
										       msg = jo.getString("Message").trim();
										       data = jo.getString("Data").trim();
										    }
											
																				
											// Status "True", in any case, leads to reading the
											// entries in Data.
											if(result.equalsIgnoreCase("True"))
											{
												detaillist.clear();
												JSONArray ja1 = new JSONArray(data);
												for (int i = 0; i < ja1.length(); i++) 
											    {
											       JSONObject jo1 = ja1.getJSONObject(i);
											       
											       StringBuilder sb = new StringBuilder();
											       
											       // Every key below is required; a missing one throws
											       // and the catch clears all rows.
											       String CreditCreatedDate = jo1.getString("CreditCreatedDate").trim();
											       String CreditAmount = jo1.getString("CreditAmount").trim(); 
											       String OpeningBal = jo1.getString("OpeningBal").trim(); 
											       String ClosingBal = jo1.getString("ClosingBal").trim(); 
											       String RechargeType = jo1.getString("RechargeType").trim();
											       String ServiceName = jo1.getString("ServiceName").trim();
											       String MobileNo = jo1.getString("MobileNo").trim();
											       String Amount = jo1.getString("Amount").trim();
											       String Status = jo1.getString("Status").trim();
											       String RechargeId = jo1.getString("RechargeId").trim();
											       String UserName = jo1.getString("UserName").trim();
											       String Remark = jo1.getString("Remark").trim();
											       String Reason = jo1.getString("Reason").trim();
											       
											       // The credit date is unwrapped to digits, for
											       // example "\/Date(123456789012)\/" to
											       // "123456789012".
											       String ndt=CreditCreatedDate.replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
											       
											       // Converted to a readable date only when longer than
											       // eight characters and purely numeric.
											       if(ndt.length()>8)
											       {
											    	   try
											    	   {
														   	// Day-first, 24-hour format in the device's default
														   	// time zone.
														   	DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
														
														    Long dtlng=Long.parseLong(ndt);
												    		Calendar calendar = Calendar.getInstance();															    
														    calendar.setTimeInMillis(dtlng);
														    ndt = formatter.format(calendar.getTime());
											    	   }
											    	   catch (Exception e) {}
											       }
											       
											       sb.append(ndt);
											       // Amounts are shown as the server text with "Rs." in
											       // front; no number formatting is done.
											       sb.append("\nCreditAmount : Rs." +CreditAmount.trim());
											       sb.append("\nOpeningBal : Rs." +OpeningBal.trim());
											       sb.append("\nClosingBal : Rs." +ClosingBal.trim());
											       
											       // A dashed line separates the credit part of the row
											       // from the recharge it refers to.
											       sb.append("\n--------------------------");
											       // Recharge type, service, number, amount and status
											       // on one line, joined by " - "; these values are
											       // used without the extra trim applied to the other
											       // lines.
											       sb.append("\n"+RechargeType+" - "+ServiceName+" - "+MobileNo+" - Rs."+Amount+" - "+Status);
											       
											       sb.append("\nRechargeId : " +RechargeId.trim());
											       sb.append("\nUserName : " +UserName.trim());
											       sb.append("\nRemark : " +Remark.trim());
											       sb.append("\nReason : " +Reason.trim());
											       
											       // One string per refund entry.
											       detaillist.add(sb.toString());
											    }
											}
											else
											{
												// A non-"True" status clears the rows and toasts the
												// server message.
												detaillist.clear(); 
												Toast.makeText(contfrgreport, ""+msg, Toast.LENGTH_LONG).show();
											}
										} 
										catch (Exception e) 
										{
											// A parse error empties the list, so partial rows are
											// never shown.
											detaillist.clear(); 
										}
									}
									
									// Send error for null, not-available for any other case with
									// no rows.
									if (res == null)
									{
										getInfoDialog("Error in sending request.");
									}
									else if (detaillist.size() <= 0)
									{
										getInfoDialog("Refund Report not available.");
									}
																				
									// ArrayAdapter with only a layout id needs that layout to be a
									// TextView, since it sets each string as that view's text.
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(contfrgreport, R.layout.crdrrow, detaillist);
									ListViewcrdr.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									
									// Dismissed once the list has been replaced.
									progressDialog.dismiss();
									
									break;
								default:
									break;
							}
						}
					};
				};
				requestThread.start();
				dialog.show();				
				
			}
		});
        
        //Commission report
        relCommisionReport.setOnClickListener(new OnClickListener(){
			// Commission list: immediate request with no inputs, one text line per service.
			public void onClick(View v) {				
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreportsimple);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);				
				
				// Same list view id as the other immediate reports, inside the simple commission
				// layout.
				final ListView ListViewcrdr=(ListView)dialog.findViewById(R.id.ListViewCrDr);
				
				// PIN through replace, mobile number through replaceAll.
				String parameter = "https://www.topupportal.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>";
				parameter = parameter.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);		 
				parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);	 
				final String fnlurl=parameter;
								
				final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
				Thread requestThread = new Thread()
				{                
					@Override
					public void run() 
					{
						// 300 ms wait before the request, shortened by an interrupt.
						int waited = 0;
						while (waited < 300) 
						{
							try 
							{
								sleep(100);
								waited += 100;
								continue;
							} 
							catch (InterruptedException e) 
							{	
								e.printStackTrace();
							}
							break;
						} 
						Message grpresp = Message.obtain();
						grpresp.what = 2; 
						// the request runs here, off the UI thread; the handler shows its reply
						String grptext=null;
						try 
						{
							// Null on failure, reported by the handler as a send error.
							grptext = CustomHttpClient.executeHttpGet(fnlurl);
							System.out.println(grptext);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						Bundle b = new Bundle();
						b.putString("text", grptext);
						grpresp.setData(b);
						grpmessageHandler2.sendMessage(grpresp);
					}
					// Created on the UI thread together with the Thread, so it handles the reply
					// there.
					private Handler grpmessageHandler2 = new Handler() 
					{
						@Override
						public void handleMessage(Message grpmsg2) 
						{
							super.handleMessage(grpmsg2);
							switch (grpmsg2.what) 
							{
								case 2:
									
									// the reply run() collected, or null when the request failed
									String res = grpmsg2.getData().getString("text");
									
									String result="";
									String msg="";
									String data="";
									
									// One display string per service.
									List<String> detaillist = new ArrayList<String>();
									
									if(res!=null&& !res.equals(""))
									{
										try 
										{
											// Wraps the reply object so it parses as a one-element
											// array.
											res="["+res+"]";
											JSONArray ja = new JSONArray(res);
											for (int i = 0; i < ja.length(); i++) 
										    {
										       JSONObject jo = ja.getJSONObject(i);
										       result = jo.getString("Status").trim();
										       msg = jo.getString("Message").trim();
										       data = jo.getString("Data").trim();
										    }
											
																				
											// Only a "True" status leads to reading the commission
											// entries.
											if(result.equalsIgnoreCase("True"))
											{
												detaillist.clear();
												JSONArray ja1 = new JSONArray(data);
												for (int i = 0; i < ja1.length(); i++) 
											    {
											       JSONObject jo1 = ja1.getJSONObject(i);
											       
											       // Both keys are required; a missing one throws and
											       // the catch clears the list.
											       String ServiceName = jo1.getString("ServiceName").trim();
											       String Commission = jo1.getString("Commission").trim();
											       
											       // Each row reads like "X (2.5 %)" for a service
											       // named X with a Commission of "2.5".
											       detaillist.add(""+ServiceName.trim()+" ("+Commission.trim()+" %)");
											    }
											}
											else
											{
												// Non-"True" status: no rows, and the server message
												// is shown as a toast.
												detaillist.clear(); 
												Toast.makeText(contfrgreport, ""+msg, Toast.LENGTH_LONG).show();
											}
										} 
										catch (Exception e) 
										{
											// Any parse error leaves the list empty.
											detaillist.clear(); 
										}
									}
									
									// A null reply gets the send-error dialog; every other case
									// with no rows gets the not-available dialog.
									if (res == null)
									{
										getInfoDialog("Error in sending request.");
									}
									else if (detaillist.size() <= 0)
									{
										getInfoDialog("Commission Report not available.");
									}
																				
									// Plain string adapter over the row texts; the layout must be
									// a TextView.
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(contfrgreport, R.layout.crdrrow, detaillist);
									ListViewcrdr.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									
									// Dismissed after the list has been set.
									progressDialog.dismiss();
									break;
								default:
									break;
							}
						}
					}; 
				};
				requestThread.start();
				dialog.show();
			}						
        }); 
        
        //Date-wise commission report
        relCommisionReportrecharge.setOnClickListener(new OnClickListener(){
			// Date-wise commission: the user picks one date, and Submit fetches per-service
			// commission for it and totals the recharge and commission amounts.
			public void onClick(View v) {				
				Dialog dialog =new Dialog(contfrgreport);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreport);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);				
				
				final ListView ListViewcrdr=(ListView)dialog.findViewById(R.id.ListViewCrDr);
				// Rebinds edtStartDT to this dialog so datePickerListener writes into it.
				edtStartDT=(EditText)dialog.findViewById(R.id.edtStartDT);			
				Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit);
				
				// These two labels show the totals summed in the reply handler.
				final TextView textttlrechamt=(TextView)dialog.findViewById(R.id.textttlrechamt);
				final TextView textttlcommamt=(TextView)dialog.findViewById(R.id.textttlcommamt);
				
				// Totals start at zero so a fresh dialog never shows older sums.
				textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
				textttlcommamt.setText("Total Commission Amount : Rs.0.00");
				
				// The date defaults to today through the mYear/mMonth/mDay fields, which the
				// picker also opens on.
				Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				
				// Unlike the date-range dialogs, this date is month-day-year; for example month
				// index 2 and day 9 give "03-09-" followed by the year.
				edtStartDT.setText(new StringBuilder().append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-").append(mYear));
				edtStartDT.setOnClickListener(new OnClickListener(){
						
						@Override
						public void onClick(View v) 
						{
							// The picker starts at the last chosen date and reports to
							// datePickerListener, which rewrites the text in the same layout.
							DatePickerDialog dialog =new DatePickerDialog(contfrgreport, datePickerListener, mYear, mMonth, mDay);
							dialog.show();
						}
					});
				
				btnSubmit.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) 
					{
						
						// Totals are reset on each submit, before the request, so a failed request
						// leaves zeros rather than the previous sums.
						textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
						textttlcommamt.setText("Total Commission Amount : Rs.0.00");
						
						String dtt=edtStartDT.getText().toString().trim();
						
							// Month-day-year text with a four-digit year is always ten characters;
							// any other length is refused before a request is made.
							if(dtt.length()!=10)
							{
								Toast.makeText(contfrgreport, "Invalid Date.", Toast.LENGTH_LONG).show();
							}
							else
							{
								String parameter = "https://www.topupportal.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>";
								parameter = parameter.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);		 
								parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
								// The date goes into the URL without encoding; it holds only
								// digits and dashes.
								parameter = parameter.replaceAll("<dt1>", dtt);	 
								final String fnlurl=parameter;
												
								// Only a valid date shows the progress dialog and starts a
								// request.
								final ProgressDialog progressDialog = ProgressDialog.show(contfrgreport, "Sending Request!!!", "Please Wait...");		
								Thread requestThread = new Thread()
								{                
									@Override
									public void run() 
									{
										// Waits 300 ms in 100 ms steps before the request.
										int waited = 0;
										while (waited < 300) 
										{
											try 
											{
												sleep(100);
												waited += 100;
												continue;
											} 
											catch (InterruptedException e) 
											{	
												e.printStackTrace();
											}
											break;
										} 
										Message grpresp = Message.obtain();
										grpresp.what = 2; 
										// the request runs here, off the UI thread; the handler shows its reply
										String grptext=null;
										try 
										{
											// A thrown exception leaves grptext null.
											grptext = CustomHttpClient.executeHttpGet(fnlurl);
											System.out.println(grptext);
										}
										catch (Exception e) 
										{
											e.printStackTrace();
										}
										Bundle b = new Bundle();
										b.putString("text", grptext);
										grpresp.setData(b);
										grpmessageHandler2.sendMessage(grpresp);
									}
									// Created on the UI thread with the Thread, so it updates the
									// labels and list there.
									private Handler grpmessageHandler2 = new Handler() 
									{
										@Override
										public void handleMessage(Message grpmsg2) 
										{
											super.handleMessage(grpmsg2);
											switch (grpmsg2.what) 
											{
												case 2:
													
													// the reply run() collected, or null when the request failed
													String res = grpmsg2.getData().getString("text");
													
													String result="";
													String msg="";
													String data="";
													
													// The totals are local to this reply and are written
													// to the labels after parsing, whatever the outcome.
													double totalrech=0.0;
													double totalcomm=0.0;
													
													List<String> detaillist = new ArrayList<String>();
													
													if(res!=null&& !res.equals(""))
													{
														try 
														{
															// Wraps the single reply object so it parses as a
															// one-element array.
															res="["+res+"]";
															JSONArray ja = new JSONArray(res);
															for (int i = 0; i < ja.length(); i++) 
														    {
														       JSONObject jo = ja.getJSONObject(i);
														       result = jo.getString("Status").trim();
														       msg = jo.getString("Message").trim();
														       data = jo.getString("Data").trim();
														    }
															
																								
															// Status "True", in any case, leads to reading the
															// entries.
															if(result.equalsIgnoreCase("True"))
															{
																detaillist.clear();
																JSONArray ja1 = new JSONArray(data);
																
																for (int i = 0; i < ja1.length(); i++) 
															    {
															       JSONObject jo1 = ja1.getJSONObject(i);
															       
															       StringBuilder sb = new StringBuilder();
															       
															       // All three keys are required; a missing one throws
															       // and the outer catch clears the rows, while the
															       // totals keep what was summed before the failure.
															       String ServiceName = jo1.getString("ServiceName").trim();
															       String RechargeAmount = jo1.getString("RechargeAmount").trim(); 
															       String Commission = jo1.getString("Commission").trim(); 
															       
															       // Both amounts are parsed in one try, so a
															       // non-numeric RechargeAmount also skips that row's
															       // Commission; the row is still listed. For example
															       // rows of 100 and 2.5 plus 50 and 1.25 give totals
															       // of 150.0 and 3.75.
															       try
															       {
															    	   // Empty strings are skipped, not counted as zero by
															    	   // parsing.
															    	   if(RechargeAmount.length()>0)
															    	   {
															    		   double temp1=Double.parseDouble(RechargeAmount);
															    		   totalrech=totalrech+temp1;
															    	   }
															    	   
															    	   if(Commission.length()>0)
															    	   {
															    		   double temp2=Double.parseDouble(Commission);
															    		   totalcomm=totalcomm+temp2;
															    	   }
															       }
															       catch(Exception e){}
															      
															       // Each row lists the service name, recharge amount
															       // and commission on separate lines.
															       sb.append("ServiceName : " +ServiceName.trim());
															       sb.append("\nRechargeAmount : Rs." +RechargeAmount.trim());
															       sb.append("\nCommission : Rs." +Commission.trim());
															       
															       detaillist.add(sb.toString());
															    }
															}
															else
															{
																// A non-"True" status clears the rows and shows the
																// server message.
																detaillist.clear(); 
																Toast.makeText(contfrgreport, ""+msg, Toast.LENGTH_LONG).show();
															}
														} 
														catch (Exception e) 
														{
															// A parse error empties the rows.
															detaillist.clear(); 
														}
													}
													
													// Send error for null; not-available for any other
													// case with no rows.
													if (res == null)
													{
														getInfoDialog("Error in sending request.");
													}
													else if (detaillist.size() <= 0)
													{
														getInfoDialog("Commission Report not available.");
													}
													
													// The doubles are joined to text without formatting,
													// so a total of 150 shows as "Rs.150.0", not with
													// two decimals as the starting text does.
													textttlrechamt.setText("Total Recharge Amount : Rs."+totalrech);
													textttlcommamt.setText("Total Commission Amount : Rs."+totalcomm);
													
													
													// Plain string adapter; replaced on each reply, so
													// an empty result clears the list.
													ArrayAdapter<String> adapter = new ArrayAdapter<String>(contfrgreport, R.layout.crdrrow, detaillist);
													ListViewcrdr.setAdapter(adapter);
													adapter.notifyDataSetChanged();
													
													// Dismissed after the labels and the list have been
													// updated.
													progressDialog.dismiss(); 
													break;
												default:
													break;
											}
										}
									};
								};
								requestThread.start();
								
							}
					}
				});
				
				dialog.show();
			}				
        });
        
        // All listeners are attached before the view is returned; nothing is fetched for the
        // reports until a row is tapped.
        return rootView;
	}
	
	/**
	 * Requests the account balance; the message text is "bal" followed by a space and the PIN.
	 */
	private void updatebalance() 
    {
    	final String message="bal "+Apputils.RECHARGE_REQUEST_PIN;
		final String URL = "https://www.topupportal.example/ReCharge/APIs.aspx?";
		final String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		// URLEncoder turns the space into "+", so the message is sent as "bal+" followed by the
		// encoded PIN.
		final String paramr1 = parameter.replaceAll("<message>", URLEncoder.encode(message));
		// The mobile number is inserted with replaceAll into the query after the message has been
		// placed.
		final String paramr = paramr1.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		// A new AsyncTask each call, since an AsyncTask instance may be executed only once; the
		// result lands in DownloadBalance.onPostExecute.
		DownloadBalance taskbal = new DownloadBalance();
		taskbal.execute(URL+paramr);	
    }	
	/**
	 * Requests the news text in the same way as the balance, with a message of "news" followed by
	 * a space and the PIN.
	 */
	private void updatenews() 
    {
    	final String message="news "+Apputils.RECHARGE_REQUEST_PIN;
		final String URL = "https://www.topupportal.example/ReCharge/APIs.aspx?";
		final String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		final String paramr1 = parameter.replaceAll("<message>", URLEncoder.encode(message));
		final String paramr = paramr1.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		// The reply is applied to the ticker and saved to preferences in
		// DownloadNews.onPostExecute.
		DownloadNews tasknews = new DownloadNews();
		tasknews.execute(URL+paramr);	
    }	
	
	/**
	 * Fetches the balance reply off the UI thread and shows or hides textbalance from it.
	 */
	private class DownloadBalance extends AsyncTask<String, Void, String> 
    {
    	@Override
        protected String doInBackground(String... urls) 
    	{
    	   // Starts empty, so a call with no URLs returns an empty string.
    	   String response = "";
    	   // With several URLs only the last reply is kept, since each one overwrites response.
    	   for (String url : urls) 
    	   {
    	       try 
    	       {
    	    	   response = CustomHttpClient.executeHttpGet(url);
    	           System.out.println("balance="+response);
    	       } 
    	       catch (Exception e) 
    	       {
    	           // A failed request yields an empty string, which onPostExecute treats as no
    	           // balance.
    	           response = "";
    	           e.printStackTrace();
    	       }
    	    }
    	   return response;
        }
    	
    	@Override
        protected void onPostExecute(String result) 
    	{
    		// onPostExecute runs on the UI thread, so the view updates here need no handler.
    		try
    		{
    			if(result!=null && !result.equals(""))
        		{
        			// Only replies containing the exact word "Balance" are shown; anything else
        			// hides the line.
        			if(result.contains("Balance"))
        			{
        				textbalance.setVisibility(View.VISIBLE);
        				
        				// Strips the leading wording and the currency text; for example "Your
        				// Balance is Rs 250.50" becomes "250.50" and is shown as "Balance = Rs.
        				// 250.50".
        				String balstr=result.replace("Your Balance is","");
        				balstr=balstr.replace("Rs","");
        				balstr=balstr.trim();
        				
        				textbalance.setText("Balance = Rs. "+balstr);        				
        			}
        			else
        			{
        				textbalance.setVisibility(View.GONE);
        			}	
        		}
        		else
        		{
        			// An empty or null reply hides the balance line.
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
	 * Fetches the news text off the UI thread, saves it for the next launch and updates the
	 * ticker.
	 */
	private class DownloadNews extends AsyncTask<String, Void, String> 
    {
    	@Override
        protected String doInBackground(String... urls) 
    	{
    	   // Empty by default, and reset to empty when the request throws.
    	   String response = "";
    	   for (String url : urls) 
    	   {
    	       try 
    	       {
    	    	   // Only the last URL's reply is returned when several are passed.
    	    	   response = CustomHttpClient.executeHttpGet(url);
    	           System.out.println("news="+response);
    	       } 
    	       catch (Exception e) 
    	       {
    	           response = "";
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
    				// Saving under "newspref" is what lets onCreateView show this text at once on
    				// the next launch.
    				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgreport); 
    				Editor editor = sharedPrefs.edit();
    				editor.putString("newspref", result);
    				// commit writes synchronously and returns before the ticker text is replaced.
    				editor.commit();
    				
    				// Four copies separated by twenty spaces, fewer than the startup text uses, so
    				// the gap between repeats changes once the reply arrives.
    				textnews.setText(result+"                    "+result+"                    "+result+"                    "+result);    				
        		}
        		else
        		{
        			// An empty reply hides the ticker, even if an older saved news text was
        			// showing.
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
	
    /**
     * Adapter for the credit list: row text comes from data and the invoice link from dataurl at
     * the same index, so the two lists must be the same length.
     */
    public class Creditadapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		private List<String> data;
		private List<String> dataurl;
		private Context conttt;
		
		/**
		 * Keeps the caller's lists by reference, so they must not change after the adapter is set
		 * without a notifyDataSetChanged call.
		 */
		public Creditadapter(Context contfrggcminbox, List<String> d,List<String> invoiceurllist)
		{
			data=d;
			dataurl=invoiceurllist;
			conttt=contfrggcminbox;
			inflater = (LayoutInflater)conttt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() 
		{
			// The row count comes from the text list only, which is why the URL list must match
			// its length.
			return data.size();
		}

		public Object getItem(int position)
		{
			// Returns the position itself rather than the row text.
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View vi=convertView;
			// A recycled row view is reused as is; only a null convertView inflates a new one.
			if(convertView==null)
			vi = inflater.inflate(R.layout.crdrrownew, null);
			
			TextView textreport=(TextView)vi.findViewById(R.id.textreport);	
			ImageView imageinvdown=(ImageView)vi.findViewById(R.id.imageinvdown);
			
			String rptdata=data.get(position);
			// Throws if the URL list is shorter than the text list, since it is read at the same
			// position.
			String urldata=dataurl.get(position);
			
			textreport.setText(rptdata);
			
			// A URL longer than five characters shows the download icon; an empty one, as produced
			// for a null invoice, hides it.
			if(urldata.length()>5)
			{
				imageinvdown.setVisibility(View.VISIBLE);
			}
			else
			{
				imageinvdown.setVisibility(View.GONE);
			}
			
			// The listener is set on every bind because a recycled row would otherwise keep the
			// listener of an earlier position.
			imageinvdown.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View arg0)
				 {
					try
					{				        
						// The URL is read again at click time using the position captured when the
						// row was bound.
						String urldata1=dataurl.get(position);
						System.out.println("urldata1=="+urldata1);
						
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(urldata1));
				        // Opens the URL with whatever app handles ACTION_VIEW for it; if none
				        // does, the exception is caught and only logged.
				        startActivity(i);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}			        
				}									
		    });
			
			return vi;
		}
		
	}
    
    /**
     * Adapter for the debit list, working the same way as Creditadapter over parallel text and
     * invoice URL lists.
     */
    public class Debitadapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		private List<String> data;
		private List<String> dataurl;
		private Context conttt;
		
		/**
		 * Holds the caller's lists, which must stay the same length and aligned by index.
		 */
		public Debitadapter(Context contfrggcminbox, List<String> d,List<String> invoiceurllist)
		{
			data=d;
			dataurl=invoiceurllist;
			conttt=contfrggcminbox;
			inflater = (LayoutInflater)conttt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() 
		{
			// Row count comes from the text list.
			return data.size();
		}

		public Object getItem(int position)
		{
			// The item is just its position.
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View vi=convertView;
			// Reuses a recycled row and inflates only when none is given.
			if(convertView==null)
			vi = inflater.inflate(R.layout.crdrrownew, null);
			
			TextView textreport=(TextView)vi.findViewById(R.id.textreport);	
			ImageView imageinvdown=(ImageView)vi.findViewById(R.id.imageinvdown);
			
			String rptdata=data.get(position);
			// Read at the same position as the text, so a shorter URL list throws here.
			String urldata=dataurl.get(position);
			
			textreport.setText(rptdata);
			
			// More than five characters counts as a usable invoice link and shows the icon.
			if(urldata.length()>5)
			{
				imageinvdown.setVisibility(View.VISIBLE);
			}
			else
			{
				imageinvdown.setVisibility(View.GONE);
			}
			
			// Reattached on each bind so a recycled row opens the link of its current position.
			imageinvdown.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View arg0)
				 {
					try
					{				        
						String urldata1=dataurl.get(position);
						System.out.println("urldata1=="+urldata1);
						
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(urldata1));
				        // Starts a viewer for the invoice link; a failure is caught and logged.
				        startActivity(i);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}			        
				}									
		    });
			
			return vi;
		}
		
	}
    
    //Daily Statement Grid View Adapter
  	public class LazyAdapterDailyStatementGridView extends BaseAdapter
  	{
  		/**
  		 * Draws one daily statement record per row from the shared daily_stmt list.
  		 */
  		private Context activity;
  		private List<ModelClassDailyStatements> items;
  		private LayoutInflater inflater;
			
  		public LazyAdapterDailyStatementGridView(Context a,LinkedList<ModelClassDailyStatements> d) 
  		{
  			activity = a;
  			items=d;
  			// Inflater taken from the context given by the caller.
  			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		}

  		@Override
  		public Object getItem(int position) 
  		{
  			// getItem and getItemId carry no data here; the list is read only through getView.
  			return null;
  		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View vi=convertView;
			// A recycled row view is reused; a new one is inflated only when none is given.
			if(convertView==null)
			    vi = inflater.inflate(R.layout.activity_lazy_adapter_daily_statements, null);
			
			TextView txtCreatedDate = (TextView)vi.findViewById(R.id.txtCreatedDate);
			TextView txtOpeningBal = (TextView)vi.findViewById(R.id.txtOpeningBal);
			TextView txtCompayIn = (TextView)vi.findViewById(R.id.txtCompayIn);
			TextView txtCompayOut = (TextView)vi.findViewById(R.id.txtCompayOut);
			TextView txtBookingIn = (TextView)vi.findViewById(R.id.txtBookingIn);
			TextView txtSurchargeIn = (TextView)vi.findViewById(R.id.txtSurchargeIn);
			TextView txtSurchargeOut = (TextView)vi.findViewById(R.id.txtSurchargeOut);
			TextView txtPaymentIn = (TextView)vi.findViewById(R.id.txtPaymentIn);
			TextView txtPaymentOut = (TextView)vi.findViewById(R.id.txtPaymentOut);
			TextView txtRevertIn = (TextView)vi.findViewById(R.id.txtRevertIn);
			TextView txtRevertOut = (TextView)vi.findViewById(R.id.txtRevertOut);
			TextView txtRefundIn = (TextView)vi.findViewById(R.id.txtRefundIn);
			TextView txtRefundOut = (TextView)vi.findViewById(R.id.txtRefundOut);
			TextView txtClosingBal = (TextView)vi.findViewById(R.id.txtClosingBal);
			
			
			final ModelClassDailyStatements vmpMessage=items.get(position);
			String str=vmpMessage.getCreatedDate();
			// Takes the text between the first six characters and the last seven; for example
			// "/Date(1234567890123+0530)/" yields "1234567890123". A shorter string or non-digits
			// in that part throw here, since nothing is caught.
			String datetime=str.substring(6,str.length()-7);
			System.out.println("date-time: "+datetime);			
			
			// The digits are read as milliseconds since the epoch.
			Long ti = Long.valueOf(datetime);
			Date date = new  Date(ti); 
			
			Calendar cal = new GregorianCalendar();
			// Twelve-hour clock with an AM/PM marker, shown in the device's default time zone.
			SimpleDateFormat  sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
			sdf.setCalendar(cal);
			cal.setTime(date);
			System.out.println(sdf.format(date));
			String finaldt=sdf.format(date);
						
			txtCreatedDate.setText(new StringBuilder().append(finaldt));
			// Each amount is shown as Java prints the double, with no fixed decimal places.
			txtOpeningBal.setText(""+vmpMessage.getOpeningbal());
			txtCompayIn.setText(""+vmpMessage.getCompayin());
			txtCompayOut.setText(""+vmpMessage.getCompayout());
			txtBookingIn.setText(""+vmpMessage.getBookingin());
			txtSurchargeIn.setText(""+vmpMessage.getSurchargein());
			txtSurchargeOut.setText(""+vmpMessage.getSurchargeout());
			txtPaymentIn.setText(""+vmpMessage.getPaymentin());
			txtPaymentOut.setText(""+vmpMessage.getPaymentout());
			txtRevertIn.setText(""+vmpMessage.getRevertin());
			txtRevertOut.setText(""+vmpMessage.getRevertout());
			txtRefundIn.setText(""+vmpMessage.getRefundin());
			txtRefundOut.setText(""+vmpMessage.getRefundout());
			txtClosingBal.setText(""+vmpMessage.getClosingbal());
			
			return vi;
		}

		@Override
		public int getCount() 
		{
			return items.size();
		}
  		
  	}
  	
  	//Statement Report Grid View Adapter
  	public class LazyAdapterStatementGridView extends BaseAdapter
  	{
  		/**
  		 * Draws one statement record per row from the shared list_stmt list.
  		 */
  		private Context activity;
  		private List<ModelClassStatement> items;
  		private LayoutInflater inflater;
			
  		public LazyAdapterStatementGridView(Context a,LinkedList<ModelClassStatement> d) 
  		{
  			activity = a;
  			items=d;
  			// Inflater taken from the caller's context.
  			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		}

  		@Override
  		public Object getItem(int position) 
  		{
  			// No item object or id is exposed; rows are built from the list by position.
  			return null;
  		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View vi=convertView;
			// Recycled rows are reused and only refreshed below.
			if(convertView==null)
			    vi = inflater.inflate(R.layout.activity_lazy_adapter_statements, null);
			
			TextView txtCreatedDate = (TextView)vi.findViewById(R.id.txtCreatedDate);
			TextView txtRemark = (TextView)vi.findViewById(R.id.txtRemark);
			TextView txtPaymentType = (TextView)vi.findViewById(R.id.txtPaymentType);
			TextView txtAmount = (TextView)vi.findViewById(R.id.txtAmount);
			TextView txtUserAmount = (TextView)vi.findViewById(R.id.txtUserAmount);
			TextView txtPaymentTypeId = (TextView)vi.findViewById(R.id.txtPaymentTypeId);
			TextView txtUserName = (TextView)vi.findViewById(R.id.txtUserName);
			TextView txtMobileNo = (TextView)vi.findViewById(R.id.txtMobileNo);
			TextView txtRechargeId = (TextView)vi.findViewById(R.id.txtRechargeId);
			TextView txtPayTrfId = (TextView)vi.findViewById(R.id.txtPayTrfId);
			
			
			final ModelClassStatement vmpMessage=items.get(position);
			String str=vmpMessage.getCreateDate();
			// Expects the same "/Date(…+offset)/" layout, cutting six leading and seven trailing
			// characters to leave the millisecond digits.
			String datetime=str.substring(6,str.length()-7);
			System.out.println("date-time: "+datetime);			
			
			Long ti = Long.valueOf(datetime);
			Date date = new  Date(ti); 
			
			Calendar cal = new GregorianCalendar();
			// Twelve-hour time with AM/PM in the device's default time zone.
			SimpleDateFormat  sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
			sdf.setCalendar(cal);
			cal.setTime(date);
			System.out.println(sdf.format(date));
			String finaldt=sdf.format(date);
						
			txtCreatedDate.setText(new StringBuilder().append(finaldt));
			txtRemark.setText(""+vmpMessage.getRemark());
			txtPaymentType.setText(""+vmpMessage.getPaymentType());
			// Amount was read as an int, so it prints without decimals; UserAmount prints as a
			// double.
			txtAmount.setText(""+vmpMessage.getAmount());
			txtUserAmount.setText(""+vmpMessage.getUserAmount());
			
			// Boxed so equals can compare against the int literals below, which are autoboxed.
			Integer typeID = vmpMessage.getPaymentTypeId();
			// Ids 1 to 6 map to fixed labels; any other id leaves the text field as it was.
			if(typeID.equals(1))
			{
				txtPaymentTypeId.setText("Balance");
			}
			else if(typeID.equals(2))
			{
				txtPaymentTypeId.setText("Recharge");
			}
			else if(typeID.equals(3))
			{
				txtPaymentTypeId.setText("Commission");
			}
			else if(typeID.equals(4))
			{
				txtPaymentTypeId.setText("Revert");
			}
			else if(typeID.equals(5))
			{
				txtPaymentTypeId.setText("Refund");
			}
			else if(typeID.equals(6))
			{
				txtPaymentTypeId.setText("Surcharge");
			}
			// The remaining fields are shown as their raw values.
			txtUserName.setText(""+vmpMessage.getUserName());
			txtMobileNo.setText(""+vmpMessage.getMobileNo());
			txtRechargeId.setText(""+vmpMessage.getRechargeId());
			txtPayTrfId.setText(""+vmpMessage.getPayTrfId());
			
			return vi;
		}

		@Override
		public int getCount() 
		{
			return items.size();
		}
  		
  	}
  	
	//Recharge Report Grid View Adapter
  	public class LazyAdapterRechargeReportGridView extends BaseAdapter
  	{
  		/**
  		 * Draws one recharge record per row from the shared recharge_report list.
  		 */
  		private Context activity;
  		private List<ModelClassRechargeReport> items;
  		private LayoutInflater inflater;
			
  		public LazyAdapterRechargeReportGridView(Context a,LinkedList<ModelClassRechargeReport> d) 
  		{
  			activity = a;
  			items=d;
  			// Inflater taken from the caller's context.
  			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		}

  		@Override
  		public Object getItem(int position) 
  		{
  			// getItem and getItemId return fixed values; rows come straight from the list.
  			return null;
  		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View vi=convertView;
			// Reuses a recycled row view where given.
			if(convertView==null)
			    vi = inflater.inflate(R.layout.activity_lazy_adapter_recharge_report, null);
			
			TextView txtServiceName = (TextView)vi.findViewById(R.id.txtServiceName);
			TextView txtMobileNo = (TextView)vi.findViewById(R.id.txtMobileNo);
			TextView txtOpeningBal = (TextView)vi.findViewById(R.id.txtOpeningBal);
			TextView txtAmount = (TextView)vi.findViewById(R.id.txtAmount);
			TextView txtClosingBal = (TextView)vi.findViewById(R.id.txtClosingBal);
			TextView txtCommission = (TextView)vi.findViewById(R.id.txtCommission);
			TextView txtSurcharge = (TextView)vi.findViewById(R.id.txtSurcharge);
			TextView txtPSurcharge = (TextView)vi.findViewById(R.id.txtPSurcharge);
			TextView txtIncentive = (TextView)vi.findViewById(R.id.txtIncentive);
			TextView txtRechargeType = (TextView)vi.findViewById(R.id.txtRechargeType);
			TextView txtRequestDate = (TextView)vi.findViewById(R.id.txtRequestDate);
			TextView txtId = (TextView)vi.findViewById(R.id.txtId);
			TextView txtTransactionId = (TextView)vi.findViewById(R.id.txtTransactionId);
			TextView txtClientTxid = (TextView)vi.findViewById(R.id.txtClientTxid);
			TextView txtSource = (TextView)vi.findViewById(R.id.txtSource);
			TextView txtCircle = (TextView)vi.findViewById(R.id.txtCircle);
			TextView txtStatus = (TextView)vi.findViewById(R.id.txtStatus);
			
			
			
			final ModelClassRechargeReport vmpMessage=items.get(position);
						
			String str=vmpMessage.getRequestDate();
			// Takes the digits between "(" and the first "+", for example "1234567890123" from
			// "/Date(1234567890123+0530)/". A date with no "+" gives an end index of -1, and
			// substring throws.
			String datetime=str.substring(str.indexOf("(")+1,str.indexOf("+"));
			
			// The digits are read as milliseconds since the epoch.
			Long date1 = Long.parseLong(datetime);
	        Date dt1=new Date(date1);
	        // Converted to text through getDateCurrentTimeZone in the device's default zone.
	        String finaldt=getDateCurrentTimeZone(dt1);
						
			txtServiceName.setText(""+vmpMessage.getServiceName());
			txtMobileNo.setText(""+vmpMessage.getMobileNo());
			txtOpeningBal.setText(""+vmpMessage.getOpeningBal());
			txtAmount.setText(""+vmpMessage.getAmount());
			txtClosingBal.setText(""+vmpMessage.getClosingBal());
			// Commission and PSurcharge were stored as text and print as received; the numeric
			// fields print as Java prints doubles.
			txtCommission.setText(""+vmpMessage.getCommission());
			txtSurcharge.setText(""+vmpMessage.getSurcharge());
			txtPSurcharge.setText(""+vmpMessage.getPSurcharge());
			txtIncentive.setText(""+vmpMessage.getIncentive());
			txtRechargeType.setText(""+vmpMessage.getRechargeType());
			
			txtRequestDate.setText(new StringBuilder().append(finaldt));
			
			txtId.setText(""+vmpMessage.getId());
			txtTransactionId.setText(""+vmpMessage.getTransactionId());
			txtClientTxid.setText(""+vmpMessage.getClientTxid());
			txtSource.setText(""+vmpMessage.getSource());
			txtCircle.setText(""+vmpMessage.getCircle());
			// Status prints as its number; no label mapping is done here.
			txtStatus.setText(""+vmpMessage.getStatus());
			
			return vi;
		}

		@Override
		public int getCount() 
		{
			return items.size();
		}
		
		/**
		 * Formats as month name, day, year and twelve-hour time with an AM/PM marker, in the
		 * device's default time zone and locale; any exception returns an empty string.
		 */
		public String getDateCurrentTimeZone(Date dt) {
	        String s = "";
	    	try {
	    		s = new SimpleDateFormat("MMM-dd-yyyy hh:mm:ss aa").format(dt);
	        } catch (Exception e) { }
	        return s;
	    }
  		
  	}
  		
	/**
	 * Receives the date-wise commission date: stores it so the picker reopens there, then writes
	 * it as month-day-year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	{			                                   
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay)
		{	
		    	// The picker's month is 0-based, matching arrMonth; the day is 1-based, which is
		    	// why arrDay is read at mDay - 1.
		    	mYear = selectedYear;
		    	mMonth = selectedMonth;
		    	mDay = selectedDay;
		    	
			// Null before the commission dialog has ever been opened.
			if(edtStartDT!=null)
			{
				edtStartDT.setText(new StringBuilder().append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-").append(mYear));
			}						
		}	
	};
	
	/**
	 * Receives the start date of the date-range dialogs and stores it, so the next start picker
	 * opens on it.
	 */
	private DatePickerDialog.OnDateSetListener pdatePickerListener = new OnDateSetListener() 
	{	
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			pYear = selectedYear;

			pMonth = selectedMonth;

			pDay = selectedDay;

			// Writes into the start field of the date-range dialog opened most recently.
			if(edtStartDT1!=null)

			{

				// Same year-month-day layout the dialogs write when they open, so Submit always
				// sends one format.
				edtStartDT1.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay-1]));
			}
		}
	};
	
	/**
	 * Receives the end date of the date-range dialogs into the separate end fields.
	 */
	private DatePickerDialog.OnDateSetListener pdatePickerListener1 = new OnDateSetListener() 
	{	
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			pYear1 = selectedYear;

			pMonth1 = selectedMonth;

			pDay1 = selectedDay;

			// Null until a date-range dialog has been opened.
			if(edtEndDT1!=null)

			{

				// Year-month-day, for example month index 11 and day 31 give "-12-31" after the
				// year.
				edtEndDT1.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1-1]));
			}
		}
	};
	
	/**
	 * Shows message in a modal dialog titled "Info"; it cannot be closed with back, and both
	 * buttons only dismiss it.
	 */
	private void getInfoDialog( String message)
	{
		final Dialog dialog2 = new Dialog(contfrgreport);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		
		((TextView)dialog2.findViewById(R.id.textViewtitle1)).setText("Info");
		
		// A scrolling movement method lets a long message scroll inside the fixed text view.
		final TextView textmsg=(TextView)dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);		
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		
		// Not cancelable, so the user must press one of the two buttons to close it.
		dialog2.setCancelable(false);
		
		Button buttonOK = (Button)dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				dialog2.dismiss();				
			}
		});
				
		// The cancel button does the same as OK; neither runs any other action.
		Button buttonCancel = (Button)dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{	
				dialog2.dismiss();				
			}
		});		
		dialog2.show();
	}

}
