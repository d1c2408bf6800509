// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no ad ever loads and no
// callback fires, so the app runs without ads and its reload-on-failure code does not loop.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This class extends View here, whereas the SDK's AdView is a ViewGroup that holds the ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * No ad is ever loaded, so the banner takes no height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
