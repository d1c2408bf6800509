/*
 * Exercises the book download. HomeActivity.downloadFile and the reader's permission callback
 * decide whether DownloadService starts, and the service itself is run directly against a local
 * HttpServer. The service reads its URL and file name from static GlobalVariable fields and keeps
 * isIntentServiceRunning set while it downloads. It writes the file into the app's external files
 * folder and sends progress as message_progress local broadcasts, which show in the home screen's
 * download bar. onHandleIntent runs on the test thread, so receivers only see those broadcasts
 * once the main looper is idled.
 */
package com.soldavex.booksapp.services;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soldavex.booksapp.activities.HomeActivity;
import com.soldavex.booksapp.activities.HomeActivityTest;
import com.soldavex.booksapp.activities.PdfReaderActivity;
import com.soldavex.booksapp.activities.PdfReaderActivityTest;
import com.soldavex.booksapp.global.GlobalVariable;
import com.sun.net.httpserver.HttpServer;

import islamicbooks.jannatishahabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * 3 × 1024 × 1024 + 500,000 = 3,645,728 bytes: three whole MiB and part of a fourth. This
     * matches the progress texts asserted below, (1/4) to (3/4) and then 100%.
     */
    private static final int SIZE = 3 * 1024 * 1024 + 500_000;

    @Test
    public void downloadFileStartsTheServiceOnlyWithThePermission() {
        HomeActivity activity = HomeActivityTest.start();
        // Without the grant, the call only requests WRITE_EXTERNAL_STORAGE and starts nothing.
        activity.downloadFile();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, shadowOf(activity).getNextStartedService());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.downloadFile();
        assertEquals(DownloadService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theServiceWritesTheBookAndMovesTheHomeBar() throws Exception {
        boolean[] runningWhileServed = new boolean[1];
        // Port 0 binds a free port, read back below for the URL. The handler runs on the server's
        // thread and records the running flag while the body is being served.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/book.pdf", exchange -> {
            runningWhileServed[0] = GlobalVariable.isIntentServiceRunning;
            exchange.sendResponseHeaders(200, SIZE);
            exchange.getResponseBody().write(new byte[SIZE]);
            exchange.close();
        });
        server.start();
        try {
            HomeActivity home = HomeActivityTest.start();
            TextView progressText = home.findViewById(R.id.progress_text);
            List<String> shown = new ArrayList<>();
            // Each broadcast adds the text the progress view holds at that moment, so the list
            // shows what the home screen displayed step by step.
            LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    shown.add(progressText.getText().toString());
                }
            }, new IntentFilter("message_progress"));

            GlobalVariable.BOOK_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/book.pdf";
            GlobalVariable.BOOK_NAME = "book_download";
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            // Called directly rather than through startService, so the whole download finishes
            // before the next line.
            service.onHandleIntent(new Intent());
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(runningWhileServed[0]);
            assertFalse(GlobalVariable.isIntentServiceRunning);
            assertEquals(SIZE, new File(home.getExternalFilesDir(null), "book_download.pdf").length());
            assertEquals(List.of("(1/4) MB", "(2/4) MB", "(3/4) MB", "100%"), shown);
            assertEquals(android.view.View.GONE, home.findViewById(R.id.download_bar).getVisibility());
            // After a finished download, the download id is back at -1 and HomeActivity is started
            // again.
            assertEquals("-1", GlobalVariable.downloadFileID);
            assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped in finally so its thread and port are released even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void aFailedDownloadLeavesNoRunningFlag() throws Exception {
        // The server is bound, started and stopped at once, so the URL names a port with nothing
        // listening. The connection fails, and the service must still clear
        // isIntentServiceRunning.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        GlobalVariable.BOOK_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.pdf";
        server.start();
        server.stop(0);
        Robolectric.buildService(DownloadService.class).create().get().onHandleIntent(new Intent());
        assertFalse(GlobalVariable.isIntentServiceRunning);
    }

    @Test
    public void theReadersDownloadDialogStartsTheService() {
        PdfReaderActivity reader = PdfReaderActivityTest.open("3");
        // Request code 1 is the reader's storage request. With a -1 (PERMISSION_DENIED) among the
        // results, no download dialog appears.
        reader.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0, -1});
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With every result 0 (PERMISSION_GRANTED), the reader offers the download in an
        // AlertDialog whose positive button closes it and starts the service.
        reader.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(DownloadService.class.getName(), shadowOf(reader).getNextStartedService().getComponent().getClassName());
    }
}
