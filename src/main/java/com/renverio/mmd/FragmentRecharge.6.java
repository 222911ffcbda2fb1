/*
 * Fetches DTH recharge plans or DTH customer details over HTTP on a background thread, then shows
 * the parsed result in full-screen dialogs on the thread that called the method. Both methods
 * follow the same pattern: show a progress dialog, start an anonymous Thread whose run() performs
 * CustomHttpClient.executeHttpGet and stores the body in the thread's resp field, then post a
 * Message with what = 2 to a Handler that parses resp as JSON and builds the UI. The Handler and
 * the Message are created as field initializers of the Thread object, so they are built on the
 * calling thread before start(). An empty resp, whether from a failed request or an empty body, is
 * treated as "not available".
 */
package com.renverio.mmd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that hosts the DTH plan lookup and the customer-info lookup, both driven by a prepared
 * request URL supplied by the caller.
 */
public class FragmentRecharge extends SherlockFragment  {
	/**
	 * Context for every ProgressDialog, Dialog, Toast and adapter created here; it must be
	 * non-null before either method is called.
	 */
	private Context contfrggrech;
	private ListView lazyList1;

	/**
	 * Requests the plan list at parameter22 and shows it in a dialog with "Plan" and "Add-On Pack"
	 * tabs; dthedtamount1 is handed to each list adapter along with the dialog.
	 */
	@SuppressLint("HandlerLeak")
	protected void getDTHplan(final String parameter22,final EditText dthedtamount1) {

		final ProgressDialog pDialog = new ProgressDialog(contfrggrech);
		pDialog.setTitle("Sending Request!!!");
		pDialog.setMessage("Please Wait...");
		pDialog.show();
		new Thread() {
			// Built during Thread construction, so it is bound to the caller's Looper and
			// handleMessage runs there, which lets it touch views and dialogs.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						List<ModelPlanMainDTH> mainplanlist = new ArrayList<>();
						
						if (!resp.equalsIgnoreCase("")) {
							try {

								JSONObject jo1 = new JSONObject(resp);
								// The "records" value is read back as text and wrapped in
								// brackets, so a single object such as {"Plan":[...],"Add-On
								// Pack":[...]} becomes a one-element array and the loop below runs
								// once.
								String plansDetails = "[" + jo1.getString("records") + "]";
								System.out.println("plansDetails==" + plansDetails);
								JSONArray japp = new JSONArray(plansDetails);
								for (int ii = 0; ii < japp.length(); ii++) {
									JSONObject jo = japp.getJSONObject(ii);
									
									// Each category is parsed in its own try, so a missing or
									// malformed "Add-On Pack" key does not discard an already
									// parsed "Plan" category, and the reverse.
									try {

										List<ModelPlanSubDTH> subplanlist = new ArrayList<>();
										String FULLTT = jo.getString("Plan");
										System.out.println(ii + "==Plan==" + FULLTT);

										ModelPlanMainDTH mpm = new ModelPlanMainDTH();
										mpm.setCategory("Plan");
										
										JSONArray ja = new JSONArray(FULLTT);
										for (int i = 0; i < ja.length(); i++) {
											ModelPlanSubDTH mps = new ModelPlanSubDTH();
											JSONObject jo2 = ja.getJSONObject(i);
											String rs = jo2.getString("rs").trim();
											// "rs" holds JSON object text keyed by duration; it is
											// parsed a second time to read each price.
											JSONObject ja2rs = new JSONObject(rs);
											// Each duration is optional: if its key is absent, the
											// label and the price are both set to "", so the
											// adapter gets blanks instead of an exception.
											try {
												String mnt1rs = ja2rs.getString("1 MONTHS").trim();
												mps.setMonth1("1 MONTHS");
												mps.setMnt1rs(mnt1rs);
											} catch (Exception e) {
												mps.setMonth1("");
												mps.setMnt1rs("");
											}

											try {
												String mnt3rs = ja2rs.getString("3 MONTHS").trim();
												mps.setMonth3("3 MONTHS");
												mps.setMnt3rs(mnt3rs);
											} catch (Exception e) {
												mps.setMonth3("");
												mps.setMnt3rs("");
											}

											try {
												String mnt6rs = ja2rs.getString("6 MONTHS").trim();
												mps.setMonth6("6 MONTHS");
												mps.setMnt6rs(mnt6rs);
											} catch (Exception e) {
												mps.setMonth6("");
												mps.setMnt6rs("");
											}
											try {
												String mnt12rs = ja2rs.getString("1 YEAR").trim();
												mps.setMonth12("1 YEAR");
												mps.setMnt12rs(mnt12rs);
											} catch (Exception e) {
												mps.setMonth12("");
												mps.setMnt12rs("");
											}
											// These three keys are required; if one is missing,
											// the exception escapes the inner loop and the whole
											// category is dropped, including entries already
											// parsed.
											String desc = jo2.getString("desc").trim();
											String plan_name = jo2.getString("plan_name").trim();
											String last_update = jo2.getString("last_update").trim();
											mps.setDesc(desc);
											mps.setPlanname(plan_name);
											mps.setLast_update(last_update);
											subplanlist.add(mps);
										}
										mpm.setPlandetails(subplanlist);
										mainplanlist.add(mpm);

									} catch (Exception e) {
										e.printStackTrace();
									}
									try {

										List<ModelPlanSubDTH> subplanlist = new ArrayList<>();
										String FULLTT = jo.getString("Add-On Pack");
										System.out.println(ii + "==Add-On Pack==" + FULLTT);

										ModelPlanMainDTH mpm = new ModelPlanMainDTH();
										mpm.setCategory("Add-On Pack");
										
										JSONArray ja = new JSONArray(FULLTT);
										for (int i = 0; i < ja.length(); i++) {
											ModelPlanSubDTH mps = new ModelPlanSubDTH();
											JSONObject jo2 = ja.getJSONObject(i);
											String rs = jo2.getString("rs").trim();
											JSONObject ja2rs = new JSONObject(rs);
											try {
												String mnt1rs = ja2rs.getString("1 MONTHS").trim();
												mps.setMonth1("1 MONTHS");
												mps.setMnt1rs(mnt1rs);
											} catch (Exception e) {
												mps.setMonth1("");
												mps.setMnt1rs("");
											}

											try {
												String mnt3rs = ja2rs.getString("3 MONTHS").trim();
												mps.setMonth3("3 MONTHS");
												mps.setMnt3rs(mnt3rs);
											} catch (Exception e) {
												mps.setMonth3("");
												mps.setMnt3rs("");
											}

											try {
												String mnt6rs = ja2rs.getString("6 MONTHS").trim();
												mps.setMonth6("6 MONTHS");
												mps.setMnt6rs(mnt6rs);
											} catch (Exception e) {
												mps.setMonth6("");
												mps.setMnt6rs("");
											}
											try {
												String mnt12rs = ja2rs.getString("1 YEAR").trim();
												mps.setMonth12("1 YEAR");
												mps.setMnt12rs(mnt12rs);
											} catch (Exception e) {
												mps.setMonth12("");
												mps.setMnt12rs("");
											}
											String desc = jo2.getString("desc").trim();
											String plan_name = jo2.getString("plan_name").trim();
											String last_update = jo2.getString("last_update").trim();
											mps.setDesc(desc);
											mps.setPlanname(plan_name);
											mps.setLast_update(last_update);
											subplanlist.add(mps);
										}
										mpm.setPlandetails(subplanlist);
										mainplanlist.add(mpm);

									} catch (Exception e) {
										e.printStackTrace();
									}					
									
								}

							} catch (Exception e1) {
								// Any failure in the outer parse empties the list, so no plan
								// dialog opens even if some categories were built before the
								// error.
								mainplanlist.clear();
								e1.printStackTrace();
								Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
							}
						} else {
							mainplanlist.clear();
							Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
						}

						// The progress dialog is dismissed on every path, before the plan dialog
						// may be shown.
						pDialog.dismiss();
						// The plan dialog opens only if at least one category was parsed.
						if (mainplanlist.size() > 0) {
							System.out.println("dialog open=========");

							final Dialog dialog30 = new Dialog(contfrggrech);

							dialog30.getWindow();
							// The window feature must be requested before setContentView; Android
							// throws if content was already added.
							dialog30.requestWindowFeature(Window.FEATURE_NO_TITLE);

							dialog30.setContentView(R.layout.planlist_maindth);

							// Applied after setContentView so the dialog fills the screen instead
							// of wrapping its content.
							dialog30.getWindow().setLayout(LayoutParams.FILL_PARENT,
									LayoutParams.FILL_PARENT);

							dialog30.setCancelable(true);

							final TextView textViewcategory = (TextView) dialog30.findViewById(R.id.textViewcategory);
							TextView textViewplan = (TextView) dialog30.findViewById(R.id.textViewplan);
							TextView textViewaddon = (TextView) dialog30.findViewById(R.id.textViewaddon);
							
							final ListView lazyList1 = (ListView) dialog30.findViewById(R.id.lazyList1);
							
							// The first "Plan" category is shown initially; if only "Add-On Pack"
							// parsed, the list stays empty until that tab is tapped.
							try {
								for (int i = 0; i < mainplanlist.size(); i++) {
									if (mainplanlist.get(i).getCategory().equalsIgnoreCase("Plan")) {
										
										List<ModelPlanSubDTH> plansub=mainplanlist.get(i).getPlandetails();
										
										textViewcategory.setText("Plan");

										TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(contfrggrech, plansub, dialog30, dthedtamount1);
										lazyList1.setAdapter(adapteroffhtt);
										adapteroffhtt.notifyDataSetChanged();

										break;
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							// Each tab tap builds a fresh adapter from the same mainplanlist
							// captured by this handler run, so switching tabs never fetches again.
							textViewplan.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i).getCategory().equalsIgnoreCase("Plan")) {
												
												List<ModelPlanSubDTH> plansub=mainplanlist.get(i).getPlandetails();
												
												textViewcategory.setText("Plan");

												TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(contfrggrech, plansub, dialog30, dthedtamount1);
												lazyList1.setAdapter(adapteroffhtt);
												adapteroffhtt.notifyDataSetChanged();

												break;
											}

										}

									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							});

							// Same as the Plan tab, but it selects the first category labelled
							// "Add-On Pack".
							textViewaddon.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i).getCategory().equalsIgnoreCase("Add-On Pack")) {
												
												List<ModelPlanSubDTH> plansub=mainplanlist.get(i).getPlandetails();
												
												textViewcategory.setText("Add-On Pack");

												TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(contfrggrech, plansub, dialog30, dthedtamount1);
												lazyList1.setAdapter(adapteroffhtt);
												adapteroffhtt.notifyDataSetChanged();

												break;
											}

										}

									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							});

							
							dialog30.show();

						} else {
							System.out.println("list empty=======");

						}

						break;
					}
				}
			};

			// Written by run() on the worker thread and read by the handler only after the message
			// is delivered.
			String resp = "";
			// what is set to 2 in run() so the handler's single case matches.
			Message grpresp = Message.obtain();

			public void run() {

				try {
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);

					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);

				} catch (Exception exception) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);

					exception.printStackTrace();
					resp = "";
				}
				// Sent on success and on failure alike, so the progress dialog is always
				// dismissed; on failure resp is "" and the handler shows the "Plan Not Available"
				// toast.
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();
	}				

	/**
	 * Requests customer details at parameter22 and opens one dialog per record, showing operator,
	 * name, status, balance, plan and recharge dates.
	 */
	@SuppressLint("HandlerLeak")
	protected void getDTHinfo(final String parameter22) {


		final ProgressDialog pDialog = new ProgressDialog(contfrggrech);
		pDialog.setTitle("Sending Request!!!");
		pDialog.setMessage("Please Wait...");
		pDialog.show();
		new Thread() {
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						// Dismissed first, so the progress dialog closes whether parsing later
						// succeeds or fails.
						pDialog.dismiss();
						if (!resp.equalsIgnoreCase("")) {
							try {
								
								// Wrapping the body in brackets lets one top-level object be read
								// as a one-element array.
								resp="["+resp+"]";
								JSONArray ja = new JSONArray(resp);

								for (int i = 0; i < ja.length(); i++) {

									JSONObject jo = ja.getJSONObject(i);
									String tel = jo.getString("tel").trim();
									String operator = jo.getString("operator").trim();
									String records = jo.getString("records").trim();
									// "records" is text holding a JSON array; every entry in it
									// gets its own dialog, so several records stack several
									// dialogs.
									JSONArray jarr=new JSONArray(records);
									for (int j = 0; j < jarr.length(); j++) {

										JSONObject jorr=jarr.getJSONObject(j);
										String MonthlyRecharge = jorr.getString("MonthlyRecharge").trim();
										String Balance = jorr.getString("Balance").trim();
										String customerName = jorr.getString("customerName").trim();
										String status = jorr.getString("status").trim();
										String NextRechargeDate = jorr.getString("NextRechargeDate").trim();
										String planname = jorr.getString("planname").trim();
										String lastrechargeamount="";
										try {
											lastrechargeamount=jorr.getString("lastrechargeamount").trim();
										} catch (Exception e) {
											// optional field, keeps the empty value
										}
										String lastrechargedate = "";
										try {
											lastrechargedate = jorr.getString("lastrechargedate")
													.trim();
											// A longer timestamp such as YYYY-MM-DDThh:mm:ss is
											// cut to its first 10 characters, leaving only the
											// date part; values of 10 characters or fewer are kept
											// as they are.
											if (lastrechargedate.length() > 10) {
												lastrechargedate = lastrechargedate
														.substring(0, 10).replace("T", "").trim();
											}
										} catch (Exception e1) {
											lastrechargedate = "";
										}

										final Dialog dialog30 = new Dialog(contfrggrech);

										dialog30.getWindow();
										dialog30.requestWindowFeature(Window.FEATURE_NO_TITLE);

										dialog30.setContentView(R.layout.dthcustinfodialog);

										dialog30.getWindow().setLayout(LayoutParams.FILL_PARENT,
												LayoutParams.FILL_PARENT);

										dialog30.setCancelable(true);

										TextView textdthoperator = (TextView) dialog30.findViewById(R.id.textdthoperator);
										TextView textdthcustname = (TextView) dialog30.findViewById(R.id.textdthcustname);
										TextView textdthstatus = (TextView) dialog30.findViewById(R.id.textdthstatus);
										TextView textdthmonthrech = (TextView) dialog30.findViewById(R.id.textdthmonthrech);
										TextView textdthbalance = (TextView) dialog30.findViewById(R.id.textdthbalance);
										TextView textdthplan = (TextView) dialog30.findViewById(R.id.textdthplan);
										TextView textdthnextrech = (TextView) dialog30.findViewById(R.id.textdthnextrech);
										TextView textlastrechargeamount = (TextView) dialog30.findViewById(R.id.textlastrechargeamount);
										TextView textlastrechargedate = (TextView) dialog30.findViewById(R.id.textlastrechargedate);
										
										
										Button textdthcustclose = (Button) dialog30.findViewById(R.id.textdthcustclose);

										textdthoperator.setText(tel  + " - " + operator);
										textdthcustname.setText("Name : " + customerName);
										textdthstatus.setText("Status : " + status);
										textdthmonthrech.setText("MonthlyRecharge : " + MonthlyRecharge);
										
										// Every hyphen is stripped from the balance, so "-150" is
										// displayed as "150".
										textdthbalance.setText("Balance : " + Balance.replace("-", ""));
										textdthplan.setText("Plan Name : " + planname);
										textdthnextrech.setText("NextRecharge Date : " + NextRechargeDate);
										textlastrechargeamount.setText("LastRecharge Amount : " + lastrechargeamount);
										textlastrechargedate.setText("LastRecharge Date : " + lastrechargedate);
										

										// Closing is explicit here; the dialog is also cancelable
										// with the back key.
										textdthcustclose.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												dialog30.dismiss();
											}
										});

										dialog30.show();
								
									}
									
								}
							} catch (Exception e1) {
								e1.printStackTrace();
								Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
						}
						break;

					}
				}
			};

			// Shared between run() and the handler in the same way as in getDTHplan; it stays ""
			// when the request throws.
			String resp = "";
			Message grpresp = Message.obtain();

			public void run() {

				try {

					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					System.out.println("oper==" + resp);

					Bundle b1 = new Bundle();
					b1.putString("text", "");
					grpresp.setData(b1);

				} catch (Exception exception) {

					Bundle b1 = new Bundle();
					b1.putString("text", "");
					grpresp.setData(b1);

					exception.printStackTrace();
					resp = "";
				}
				// Always posted, so the handler runs even when the request fails.
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();
	}
}
