/*
 * Handles a tap on one offer row. It closes the adapter's popup and copies the trimmed amount into
 * the adapter's amount field.
 */
package com.renverio.mmd;

import android.view.View;

class RofferRowClickListener implements View.OnClickListener {
    final  FragmentRecharge.TansAdapteroffh adapteroffh;
    private final ModelClassRoffer roffer;

    RofferRowClickListener(final  FragmentRecharge.TansAdapteroffh adapteroffh, final ModelClassRoffer roffer) {
        this.adapteroffh = adapteroffh;
        this.roffer = roffer;
    }

    public void onClick(final View v) {
        // Any failure to dismiss is swallowed, so the amount is still filled in below.
        try {
            adapteroffh.tofrom.dismiss();
        } catch (Exception e){

        }
        String rss = roffer.getRs();
        // Trimming strips surrounding whitespace, for example " 399 " becomes "399". A null amount
        // would throw here.
        rss = rss.trim();
        adapteroffh.rechedtamount1.setText(""+rss);
    }

}
