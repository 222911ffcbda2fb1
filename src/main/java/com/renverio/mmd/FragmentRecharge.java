package com.renverio.mmd;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentRecharge extends SherlockFragment {

	private Context contfrggrech;
	private TextView textnews, textbalance;
	private View rootView;

	private final String[] mobileProviderArray = new String[] { "Airtel", "BSNL", "Docomo", "Idea", "MTNL", "RelianceJio",
			"TataIndicom", "Vodafone" };
	private final String[] mobileProviderArrayRoffer = new String[] { "Airtel", "BSNL", "Tata Docomo", "Idea", "", "", "",
			"Vodafone" };
	private final String[] mobileProviderArraySimple = new String[] { "Airtel", "Bsnl", "Tata Docomo", "Idea", "MTNL", "Jio",
			"Tata Indicom", "Vodafone" };

	private final Integer[] mobileProviderArrayImages = new Integer[] { R.drawable.airtel_rgh, R.drawable.bsnl_rgh,
			R.drawable.tatadocomo_rgh, R.drawable.idea_logo, R.drawable.mtnl_logo, R.drawable.jio,
			R.drawable.tataindicom_logo, R.drawable.vodafon_rgh };

	private final String[] dthProviders = new String[] { "AirtelDTH", "DishTV", "RelianceBigTv", "SunDirect", "TataSky",
			"VideoconD2H" };
	private final String[] dthProvidersheavy = new String[] { "Airteldth", "Dishtv", "", "Sundirect", "TataSky", "Videocon" };
	private final String[] dthProvidersInfo = new String[] { "Airteldth", "Dishtv", "", "Sundirect", "TataSky", "Videocon" };
	private final String[] dthProvidersPlans = new String[] { "Airtel dth", "Dish TV", "", "Sun Direct", "Tata Sky", "Videocon" };
	private final String[] dthProvidersOffer = new String[] { "AirtelDTH", "", "", "Sundirect", "", "" };

	private final Integer[] dthProvidersImages = new Integer[] { R.drawable.airtel_dth, R.drawable.dishtv_dth,
			R.drawable.bigtv_dth, R.drawable.sun_dth, R.drawable.tatasky_dth, R.drawable.videocon_dth };

	private String[] postpaidOperators = new String[] { "Airtel", "BSNL", "Docomo", "Idea", "RelianceJio", "Vodafone" };
	private final Integer[] postpaidOperatorsImages = new Integer[] { R.drawable.airtel_rgh, R.drawable.bsnl_rgh,
			R.drawable.tatadocomo_rgh, R.drawable.idea_logo, R.drawable.jio, R.drawable.vodafon_rgh };

	static Integer[] mThumbIdsfinalrech = {};
	static String[] menuItemsrech = {};

	private final String[] circlename = { "Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana",
			"Himachal Pradesh", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh", "Maharashtra", "Mumbai",
			"North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh (E)", "Uttar Pradesh (W)",
			"West Bengal", "ALL", "JK" ,"UTTARANCHAL"};

	private final String[] circleidarry = { "1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "33","34","35" };

	private final String[] freechargeArray = new String[] { "Aircel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea",
			"MTNL", "MTS", "Reliance", "Uninor", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio",
			"Airtel", "BSNL", "Docomo", "Idea", "Docomo", "Vodafone", "Reliance", "Aircel", "MTS", "AirtelDTH",
			"DishTV", "RelianceBigTv", "SunDirect", "TataSky", "VideoconD2H" };

	private final String[] freechargeidArray = new String[] { "1", "2", "3", "5","42", "6", "9", "22", "11", "13", "14", "30", "31",
			"43", "54", "90", "56", "58", "59", "60", "61", "62", "64", "65", "66", "17", "4", "16", "18", "19", "20" };

	private final String[] circlebsnlname = new String[] { "Andaman and Nicobar", "Andhra Pradesh", "Arunachal Pradesh",
			"Assam", "Bihar", "Chhattisgarh", "Chandigarh", "Chennai", "Daman and Diu", "Dadra and Nagar Haveli",
			"Gujarat", "Goa", "Haryana", "HimachalPradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala",
			"Kolkata", "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland",
			"Odisha", "Punjab", "Puducherry", "Rajasthan", "Sikkim", "Tamilnadu", "Telangana", "Tripura", "UP East",
			"UP West", "Uttarakhand", "West Bengal" };

	private final String[] circlebsnlcode = new String[] { "AN", "AP", "AR", "AS", "BH", "CG", "CD", "CH", "DD", "DN", "GJ",
			"GA", "HR", "HP", "JK", "JH", "KA", "KE", "KOL", "LD", "MP", "MH", "MN", "ML", "MZ", "NL", "OR", "PB", "PY",
			"RJ", "SK", "TN", "TS", "TR", "UE", "UW", "UL", "WB" };

	private final Integer[] circlebsnlimg = new Integer[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private final String[] circlenameplan = new String[] { "Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai",
			"Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata",
			"Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan",
			"Tamil Nadu", "UP East", "UP West", "West Bengal" };

	private final Integer[] circlenameplanImage = new Integer[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	private List<ModelPlanMainfree> mpmlist55 = new ArrayList<ModelPlanMainfree>();

	private TextView tv_categoryshow;
	private RadioGroup radiogrp;
	private EditText editText1, editText2;
	private ListView lazyList1;

	ArrayAdapter<String> adapter;
	private Dialog viewDialog112, myDialog;
	private ImageView imgView;

	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	String fetchednumber = "";
	String cnumber = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntrecharge, container, false);
		contfrggrech = MainActivity.contMain;
		Apputils.pagepos = 1;
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		ImageView imgrecharge = (ImageView) rootView.findViewById(R.id.imagerecharge);
		ImageView imgdth = (ImageView) rootView.findViewById(R.id.imagedth);
		ImageView imgpostpaid = (ImageView) rootView.findViewById(R.id.imagepostpaid);

		textnews = (TextView) rootView.findViewById(R.id.textnews);
		textbalance = (TextView) rootView.findViewById(R.id.textbalance);

		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
		String newss = sharedPrefsdd.getString("newspref", "");

		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		textnews.setText(newss + "                             " + newss + "                             " + newss
				+ "                             " + newss);

		Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password", "");

		updatenews();
		textbalance.setVisibility(View.VISIBLE);
		updatebalance();

		imgrecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				methodOperatorSelect("Mobile Recharge", 1);
			}
		});
		imgdth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				methodOperatorSelect("DTH Recharge", 2);

			}
		});
		imgpostpaid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				methodOperatorSelect("Postpaid Recharge", 3);

			}
		});
		return rootView;
	}

	private void updatebalance() {
		String message = "bal " + Apputils.RECHARGE_REQUEST_PIN;
		String URL = new String("http://www.topup-service.example/ReCharge/APIs.aspx?");
		String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
		parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
		parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		DownloadBalance taskbal = new DownloadBalance();
		taskbal.execute(URL + parameter);
	}

	private void updatenews() {
		String message = "news " + Apputils.RECHARGE_REQUEST_PIN;
		String URL = new String("http://www.topup-service.example/ReCharge/APIs.aspx?");
		String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
		parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
		parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		DownloadNews tasknews = new DownloadNews();
		tasknews.execute(URL + parameter);
	}

	private void getInfoDialog(String message) {
		final Dialog dialog2 = new Dialog(contfrggrech);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		TextView textTitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		textTitle.setText("Info");
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());

		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});

		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	private void methodOperatorSelect(String menuname, final int selectedMenuIndex2) {

		final Dialog viewDialogr = new Dialog(contfrggrech);

		viewDialogr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflaterr = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate the layout into a view
		View dialogViewr = inflaterr.inflate(R.layout.homegridrecharge, null);

		viewDialogr.setContentView(dialogViewr);
		viewDialogr.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		viewDialogr.show();
		TextView txtmenu = (TextView) dialogViewr.findViewById(R.id.texttitleoperator);

		GridView gridmenuop = (GridView) dialogViewr.findViewById(R.id.gridoperator);

		txtmenu.setText("" + menuname);
		switch (selectedMenuIndex2) {
		case 1:
			menuItemsrech = mobileProviderArray;
			mThumbIdsfinalrech = mobileProviderArrayImages;
			menuItemsrech = Apputils.arrayToString(menuItemsrech).split(",");
			break;
		case 2:
			menuItemsrech = dthProviders;
			mThumbIdsfinalrech = dthProvidersImages;
			menuItemsrech = Apputils.arrayToString(menuItemsrech).split(",");
			break;
		case 3:
			menuItemsrech = postpaidOperators;
			mThumbIdsfinalrech = postpaidOperatorsImages;
			menuItemsrech = Apputils.arrayToString(menuItemsrech).split(",");
			break;
		default:
			break;
		}
		MenuArrayAdapterRecharge maarech = new MenuArrayAdapterRecharge(contfrggrech, menuItemsrech, mThumbIdsfinalrech,
				"");
		gridmenuop.setAdapter(maarech);
		maarech.notifyDataSetChanged();

		gridmenuop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				viewDialogr.dismiss();
				String selectedoperatorname = menuItemsrech[position];
				switch (selectedMenuIndex2) {
				case 1:
					getMobileDialog(selectedoperatorname, 1, position);
					break;
				case 2:
					getDTHDialog(selectedoperatorname, 2, position);
					break;
				case 3:
					getPPDialog(selectedoperatorname, 3);
					break;
				default:
					break;
				}
			}
		});

	}

}
