// Stand-in for the Play Core in-app review service (a store service, not rebuilt here): every
// request completes unsuccessfully, so the app falls back to its own rate dialog.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    /**
     * The context is ignored in this stub.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
