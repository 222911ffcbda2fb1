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
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView.BufferType;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import com.devsmart.android.ui.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Suppresses deprecation warnings from calls such as the one-argument URLEncoder.encode and the
 * no-argument Handler constructor used below.
 */
@SuppressWarnings("deprecation")
public class FragmentRecharge extends SherlockFragment {

	/**
	 * Context for every view, ProgressDialog, Dialog, Toast and adapter created here, except in
	 * getRofferh and getBSNLpostpaid, which use getActivity(); onCreateView sets it.
	 */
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
	/**
	 * Four parallel arrays indexed by the position passed to getDTHDialog; an empty entry means
	 * that lookup is not offered for the slot. The third slot is empty in all four, so at position
	 * 2 every DTH lookup ends in a toast or a hidden button.
	 */
	private final String[] dthProvidersheavy = new String[] { "Airteldth", "Dishtv", "", "Sundirect", "TataSky", "Videocon" };
	private final String[] dthProvidersInfo = new String[] { "Airteldth", "Dishtv", "", "Sundirect", "TataSky", "Videocon" };
	/**
	 * Plan keys carry spaces, e.g. "Dish TV", which URLEncoder.encode turns into "Dish+TV" when
	 * the plan URL is built.
	 */
	private final String[] dthProvidersPlans = new String[] { "Airtel dth", "Dish TV", "", "Sun Direct", "Tata Sky", "Videocon" };
	/**
	 * Only two slots have an R-offer key; for every other slot getDTHDialog hides the R-offer
	 * button.
	 */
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

	/**
	 * Circle ids used in showLayoutPlan. A match at index i picks circlename[i], so both arrays
	 * must keep the same order.
	 */
	private final String[] circleidarry = { "1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "33","34","35" };

	private final String[] freechargeArray = new String[] { "Aircel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea",
			"MTNL", "MTS", "Reliance", "Uninor", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio",
			"Airtel", "BSNL", "Docomo", "Idea", "Docomo", "Vodafone", "Reliance", "Aircel", "MTS", "AirtelDTH",
			"DishTV", "RelianceBigTv", "SunDirect", "TataSky", "VideoconD2H" };

	/**
	 * Operator ids used in showLayoutPlan. A match at index i picks freechargeArray[i], so
	 * reordering either array changes which name is shown.
	 */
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

	/**
	 * Image array handed to CustomAdapter together with circlebsnlname for the circle spinner in
	 * both BSNL pickers. It holds 38 entries, one per spinner row passed in.
	 */
	private final Integer[] circlebsnlimg = new Integer[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private final String[] circlenameplan = new String[] { "Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai",
			"Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata",
			"Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan",
			"Tamil Nadu", "UP East", "UP West", "West Bengal" };

	private final Integer[] circlenameplanImage = new Integer[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	/**
	 * Category list shared with every HAdapter that showLayoutPlan creates; the adapter keeps a
	 * reference to this list and does not copy it.
	 */
	private List<ModelPlanMainfree> mpmlist55 = new ArrayList<ModelPlanMainfree>();

	private TextView tv_categoryshow;
	private RadioGroup radiogrp;
	/**
	 * Number and amount fields of the dialog built most recently. The click handlers read these
	 * fields at click time, not when they are wired, so they always see the inputs of the latest
	 * dialog.
	 */
	private EditText editText1, editText2;
	/**
	 * getDTHrofferf declares a local of the same name, so that method leaves this field untouched.
	 */
	private ListView lazyList1;

	ArrayAdapter<String> adapter;
	/**
	 * Replaced each time getPPDialog or getDTHDialog builds a dialog.
	 */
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
		String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
		String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
		parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		DownloadBalance taskbal = new DownloadBalance();
		taskbal.execute(URL + parameter);
	}

	private void updatenews() {
		String message = "news " + Apputils.RECHARGE_REQUEST_PIN;
		String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
		String parameter = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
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
						String urloperator = "https://plans.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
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
								String parameter22 = "https://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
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

		String jiourloperator = "https://plans.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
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
									String status = jo.getString("status").trim();
									records1 = jo.getString("records").trim();

									JSONArray jarr = new JSONArray(records1);

									for (int i5 = 0; i5 < jarr.length(); i5++) {

										JSONObject jorr = jarr.getJSONObject(i5);

										String desc = jorr.getString("desc").trim();
										Toast.makeText(contfrggrech, ""+desc,Toast.LENGTH_LONG).show();
										if (status.equalsIgnoreCase("1"))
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
				
				String parameter = "https://plans.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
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

/*
 * Fetches recharge plans over HTTP off the main thread and shows them in a full-screen dialog
 * whose tabs switch between plan categories. getSimplePlan shows a progress dialog, then starts a
 * worker thread whose run performs the GET and posts one message with what 2 to a Handler bound to
 * the caller's thread. That handler parses the response into one ModelPlanMain per category, each
 * holding ModelPlanSub rows. It then dismisses the progress dialog and, when any category was
 * parsed, opens the plan dialog. The response string resp is the only state handed from the worker
 * to the handler, and it is written before the message is sent.
 */
	/**
	 * Takes the request string passed to CustomHttpClient.executeHttpGet and the amount field
	 * handed on to every TansAdapterPlan. It returns at once, and results arrive later through the
	 * handler. It must be called on a thread with a Looper, normally the UI thread, because the
	 * no-argument Handler constructor binds to the current thread's Looper and the progress dialog
	 * is shown here. It keeps no parsed plan data between calls: each call builds its own list,
	 * dialog and listeners.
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
											String plans=jo.getString("FULLTT");
											System.out.println(""+ii+"==FULLTT=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("FULLTT");
											// getString returns the category value as text whether
											// it arrived as a JSON array or as a string holding
											// one, and it is re-parsed here into the plan rows.
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("TOPUP");
											System.out.println(""+ii+"==TOPUP=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("TOPUP");
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("3G/4G");
											System.out.println(""+ii+"==3g4g=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("3G/4G");
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("RATE CUTTER");
											System.out.println(""+ii+"==ratecutter=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("RATE CUTTER");
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("2G");
											System.out.println(""+ii+"==2g=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("2G");
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("SMS");
											System.out.println(""+ii+"==sms=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("SMS");
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("Romaing");
											System.out.println(""+ii+"==romaing=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("Romaing");
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("COMBO");
											System.out.println(""+ii+"==combo=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("COMBO");
											JSONArray ja2 = new JSONArray(plans);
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
											String plans=jo.getString("FRC");
											System.out.println(""+ii+"==frc=="+plans);
											ModelPlanMain mpm=new ModelPlanMain();
											mpm.setCategory("FRC");
											JSONArray ja2 = new JSONArray(plans);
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
								// MATCH_PARENT for both width and height, so the dialog fills
								// the screen.
								dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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

/*
 * Looks up details for a mobile number and shows them from a recharge screen: offer plans, a Jio
 * customer name, Vodafone and BSNL validity, and BSNL customer info. Every lookup follows the same
 * path. It shows a ProgressDialog, runs CustomHttpClient.executeHttpGet on a new Thread, then
 * sends a Message with what set to 2 to a Handler. That Handler parses the JSON reply on the
 * calling thread and shows either a dialog or a Toast. The two BSNL lookups first open a circle
 * picker and start the request only when its submit button is pressed. getRofferh works through
 * getActivity(), while the other lookups use the contfrggrech context.
 */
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
		String jiourloperator="https://plans.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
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
		String urloperator="https://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
		urloperator=urloperator.replaceAll("<mobi>", mob);
		final String parameter22=urloperator;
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
										String fnlinfo="Vodafone Validity"+"\n"+mob+"\nBalancetype : "+Balancetype+"\nExpiryDate : "+ExpiryDate+"\nBalance : "+Balance;
										getInfoDialog(fnlinfo);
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
					String parameter22 = "https://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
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
													String fnlinfo="BSNL Validity"+"\n"+mob+"\nDescription :\n"+desc;
													// Shows one info dialog per record, titled BSNL
													// Validity, with that record's desc.
													getInfoDialog(fnlinfo);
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
					String parameter22 = "https://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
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
													String fnlinfo = "BSNL"
															+ "\n" + mob
															+ "\nDescription :\n"
															+ desc;
													// Each record opens its own dialog titled BSNL, with
													// the mobile number and that record's description.
													getInfoDialog(fnlinfo);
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

/*
 * Builds the recharge dialogs for mobile and DTH operators and runs the lookups their buttons
 * start. getPPDialog and getDTHDialog fill a dialog from getMyDialog with an operator label, a
 * number field and an amount field. They then wire buttons whose click handlers check the typed
 * number and build a lookup URL. getBSNLpostpaid, dthHeavyrefresh and getDTHrofferf each start a
 * thread that does an HTTP GET and posts one message to a Handler. The Handler parses the JSON
 * reply and shows an info dialog, a list dialog or a toast. editText1, editText2 and myDialog are
 * shared state, overwritten whenever a dialog is built.
 */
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
		String urloperator = "https://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost"
				.replaceAll("<mobi>", mob);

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
										String desc = jorr
												.getString("desc").trim();

										String fnlinfo = "BSNL Postpaid\n" + mob
												+ "\n" + "Desc :" + "\n"
												+ desc;
										// One info dialog is opened per record, so a reply with
										// two records opens two dialogs.
										getInfoDialog(fnlinfo);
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
					resp = CustomHttpClient.executeHttpGet(urloperator);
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
						String urloperator = "https://plans.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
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
						String urloperator = "https://plans.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>"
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
						String urloperator = "https://plans.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", mobb).replaceAll("<optr>",
										dthheavy);

						dthHeavyrefresh(urloperator, mobb);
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
						String urloperator = "https://plans.example/MPLAN/Services/API.asmx/DTH_ROffer?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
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

										String fnlinfo = "DTH Heavy Refresh\n"
												+ mob + "\n" + "Desc : " + desc
												+ "\nCust Name : "
												+ customerName;
										// Each record yields its own dialog carrying desc and
										// customer name.
										getInfoDialog(fnlinfo);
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
						List<ModelClassRoffer> offerlistarr = new ArrayList<ModelClassRoffer>();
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
										offerlistarr.add(mps);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								// Clearing drops entries parsed before the failure, so no partial
								// list is shown.
								offerlistarr.clear();
								e.printStackTrace();
								Toast.makeText(contfrggrech,
										"R-offer Not Available",
										Toast.LENGTH_LONG).show();
							}
						} else {
							offerlistarr.clear();
							Toast.makeText(contfrggrech,
									"R-offer Not Available", Toast.LENGTH_LONG)
									.show();
						}

						progressDialog.dismiss();
						// A reply that parses but has no usable entries shows neither toast nor
						// dialog.
						if (offerlistarr.size() > 0) {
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
									contfrggrech, offerlistarr, dialog2,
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
										String plans = jo.getString("Plan");
										System.out.println(ii + "==Plan==" + plans);

										ModelPlanMainDTH mpm = new ModelPlanMainDTH();
										mpm.setCategory("Plan");
										
										JSONArray ja = new JSONArray(plans);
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
										String plans = jo.getString("Add-On Pack");
										System.out.println(ii + "==Add-On Pack==" + plans);

										ModelPlanMainDTH mpm = new ModelPlanMainDTH();
										mpm.setCategory("Add-On Pack");
										
										JSONArray ja = new JSONArray(plans);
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
		final Dialog dialog2 = new Dialog(contfrggrech);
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
		
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				try{ doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message); }
				catch(Exception e){ e.printStackTrace(); Toast.makeText(contfrggrech, "Error in sending request.", Toast.LENGTH_LONG).show();}
				dialog2.dismiss();}
			});
	
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog2.dismiss();}});
			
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
			
			String URL = "https://www.topup-service.example/ReCharge/APIs.aspx?";
			String data = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";			
			data = data.replaceAll("<message>", URLEncoder.encode(message));
			data = data.replaceAll("<mobile_number>", mobileNumber);
			// the request runs here, off the UI thread; the handler shows its reply
			String grptext = "Error in sending request.";
			try { grptext = CustomHttpClient.executeHttpGet(URL + data);	}
			catch (Exception e) { e.printStackTrace(); }
			final Message grpresp = Message.obtain();
			grpresp.what = 2;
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
					String res = grpmsg2.getData().getString("text");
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
		
		final Dialog viewDialog = new Dialog(contfrggrech);
		viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LayoutInflater inflater = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.contactsearch, null);
		viewDialog.setContentView(dialogView);
		viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewDialog.show();
		
		final ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
		this.list.clear();
		this.nameList.clear();
		final Cursor cursor = this.contfrggrech.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null, null, null);
		while (cursor.moveToNext()) {
			final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			final String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			final ContactBean contactBean = new ContactBean();
			contactBean.setName(name);
			contactBean.setPhoneNo(phoneNumber);
			this.list.add(contactBean);
			nameList.add(name+"\n"+phoneNumber);
			}
		cursor.close();
		if(this.nameList != null && this.nameList.size() != 0){
			Collections.sort(this.nameList);
			}
		adapter = new ArrayAdapter<String>(contfrggrech, R.layout.contactrow, this.nameList);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent,final View view,final int position,final long id) {
				cnumber = ((TextView) view).getText().toString();
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);
				viewDialog.dismiss();
				if(fetchednumber.length() > 10){fetchednumber = fetchednumber.substring(fetchednumber.length()-10);}
				editText1.setText(fetchednumber, BufferType.EDITABLE);
				fetchednumber = "";
				}
			});
		final EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
		inputSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(final Editable s) {   }
			public void beforeTextChanged(final CharSequence s, final int start,final int count, final int after) {   }
			public void onTextChanged(final CharSequence s, final int start,final int before, final int count) {
				adapter.getFilter().filter(s);
				}
			});
		return (this.cnumber);
		}
	
	public String SplRemoverInt(final String number){	return number.replaceAll("[^\\d]", "");	}

	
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

                 grpresp.what = 2;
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

                 grpresp.what = 2;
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

/*
 * Backs a recharge screen: a plan picker dialog, a balance line, a news ticker and several list
 * adapters that write a chosen amount into an amount field. showLayoutPlan builds the dialog,
 * stores its header and plan list views in fields, and shows categories from mpmlist55 in a
 * horizontal list through HAdapter. A tap on a category fills the plan list with a PlanAdapter55.
 * A tap on a plan amount copies that amount into editText2 and closes the dialog. DownloadBalance
 * and DownloadNews fetch text off the main thread and update textbalance and textnews once the
 * fetch finishes.
 */
/**
 * Opens a dimmed, untitled dialog with a transparent background that shows plan categories for one
 * operator and circle. It sets tv_categoryshow and lazyList1 to this dialog's views, so later
 * category clicks always write into the dialog opened most recently.
 */
private void showLayoutPlan(final String operatorid,final String circleid){

	final Dialog viewDialog112=new Dialog(contfrggrech);
	viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
	viewDialog112.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	LayoutInflater inflaterlanguage = (LayoutInflater)contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View dialogView112 = inflaterlanguage.inflate(R.layout.planlist_mainfree, null);
	viewDialog112.setContentView(dialogView112);
	// setLayout takes width first, so the dialog gets 95% of the width and 93% of the height. For
	// example, 1080 by 1920 gives 1026 by 1785.
	double width=  ((Activity)contfrggrech).getWindow().peekDecorView().getWidth();
	double height= ((Activity)contfrggrech).getWindow().peekDecorView().getHeight();

	viewDialog112.getWindow().setLayout((int)(width *.95), (int)(height * .93));
	// The content is set and the dialog shown before the views are looked up; all lookups go
	// through dialogView112.
	viewDialog112.show();
	HorizontalListView hListView=(HorizontalListView)dialogView112.findViewById(R.id.hlistview);
	TextView tv_opcir=(TextView) dialogView112.findViewById(R.id.tv_opcir);
	tv_categoryshow=(TextView) dialogView112.findViewById(R.id.tv_categoryshow);
	lazyList1 =(ListView) dialogView112.findViewById(R.id.lazyList1);

	tv_categoryshow.setText("Click on Category To View Plan.");
	
	try {
		String opnm="";
		String cirnm="";
		// The loop does not stop at the first match, so if an id appears twice, the last match
		// sets opnm. If no id matches, opnm stays empty.
		for(int i = 0; i < freechargeidArray.length; i++)
		{

			String  opid=freechargeidArray[i].trim();
			if(opid.equalsIgnoreCase(operatorid))
			{
				opnm=freechargeArray[i].trim(); 
			}

		}
		
		// Matching works the same way as the operator loop: the comparison ignores case, the last
		// match wins, and with no match cirnm stays empty.
		for(int i = 0; i < circleidarry.length; i++)
		{

			String  cirid=circleidarry[i].trim();
			if(cirid.equalsIgnoreCase(circleid))
			{
				cirnm=circlename[i].trim(); 
			}

		}
		// For example, operatorid "9" matches index 6 of freechargeidArray, so opnm comes from
		// freechargeArray[6]. With no matches at all, the header shows just " - ".
		tv_opcir.setText(opnm+" - "+cirnm);
	
	} catch (Exception e) {
		// Any failure in either lookup, such as a name array shorter than its id array, clears the
		// header instead of crashing the dialog.
		tv_opcir.setText("");
		
	}
	// The dialog is passed to the adapter so that the plan adapters it creates later can close
	// this same dialog.
	HAdapter hadapter=new HAdapter(contfrggrech,mpmlist55,viewDialog112);
	hListView.setAdapter(hadapter);


}


/**
 * Fetches the balance text in the background and shows it in textbalance after the fetch.
 */
private class DownloadBalance extends AsyncTask<String, Void, String> {


	@Override
	protected String doInBackground(String... urls) {
		String response = "";
		// Each URL is fetched in turn, but response is overwritten each time, so only the last
		// URL's result is returned. A failure on that URL returns "".
		for (String url : urls) {
			try {
				response = CustomHttpClient.executeHttpGet(url);
				System.out.println("balance="+response);
			} catch (Exception e) {
				response="";
				e.printStackTrace();
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
try {
	
	// The balance line is hidden whenever the response is empty or does not contain "Balance", so
	// a visible textbalance always holds a parsed value.
	if(result!=null && !result.equals("") )
	{
		if(result.contains("Balance"))
		{
			textbalance.setVisibility(View.VISIBLE);
			// Removes the prefix "Your Balance is" and "Rs", then trims. For example, "Your
			// Balance is Rs 250" becomes "250" and is shown as "Balance = Rs. 250".
			String balstr=result.replace("Your Balance is", "").replace("Rs", "").trim();
			textbalance.setText("Balance = Rs. "+balstr);
		}
		else
		{
			textbalance.setVisibility(View.GONE);
		}


	}
	else
	{
		textbalance.setVisibility(View.GONE);
	}
} catch (Exception e) {
	e.printStackTrace();
	textbalance.setVisibility(View.GONE);
}

		
		
		
	}
}


/**
 * Fetches a news string in the background, stores it, and shows it in textnews.
 */
private class DownloadNews extends AsyncTask<String, Void, String> {


	@Override
	protected String doInBackground(String... urls) {
		String response = "";
		// As in DownloadBalance, only the last URL's response is kept, and a failed fetch turns
		// into "".
		for (String url : urls) {
			try {
				response = CustomHttpClient.executeHttpGet(url);
				System.out.println("news="+response);
			} catch (Exception e) {
				response="";
				e.printStackTrace();
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if(result!=null && !result.equals("") )
			{
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// A non-empty result is saved under the key "newspref" before it is displayed.
				// commit writes synchronously on the main thread.
				editor.putString("newspref", result);
				editor.commit();
				// The text is repeated four times, with spaces between the copies, so a single
				// short item fills a long scrolling line.
				textnews.setText(result+"                    "+result+"                    "+result+"                    "+result);
			}
			else
			{
				// An empty or failed fetch hides the ticker and leaves the stored "newspref" value
				// unchanged.
				textnews.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			textnews.setVisibility(View.GONE);
		}

		
		
	}
}




/**
 * Horizontal adapter for plan categories. Each row is a ModelPlanMainfree, and a tap on a row
 * swaps the plan list shown in the dialog's lazyList1.
 */
private class HAdapter extends BaseAdapter{

	private  List<ModelPlanMainfree> mpmlist00;
	private LayoutInflater inflater;
	private Dialog viewDialog112tt;
	public HAdapter(Context context11,List<ModelPlanMainfree> mpmlist11,Dialog viewDialog112) {
		inflater = (LayoutInflater) context11.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		mpmlist00=mpmlist11;
		viewDialog112tt=viewDialog112;
	}

	@Override
	public int getCount() {
		return mpmlist00.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HViewHolder holder;

		// Rows are inflated once and then reused. The holder is kept in the view's tag so that
		// findViewById runs only for new views.
		if(convertView == null)
		{
			convertView=inflater.inflate(R.layout.plancategoryrowfree, null);
			holder=new HViewHolder();
			holder.tv_category=(TextView) convertView.findViewById(R.id.tv_category);
			convertView.setTag(holder);
		}
		else
		{
			holder=(HViewHolder)convertView.getTag();
		}
		final ModelPlanMainfree mpm=mpmlist00.get(position);
		holder.tv_category.setText(mpm.getCategory().trim());
		// A new listener is set on every bind, so a reused row always acts on the category
		// currently bound to it.
		holder.tv_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// These are the fields that showLayoutPlan set for the open dialog, and a null
					// check skips each one if it was never set.
					if(tv_categoryshow!=null)
					{
					tv_categoryshow.setText(mpm.getCategory().trim());
					}
					
								if(lazyList1!=null)
								{
								 List<ModelPlanSubfree> plansub=mpm.getPlandetails();

								 // A new PlanAdapter55 is built for every click, with this
								 // adapter's dialog, so that choosing an amount can close it.
								 PlanAdapter55 adapterplan=new PlanAdapter55(contfrggrech,plansub,viewDialog112tt);
								 lazyList1.setAdapter(adapterplan);

								 adapterplan.notifyDataSetChanged();

								}
					} catch (Exception e) {
				}
			}
		});
		return convertView;
	}
	public class HViewHolder{

		TextView tv_category;
	}
}

/**
 * Vertical adapter for the plans in one category. Each row shows validity, amount and description
 * from a ModelPlanSubfree.
 */
public class PlanAdapter55 extends BaseAdapter
{  
	private Context activity;
	private  List<ModelPlanSubfree> plansub;
	private Dialog viewDialog112ttff;
	private LayoutInflater inflater;

	public PlanAdapter55(Context contmain,List<ModelPlanSubfree> plansub22,Dialog viewDialog112tt)
	{
		activity=contmain;
		plansub=plansub22;
		viewDialog112ttff=viewDialog112tt;
		inflater=(LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return  plansub.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		DataHolder holder;
		if(convertView==null)
		{
			vi = inflater.inflate(R.layout.planlistrowfree, null);

			holder = new  DataHolder();
			holder.tvalidity=(TextView)vi.findViewById(R.id.tvalidity);
			holder.tvalue=(TextView)vi.findViewById(R.id.tvalue);
			holder.tdiscription=(TextView)vi.findViewById(R.id.tdiscription);
			vi.setTag(holder);
		}
		else
			holder=(DataHolder)vi.getTag();

		final ModelPlanSubfree mps=plansub.get(position);
		holder.tvalidity.setText("Validity: "+mps.getValidity());
		// The "" + form turns a null amount or description into the text "null" instead of
		// throwing an exception.
		holder.tvalue.setText(""+mps.getAmount());
		holder.tdiscription.setText(""+mps.getDescription());
		
		holder.tvalue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// All spaces are removed before the amount is copied. For example, " 1 99 "
					// becomes "199" in editText2, and then the dialog is closed. A null amount
					// throws an exception, which is caught, so the dialog stays open.
					String amtt=mps.getAmount().trim().replace(" ", "");
					editText2.setText(amtt);
					viewDialog112ttff.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return vi;

	}

	public class DataHolder {
		TextView tvalidity, tvalue,tdiscription;
	}
}



/**
 * Adapter for ModelPlanSub rows, with amount, description, validity and last update. A tap on the
 * amount copies it into the EditText given to the constructor.
 */
public  class TansAdapterPlan extends BaseAdapter
{  
	private LayoutInflater inflater;
	private Context context;
	private List<ModelPlanSub> detaillist2;
	private Dialog tofrom;
	private EditText rechedtamount1;

	public TansAdapterPlan(Context homeScreenActivity, List<ModelPlanSub> detaillist, Dialog fromto, EditText rechedtamount122)
	{
		context=homeScreenActivity;
		tofrom=fromto;
		detaillist2=detaillist;
		rechedtamount1=rechedtamount122;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return  detaillist2.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		ViewHolder holder;
		if(convertView==null)
		{
			// Inflating with parent and false uses the parent's layout params without attaching
			// the row; the ListView adds it itself.
			vi = inflater.inflate(R.layout.simpleplanrow, parent, false);
			holder = new  ViewHolder();
			holder.textrs=(TextView)vi.findViewById(R.id.textrs);
			holder.textdesc=(TextView)vi.findViewById(R.id.textdesc);
			holder.textvalidity=(TextView)vi.findViewById(R.id.textvalidity);
			holder.textlastupdate=(TextView)vi.findViewById(R.id.textlastupdate);

			vi.setTag(holder);
		}
		else
			holder=(ViewHolder)vi.getTag();

		final ModelPlanSub mlt=detaillist2.get(position);
		holder.textrs.setText(""+mlt.getRs());
		holder.textdesc.setText("" + mlt.getDesc());
		holder.textvalidity.setText("Validity : " + mlt.getValidity());
		holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

		holder.textrs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The dialog is closed first, and any error while closing it is ignored. The
					// amount is still copied afterwards.
					tofrom.dismiss();
				} catch (Exception e) {
					
				}
			// Only leading and trailing whitespace is trimmed here; inner spaces are kept, unlike
			// in PlanAdapter55.
			String rss=	mlt.getRs().trim();
			rechedtamount1.setText(""+rss);
			}
		});

		return vi;

	}

	public class ViewHolder {
		public TextView textrs,textdesc,textvalidity,textlastupdate;
	}
}


/**
 * Adapter for ModelPlanSubDTH rows. Each row has up to four duration cells (1, 3, 6 and 12 months)
 * plus the plan name, description and last update.
 */
public  class TansAdapterPlanDTH extends BaseAdapter
{  
	private LayoutInflater inflater;
	private Context context;
	private List<ModelPlanSubDTH> detaillist2;
	private Dialog tofrom;
	private EditText dthedtamount12;

	public TansAdapterPlanDTH(Context homeScreenActivity, List<ModelPlanSubDTH> detaillist, Dialog fromto, EditText dthedtamount120)
	{
		context=homeScreenActivity;
		tofrom=fromto;
		dthedtamount12=dthedtamount120;
		detaillist2=detaillist;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return  detaillist2.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		ViewHolder holder;

		if(convertView==null)
		{	vi = inflater.inflate(R.layout.dthplanrow, parent, false);
		holder = new  ViewHolder();
		holder.text1month=(TextView)vi.findViewById(R.id.text1month);
		holder.text3month=(TextView)vi.findViewById(R.id.text3month);
		holder.text6month=(TextView)vi.findViewById(R.id.text6month);
		holder.text12month=(TextView)vi.findViewById(R.id.text12month);
		holder.textplanname=(TextView)vi.findViewById(R.id.textplanname);
		holder.textdesc=(TextView)vi.findViewById(R.id.textdesc);
		holder.textlastupdate=(TextView)vi.findViewById(R.id.textlastupdate);

		vi.setTag(holder);
		}
		else
			holder=(ViewHolder)vi.getTag();

		final ModelPlanSubDTH mlt=detaillist2.get(position);

		String mnt1=	mlt.getMonth1();

		// An empty month label hides its cell. Because rows are reused, the else branch must set
		// VISIBLE again, or a cell hidden for one plan would stay hidden for the next.
		if(mnt1.equalsIgnoreCase(""))
		{
			holder.text1month.setVisibility(View.GONE);
		}
		else
		{
			holder.text1month.setVisibility(View.VISIBLE);
			// A cell shows the label and the price on two lines. For example, label "1 Month" and
			// price "150" display as "1 Month" and then "Rs. 150".
			holder.text1month.setText(mnt1+"\nRs. "+mlt.getMnt1rs());
		}

		String mnt3=	mlt.getMonth3();

		if(mnt3.equalsIgnoreCase(""))
		{
			holder.text3month.setVisibility(View.GONE);
		}
		else
		{
			holder.text3month.setVisibility(View.VISIBLE);
			holder.text3month.setText(mnt3+"\nRs. "+mlt.getMnt3rs());
		}


		String mnt6=	mlt.getMonth6();

		if(mnt6.equalsIgnoreCase(""))
		{
			holder.text6month.setVisibility(View.GONE);
		}
		else
		{
			holder.text6month.setVisibility(View.VISIBLE);
			holder.text6month.setText(mnt6+"\nRs. "+mlt.getMnt6rs());
		}


		String mnt12=	mlt.getMonth12();

		if(mnt12.equalsIgnoreCase(""))
		{
			holder.text12month.setVisibility(View.GONE);
		}
		else
		{
			holder.text12month.setVisibility(View.VISIBLE);
			holder.text12month.setText(mnt12+"\nRs. "+mlt.getMnt12rs());
		}



		holder.textplanname.setText(""+mlt.getPlanname());
		holder.textdesc.setText("" + mlt.getDesc());
		holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

		// Each cell copies its own price: text1month copies getMnt1rs, text3month copies
		// getMnt3rs, and so on. The dialog is closed first.
		holder.text1month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					tofrom.dismiss();
				} catch (Exception e) {
					
				}
			String rss=	mlt.getMnt1rs().trim();
			dthedtamount12.setText(""+rss);
			}
		});

		holder.text3month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					tofrom.dismiss();
				} catch (Exception e) {
					
				}
			String rss=	mlt.getMnt3rs().trim();
			dthedtamount12.setText(""+rss);
			}
		});


		holder.text6month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					tofrom.dismiss();
				} catch (Exception e) {
					
				}
			String rss=	mlt.getMnt6rs().trim();
			dthedtamount12.setText(""+rss);
			}
		});


		holder.text12month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					tofrom.dismiss();
				} catch (Exception e) {
					
				}
			String rss=	mlt.getMnt12rs().trim();
			dthedtamount12.setText(""+rss);
			}
		});

		return vi;

	}

	public class ViewHolder {
		public TextView text1month,text3month,text6month,text12month,textplanname,textdesc,textlastupdate;
	}
 }



/**
 * Adapter for ModelClassRoffer offer rows with an amount and a description. Because it is static,
 * it uses no fragment fields and relies only on what its constructor receives.
 */
public  static class TansAdapteroffh extends BaseAdapter
{  
	private LayoutInflater inflater;
	private Context context;
	private List<ModelClassRoffer> detaillist2;
	/**
	 * Package-private, unlike the private fields in the other adapters.
	 */
	Dialog tofrom;
	EditText rechedtamount1;

	public TansAdapteroffh(Context homeScreenActivity, List<ModelClassRoffer> detaillist, Dialog fromto, EditText rechedtamount22)
	{
		context=homeScreenActivity;
		tofrom=fromto;
		rechedtamount1=rechedtamount22;
		detaillist2=detaillist;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return  detaillist2.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		ViewHolder holder;

		if(convertView==null)
		{	vi = inflater.inflate(R.layout.rofferrow, parent, false);
		holder = new  ViewHolder();
		holder.textrs=(TextView)vi.findViewById(R.id.textrs);
		holder.textdesc=(TextView)vi.findViewById(R.id.textdesc);

		vi.setTag(holder);
		}
		else
			holder=(ViewHolder)vi.getTag();

		final ModelClassRoffer mlt=detaillist2.get(position);
		holder.textrs.setText(""+mlt.getRs());
		holder.textdesc.setText("" + mlt.getDesc());

		holder.textrs.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				try {
					// A null dialog is skipped, so this adapter also works in a list that is not
					// inside a dialog. The amount is copied either way.
					if(tofrom!=null)
					{
						try {
							tofrom.dismiss();
						} catch (Exception e) {

						}
					}
				} catch (Exception e) {	
				}

				String rss=	mlt.getRs().trim();
			rechedtamount1.setText(""+rss);
			} 
		});  

		return vi;

	}

	public class ViewHolder {
		public TextView textrs,textdesc;
	}
 }


/**
 * Same row layout and click behaviour as TansAdapteroffh, but as an inner class and without the
 * null check on the dialog. A null dialog causes an exception here, which is caught before the
 * amount is copied.
 */
public  class TansAdapteroffhdd extends BaseAdapter
{  
	private LayoutInflater inflater;
	private Context context;
	private List<ModelClassRoffer> detaillist2;
	private Dialog tofrom;
	private EditText rechedtamount1;

	public TansAdapteroffhdd(Context homeScreenActivity, List<ModelClassRoffer> detaillist, Dialog fromto, EditText rechedtamount22)
	{
		context=homeScreenActivity;
		tofrom=fromto;
		rechedtamount1=rechedtamount22;
		detaillist2=detaillist;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return  detaillist2.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		ViewHolder holder;

		if(convertView==null)
		{	vi = inflater.inflate(R.layout.rofferrow, parent, false);
		holder = new  ViewHolder();
		holder.textrs=(TextView)vi.findViewById(R.id.textrs);
		holder.textdesc=(TextView)vi.findViewById(R.id.textdesc);

		vi.setTag(holder);
		}
		else
			holder=(ViewHolder)vi.getTag();

		final ModelClassRoffer mlt=detaillist2.get(position);
		holder.textrs.setText(""+mlt.getRs());
		holder.textdesc.setText("" + mlt.getDesc());

		holder.textrs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					tofrom.dismiss();
				} catch (Exception e) {
					
				}
			// The amount is trimmed and written to the field given to the constructor, whether or
			// not the dialog closed.
			String rss=	mlt.getRs().trim();
			rechedtamount1.setText(""+rss);
			}
		});  

		return vi;

	}

	public class ViewHolder {
		public TextView textrs,textdesc;
	}
 }

}
