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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentRecharge extends SherlockFragment {

	private Context contfrggrech;
	private EditText editText1;
	private EditText editText2;
	private ImageView imgView;
	private Dialog myDialog, viewDialog112;
	private RadioGroup radiogrp;
	private final String[] mobileProviderArrayRoffer = { "Airtel", "BSNL", "Tata Docomo", "Idea", "", "", "", "Vodafone" };
	private final String[] mobileProviderArraySimple = { "Airtel", "Bsnl", "Tata Docomo", "Idea", "MTNL", "Jio", "Tata Indicom", "Vodafone" };
	private final Integer[] circlenameplanImage = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	ArrayAdapter<String> adapter;
	
	private void getMobileDialog ( final String selectedoperatorname22, int menuid22, final int position22)
	{
		myDialog = getMyDialog (selectedoperatorname22,  menuid22);

		final TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView (selectedoperatorname22));

		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
		editText1.setHint("Mobile No");
		editText1.setHintTextColor(Color.RED);
		imgView = getImgView();

		final TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText1);
		tableRow2.addView(imgView);

		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FetchFromContact();

			}
		});

		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
		editText2.setHint("Amount");
		editText2.setHintTextColor(Color.RED);

		final TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(editText2);

		if (selectedoperatorname22.equalsIgnoreCase("BSNL")||selectedoperatorname22.equalsIgnoreCase("Docomo")||selectedoperatorname22.equalsIgnoreCase("MTNL")||selectedoperatorname22.equalsIgnoreCase("RelianceJio")) {
			radiogrp = getRadioGrp();

			final TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow33);
			tableRow33.addView(radiogrp);
		}

		final String mobroff = mobileProviderArrayRoffer[position22];
		final String mobplan = mobileProviderArraySimple[position22];

		final TableRow tableRowbsnlvalidity = (TableRow) myDialog.findViewById(R.id.tableRowbsnlvalidity);
		final Button rechbtbsnlprepaid = (Button) myDialog.findViewById(R.id.rechbtbsnlprepaid);
		final Button rechbtnvalidity = (Button) myDialog.findViewById(R.id.rechbtnvalidity);

		final TableRow tableRowjiocheck = (TableRow) myDialog.findViewById(R.id.tableRowjiocheck);
		final Button rechbtjioname = (Button) myDialog.findViewById(R.id.rechbtjioname);
		final Button rechbtjiootp = (Button) myDialog.findViewById(R.id.rechbtjiootp);

		final TableRow tableRowmobrechplan = (TableRow) myDialog.findViewById(R.id.tableRowmobrechplan);
		final Button rechbtprepaidroffer = (Button) myDialog.findViewById(R.id.rechbtprepaidroffer);
		final Button rechbtprepaidplan = (Button) myDialog.findViewById(R.id.rechbtprepaidplan);



		if (selectedoperatorname22.equalsIgnoreCase("BSNL"))
		{
			tableRowbsnlvalidity.setVisibility(View.VISIBLE);
			rechbtbsnlprepaid.setVisibility(View.VISIBLE);
			rechbtnvalidity.setVisibility(View.VISIBLE);
		}
		else if (selectedoperatorname22.equalsIgnoreCase("Vodafone"))
		{
			tableRowbsnlvalidity.setVisibility(View.VISIBLE);
			rechbtbsnlprepaid.setVisibility(View.GONE);
			rechbtnvalidity.setVisibility(View.VISIBLE);
		}
		else
		{
			tableRowbsnlvalidity.setVisibility(View.GONE);
		}

		if (selectedoperatorname22.equalsIgnoreCase("RelianceJio"))
		{
			tableRowjiocheck.setVisibility(View.VISIBLE);
		}
		else
		{
			tableRowjiocheck.setVisibility(View.GONE);
		}


		tableRowmobrechplan.setVisibility(View.VISIBLE);
		rechbtprepaidplan.setVisibility(View.VISIBLE);
		if (mobroff.equalsIgnoreCase(""))
		{
			rechbtprepaidroffer.setVisibility(View.GONE);
		}
		else
		{
			rechbtprepaidroffer.setVisibility(View.VISIBLE);
		}



		rechbtbsnlprepaid.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String mobb = editText1.getText().toString().trim();

				if (mobb.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile No.",Toast.LENGTH_LONG).show();
				} else {

					getBSNLprepaid(mobb);
				}
			}

		});

		rechbtnvalidity.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String mobb = editText1.getText().toString().trim();
				if (mobb.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile No.",Toast.LENGTH_LONG).show();
				} else {

					if (selectedoperatorname22.equalsIgnoreCase("BSNL"))
					{
						getBSNLvalidity(mobb);
					}
					else if (selectedoperatorname22.equalsIgnoreCase("VODAFONE"))
					{
						getVodafonevalidity(mobb);
					}

				}

			}

		});

		rechbtjioname.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String mobb = editText1.getText().toString().trim();

				if (mobb.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile No.",Toast.LENGTH_LONG).show();
				} else {

					getJioName(mobb);
				}
			}

		});

		rechbtjiootp.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String mobb = editText1.getText().toString().trim();
				if (mobb.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile No.",Toast.LENGTH_LONG).show();
				} else {
					getJiodetailotp(mobb);

				}
			}

		});

		rechbtprepaidroffer.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String mobb = editText1.getText().toString().trim();
				if (mobb.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile No.",Toast.LENGTH_LONG).show();
				} else {
					if (mobroff.equalsIgnoreCase(""))
					{
						Toast.makeText(contfrggrech, "R-Offer Not available for "+selectedoperatorname22, Toast.LENGTH_LONG).show();
					}
					else
					{
						String urloperator = "http://plans.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
						urloperator = urloperator.replaceAll("<mobi>", mobb);
						urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(mobroff));
						getRofferh(urloperator, editText2);
					}

				}
			}

		});

		rechbtprepaidplan.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String mobb = editText1.getText().toString().trim();
				if (mobb.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile No.",Toast.LENGTH_LONG).show();
				} else {
					if (mobplan.equalsIgnoreCase(""))
					{
						SearchPlan(mobb);
					}
					else
					{
						final Dialog dialog2 = new Dialog(contfrggrech);
						dialog2.getWindow();
						dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog2.setContentView(R.layout.simpleplandialog);
						dialog2.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
						TextView textoperator = (TextView) dialog2.findViewById(R.id.textoperator);
						textoperator.setText(selectedoperatorname22);
						dialog2.setCancelable(false);
						final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
						CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner, circlenameplan, circlenameplanImage);
						spinplancircle.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
						Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
						btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) 
							{
								int poss = spinplancircle.getSelectedItemPosition();
								String cirr = circlenameplan[poss];
								dialog2.dismiss();
								String parameter22 = new String("http://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>");
								parameter22 = parameter22.replaceAll("<optr>", URLEncoder.encode(mobplan));
								parameter22 = parameter22.replaceAll("<cirl>", URLEncoder.encode(cirr));
								getSimplePlan(parameter22, editText2);
							}
						});
						btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) 
							{
								dialog2.dismiss();
							}
						});
						dialog2.show();	
						
					}
				}
			}

		});

		myDialog.show();

		

	}

	
	//Jio validation OTP	
	protected void getJiodetailotp(final String mob) {

		String jiourloperator = "http://plans.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
		jiourloperator = jiourloperator.replaceAll("<mobi>", mob);

		final String parameter22 = jiourloperator;
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending OTP!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {

			String resp = "";
			Message grpresp = Message.obtain();
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message grpmsg) {
					super.handleMessage(grpmsg);

					switch (grpmsg.what) {

					case 2:
						progressDialog.dismiss();

						if (!resp.equalsIgnoreCase("")) {
							try {

								resp= "[" + resp + "]";

								JSONArray ja = new JSONArray(resp);
								String records1="";
								JSONObject jo;

								for (int i = 0; i < ja.length(); i++) {

									jo = ja.getJSONObject(i);
									String tel1 = jo.getString("status").trim();
									records1 = jo.getString("records").trim();

									JSONArray jarr = new JSONArray(records1);

									for (int i5 = 0; i5 < jarr.length(); i5++) {

										JSONObject jorr = jarr.getJSONObject(i5);

										String desc = jorr.getString("desc").trim();
										Toast.makeText(contfrggrech, ""+desc,Toast.LENGTH_LONG).show();
										if (tel1.equalsIgnoreCase("1"))
										{
											showOTPdialog(mob);
										}
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
						}
						break;

					}

				}

			};

			public void run() {

				try {

					grpresp.what = 2;

					resp = CustomHttpClient.executeHttpGet(parameter22);


					System.out.println("oper==" + resp);

					Bundle b = new Bundle();

					b.putString("text", "");
					grpresp.setData(b);

				} catch (Exception exc) {
					Bundle b = new Bundle();
					String grptext = "";
					b.putString("text", grptext);
					grpresp.setData(b);
					exc.printStackTrace();
					resp = "";
				}

				grpmessageHandler2.sendMessage(grpresp);

			}

		}.start();

	}
	
	
	
	private void showOTPdialog(final String mob) {

		try {
			viewDialog112.dismiss();
		} catch (Exception e) {
		}
		viewDialog112 = new Dialog(contfrggrech);
		viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView112 = inflater.inflate(R.layout.otp, null);
		viewDialog112.setContentView(dialogView112);
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		viewDialog112.show();

		final EditText edtotp = (EditText) dialogView112.findViewById(R.id.edtotp);
		Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
		Button btnotpcancel = (Button) dialogView112.findViewById(R.id.btnotpcancel);
		
		btnotpsend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				String strotp = edtotp.getText().toString().trim();
				if (strotp.length()<=0)
				{
					Toast.makeText(contfrggrech, "Incorrect OTP.", Toast.LENGTH_LONG).show();
				}
				else
				{
				
				String parameter = new String("http://plans.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>");
				parameter = parameter.replaceAll("<mobi>", mob);
				parameter = parameter.replaceAll("<otp>", URLEncoder.encode(strotp));
	
				try {
					doRequestOTP(parameter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewDialog112.dismiss();
				}
				
			}
			
		});
		
		btnotpcancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				viewDialog112.dismiss();
			}});
	}

	private void doRequestOTP(final String message) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech,"Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {

			String res = "";
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message grpmsg) {
					super.handleMessage(grpmsg);

					switch (grpmsg.what) {

					case 2:
						progressDialog.dismiss();

						if (!res.equalsIgnoreCase("")) {
							try {
								
								res= "[" + res + "]";
								JSONArray ja = new JSONArray(res);
								String records1="";
								JSONObject jo;

								for (int i = 0; i < ja.length(); i++) {

									jo = ja.getJSONObject(i);
									
									String tel1 = jo.getString("tel").trim();
									jo.getString("operator").trim();
									records1 = jo.getString("records").trim();

									JSONArray jarr = new JSONArray(records1);

									for (int i5 = 0; i5 < jarr.length(); i5++) {

										JSONObject jorr = jarr.getJSONObject(i5);

										String CustomerName = jorr.getString("CustomerName").trim();
										String PlanName = jorr.getString("PlanName").trim();
										String Balance = jorr.getString("Balance").trim();
										String RemainingData = jorr.getString("RemainingData").trim();
										String PlanVal = jorr.getString("PlanVal").trim();

										
										final Dialog dialog = new Dialog(contfrggrech);
										dialog.getWindow();
										dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog.setContentView(R.layout.dthcustinfodialog);
										dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
										dialog.setCancelable(true);

										TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
										TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
										TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
										TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
										TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
										TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
										TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
										TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
										Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

										textcustinfottl.setText("JIO Cust Info");
										textdthoperator.setText(tel1+" - RelianceJio");
										textdthcustname.setText("Name : "+CustomerName);
										textdthstatus.setText("Plan : "+PlanName);
										textdthmonthrech.setText("Balance : "+Balance+" "+RemainingData);
										textdthbalance.setText("Validity : "+PlanVal);

										textdthplan.setVisibility(View.GONE);
										textdthnextrech.setVisibility(View.GONE);

										textdthcustclose.setOnClickListener(new View.OnClickListener() {

											public void onClick(View v) {
												dialog.dismiss();
											}
										});

										dialog.show();

									}

								}

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
						}
						break;

					}

				}

			};

			public void run() {

				try {
					res = CustomHttpClient.executeHttpGet(message);

				} catch (Exception exc) {
					res = "";
					exc.printStackTrace();
				}

				System.out.println("res==" + res);
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext = "done";
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);

				grpmessageHandler2.sendMessage(grpresp);

			}

		}.start();

	}



}
