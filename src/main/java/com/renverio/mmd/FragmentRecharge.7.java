package com.renverio.mmd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRecharge extends SherlockFragment{
	private Context contfrggrech; 
	private EditText editText1;
	private EditText editText2;
	private ImageView imgView;
	private Dialog myDialog;
	private RadioGroup radiogrp;
	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	String fetchednumber = "";
	String cnumber = "";
	private List<ModelPlanMainfree> mpmlist55 = new ArrayList<ModelPlanMainfree>(); 
	

	private Dialog getMyDialog(final String selectedoperatorname,final int menuid){
				final Dialog dialog = new Dialog(contfrggrech);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dialog.setContentView(R.layout.mydialog);

				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
				if(menuid == 1){ text.setText("Mobile Recharge"); }
				else if(menuid == 2){ text.setText("DTH Recharge"); }
				else if(menuid == 3){ text.setText("Postpaid Recharge"); }
				dialog.setCancelable(false);
				
				Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
				buttonOK.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						createConfirmDialog(getCommandString(selectedoperatorname, menuid));
						myDialog.dismiss();
						}
					});

				Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
				buttonCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						myDialog.dismiss();
						}});
				return dialog;
				}
	
	private String getCommandString(final String selectedoperatorname,final int menuid){
				String command = "";
				
				String value1 = "";
				String value2 = "";
				int spinnerSelection = 0;
				if(radiogrp != null){ spinnerSelection = radiogrp.getCheckedRadioButtonId(); }				
				if(editText1 != null){value1 = editText1.getText().toString();} 
				if(editText2 != null){value2 = editText2.getText().toString();}
				
			if(menuid == 1){ 
				System.out.println("rech="+spinnerSelection);
				if(selectedoperatorname.equalsIgnoreCase("BSNL") ||
					selectedoperatorname.equalsIgnoreCase("Docomo") ||
					selectedoperatorname.equalsIgnoreCase("MTNL") ||
					selectedoperatorname.equalsIgnoreCase("RelianceJio")
						){
					
					// radio button ids 11 (top-up) and 22 (special tariff voucher)
					if(spinnerSelection == 11){
						command = "Rr "+ selectedoperatorname +" "+ value1 +" "+ value2 +" "+ Apputils.RECHARGE_REQUEST_PIN;}
					else if(spinnerSelection == 22){
						command = "STV "+ selectedoperatorname +" "+ value1 +" "+ value2 +" "+ Apputils.RECHARGE_REQUEST_PIN;}
					else{
						command = "Rr "+ selectedoperatorname +" "+ value1 +" "+ value2 +" "+ Apputils.RECHARGE_REQUEST_PIN;
						}
				}else{
					command = "Rr "+ selectedoperatorname +" "+ value1 +" "+ value2 +" "+ Apputils.RECHARGE_REQUEST_PIN;}
			}
			else if(menuid == 2){ command = "DTH "+ selectedoperatorname +" "+ value1 +" "+ value2 +" "+ Apputils.RECHARGE_REQUEST_PIN; }
			else if(menuid == 3){ command = "PP "+ selectedoperatorname +" "+ value1 +" "+ value2 +" "+ Apputils.RECHARGE_REQUEST_PIN; }
			
			reset();
			return command;
				}
	
	private void createConfirmDialog(final String message){
		Dialog dialog2 = new Dialog(contfrggrech);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		dialog2.setContentView(R.layout.customdialog);

		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView text1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text1.setText("Confirm Details");
		// hide the PIN in the text shown to the user
		String maskedPw = "";
		for(int j = 0; j < Apputils.RECHARGE_REQUEST_PIN.length(); j++){maskedPw = maskedPw+"*";}
		final String msg = message.replace(" "+Apputils.RECHARGE_REQUEST_PIN, " "+maskedPw);
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(msg);
		
		dialog2.setCancelable(false);
		
		final Dialog finalDialog2 = dialog2;
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				try{ doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message); }
				catch(Exception e){ e.printStackTrace(); Toast.makeText(contfrggrech, "Error in sending request.", Toast.LENGTH_LONG).show();}
				finalDialog2.dismiss();}
			});
	
		final Dialog finalDialog3 = dialog2;
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				finalDialog3.dismiss();}});
			
		dialog2.show();	
		}
	
	private void reset(){
		if(editText1 != null){ editText1.setText(""); }
		if(editText2 != null){ editText2.setText(""); }
		}
	
	private EditText getEditText1(){
		editText1 = new EditText(contfrggrech);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText1.setTextColor(Color.BLACK);
		return editText1;
		}
	
	private EditText getEditText2(){
		editText2 = new EditText(contfrggrech);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText2.setTextColor(Color.BLACK);
		return editText2;
		}
	
	private TextView getTextView(final String label){
		TextView textView = new TextView(contfrggrech);
		textView.setText(label);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setTextColor(Color.BLACK);
		return textView;
		}
	
	private ImageView getImgView(){
		imgView = new ImageView(contfrggrech);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
		}
	
	
	private void doRequest(final String mobileNumber, final String message) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread thread = new Thread() {
		public void run() {
		int timer = 0;
			while(timer < 300){
				try{
					sleep(100);
					timer += 100;
					}
				catch (InterruptedException e1){
					e1.printStackTrace();
					break;}}
			
			final Message grpresp = Message.obtain();
			final int grpwhat = 2;
			grpresp.what = grpwhat;
			final String grptext = "done";
			final Bundle b = new Bundle();
			b.putString("text", grptext);
			grpresp.setData(b);
			grpmessageHandler2.sendMessage(grpresp);}
		
		private Handler grpmessageHandler2 = new Handler() {
			@Override
			public void handleMessage(final Message grpmsg2) {
			super.handleMessage(grpmsg2);
			switch (grpmsg2.what) {
				case 2:
					PreferenceManager.getDefaultSharedPreferences(contfrggrech);
					String URL = new String("http://www.topup-service.example/ReCharge/APIs.aspx?");
					String data = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");			
					data = data.replaceAll("<message>", URLEncoder.encode(message));
					data = data.replaceAll("<mobile_number>", mobileNumber);
					String res = "";
					try { res = CustomHttpClient.executeHttpGet(URL + data);	}
					catch (Exception e) { e.printStackTrace(); }
					progressDialog.dismiss();
					String spli = "\n------------------------\n";
					res = res.replace("</br>", spli);
					getInfoDialog(res);
					updatebalance();
					break;
				default:
					break;}}
				};
		};
		thread.start();
		}
	
	public String FetchFromContact(){
		
		final Dialog viewDialog1123 = new Dialog(contfrggrech);
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LayoutInflater inflator = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView1123 = inflator.inflate(R.layout.contactsearch, null);
		viewDialog1123.setContentView(dialogView1123);
		viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewDialog1123.show();
		
		final ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
		this.list.clear();
		this.nameList.clear();
		final Cursor localCursor = this.contfrggrech.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null, null, null);
		while (localCursor.moveToNext()) {
			final String str1 = localCursor.getString(localCursor.getColumnIndex("display_name"));
			final String str2 = localCursor.getString(localCursor.getColumnIndex("data1"));
			final ContactBean localContactBean = new ContactBean();
			localContactBean.setName(str1);
			localContactBean.setPhoneNo(str2);
			this.list.add(localContactBean);
			nameList.add(str1+"\n"+str2);
			}
		localCursor.close();
		if(this.nameList != null && this.nameList.size() != 0){
			Collections.sort(this.nameList);
			}
		adapter = new ArrayAdapter<String>(contfrggrech, R.layout.contactrow, this.nameList);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(final AdapterView<?> paramAnonymousAdapterView,final View paramAnonymousView,final int paramAnonymousInt,final long paramAnonymousLong) {
				cnumber = ((TextView) paramAnonymousView).getText().toString();
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);
				viewDialog1123.dismiss();
				if(fetchednumber.length() > 10){fetchednumber = fetchednumber.substring(fetchednumber.length()-10);}
				editText1.setText(fetchednumber, BufferType.EDITABLE);
				fetchednumber = "";
				}
			});
		final EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);
		inputSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(final Editable paramAnonymousEditable) {   }
			public void beforeTextChanged(final CharSequence paramAnonymousCharSequence, final int paramAnonymousInt1,final int paramAnonymousInt2, final int paramAnonymousInt3) {   }
			public void onTextChanged(final CharSequence paramAnonymousCharSequence, final int paramAnonymousInt1,final int paramAnonymousInt2, final int paramAnonymousInt3) {
				adapter.getFilter().filter(paramAnonymousCharSequence);
				}
			});
		return (this.cnumber);
		}
	
	public String SplRemoverInt(final String paramString){	return paramString.replaceAll("[^\\d]", "");	}

	
	protected void SearchPlan(final String mobb) {
		 final ConnectivityManager cm = (ConnectivityManager)contfrggrech.getSystemService(Context.CONNECTIVITY_SERVICE);
		 final NetworkInfo netInfo = cm.getActiveNetworkInfo();
		 if(netInfo != null && netInfo.isConnectedOrConnecting())
		 { getOperatorPlan(mobb); }
		 else{ Toast.makeText(contfrggrech, "Error!\nIntenet connection is not available.", Toast.LENGTH_LONG).show(); }
}

private void getOperatorPlan(final String mobb) {
	final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
	 progressDialog.setMessage("Please Wait...");
	 progressDialog.show();
	 
	 Thread thread = new Thread() {
         private String operatorid = "";
         private String circleid = "";

         Message grpresp = Message.obtain();

         public void run() {
        	 try {
                 final String urloperator = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>".replaceAll("<mobno>", mobb);

               System.out.println(urloperator);
                 String resp = "";

                 final int grpwhat = 2;
                 grpresp.what = grpwhat;
                     resp = CustomHttpClient.executeHttpGet(urloperator);
                     System.out.println(resp);
                     resp = "[" + resp + "]";
					JSONArray ja = new JSONArray(resp);
					for(int i = 0; i<ja.length(); i++){
						final JSONObject jsonObject= ja.getJSONObject(i);
						String prep = "";
						
						try{
						prep = jsonObject.getString("prepaid");
						prep = "[" + prep + "]";
						JSONArray ja00 = new JSONArray(prep);
						for(int i00 = 0; i00 < ja00.length(); i00++) {
							final JSONObject ja100= ja00.getJSONObject(i00);
							operatorid = ja100.getString("operatorId");
							circleid = ja100.getString("circleId");
							}
						}
						catch(Exception e){
							e.printStackTrace();
							}
						}
				
                 final Bundle b = new Bundle();
                 b.putString("text", operatorid);
                 grpresp.setData(b);
                 
             } catch (MalformedURLException e) {
                operatorid = "";
                circleid = "";
                 final Bundle b = new Bundle();
                 b.putString("text", operatorid);
                 grpresp.setData(b);
                 e.printStackTrace();
            } catch (IOException e) {
                operatorid = "";
                circleid = "";
                 final Bundle b = new Bundle();
                 b.putString("text", operatorid);
                 grpresp.setData(b);
                 e.printStackTrace();
           } catch (JSONException e) {
        	   operatorid = "";
               circleid = "";
                final Bundle b = new Bundle();
                b.putString("text", operatorid);
                grpresp.setData(b);
                e.printStackTrace();
          } catch (Exception e) {
        	   operatorid = "";
               circleid = "";
                final Bundle b = new Bundle();
                b.putString("text", operatorid);
                grpresp.setData(b);
                e.printStackTrace();
          }
        
           System.out.println("opid="+operatorid+", cirid="+circleid);
             grpmessageHandler21.sendMessage(grpresp);
             }

         private Handler grpmessageHandler21 = new Handler() {
             @Override
             public void handleMessage(final Message grpmsg2) {
                 super.handleMessage(grpmsg2);
                 switch (grpmsg2.what) {
                     case 2:
   						progressDialog.dismiss();
   						if(operatorid.length() > 0 && circleid.length() > 0){
   							methodShowplan(operatorid, circleid, mobb);
   							}
   						else{
   							Toast.makeText(contfrggrech, "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
   							}
                         break;
                     default:
                         break;
                 }
             }
         };
     };
     thread.start();
	}

private void methodShowplan(final String operatorid, final String circleid, final String mobb){
	 final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
	 progressDialog.setMessage("Please Wait...");
	 progressDialog.show();
	 
	 Thread thread = new Thread() {
         String resp = "";

         Message grpresp = Message.obtain();

         public void run() {
        	 try {
                 final String urlplan = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>".replaceAll("<opr>", operatorid).replaceAll("<cir>", circleid).replaceAll("<mobno>", mobb);

                 System.out.println("planurl===="+urlplan);

                 final int grpwhat = 2;
                 grpresp.what = grpwhat;
                     resp = CustomHttpClient.executeHttpGet(urlplan);
                     System.out.println("resp=="+resp);
                     
                     final Bundle b = new Bundle();
                     b.putString("text", resp);
                     grpresp.setData(b);
                 
             } catch (Exception e) {
                 resp = "";
                 final Bundle b = new Bundle();
                 b.putString("text", resp);
                 grpresp.setData(b);
                 e.printStackTrace();
             }
         
        System.out.println("resp=="+resp);
         grpmessageHandler2.sendMessage(grpresp);
             }

         private Handler grpmessageHandler2 = new Handler() {
             @Override
             public void handleMessage(final Message grpmsg2) {
                 super.handleMessage(grpmsg2);
                 switch (grpmsg2.what) {
                     case 2:
                     	try{
                     		mpmlist55.clear();
                     		final JSONObject jo1 = new JSONObject(resp);
							final String rechargePlans = jo1.getString("rechargePlans");
							String plansDetails = jo1.getString("plansDetails");
							plansDetails = "["+ plansDetails +"]";
							final JSONArray ja = new JSONArray(rechargePlans);
							final JSONArray japp = new JSONArray(plansDetails);
							for(int i = 0; i<ja.length(); i++){
								final JSONObject joo= ja.getJSONObject(i);
								final ModelPlanMainfree mpm = new ModelPlanMainfree();
								final String category = joo.getString("category");
								String planIds = joo.getString("planIds");
								planIds = planIds.replace("[", "").replace("]", "");
								mpm.setCategory(category);
								final List<ModelPlanSubfree> plnlist = new ArrayList<ModelPlanSubfree>();
								if(planIds.length() > 1){
								final String[] pl = planIds.split(",");
								for(int j = 0; j < pl.length; j++){
									final ModelPlanSubfree mps = new ModelPlanSubfree();
									final String pl2 = pl[j];
									for(int k = 0; k < japp.length(); k++){
										final JSONObject jopp = japp.getJSONObject(k);
										String singleplanid = jopp.getString(pl2);
										singleplanid = "["+ singleplanid +"]";
										final JSONArray japp1 = new JSONArray(singleplanid);
										for(int l = 0; l < japp1.length(); l++){
											final 	JSONObject jooll = japp1.getJSONObject(l);
											final String description = jooll.getString("description");
											final String amount = jooll.getString("amount");
											final String talktime = jooll.getString("talktime");
											final String validity = jooll.getString("validity");
											mps.setDescription(description);
											mps.setAmount(amount);
											mps.setTalktime(talktime);
											mps.setValidity(validity);
											}
										}
									plnlist.add(mps);
									}
								}
								mpm.setPlandetails(plnlist);
								mpmlist55.add(mpm);
								}
							}
							catch(Exception e){
								System.out.println("error to get rechargePlans==");
								e.printStackTrace();
								}
                     	progressDialog.dismiss();
                     	if(mpmlist55.size() >0){
                     		showLayoutPlan(operatorid, circleid);
                     		}
                     	else{
                     		Toast.makeText(contfrggrech, "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
                     		}
                         break;
                     default:
                         break;
                 }
             }
         };
     };
     thread.start();
}
	


}
