/*
 * Shows a grid of ten operator entries titled "Balance Code" and, when a cell is tapped, opens a
 * dimmed, full-width dialog with a layout chosen for that cell. Labels come from codename and
 * images from codeimage, assigned to the static codeItems and codefinal before both go to
 * MenuArrayAdapterRecharge. The click handler maps each grid position to one layout by index, so
 * the order of codename, codeimage and the switch cases must stay aligned.
 */
package com.renverio.mmd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class FragmentUSSDCode extends SherlockFragment {

	/**
	 * Context taken from MainActivity.contMain; the adapter, every dialog and the inflaters used
	 * for their content are built on it.
	 */
	private Context contfrgbalancecode;
	private View rootView;
	
	
	/**
	 * Logo resources in display order; index i pairs with codename[i] and with case i of the click
	 * switch.
	 */
	static final Integer[] codeimage= {
		R.drawable.aircel_rgh,
		R.drawable.airtel_rgh,
		R.drawable.bsnl_rgh,
		R.drawable.idea_logo,
		R.drawable.reliance_rgh,
		R.drawable.tatadocomo_rgh,
		R.drawable.tataindicom_logo,
		R.drawable.vodafon_rgh,
		R.drawable.uninor,
		R.drawable.dth
		
	};
	
	/**
	 * Reassigned in onCreateView to the codeimage array itself, so both names then refer to one
	 * array object, not a copy.
	 */
	static Integer[] codefinal=new Integer[]{};

	/**
	 * Ten labels matching codeimage entry for entry; the tenth sits at index 9, the last case
	 * handled by the click switch.
	 */
	static final String[] codename = new String[] {
			"AIRCEL",			
			"AIRTEL",			
			"BSNL",			
			"IDEA",			
			"RELIANCE",			
			"TATA DOCOMO",
			"TATA INDICOM",			
			"VODAFONE",
			"UNINOR",
			"ALL DTH"
	};
	
	/**
	 * Static, so one array is shared by all instances of this fragment; each onCreateView replaces
	 * it with the split result.
	 */
	static String[] codeItems=new String[]{};
	
	 @SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.homegridrecharge, container, false);
			contfrgbalancecode=MainActivity.contMain;
			Apputils.pagepos=8;
			 // Same StrictMode relaxation as the inquiry screen, guarded because the class exists
			 // only from API 9.
			 if (Build.VERSION.SDK_INT > 9) 
				{
				    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				        .permitAll().build();
				    StrictMode.setThreadPolicy(policy);
				}
			
			final TextView txtmenu=(TextView) rootView.findViewById(R.id.texttitleoperator);
			final GridView gridmenuop=(GridView) rootView.findViewById(R.id.gridoperator);
			txtmenu.setText("Balance Code");
			
			codeItems=codename;
			codefinal=codeimage;
			
			// split(",") cuts the string from Apputils.arrayToString at every comma, so a comma
			// inside a label would add grid cells and shift the positions the switch relies on.
			codeItems=Apputils.arrayToString(codeItems).split(",");
			MenuArrayAdapterRecharge maa = new MenuArrayAdapterRecharge(contfrgbalancecode, codeItems, codefinal,"");
			gridmenuop.setAdapter(maa);
			// notifyDataSetChanged right after setAdapter asks the grid to refresh from the
			// adapter's current data.
			maa.notifyDataSetChanged();

			gridmenuop.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{ 
				@Override
				public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
				{

					// position is the cell index in adapter order, so case 0 is the first label; a
					// position above 9 matches no case and nothing opens.
					switch(position)
					{

					case 0:

						// Each case builds a new dialog: FLAG_DIM_BEHIND darkens the screen behind
						// it, and the title feature is removed before setContentView, as Android
						// requires.
						final Dialog viewDialog1 = new Dialog(contfrgbalancecode);
						viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin1 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Inflating with a null parent drops the root layout params from the XML,
						// which is why the window size is set explicitly after setContentView.
						View dialogView1 = lin1.inflate(R.layout.codeaircel,null);
						viewDialog1.setContentView(dialogView1);
						viewDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						// The dialog keeps the default cancelable setting, so the back key closes
						// it; nothing else in this class dismisses it.
						viewDialog1.show();
						
						break;

					// Second entry; the steps match case 0 and differ only in the inflated layout.
					case 1:

						final Dialog viewDialog2 = new Dialog(contfrgbalancecode);
						viewDialog2.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin2 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView2 = lin2.inflate(R.layout.codeairtel,null);
						viewDialog2.setContentView(dialogView2);
						viewDialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog2.show();
						break;

					// Third entry; each case has its own copy of the setup, so a change to the
					// dialog style must be repeated in all ten.
					case 2:
						final Dialog viewDialog3 = new Dialog(contfrgbalancecode);
						viewDialog3.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin3 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView3 = lin3.inflate(R.layout.codebsnl,null);
						viewDialog3.setContentView(dialogView3);
						viewDialog3.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog3.show();
						break;

					// Fourth entry, fourth item of both codename and codeimage.
					case 3:
						final Dialog viewDialog4 = new Dialog(contfrgbalancecode);
						viewDialog4.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin4 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView4 = lin4.inflate(R.layout.codeidea,null);
						viewDialog4.setContentView(dialogView4);
						viewDialog4.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog4.show();
						break;

					// Fifth entry; its layout is inflated fresh on every tap, so each tap creates
					// another dialog.
					case 4:
						final Dialog viewDialog5 = new Dialog(contfrgbalancecode);
						viewDialog5.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin5 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView5 = lin5.inflate(R.layout.codereliance,null);
						viewDialog5.setContentView(dialogView5);
						viewDialog5.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog5.show();
						break;



					// Sixth entry, index 5 in both arrays.
					case 5:
						final Dialog viewDialog6 = new Dialog(contfrgbalancecode);
						viewDialog6.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin6 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView6 = lin6.inflate(R.layout.codedocomo,null);
						viewDialog6.setContentView(dialogView6);
						viewDialog6.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog6.show();
						break;



					// Seventh entry, index 6 in both arrays.
					case 6:
						final Dialog viewDialog7 = new Dialog(contfrgbalancecode);
						viewDialog7.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin7 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView7 = lin7.inflate(R.layout.codeindicom,null);
						viewDialog7.setContentView(dialogView7);
						viewDialog7.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog7.show();
						break;

					// Eighth entry, index 7 in both arrays.
					case 7:
						final Dialog viewDialog8 = new Dialog(contfrgbalancecode);
						viewDialog8.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog8.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin8 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView8 = lin8.inflate(R.layout.codevodafone,null);
						viewDialog8.setContentView(dialogView8);
						viewDialog8.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog8.show();
						break;

					// Ninth entry, index 8 in both arrays.
					case 8:
						final Dialog viewDialog9 = new Dialog(contfrgbalancecode);
						viewDialog9.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog9.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin9 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView9 = lin9.inflate(R.layout.codeuninor,null);
						viewDialog9.setContentView(dialogView9);
						viewDialog9.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog9.show();
						break;

					// Tenth and last entry; adding an eleventh label and image needs a matching
					// case 10 or its cell opens nothing.
					case 9:                                      
						final Dialog viewDialog10 = new Dialog(contfrgbalancecode);
						viewDialog10.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						viewDialog10.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater lin10 = (LayoutInflater) contfrgbalancecode.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView10 = lin10.inflate(R.layout.codealldth,null);
						viewDialog10.setContentView(dialogView10);
						viewDialog10.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						viewDialog10.show();
						break;
					}
				}
			});

		
		// The returned view is also kept in rootView; the grid listener reaches its views through
		// the final locals above.
		return rootView;
	 }
}
