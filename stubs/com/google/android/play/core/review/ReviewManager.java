// Stand-in for the Play Core in-app review service (a store service, not rebuilt here): every
// request completes unsuccessfully, so the app falls back to its own rate dialog.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * This is a class here, while in Play Core it is an interface.
 */
public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(false, null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(false, null);
    }
}
