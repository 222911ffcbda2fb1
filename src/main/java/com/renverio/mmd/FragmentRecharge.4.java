/*
 * Looks up details for a mobile number and shows them from a recharge screen: offer plans, a Jio
 * customer name, Vodafone and BSNL validity, and BSNL customer info. Every lookup follows the same
 * path. It shows a ProgressDialog, runs CustomHttpClient.executeHttpGet on a new Thread, then
 * sends a Message with what set to 2 to a Handler. That Handler parses the JSON reply on the
 * calling thread and shows either a dialog or a Toast. The two BSNL lookups first open a circle
 * picker and start the request only when its submit button is pressed. getRofferh works through
 * getActivity(), while the other lookups use the contfrggrech context.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentRecharge extends SherlockFragment {
	/**
	 * Context used to build the progress dialogs, Toasts, pickers and spinner adapters of every
	 * lookup except getRofferh, which uses getActivity() instead.
	 */
	private Context contfrggrech;
	/**
	 * Image array handed to CustomAdapter together with circlebsnlname for the circle spinner in
	 * both BSNL pickers. It holds 38 entries, one per spinner row passed in.
	 */
	private final Integer[] circlebsnlimg = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * Fetches offers from the prebuilt urloperator and lists each record's rs and desc in a
	 * full-screen dialog. rechedtamount is passed to TansAdapteroffh together with the dialog. If
	 * the reply holds no records, no dialog appears. A Toast appears only when the reply is empty
	 * or fails to parse.
	 */
	protected void getRofferh(String urloperator, final EditText rechedtamount) {
		final ProgressDialog progressDialog;

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");

		progressDialog.show();
		// The Handler below is a field initializer, so it is created in this constructor on the
		// thread calling getRofferh. Its Looper is therefore the caller's, and handleMessage can
		// touch views even though run() executes on the worker thread.
		Thread thread = new Thread() {
			String resp = "";
			// One Message is obtained per request and sent exactly once at the end of run(),
			// whether or not the request succeeded.
			Message grpresp = Message.obtain();

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2: // for text
						String mobile1 = "";
						String operator1 = "";
						List<ModelClassRoffer> offerlistarr = new ArrayList<ModelClassRoffer>();
						offerlistarr.clear();
						// resp is the thread's own field, assigned in run() before sendMessage, so
						// it already holds the reply, or "" after a failure, when this runs.
						if (!resp.equalsIgnoreCase("")) {
							try {
								// Wrapping lets a single JSON object reply parse as a one-element
								// array. For example, {"tel":..,"records":[..]} becomes [{...}]
								// and the loop runs once. A reply that is already an array would
								// become nested, so getJSONObject(0) would throw and the catch
								// would show the Toast.
								resp = "[" + resp + "]";
								JSONArray ja = new JSONArray(resp);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									mobile1 = jo.getString("tel").trim();
									operator1 = jo.getString("operator").trim();
									// getString returns the records value as text, which is parsed
									// again as an array. If it is not an array, parsing throws and
									// the catch clears the list.
									String records1 = jo.getString("records").trim();
									JSONArray jarr = new JSONArray(records1);
									for (int i5 = 0; i5 < jarr.length(); i5++) {
										JSONObject jorr = jarr.getJSONObject(i5);
										String rs1 = jorr.getString("rs").trim();
										String desc1 = jorr.getString("desc").trim();
										ModelClassRoffer mcr = new ModelClassRoffer();
										mcr.setRs(rs1);
										mcr.setDesc(desc1);
										offerlistarr.add(mcr);
									}
								}
							} catch (Exception e) {
								// Clearing here discards any offers added before the failure, so a
								// partly parsed reply never reaches the dialog.
								offerlistarr.clear();
								e.printStackTrace();
								Toast.makeText(getActivity(),
										"Plan Not Available", Toast.LENGTH_LONG).show();
							}
						} else {
							offerlistarr.clear();
							Toast.makeText(getActivity(),
									"Plan Not Available", Toast.LENGTH_LONG).show();
						}
						// In this lookup the progress dialog closes only after parsing. The other
						// lookups close it before parsing.
						progressDialog.dismiss();
						if(offerlistarr.size()>0){
							Dialog dialog2 = new Dialog(getActivity());
							dialog2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
							dialog2.setContentView(R.layout.rofferdialog);
							dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							TextView txtHeaderoff = (TextView) dialog2
									.findViewById(R.id.txtHeaderoff);
							// mobile1 and operator1 keep the values from the last object parsed,
							// so with several top-level objects the header shows the final one.
							txtHeaderoff.setText(mobile1+ " - "+ operator1);

							dialog2.setCancelable(true);
							ListView ListViewoff = (ListView) dialog2
									.findViewById(R.id.ListViewoff);
							// The adapter receives the dialog and the amount field along with the
							// offers list, so row handling can act on both.
							final TansAdapteroffh adapteroffh = new TansAdapteroffh(
									getActivity(), offerlistarr, dialog2,
									rechedtamount);
							ListViewoff.setAdapter(adapteroffh);
							adapteroffh.notifyDataSetChanged();
							dialog2.show();
						}						
						break;
					}
				}
			};

			@Override
			public void run() {
				try {
					// what is set before the HTTP call so that a failed request still reaches case
					// 2, where the empty resp leads to the Toast.
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(urloperator);
					System.out.println("oper==" + resp);
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);

				} catch (Exception e) {
					// On any failure resp is reset to "" so the handler takes its not-available
					// branch instead of parsing partial data.
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";

				}

				// Sent unconditionally after the try, so every started request eventually
				// dismisses its progress dialog on the handler side.
				grpmessageHandler2.sendMessage(grpresp);
			}

		};
		thread.start();
	}
	/**
	 * Requests the Jio customer name for mob and shows it through getInfoDialog, once for each
	 * record in the reply. Any parse failure or empty reply shows the "Customer Info Not
	 * Available" Toast.
	 */
	protected void getJioName(String mob) {
		String jiourloperator="http://plans.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
		// Substitutes mob into the URL without encoding, unlike the BSNL lookups.
		jiourloperator=jiourloperator.replaceAll("<mobi>", mob);
		final String parameter22=jiourloperator;
		final ProgressDialog progressDialog;

		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread thread = new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();

			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2: // for text
						progressDialog.dismiss();
						if (!resp.equalsIgnoreCase("")) {
							try {
								// Same single-object wrapping as in getRofferh. tel and operator
								// are read, so a reply missing either key throws and ends in the
								// Toast.
								resp = "[" + resp + "]";
								JSONArray ja = new JSONArray(resp);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									String tel = jo.getString("tel").trim();
									String operator = jo.getString("operator").trim();
									String records = jo.getString("records").trim();
									JSONArray jarr = new JSONArray(records);
									for (int i5 = 0; i5 < jarr.length(); i5++) {
										JSONObject jorr = jarr.getJSONObject(i5);
										String CustomerName = jorr.getString("CustomerName").trim();
										String fnljio="RelianceJio"+"\n"+mob+"\nCustomer Name :\n"+CustomerName;
										// Called inside the loop, so a reply with several records
										// opens one info dialog per record.
										getInfoDialog(fnljio);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(contfrggrech,
										"Customer Info Not Available", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(contfrggrech,
									"Customer Info Not Available", Toast.LENGTH_LONG).show();
						}						
						break;
					}
				}
			};
			@Override
			public void run() {
				try {
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					System.out.println("oper==" + resp);
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);

				} catch (Exception e) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";

				}

				grpmessageHandler2.sendMessage(grpresp);
			}
		};
		thread.start();
	}
	/**
	 * Requests Vodafone validity for mob. Each record's Balancetype, ExpiryDate and Balance are
	 * formatted into one text and shown with getInfoDialog.
	 */
	protected void getVodafonevalidity(String mob) {
		String jiourloperator="http://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
		jiourloperator=jiourloperator.replaceAll("<mobi>", mob);
		final String parameter22=jiourloperator;
		final ProgressDialog progressDialog;

		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread thread = new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();

			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2: // for text
						progressDialog.dismiss();
						if (!resp.equalsIgnoreCase("")) {
							try {
								resp = "[" + resp + "]";
								JSONArray ja = new JSONArray(resp);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									String tel = jo.getString("tel").trim();
									String operator = jo.getString("operator").trim();
									String records = jo.getString("records").trim();
									// Lets records be either a single object or an array. A single
									// object is wrapped so the following loop handles both shapes
									// the same way.
									if(!records.contains("[")){
										records = "[" + records + "]";
									}
									JSONArray jarr = new JSONArray(records);
									for (int i5 = 0; i5 < jarr.length(); i5++) {
										JSONObject jorr = jarr.getJSONObject(i5);
										String Balancetype = jorr.getString("Balancetype").trim();
										String ExpiryDate = jorr.getString("ExpiryDate").trim();
										String Balance = jorr.getString("Balance").trim();
										String fnljio="Vodafone Validity"+"\n"+mob+"\nBalancetype : "+Balancetype+"\nExpiryDate : "+ExpiryDate+"\nBalance : "+Balance;
										getInfoDialog(fnljio);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(contfrggrech,
										"Validity Info Not Available", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(contfrggrech,
									"Validity Info Not Available", Toast.LENGTH_LONG).show();
						}						
						break;
					}
				}
			};
			@Override
			public void run() {
				try {
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					System.out.println("oper==" + resp);
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);

				} catch (Exception e) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";

				}

				grpmessageHandler2.sendMessage(grpresp);
			}
		};
		thread.start();
	}
	/**
	 * Opens a circle picker for BSNL validity. The request for mob and the chosen circle starts
	 * only when submit is pressed, and cancel just closes the picker.
	 */
	protected void getBSNLvalidity(String mob) {
		Dialog dialog2 = new Dialog(contfrggrech);
		dialog2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.simpleplandialog);
		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView txttitleinfo = (TextView) dialog2.findViewById(R.id.txttitleinfo);
		TextView textoperator = (TextView) dialog2.findViewById(R.id.textoperator);
		textoperator.setText("BSNL-"+mob);
		txttitleinfo.setText("BSNL Validity");
		
		// Not cancelable, so back and outside taps do nothing. Only the two buttons close the
		// picker.
		dialog2.setCancelable(false);
		final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
		CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner,
				circlebsnlname, circlebsnlimg);
		spinplancircle.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Preselects the eleventh circle in the list. This assumes the adapter has more than ten
		// entries.
		spinplancircle.setSelection(10);
		Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
		Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
		
		btn_frgtsubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// The selected position indexes circlebsnlcode directly, so that array must be
					// in the same order as the spinner's circlebsnlname entries.
					int poss = spinplancircle.getSelectedItemPosition();
					final String cirr = circlebsnlcode[poss];
					dialog2.dismiss();
					String parameter22 = new String("http://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>");
					// Both values are URL-encoded before substitution. URLEncoder.encode with one
					// argument uses the platform default charset, and encoding also keeps any $ or
					// \ out of the replaceAll replacement text.
					parameter22 = parameter22.replaceAll("<mobi>",
							URLEncoder.encode(mob));
					parameter22 = parameter22.replaceAll("<cir>",
							URLEncoder.encode(cirr));
					final String parameter22bsnl = parameter22;
					final ProgressDialog progressDialog;

					progressDialog = new ProgressDialog(contfrggrech);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();
					Thread thread = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();

						@SuppressLint("HandlerLeak")
						private Handler grpmessageHandler2 = new Handler() {
							@Override
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								switch (grpmsg2.what) {
								case 2: // for text
									progressDialog.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											resp = "[" + resp + "]";
											JSONArray ja = new JSONArray(resp);
											for (int i = 0; i < ja.length(); i++) {
												JSONObject jo = ja.getJSONObject(i);
												String tel = jo.getString("tel").trim();
												String operator = jo.getString("operator").trim();
												String records = jo.getString("records").trim();
												if(!records.contains("[")){
													records = "[" + records + "]";
												}
												JSONArray jarr = new JSONArray(records);
												for (int i5 = 0; i5 < jarr.length(); i5++) {
													JSONObject jorr = jarr.getJSONObject(i5);
													String desc = jorr.getString("desc").trim();
													String fnljio="BSNL Validity"+"\n"+mob+"\nDescription :\n"+desc;
													// Shows one info dialog per record, titled BSNL
													// Validity, with that record's desc.
													getInfoDialog(fnljio);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(contfrggrech,
													"Validity Info Not Available",
													Toast.LENGTH_LONG).show();
										}
									}else{
										Toast.makeText(contfrggrech,
												"Validity Info Not Available",
												Toast.LENGTH_LONG).show();
									}									
									break;
								}
							}
						};
						@Override
						public void run() {
							try {
								grpresp.what = 2;
								resp = CustomHttpClient.executeHttpGet(parameter22bsnl);
								System.out.println("oper==" + resp);
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);

							} catch (Exception e) {
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);
								e.printStackTrace();
								resp = "";

							}

							grpmessageHandler2.sendMessage(grpresp);
						}
					};
					thread.start();

				} catch (Exception e1) {
					Toast.makeText(contfrggrech,
							"Validity Info Not Available",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		btn_frgtcancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}
	/**
	 * Same picker flow as getBSNLvalidity, but it calls the BSNL customer info endpoint. No circle
	 * is preselected, so the spinner starts at its first entry.
	 */
	protected void getBSNLprepaid(String mob) {
		Dialog dialog2 = new Dialog(contfrggrech);
		dialog2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.simpleplandialog);
		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView txttitleinfo = (TextView) dialog2
				.findViewById(R.id.txttitleinfo);
		TextView textoperator = (TextView) dialog2
				.findViewById(R.id.textoperator);
		textoperator.setText("BSNL-"+mob);
		txttitleinfo.setText("BSNL Cust Info");
		dialog2.setCancelable(false);
		final Spinner spinplancircle = (Spinner) dialog2
				.findViewById(R.id.spinplancircle);
		CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner,
				circlebsnlname, circlebsnlimg);
		spinplancircle.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
		Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
		btn_frgtsubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {

					int poss = spinplancircle.getSelectedItemPosition();
					// Resolves the circle code by spinner position. This relies on the same
					// ordering between circlebsnlname and circlebsnlcode as in getBSNLvalidity.
					final String cirr = circlebsnlcode[poss];

					dialog2.dismiss();
					String parameter22 = new String("http://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>");
					parameter22 = parameter22.replaceAll("<mobi>",
							URLEncoder.encode(mob));
					parameter22 = parameter22.replaceAll("<cir>",
							URLEncoder.encode(cirr));
					final String parameter22bsnl = parameter22;
					final ProgressDialog progressDialog;

					progressDialog = new ProgressDialog(contfrggrech);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();
					Thread thread = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();

						@SuppressLint("HandlerLeak")
						private Handler grpmessageHandler2 = new Handler() {
							@Override
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								switch (grpmsg2.what) {
								case 2: // for text
									progressDialog.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											// Unlike the validity lookup, records is parsed as an
											// array with no wrapping. A single-object records
											// value throws here and shows the customer info Toast.
											resp = "[" + resp + "]";
											JSONArray ja = new JSONArray(resp);
											for (int i = 0; i < ja.length(); i++) {
												JSONObject jo = ja
														.getJSONObject(i);
												String tel = jo.getString(
														"tel").trim();
												String operator = jo.getString(
														"operator").trim();
												String records = jo.getString(
														"records").trim();

												JSONArray jarr = new JSONArray(
														records);
												for (int i5 = 0; i5 < jarr
														.length(); i5++) {
													JSONObject jorr = jarr
															.getJSONObject(i5);
													String desc = jorr
															.getString("desc")
															.trim();
													String fnljio = "BSNL"
															+ "\n" + mob
															+ "\nDescription :\n"
															+ desc;
													// Each record opens its own dialog titled BSNL, with
													// the mobile number and that record's description.
													getInfoDialog(fnljio);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(
													contfrggrech,
													"Customer Info Not Available",
													Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(
												contfrggrech,
												"Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									}
									break;
								}
							}
						};

						@Override
						public void run() {
							try {
								grpresp.what = 2;
								// Runs on the worker thread. Any exception is caught below, which
								// leaves resp empty so the handler shows the not-available Toast.
								resp = CustomHttpClient
										.executeHttpGet(parameter22bsnl);
								System.out.println("oper==" + resp);
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);

							} catch (Exception e) {
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);
								e.printStackTrace();
								resp = "";

							}

							grpmessageHandler2.sendMessage(grpresp);
						}
					};
					thread.start();

				} catch (Exception e1) {
					Toast.makeText(contfrggrech,
							"Customer Info Not Available", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		btn_frgtcancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}
}
