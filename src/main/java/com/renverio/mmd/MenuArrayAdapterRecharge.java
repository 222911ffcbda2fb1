/*
 * Array adapter for a grid of menu cells: each cell gets the label at its position and, when gate
 * is empty, the image resource at the same position in thumbIds; any other gate hides the image.
 */
package com.renverio.mmd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuArrayAdapterRecharge extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	private final Integer[] valuesimages;
	private final String gate;
	/**
	 * values and thumbIds share positions, so when gate is empty thumbIds needs at least as many
	 * entries as values.
	 */
	public MenuArrayAdapterRecharge(Context context, String[] values, Integer[] thumbIds, String gate) {
		super(context, R.layout.gridview_row, values);
		this.context = context;
		this.values = values;
		this.valuesimages=thumbIds;
		this.gate=gate;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is never reused.
		View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
		ImageView imageview = (ImageView) rowView.findViewById(R.id.imageViewrecharge);
		textView.setText(values[position]);
		if(gate.equalsIgnoreCase("")){
		imageview.setImageResource(valuesimages[position]); 
		}else{
			imageview.setVisibility(View.GONE); 
		}

		return rowView;
	}
}
