// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner slot that a
// loaded ad fills with a solid colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills at once; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(255, 204, 0));
    }
}
