/*
 * Builds the recharge dialogs for mobile and DTH operators and runs the lookups their buttons
 * start. getPPDialog and getDTHDialog fill a dialog from getMyDialog with an operator label, a
 * number field and an amount field. They then wire buttons whose click handlers check the typed
 * number and build a lookup URL. getBSNLpostpaid, dthHeavyrefresh and getDTHrofferf each start a
 * thread that does an HTTP GET and posts one message to a Handler. The Handler parses the JSON
 * reply and shows an info dialog, a list dialog or a toast. editText1, editText2 and myDialog are
 * shared state, overwritten whenever a dialog is built.
 */
package com.renverio.mmd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses deprecation warnings from calls such as the one-argument URLEncoder.encode and the
 * no-argument Handler constructor used below.
 */
@SuppressWarnings("deprecation")
public class FragmentRecharge extends SherlockFragment {

	/**
	 * Context used to build every view, toast and progress dialog in this fragment.
	 */
	private Context contfrggrech;

	/**
	 * Number and amount fields of the dialog built most recently. The click handlers read these
	 * fields at click time, not when they are wired, so they always see the inputs of the latest
	 * dialog.
	 */
	private EditText editText1, editText2;
	private ImageView imgView;
	/**
	 * Replaced each time getPPDialog or getDTHDialog builds a dialog.
	 */
	private Dialog myDialog;
	/**
	 * getDTHrofferf declares a local of the same name, so that method leaves this field untouched.
	 */
	private ListView lazyList1;
	private RadioGroup radiogrp;

	/**
	 * Four parallel arrays indexed by the position passed to getDTHDialog; an empty entry means
	 * that lookup is not offered for the slot. The third slot is empty in all four, so at position
	 * 2 every DTH lookup ends in a toast or a hidden button.
	 */
	private final String[] dthProvidersheavy = { "Airteldth", "Dishtv", "",
			"Sundirect", "TataSky", "Videocon" };
	private final String[] dthProvidersInfo = { "Airteldth", "Dishtv", "",
			"Sundirect", "TataSky", "Videocon" };
	/**
	 * Plan keys carry spaces, e.g. "Dish TV", which URLEncoder.encode turns into "Dish+TV" when
	 * the plan URL is built.
	 */
	private final String[] dthProvidersPlans = { "Airtel dth", "Dish TV", "",
			"Sun Direct", "Tata Sky", "Videocon" };
	/**
	 * Only two slots have an R-offer key; for every other slot getDTHDialog hides the R-offer
	 * button.
	 */
	private final String[] dthProvidersOffer = { "AirtelDTH", "", "",
			"Sundirect", "", "" };

	/**
	 * Builds the prepaid/postpaid dialog in a fixed order: label row, number row with contact
	 * icon, amount row, then the BSNL button. Each row view is added to a TableRow found by id, so
	 * the layout from getMyDialog must contain those rows.
	 */
	private void getPPDialog(String operatorname, int natid) {
		myDialog = getMyDialog(operatorname, natid);

		TableRow tblrw1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tblrw1.addView(getTextView(operatorname));

		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The mobile field is given a 0 to 10 filter; the BSNL button separately demands exactly
		// 10 characters.
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,
				10) });
		editText1.setHint("Mobile No");
		editText1.setHintTextColor(Color.RED);

		imgView = getImgView();

		TableRow tblrw2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tblrw2.addView(editText1);
		tblrw2.addView(imgView);

		// The icon next to the number field starts FetchFromContact.
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});

		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,
				8) });
		editText2.setHint("Amount");
		editText2.setHintTextColor(Color.RED);

		TableRow tblrw3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tblrw3.addView(editText2);

		Button button_ppbsnl = (Button) myDialog
				.findViewById(R.id.button_ppbsnl);
		// The bill-info button is shown only when the operator name matches "BSNL", ignoring case.
		if (operatorname.equalsIgnoreCase("BSNL")) {
			button_ppbsnl.setVisibility(View.VISIBLE);
		} else {
			button_ppbsnl.setVisibility(View.GONE);
		}

		button_ppbsnl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String mobv = editText1.getText().toString().trim();
				// Exactly 10 characters after trimming are required, so a 9-digit number gets the
				// toast and no request is sent.
				if (mobv.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
				} else {
					getBSNLpostpaid(mobv);
				}
			}
		});

		myDialog.show();
	}

	// ************************ BSNL BILL PAYMENT INFO *******************************
	private void getBSNLpostpaid(final String mob) {

		// Looks up BSNL postpaid details for a 10-digit number: the <mobi> placeholder is replaced
		// by that number before the request is sent.
		String jiourloperator = "http://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost"
				.replaceAll("<mobi>", mob);

		final String parameter22 = jiourloperator;

		// Shown before the thread starts and dismissed in the handler, whether or not the request
		// succeeded.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		// Field initialisers of this anonymous Thread run when it is constructed, on the click
		// thread. The Handler is therefore bound to that thread's looper, and handleMessage parses
		// there rather than on the worker.
		new Thread() {
			String resp = "";
			// One Message is obtained per request and sent exactly once at the end of run.
			Message grpresp = Message.obtain();

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						progressDialog.dismiss();
						// An empty resp means the request threw or returned nothing; both cases
						// end in the same toast.
						if (!resp.equalsIgnoreCase("")) {
							try {
								// Wrapping lets a single JSON object parse as a one-element array,
								// e.g. {"tel":...} becomes [{"tel":...}].
								resp = "[" + resp + "]";

								JSONArray ja = new JSONArray(resp);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									// tel and operator are not shown, but getString throws when a
									// key is missing. A reply without them therefore falls into
									// the catch and toasts.
									String tel = jo.getString("tel").trim();
									String operator = jo.getString("operator")
											.trim();
									String records1 = jo.getString("records")
											.trim();

									// A records value that is a single object is wrapped the same
									// way, so {"desc":"x"} becomes [{"desc":"x"}].
									if (!records1.contains("[")) {
										records1 = "[" + records1 + "]";
									}
									JSONArray jarr = new JSONArray(records1);

									for (int i5 = 0; i5 < jarr.length(); i5++) {
										JSONObject jorr = jarr.getJSONObject(i5);
										String CustomerName = jorr
												.getString("desc").trim();

										String fnljio = "BSNL Postpaid\n" + mob
												+ "\n" + "Desc :" + "\n"
												+ CustomerName;
										// One info dialog is opened per record, so a reply with
										// two records opens two dialogs.
										getInfoDialog(fnljio);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getActivity(),
										"Customer Info Not Available",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getActivity(),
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
					// what is set before the request, so a failed request still reaches case 2 in
					// the handler.
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					System.out.println("oper==" + resp);
					Bundle b = new Bundle();
					// The handler reads only what and resp; the bundle text is never read.
					b.putString("text", "");
					grpresp.setData(b);
				} catch (Exception e) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					// Resetting resp routes the handler to the "not available" toast.
					resp = "";
				}
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();
	}

	// ******************************* Radio Group **********************************
	private RadioGroup getRadioGrp() {
		// Builds a horizontal group with Topup (id 11) and STV (id 22) and stores it in radiogrp,
		// replacing any earlier group. Callers can tell the choice by checked id.
		radiogrp = new RadioGroup(contfrggrech);
		radiogrp.setOrientation(LinearLayout.HORIZONTAL);

		RadioButton btn1 = new RadioButton(contfrggrech);
		btn1.setButtonDrawable(R.drawable.checkboxselector);
		btn1.setText("Topup       ");
		btn1.setId(11);
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		btn1.setTextColor(Color.BLACK);
		btn1.setChecked(true);
		radiogrp.addView(btn1);

		RadioButton btn2 = new RadioButton(contfrggrech);
		btn2.setButtonDrawable(R.drawable.checkboxselector);
		btn2.setText("STV");
		btn2.setId(22);
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		btn2.setTextColor(Color.BLACK);
		btn2.setChecked(false);
		radiogrp.addView(btn2);

		// Checking by id after both buttons are added makes the group record 11 as its checked id,
		// so Topup is the default.
		radiogrp.check(11);
		return radiogrp;
	}

	// ****************************** DTH ******************************************

	private void getDTHDialog(final String selectedoperatorname,
			final int natid, final int position) {
		// Builds the DTH dialog for the provider at position, which must be 0 to 5 because it
		// indexes the four provider arrays. Each of the four lookup buttons validates the number,
		// then calls its own request method.
		myDialog = getMyDialog(selectedoperatorname, natid);

		TableRow tblrw1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tblrw1.addView(getTextView(selectedoperatorname));

		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// DTH numbers may be up to 16 digits here, while the buttons accept anything longer than 4
		// characters.
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,
				16) });
		editText1.setHint("DTH. No");
		editText1.setHintTextColor(Color.RED);

		TableRow tblrw2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tblrw2.addView(editText1);

		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,
				8) });
		editText2.setHint("Amount");
		editText2.setHintTextColor(Color.RED);

		TableRow tblrw3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tblrw3.addView(editText2);

		TableRow tableRowdthplan = (TableRow) myDialog
				.findViewById(R.id.tableRowdthplan);
		final Button dthbtncustinfo = (Button) myDialog
				.findViewById(R.id.dthbtncustinfo);
		Button rechbtprepaidplandth = (Button) myDialog
				.findViewById(R.id.rechbtprepaidplandth);

		TableRow tableRowdthheavy = (TableRow) myDialog
				.findViewById(R.id.tableRowdthheavy);
		final Button rechbtdthroffer = (Button) myDialog
				.findViewById(R.id.rechbtdthroffer);
		final Button rechbtdthheavy = (Button) myDialog
				.findViewById(R.id.rechbtdthheavy);

		// Looked up once and captured as finals, so each listener keeps the keys of the provider
		// this dialog was built for.
		final String dthroff = dthProvidersOffer[position];
		final String dthplan = dthProvidersPlans[position];
		final String dthinfo = dthProvidersInfo[position];
		final String dthheavy = dthProvidersheavy[position];

		// For RelianceBigTv both button rows are hidden, leaving only number and amount.
		if (selectedoperatorname.equalsIgnoreCase("RelianceBigTv")) {
			tableRowdthplan.setVisibility(View.GONE);
			tableRowdthheavy.setVisibility(View.GONE);
		} else {
			tableRowdthplan.setVisibility(View.VISIBLE);
			tableRowdthheavy.setVisibility(View.VISIBLE);

			dthbtncustinfo.setVisibility(View.VISIBLE);
			rechbtprepaidplandth.setVisibility(View.VISIBLE);
			rechbtdthheavy.setVisibility(View.VISIBLE);

			// The R-offer button is shown only when the provider has an offer key; the plan, info
			// and heavy buttons are always shown and toast when their key is empty.
			if (dthroff.equalsIgnoreCase("")) {
				rechbtdthroffer.setVisibility(View.GONE);
			} else {
				rechbtdthroffer.setVisibility(View.VISIBLE);
			}
		}

		dthbtncustinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dthinfo.equalsIgnoreCase("")) {
					Toast.makeText(contfrggrech,
							"Customer Info not available for "
									+ selectedoperatorname, Toast.LENGTH_LONG)
							.show();
				} else {
					String mobb = editText1.getText().toString().trim();
					// More than 4 characters are needed: "1234" is rejected, "12345" is sent.
					if (mobb.length() <= 4) {
						Toast.makeText(contfrggrech, "Invalid DTH. No.",
								Toast.LENGTH_LONG).show();
					} else {
						// Both placeholders are filled: <mobi> with the number, <optr> with the
						// URL-encoded info key.
						String urloperator = "http://plans.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", mobb).replaceAll(
										"<optr>", URLEncoder.encode(dthinfo));
						getDTHinfo(urloperator);
					}
				}
			}
		});

		rechbtprepaidplandth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dthplan.equalsIgnoreCase("")) {
					Toast.makeText(contfrggrech,
							"DTH Plan not available for " + selectedoperatorname,
							Toast.LENGTH_LONG).show();
				} else {
					String mobb = editText1.getText().toString().trim();
					if (mobb.length() <= 4) {
						Toast.makeText(contfrggrech, "Invalid DTH. No.",
								Toast.LENGTH_LONG).show();
					} else {
						// The plan URL carries only the operator, though a valid number is still
						// required before the request.
						String urloperator = "http://plans.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>"
								.replaceAll("<optr>",
										URLEncoder.encode(dthplan));
						// editText2 is passed along so getDTHplan receives the amount field of
						// this dialog.
						getDTHplan(urloperator, editText2);
					}
				}
			}
		});

		rechbtdthheavy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dthheavy.equalsIgnoreCase("")) {
					Toast.makeText(
							contfrggrech,
							"DTH Heavy Refresh not available for "
									+ selectedoperatorname, Toast.LENGTH_LONG)
							.show();
				} else {
					String mobb = editText1.getText().toString().trim();
					if (mobb.length() <= 4) {
						Toast.makeText(contfrggrech, "Invalid DTH. No.",
								Toast.LENGTH_LONG).show();
					} else {

						// The heavy key is inserted without URLEncoder; every non-empty heavy key
						// has no spaces or special characters.
						String jiourloperator = "http://plans.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", mobb).replaceAll("<optr>",
										dthheavy);

						final String parameter22 = jiourloperator;
						dthHeavyrefresh(parameter22, mobb);
					}
				}
			}
		});

		rechbtdthroffer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dthroff.equalsIgnoreCase("")) {
					Toast.makeText(contfrggrech,
							"R-offer not available for " + selectedoperatorname,
							Toast.LENGTH_LONG).show();
				} else {
					String mobb = editText1.getText().toString().trim();
					if (mobb.length() <= 4) {
						Toast.makeText(contfrggrech, "Invalid DTH. No.",
								Toast.LENGTH_LONG).show();
					} else {
						String urloperator = "http://plans.example/MPLAN/Services/API.asmx/DTH_ROffer?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", mobb).replaceAll(
										"<optr>",
										URLEncoder.encode(dthroff));
						// The amount field goes with the request so the offer list can work with
						// it.
						getDTHrofferf(urloperator, editText2);
					}
				}
			}
		});

		myDialog.show();
	}

	// ************************ DTH Heavy Refresh *******************************
	protected void dthHeavyrefresh(final String parameter22, final String mob) {

		// Fetches the heavy-refresh reply and shows one info dialog per record, following the same
		// thread and Handler pattern as getBSNLpostpaid.
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						progressDialog.dismiss();
						if (!resp.equalsIgnoreCase("")) {
							try {
								resp = "[" + resp + "]";
								JSONArray ja = new JSONArray(resp);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);

									String records1 = jo.getString("records")
											.trim();
									if (!records1.contains("[")) {
										records1 = "[" + records1 + "]";
									}
									JSONArray jarr = new JSONArray(records1);

									for (int i5 = 0; i5 < jarr.length(); i5++) {
										JSONObject jorr = jarr.getJSONObject(i5);
										String desc = jorr.getString("desc").trim();

										// customer name is optional in the response
										String customerName = "NA";
										// A missing key makes getString throw; the empty catch
										// keeps "NA" in its place.
										try {
											customerName = jorr.getString("customerName").trim();
										} catch (Exception e) {
										}

										String fnljio = "DTH Heavy Refresh\n"
												+ mob + "\n" + "Desc : " + desc
												+ "\nCust Name : "
												+ customerName;
										// Each record yields its own dialog carrying desc and
										// customer name.
										getInfoDialog(fnljio);
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(contfrggrech,
										"DTH Heavy Refresh Not Available",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrggrech,
									"DTH Heavy Refresh Not Available",
									Toast.LENGTH_LONG).show();
						}
						break;
					}
				}
			};

			@Override
			public void run() {
				try {
					// Set before the request so the handler still runs its case 2 branch if the
					// GET throws.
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
		}.start();
	}

	// **************************Get DTH roffer****************************
	protected void getDTHrofferf(final String parameter22,
			final EditText dthedtamount1) {

		// Fetches R-offers and, if any parse, opens a full-screen list of them. The progress
		// dialog stays up until parsing ends.
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						// A new list is made for each reply, so earlier offers never carry over.
						List<ModelClassRoffer> mainplanlist = new ArrayList<ModelClassRoffer>();
						if (!resp.equalsIgnoreCase("")) {
							try {
								String plansDetails = "";
								// Unlike the other lookups, the reply is parsed as one object, and
								// its records value must be JSON array text.
								JSONObject jsonObject = new JSONObject(resp);

								plansDetails = jsonObject.getString("records");
								System.out.println("plansDetails==" + plansDetails);
								JSONArray japp = new JSONArray(plansDetails);
								for (int ii = 0; ii < japp.length(); ii++) {
									JSONObject jo = japp.getJSONObject(ii);
									// An entry missing rs or desc is skipped on its own; the other
									// entries are still listed.
									try {
										String rs = jo.getString("rs").trim();
										String desc = jo.getString("desc").trim();

										ModelClassRoffer mps = new ModelClassRoffer();
										mps.setRs(rs);
										mps.setDesc(desc);
										mainplanlist.add(mps);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								// Clearing drops entries parsed before the failure, so no partial
								// list is shown.
								mainplanlist.clear();
								e.printStackTrace();
								Toast.makeText(contfrggrech,
										"R-offer Not Available",
										Toast.LENGTH_LONG).show();
							}
						} else {
							mainplanlist.clear();
							Toast.makeText(contfrggrech,
									"R-offer Not Available", Toast.LENGTH_LONG)
									.show();
						}

						progressDialog.dismiss();
						// A reply that parses but has no usable entries shows neither toast nor
						// dialog.
						if (mainplanlist.size() > 0) {
							System.out.println("dialog open=========");
							final Dialog dialog2 = new Dialog(contfrggrech);
							dialog2.getWindow();
							dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
							// The list dialog fills the screen. The adapter gets the dialog and
							// the amount field along with the offers, so it can work with both.
							dialog2.setContentView(R.layout.planlist_maindthroffer);
							dialog2.getWindow().setLayout(
									WindowManager.LayoutParams.MATCH_PARENT,
									WindowManager.LayoutParams.MATCH_PARENT);
							dialog2.setCancelable(true);

							ListView lazyList1 = (ListView) dialog2
									.findViewById(R.id.lazyList1);
							TansAdapteroffhdd adapteroffhdd = new TansAdapteroffhdd(
									contfrggrech, mainplanlist, dialog2,
									dthedtamount1);
							lazyList1.setAdapter(adapteroffhdd);
							adapteroffhdd.notifyDataSetChanged();

							dialog2.show();

						} else {
							System.out.println("list empty=======");
						}
						break;
					}
				}
			};

			@Override
			public void run() {
				try {
					grpresp.what = 2;
					// The raw reply is logged before parsing.
					resp = CustomHttpClient.executeHttpGet(parameter22);
					System.out.println(resp);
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
		}.start();
	}

}
