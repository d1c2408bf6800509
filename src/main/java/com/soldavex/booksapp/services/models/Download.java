/*
 * Parcelable so it can travel as an Intent extra in DownloadService's broadcasts. writeToParcel
 * and createFromParcel must keep the same order: progress first, then currentFileSize.
 */
package com.soldavex.booksapp.services.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download's state as DownloadService broadcasts it: the percent done and the MB written so far.
 */
public class Download implements Parcelable {
    private final int progress;
    /**
     * Whole MB, truncated by DownloadService's integer division.
     */
    private final int currentFileSize;

    public Download(int progress, int currentFileSize) {
        this.progress = progress;
        this.currentFileSize = currentFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt gives progress and the
            // second gives currentFileSize, in the order they were written.
            return new Download(in.readInt(), in.readInt());
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
