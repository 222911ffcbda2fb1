package com.renverio.mmd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String>{
	private String[] data;
	private Integer[] images;
	private int layoutId;
	LayoutInflater inflater;
	public  CustomAdapter(Context context,int textViewResourceId,String[] objects,Integer[] imageIds) {
		super(context,textViewResourceId, objects);

		/********** Take passed values **********/
		data=objects;
		images=imageIds;
		layoutId=textViewResourceId;

		inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Called for each row of the opened drop-down list
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	// Called for the selected item shown in the closed spinner
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	// This function called to show each spinner row
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		View row = inflater.inflate(layoutId, parent, false);
		TextView label = (TextView)row.findViewById(R.id.spinnertext);
		label.setText(data[position]);
		ImageView image = (ImageView)row.findViewById(R.id.spinnerimage);
		image.setImageResource(images[position]);
		return row;
	}
}
