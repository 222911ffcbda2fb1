/*
 * Fetches recharge plans over HTTP off the main thread and shows them in a full-screen dialog
 * whose tabs switch between plan categories. getSimplePlan shows a progress dialog, then starts a
 * worker thread whose run performs the GET and posts one message with what 2 to a Handler bound to
 * the caller's thread. That handler parses the response into one ModelPlanMain per category, each
 * holding ModelPlanSub rows. It then dismisses the progress dialog and, when any category was
 * parsed, opens the plan dialog. The response string resp is the only state handed from the worker
 * to the handler, and it is written before the message is sent.
 */
package com.renverio.mmd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
 * Keeps no parsed plan data between calls: each call of getSimplePlan builds its own list, dialog
 * and listeners.
 */
public class FragmentRecharge extends SherlockFragment {

	private ListView lazyList1;
	/**
	 * Context used for the progress dialog, the plan dialog, the toasts and every adapter; it is
	 * only read in the code here, so it must hold a usable context before getSimplePlan runs.
	 */
	private Context contfrggrech;

	/**
	 * Takes the request string passed to CustomHttpClient.executeHttpGet and the amount field
	 * handed on to every TansAdapterPlan. It returns at once, and results arrive later through the
	 * handler. It must be called on a thread with a Looper, normally the UI thread, because the
	 * no-argument Handler constructor binds to the current thread's Looper and the progress dialog
	 * is shown here.
	 */
	private void getSimplePlan(final String parameter22, final EditText rechedtamount1) {
		final ProgressDialog progressDialog =new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		// The handler dismisses this on every path, success or failure, because run sends its
		// message whether or not the request throws.
		progressDialog.show();

		new Thread() {
			// Written by run on the worker thread and read by handleMessage only after the message
			// arrives; an empty value means the request failed or returned nothing.
			String resp = "";
			// Obtained when the thread object is built, on the calling thread, and sent once at
			// the end of run.
			Message grpresp = Message.obtain();
			private Handler grpmessageHandler2;

			{
				// created on the calling thread, so the plan list is handled there
				grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message grpmsg2) {
						super.handleMessage(grpmsg2);
						// run only ever sets what to 2 on this private message, so the default
						// branch is never taken here.
						switch (grpmsg2.what) {
						case 2:
							// Final so the tab listeners below can capture it. Per record it gains
							// at most one entry per category, in the fixed order FULLTT, TOPUP,
							// 3G/4G, RATE CUTTER, 2G, SMS, Romaing, COMBO, FRC.
							final List<ModelPlanMain> mainplanlist=new ArrayList<ModelPlanMain>();

							if(!resp.equalsIgnoreCase("")){

								try {
									JSONObject jo1 =new JSONObject(resp);
									// Wraps the records value in brackets so it parses as an
									// array. Example: a records object with FULLTT and SMS keys
									// becomes an array holding that one object, so japp.length()
									// is 1 and the loop runs once. If records were itself an
									// array, the wrap nests it, getJSONObject(0) throws, and
									// control lands in the outer catch.
									String plansDetails="["+jo1.getString("records")+"]";
									System.out.println("plansDetails=="+plansDetails);

									JSONArray japp= new JSONArray(plansDetails);
									// Each record is scanned for all nine category keys in turn.
									// With several records, categories repeat in the list, and the
									// tab lookups below stop at the first match, so the earliest
									// record's rows are the ones shown.
									for (int ii = 0; ii <japp.length(); ii++) {
										JSONObject jo = japp.getJSONObject(ii);

										// Each category has its own try, so a missing key or a
										// malformed row drops only that category and parsing moves
										// on to the next key.
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											String FULLTT=jo.getString("FULLTT");
											System.out.println(""+ii+"==FULLTT=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("FULLTT");
											// getString returns the category value as text whether
											// it arrived as a JSON array or as a string holding
											// one, and it is re-parsed here into the plan rows.
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												// All four fields are required: one missing field
												// throws before mpm is added, which discards every
												// row already collected for this category.
												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											// A category whose array is empty is still added, with
											// no rows, so its tab shows an empty list rather than
											// doing nothing.
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											// Same steps as the FULLTT block, read from the TOPUP
											// key and stored under the TOPUP category.
											String FULLTT=jo.getString("TOPUP");
											System.out.println(""+ii+"==TOPUP=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("TOPUP");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}

										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											// The key contains a slash; the category name stored
											// and later matched by the 3G/4G tab must be spelled
											// identically.
											String FULLTT=jo.getString("3G/4G");
											System.out.println(""+ii+"==3g4g=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("3G/4G");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											// The key contains a space; the RATE CUTTER tab
											// matches this exact text, ignoring case only.
											String FULLTT=jo.getString("RATE CUTTER");
											System.out.println(""+ii+"==ratecutter=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("RATE CUTTER");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											String FULLTT=jo.getString("2G");
											System.out.println(""+ii+"==2g=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("2G");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											String FULLTT=jo.getString("SMS");
											System.out.println(""+ii+"==sms=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("SMS");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											// Key and category are both spelled Romaing, and the
											// tab lookup below matches that same spelling
											// case-insensitively, so the three must change
											// together.
											String FULLTT=jo.getString("Romaing");
											System.out.println(""+ii+"==romaing=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("Romaing");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											String FULLTT=jo.getString("COMBO");
											System.out.println(""+ii+"==combo=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("COMBO");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
										try{
											List<ModelPlanSub> subplanlist=new ArrayList<ModelPlanSub>();
											// Last key checked; when present, its entry is the
											// final one added for this record.
											String FULLTT=jo.getString("FRC");
											System.out.println(""+ii+"==frc=="+FULLTT);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("FRC");
											JSONArray ja2 = new JSONArray(FULLTT);
											for (int i = 0; i < ja2.length() ; i++) {
												JSONObject jo2 = ja2.getJSONObject(i);

												String rs=jo2.getString("rs").trim();
												String desc=jo2.getString("desc").trim();
												String validity=jo2.getString("validity").trim();
												String last_update=jo2.getString("last_update").trim();

												ModelPlanSub mps=new ModelPlanSub();
												mps.setRs(rs);
												mps.setDesc(desc);
												mps.setValidity(validity);
												mps.setLast_update(last_update);

												subplanlist.add(mps);
											}
											mpm.setPlandetails(subplanlist);
											mainplanlist.add(mpm);

										}catch(Exception e){
											e.printStackTrace();
										}
									}

								} catch (Exception e) {

									// Errors reaching here come from the response, the records
									// value or a record that is not an object. Clearing drops
									// categories already added from earlier records, so a partial
									// result is never shown.
									mainplanlist.clear();
									e.printStackTrace();
									Toast.makeText(contfrggrech, "Plan Not Available",  Toast.LENGTH_LONG).show();
								}
							}else{
								// An empty response, including one left by a failed request, takes
								// this path.
								mainplanlist.clear();
								Toast.makeText(contfrggrech, "Plan Not Available",  Toast.LENGTH_LONG).show();
							}

							// Dismissed on both branches above, before any plan dialog opens.
							progressDialog.dismiss();

							// If parsing succeeded but no category key was present, the list is
							// empty with no toast, and only the log line in the else branch
							// records it.
							if(mainplanlist.size()>0){
								System.out.println("dialog open=========");

								final Dialog dialog = new Dialog(contfrggrech);
								Window window = dialog.getWindow();
								// requestFeature has to come before setContentView; the window
								// refuses feature requests once content has been added.
								window.requestFeature(Window.FEATURE_NO_TITLE);

								window.setContentView(R.layout.planlist_main);
								// -1 is MATCH_PARENT for both width and height, so the dialog
								// fills the screen.
								dialog.getWindow().setLayout(-1, -1);
								dialog.setCancelable(true);

								final TextView textViewcategory=(TextView) dialog.findViewById(R.id.textViewcategory);
								final TextView textViewfulltt=(TextView) dialog.findViewById(R.id.textViewfulltt);
								final TextView textViewtopup=(TextView) dialog.findViewById(R.id.textViewtopup);
								final TextView textView3g4g=(TextView) dialog.findViewById(R.id.textView3g4g);
								final TextView textViewratecutter=(TextView) dialog.findViewById(R.id.textViewratecutter);
								final TextView textView2g=(TextView) dialog.findViewById(R.id.textView2g);
								final TextView textViewsms=(TextView) dialog.findViewById(R.id.textViewsms);
								final TextView textViewromaing=(TextView) dialog.findViewById(R.id.textViewromaing);
								final TextView textViewcombo=(TextView) dialog.findViewById(R.id.textViewcombo);
								final TextView textViewfrc=(TextView) dialog.findViewById(R.id.textViewfrc);

								// The list every tab refills; each tab swaps in a fresh adapter
								// rather than changing the rows of the current one.
								final ListView lazyList1=(ListView) dialog.findViewById(R.id.lazyList1);

								try{
									// Opens on FULLTT by searching for it case-insensitively. If
									// no FULLTT category was parsed, the list starts with no
									// adapter and the header keeps whatever text the layout gives
									// it.
									for (int i = 0; i < mainplanlist.size(); i++) {
										if(mainplanlist.get(i).getCategory().equalsIgnoreCase("FULLTT")){
											List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
											textViewcategory.setText("FULLTT");
											// The dialog and the amount field are passed along
											// with the rows, so the adapter receives both as well
											// as the plan data.
											TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
											// Setting a new adapter replaces whatever list was
											// shown before, so only one category's rows are
											// visible at a time.
											lazyList1.setAdapter(adapteroffhtt);
											adapteroffhtt.notifyDataSetChanged();
											// Stops at the first FULLTT entry; later duplicates
											// from other records are never shown.
											break;
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}

								// Each tab listener repeats the opening lookup for its own
								// category. A tab whose category was not parsed leaves the current
								// list and header unchanged and shows no message.
								textViewfulltt.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("FULLTT")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("FULLTT");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								// Matches TOPUP case-insensitively against the category names set
								// during parsing.
								textViewtopup.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("TOPUP")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("TOPUP");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								// Matches the slashed name 3G/4G; it must equal the category set
								// in the parsing block.
								textView3g4g.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("3G/4G")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("3G/4G");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								// Matches RATE CUTTER including its space.
								textViewratecutter.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("RATE CUTTER")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("RATE CUTTER");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								textView2g.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("2G")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("2G");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								// Matches SMS; like every tab, it builds a new adapter on each
								// click, even for the category already shown.
								textViewsms.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("SMS")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("SMS");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								// Matches the Romaing spelling used when parsing.
								textViewromaing.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("Romaing")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("Romaing");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								textViewcombo.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("COMBO")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("COMBO");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								// Matches FRC, the last category added per record.
								textViewfrc.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										try{
											for (int i = 0; i < mainplanlist.size(); i++) {
												if(mainplanlist.get(i).getCategory().equalsIgnoreCase("FRC")){
													List<ModelPlanSub> plansub=mainplanlist.get(i).getPlandetails();
													textViewcategory.setText("FRC");
													TansAdapterPlan adapteroffhtt = new TansAdapterPlan(contfrggrech, plansub,dialog,rechedtamount1);
													lazyList1.setAdapter(adapteroffhtt);
													adapteroffhtt.notifyDataSetChanged();
												break;
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								// show it
								dialog.show();

							}else{
								// Reached only when parsing produced no categories; the progress
								// dialog is already gone and nothing else is shown.
								System.out.println("list empty=======");
							}
							break;
						default:
							break;
						}
					}
				};
			}

			// Runs on the worker thread: performs the blocking GET, stores the body in resp and
			// sends the one message on both the success and the failure path, so the handler runs
			// once per call.
			@Override
			public void run() {
				try {
					// Set before the request so that a failing request still reaches case 2 and
					// dismisses the progress dialog.
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
				} catch (Exception e) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					// Reset to empty so the handler treats any failure in this block the same as
					// an empty response and shows the not-available toast.
					resp = "";
				}
				// Sending only after resp is set is what lets the handler read the body; sending
				// earlier would hand it the initial empty string.
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();
	}

}
