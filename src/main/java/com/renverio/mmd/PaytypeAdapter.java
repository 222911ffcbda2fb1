package com.renverio.mmd;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PaytypeAdapter extends ArrayAdapter<String>{
	private Context activity;
	private String[] data;
	LayoutInflater inflater;
	public  PaytypeAdapter(Context context,int textViewResourceId,String[] objects) {
		super(context,textViewResourceId, objects);

		/********** Take passed values **********/
		activity = context;
		data=objects;

		inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Called for each row of the opened drop-down list
	public View getDropDownView(int position, View convertView, ViewGroup parent) {  
		return getCustomView(position, convertView, parent);
	}

	// Called for the selected item shown in the closed spinner
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v = (TextView) super.getView(position, convertView, parent);
	    v.setPadding(0, 5, 0, 5);
		v.setTextColor(Color.parseColor("#000000") );
	    String tempValues=data[position];
	    v.setText(tempValues);
	    return v;
	}

	// This function called to show each spinner row
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		View row = inflater.inflate(R.layout.spinnertitle, parent, false);
		String tempValues=data[position];
		TextView label = (TextView)row.findViewById(R.id.spinnerTargetttl);
		label.setText(tempValues);
		return row;
	}
}
