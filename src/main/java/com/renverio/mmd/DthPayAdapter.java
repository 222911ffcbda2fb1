package com.renverio.mmd;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DthPayAdapter extends ArrayAdapter<DthPayBean> {
    private Context activity;
    private List<DthPayBean> data;
    LayoutInflater inflater;

    /*************
     * DthPayAdapter Constructor
     *****************/
    public DthPayAdapter(
            Context context,
            int textViewResourceId, List<DthPayBean> items) {

        super(context, textViewResourceId, items);

        /********** Take passed values **********/
        activity = context;
        data = items;

        /***********  Layout inflater for spinner rows  *************/
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    // Called for each row of the drop-down list
    @Override
    public View getDropDownView(int position, View convertView,  ViewGroup parent) {
        return  getCustomView(position, convertView, parent);
    }

    // Shows the selected item's name in black
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView v = (TextView) super.getView(position, convertView, parent);
       v.setPadding(0,5,0,5);

        v.setTextColor(Color.parseColor("#000000"));
        DthPayBean dpb = data.get(position);
        String tempValues = dpb.getDpname();
        v.setText(tempValues);
        return v;
    }

    // function creating the view
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        /********** Inflate spinnertitle.xml file for each row ************/
        View row = inflater.inflate(R.layout.spinnertitle, parent, false);

        /*************Get each Model object from Arraylist **********/
        DthPayBean dpb = data.get(position);

        TextView label = (TextView) row.findViewById(R.id.spinnerTargetttl);
        String tempValues = dpb.getDpname();
        label.setText(tempValues);

        return row;
    }
}
