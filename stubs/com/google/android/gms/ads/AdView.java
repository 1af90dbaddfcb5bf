// Stand-in for Google's Mobile Ads SDK (not served here): a banner that shows a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored and a fixed Ad label is painted, where the SDK would fetch and
     * display an ad.
     */
    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.YELLOW);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
