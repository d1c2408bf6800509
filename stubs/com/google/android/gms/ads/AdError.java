// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no ad ever loads and no
// callback fires, so the app runs without ads and its reload-on-failure code does not loop.
package com.google.android.gms.ads;

public class AdError {
}
