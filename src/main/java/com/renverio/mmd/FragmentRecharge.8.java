/*
 * Backs a recharge screen: a plan picker dialog, a balance line, a news ticker and several list
 * adapters that write a chosen amount into an amount field. showLayoutPlan builds the dialog,
 * stores its header and plan list views in fields, and shows categories from mpmlist55 in a
 * horizontal list through HAdapter. A tap on a category fills the plan list with a PlanAdapter55.
 * A tap on a plan amount copies that amount into editText2 and closes the dialog. DownloadBalance
 * and DownloadNews fetch text off the main thread and update textbalance and textnews once the
 * fetch finishes.
 */
package com.renverio.mmd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.devsmart.android.ui.HorizontalListView;
import java.util.ArrayList;
import java.util.List;

public class FragmentRecharge extends SherlockFragment  {
	
	
	private Context contfrggrech;
	private TextView tv_categoryshow;
	private EditText editText2;
	private Dialog viewDialog112;
	private TextView textbalance;
	private ListView lazyList1;
	/**
	 * Circle ids used in showLayoutPlan. A match at index i picks circlename[i], so both arrays
	 * must keep the same order.
	 */
	private final String[] circleidarry = {"1","2","3","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","33","34","35"};

	/**
	 * Operator ids used in showLayoutPlan. A match at index i picks freechargeArray[i], so
	 * reordering either array changes which name is shown.
	 */
	private final String[] freechargeidArray = {"1","2","3","5","42","6","9","22","11","13","14","30","31","43","54","90","56","58","59","60","61","62","64","65","66","17","4","16","18","19","20"};
	/**
	 * Category list shared with every HAdapter that showLayoutPlan creates; the adapter keeps a
	 * reference to this list and does not copy it.
	 */
	private List<ModelPlanMainfree> mpmlist55=new ArrayList<ModelPlanMainfree>();
	private TextView textnews;
	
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
	// h holds the decor view's width and wi its height. setLayout takes width first, so the dialog
	// gets 95% of the width and 93% of the height. For example, 1080 by 1920 gives 1026 by 1785.
	double h=  ((Activity)contfrggrech).getWindow().peekDecorView().getWidth();
	double wi= ((Activity)contfrggrech).getWindow().peekDecorView().getHeight();

	viewDialog112.getWindow().setLayout((int)(h *.95), (int)(wi * .93));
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
				String res= CustomHttpClient.executeHttpGet(url);
				response=res.toString();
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
				String res= CustomHttpClient.executeHttpGet(url);
				response=res.toString();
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
