// Stand-in for the Play Core in-app review service (a store service, not rebuilt here): every
// request completes unsuccessfully, so the app falls back to its own rate dialog.
package com.google.android.play.core.tasks;

/**
 * An already completed task: listeners hear of it as soon as they are added.
 */
public class Task<T> {
    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    /**
     * This runs the listener synchronously here, while Play Core delivers it on the main thread.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }
}
