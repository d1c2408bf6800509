/*
 * Runs one download at a time on the IntentService worker thread and streams the response into the
 * file in 8 KB chunks. Progress goes out as local broadcasts on "message_progress" with a Download
 * parcel, and a finished copy always ends with progress 100. isIntentServiceRunning stays true for
 * the whole call, and a failed download is only logged.
 */
package com.soldavex.booksapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soldavex.booksapp.global.GlobalVariable;
import com.soldavex.booksapp.services.models.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads BOOK_URL into the app's external files directory as BOOK_NAME + ".pdf", where
 * HomeActivity.isFilePresent looks for it, and reports each new MB to the home screen's bar.
 */
public class DownloadService extends IntentService {
    private static final int MB = 1024 * 1024;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GlobalVariable.isIntentServiceRunning = true;
        try {
            download();
        } catch (IOException e) {
            Log.e("DownloadService", "Download failed", e);
        } finally {
            GlobalVariable.isIntentServiceRunning = false;
        }
    }

    private void download() throws IOException {
        URLConnection connection = new URL(GlobalVariable.BOOK_URL).openConnection();
        // Can be -1 when the server sends no length; then written < total never holds, and only
        // the final broadcast is sent.
        long total = connection.getContentLengthLong();
        // A later download of the same book writes over this file.
        File file = new File(getExternalFilesDir(null), GlobalVariable.BOOK_NAME + ".pdf");
        long written = 0;
        try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                written += count;
                // One broadcast for each whole MB, the unit that the bar shows; the last says 100.
                if (written / MB != (written - count) / MB && written < total) {
                    sendIntent(new Download((int) (written * 100 / total), (int) (written / MB)));
                }
            }
        }
        // Reached only when the copy ends without an exception, and sent even for files under 1
        // MB, so the receiver sees 100 whenever the download completes.
        sendIntent(new Download(100, (int) (written / MB)));
    }

    private void sendIntent(Download download) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
