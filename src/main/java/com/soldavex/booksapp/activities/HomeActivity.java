/*
 * HomeActivity is the app's main screen. It shows a fixed list of book entries and sends each tap
 * either to a store page or to PdfReaderActivity, sometimes through an interstitial ad first.
 * Before the reader starts, the chosen book's name, id, page, title, tag and model are written
 * into GlobalVariable statics. The last-read button fills the same statics from SharedPreferences.
 * onCreate also applies night mode, reschedules a daily alarm, starts an update check, loads
 * banner, interstitial and rewarded ads, and registers a local receiver for download progress that
 * onDestroy unregisters. A navigation drawer and an options menu lead to the secondary screens and
 * outside links.
 */
package com.soldavex.booksapp.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soldavex.booksapp.activities.informations.AboutUs;
import com.soldavex.booksapp.activities.informations.BookmarkedActivity;
import com.soldavex.booksapp.activities.informations.Copyright;
import com.soldavex.booksapp.activities.informations.Settings;
import com.soldavex.booksapp.adapters.BooksAdapter;
import com.soldavex.booksapp.database.database.DatabaseClass;
import com.soldavex.booksapp.global.DeviceMemory;
import com.soldavex.booksapp.global.GlobalVariable;
import com.soldavex.booksapp.global.Helper;
import com.soldavex.booksapp.models.BookModel;
import com.soldavex.booksapp.services.DownloadService;
import com.soldavex.booksapp.services.MyReceiver;
import com.soldavex.booksapp.services.models.Download;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import islamicbooks.jannatishahabi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Public action-name constant. The receiver below filters on the literal "message_progress",
     * not on this value.
     */
    public static final String PROGRESS_UPDATE = "progress_update";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Static holder that is reassigned to the application's package name just before each store
     * link is built.
     */
    public static String PACKAGE_NAME;
    BooksAdapter.OnItemClickListener itemClickListener;
    ProgressBar mProgressBar;
    TextView mProgressText;
    DatabaseClass db;
    TextView downloadBookName;
    /**
     * Set to this activity in onCreate. isFilePresent() reads it, so it is only valid after
     * creation.
     */
    Context context;
    /**
     * Download bar. It is shown at creation only while GlobalVariable.isIntentServiceRunning is
     * true, and the receiver hides it when a download reports 100 percent.
     */
    LinearLayout downloadLayout;
    TextView appTitle;
    private RecyclerView.LayoutManager layoutManager;
    private AdView mAdView;
    /**
     * Created and first loaded in onCreate. The book-tap handler checks isLoaded() before choosing
     * showPDF, and showPDF's listener requests a new ad on every ad event.
     */
    private InterstitialAd mInterstitialAd;
    private BooksAdapter mAdapter;
    private RecyclerView recyclerView;

    private TextView fabText;
    LinearLayout lastReadFab;
    /**
     * Replaced by a new instance on every loadRewardAds call, and set to null by the full-screen
     * callback once an ad is shown.
     */
    private RewardedAd rewardedAd;
    /**
     * Registered through LocalBroadcastManager in registerReceiver, so it only gets broadcasts
     * sent inside this process with the action "message_progress", until onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled. The intent must carry a Download parcelable under
            // "download", and that object supplies both the size and the completion check.
            if (intent.getAction().equals("message_progress")) {

                Download download = intent.getParcelableExtra("download");
                // Bar value is the current size times 100 divided by 4, in integer math. For
                // example, size 2 gives 200 / 4 = 50 and size 3 gives 75.
                mProgressBar.setProgress(download.getCurrentFileSize() * 100 / 4);

                // Completion is decided by getProgress() reaching exactly 100, independent of the
                // bar value computed above. Completion hides the bar, resets the download id to
                // "-1" and restarts this screen without animation.
                if (download.getProgress() == 100) {
                    downloadLayout.setVisibility(View.GONE);
                    GlobalVariable.downloadFileID = "-1";
                    mProgressText.setText("100%");
                    pageTransition(HomeActivity.class);
                } else {
                    // Shows the size against a total of 4. For example, size 2 renders as "(2/4)
                    // MB".
                    mProgressText.setText(String.format("(%d/%d) MB", download.getCurrentFileSize(), 4));
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_drawer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must be assigned before anything calls isFilePresent(), which resolves the files
        // directory through this field.
        context = this;

        // Night mode is reapplied from the stored preference on every creation of this screen.
        setThemeMode();
        // Each creation cancels and re-registers the daily alarm, so opening the screen repeatedly
        // does not add extra alarms.
        fireNotification();


        // The update check also runs in onResume, so a first launch triggers it twice.
        showUpdateVersionMessage();
        lastReadFab = findViewById(R.id.fab_full_btn);
        fabText = findViewById(R.id.chat_fab_text);
        mProgressBar = findViewById(R.id.progress);
        mProgressText = findViewById(R.id.progress_text);
        downloadBookName = findViewById(R.id.book_name);
        downloadLayout = findViewById(R.id.download_bar);
        appTitle = findViewById(R.id.app_title);

        // Stays registered until onDestroy, so progress broadcasts reach this instance for its
        // whole lifetime.
        registerReceiver();

        // A download service already running, according to the global flag, brings the bar back
        // with the stored book name. Recreating the screen mid-download therefore keeps the
        // progress visible.
        if (GlobalVariable.isIntentServiceRunning) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadBookName.setText(GlobalVariable.BOOK_NAME);
        } else
            downloadLayout.setVisibility(View.GONE);

        // Ads are initialised before any load. The interstitial starts loading now so it may be
        // ready by the time a book is tapped.
        MobileAds.initialize(this, getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Starts the rewarded-ad load, which retries itself if it fails.
        loadRewardAds();

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Entries "0" to "21" share the tag "surah_1" and have empty URL fields, so only the id
        // and the title differ between them. The ids are strings.
        ArrayList<BookModel> bookList = new ArrayList<>();

        bookList.add(new BookModel("0", "\u09b8\u09c2\u099a\u09c0\u09aa\u09a4\u09cd\u09b0", "", "", "", "", "", "", "surah_1"));

        bookList.add(new BookModel("1", "\u09b9\u09af\u09b0\u09a4 \u0986\u09ac\u09c1 \u09ac\u0995\u09b0 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("2", "\u09b9\u09af\u09b0\u09a4 \u0993\u09ae\u09b0 \u0987\u09ac\u09a8\u09c1\u09b2 \u0996\u09be\u09a4\u09cd\u09a4\u09be\u09ac \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("3", "\u09b9\u09af\u09b0\u09a4 \u0989\u09b8\u09ae\u09be\u09a8 \u0987\u09ac\u09a8\u09c7 \u0986\u09ab\u09ab\u09be\u09a8 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("4", "\u09b9\u09af\u09b0\u09a4 \u0986\u09b2\u09c0 \u0987\u09ac\u09a8\u09c7 \u09a4\u09be\u09b2\u09c0\u09ac \u09b0\u09be\u0983 ", "", "", "", "", "", "", "surah_1"));

        bookList.add(new BookModel("5", "\u09b9\u09af\u09b0\u09a4 \u09a4\u09be\u09b2\u09b9\u09be \u0987\u09ac\u09a8\u09c7 \u0989\u09ac\u09be\u0987\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));

        bookList.add(new BookModel("6", "\u09b9\u09af\u09b0\u09a4 \u09af\u09c1\u09ac\u09be\u0987\u09b0 \u0987\u09ac\u09a8\u09c1\u09b2 \u0986\u0993\u09df\u09be\u09ae \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("7", "\u09b9\u09af\u09b0\u09a4 \u0986\u09ac\u09cd\u09a6\u09c1\u09b0 \u09b0\u09b9\u09ae\u09be\u09a8 \u0987\u09ac\u09a8\u09c7 \u0986\u0989\u09ab \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("8", "\u09b9\u09af\u09b0\u09a4 \u09b8\u09be\u09a6 \u0987\u09ac\u09a8\u09c7 \u0986\u09ac\u09c0 \u0993\u09df\u09be\u0995\u09cd\u0995\u09be\u09b8 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("9", "\u09b9\u09af\u09b0\u09a4 \u09b8\u09be\u0987\u09a6 \u0987\u09ac\u09a8\u09c7 \u09af\u09be\u09df\u09c7\u09a6 \u09b0\u09be\u0983 ", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("10", "\u09b9\u09af\u09b0\u09a4 \u0986\u09ac\u09c1 \u0989\u09ac\u09be\u0987\u09a6\u09be \u0987\u09ac\u09a8\u09c7 \u099c\u09be\u09b0\u09b0\u09be\u09b9 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("11", "\u09b9\u09af\u09b0\u09a4 \u09ac\u09bf\u09b2\u09be\u09b2 \u0987\u09ac\u09a8\u09c7 \u09b0\u09be\u09ac\u09be\u09b9 \u09b0\u09be\u0983 ", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("12", "\u09b9\u09af\u09b0\u09a4 \u09b9\u09be\u09b0\u09bf\u09b8\u09be \u0987\u09ac\u09a8\u09c7 \u09a8\u09c1\u09ae\u09be\u09a8 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("13", "\u09b9\u09af\u09b0\u09a4 \u0986\u09ac\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u0987\u09ac\u09a8\u09c7 \u0986\u09ae\u09b0 \u0987\u09ac\u09a8\u09c7 \u09b9\u09be\u09b0\u09be\u09ae \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("14", "\u09b9\u09af\u09b0\u09a4 \u0987\u09ae\u09be\u09ae \u09b9\u09be\u09b8\u09be\u09a8 \u0987\u09ac\u09a8\u09c7 \u0986\u09b2\u09c0 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));

        bookList.add(new BookModel("15", "\u09b9\u09af\u09b0\u09a4 \u09b9\u09c1\u09b8\u09be\u0987\u09a8 \u0987\u09ac\u09a8\u09c7 \u0986\u09b2\u09c0 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("16", "\u09b9\u09af\u09b0\u09a4 \u09b9\u09be\u09ae\u09af\u09be \u0987\u09ac\u09a8\u09c7 \u0986\u09ac\u09a6\u09c1\u09b2 \u09ae\u09c1\u09a4\u09cd\u09a4\u09be\u09b2\u09bf\u09ac \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("17", "\u09b9\u09af\u09b0\u09a4 \u099c\u09be\u09ab\u09b0 \u0987\u09ac\u09a8\u09c7 \u0986\u09ac\u09c1 \u09a4\u09be\u09b2\u09bf\u09ac \u09b0\u09be\u0983 ", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("18", "\u09b9\u09af\u09b0\u09a4 \u09af\u09be\u09df\u09bf\u09a6 \u0987\u09ac\u09a8\u09c7 \u09b9\u09be\u09b0\u09bf\u09b8\u09be \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("19", "\u09b9\u09af\u09b0\u09a4 \u09b8\u09be\u09b2\u09ae\u09be\u09a8 \u0986\u09b2-\u09ab\u09be\u09b0\u09c7\u09b8\u09c0 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("20", "\u09b9\u09af\u09b0\u09a4 \u0986\u09ae\u09cd\u09ae\u09be\u09b0 \u0987\u09ac\u09a8\u09c7 \u0987\u09df\u09be\u09b8\u09bf\u09b0 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));
        bookList.add(new BookModel("21", "\u09b9\u09af\u09b0\u09a4 \u09af\u09be\u09df\u09c7\u09a6 \u0987\u09ac\u09a8\u09c7 \u0986\u09ae\u09b0 \u0987\u09ac\u09a8\u09c7 \u09a8\u09c1\u09ab\u09be\u0987\u09b2 \u09b0\u09be\u0983", "", "", "", "", "", "", "surah_1"));

        // The two trailing link entries reuse id "0" and carry GlobalVariable.EMPTY_URL. The click
        // handler recognises them by title, not by id.
        bookList.add(new BookModel("0", GlobalVariable.MORE_ISLAMIC_APPS, GlobalVariable.EMPTY_URL, "", "", "", "", ""));
        bookList.add(new BookModel("0", GlobalVariable.MORE_ISLAMIC_APPS2, GlobalVariable.EMPTY_URL, "", "", "", "", ""));

        mAdapter = new BooksAdapter(bookList, itemClickListener);


        recyclerView.setAdapter(mAdapter);

        // Click handler. It first copies the tapped model into the GlobalVariable statics,
        // resetting BOOK_PAGE to 0 so a fresh open starts at the beginning, then decides where to
        // go.
        recyclerView.setAdapter(new BooksAdapter(bookList, (bookModel, position) -> {

            // BOOK_NAME gets the BASE_BOOK_NAME prefix. The checks below compare against the same
            // prefix plus the link titles, so both sides must keep using that prefix.
            GlobalVariable.BOOK_NAME = GlobalVariable.BASE_BOOK_NAME + bookModel.book_name;
            GlobalVariable.BOOK_URL = bookModel.book_url;
            GlobalVariable.BOOK_ID = bookModel.book_id;
            GlobalVariable.toolbarTitle = bookModel.book_name;
            GlobalVariable.bookModel = bookModel;
            GlobalVariable.BOOK_TAG = bookModel.book_tag;
            GlobalVariable.BOOK_PAGE = 0;

            if (GlobalVariable.BOOK_NAME.equals(GlobalVariable.BASE_BOOK_NAME + GlobalVariable.MORE_ISLAMIC_APPS)) {
                try {
                    // Link entries open a store developer page through ACTION_VIEW instead of the
                    // reader.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
            } else if (GlobalVariable.BOOK_NAME.equals(GlobalVariable.BASE_BOOK_NAME + GlobalVariable.MORE_ISLAMIC_APPS2)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher")));
                }

            } else if (Helper.isNetworkAvailable(this)) {
                if (mInterstitialAd.isLoaded()) {
                    showPDF();
                } else {
                    showPDFwithoutInternet();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            } else
                showPDFwithoutInternet();
        }));

        // Wires the label-hiding scroll listener and the last-read button. Both need recyclerView,
        // fabText and lastReadFab, which are assigned above.
        handleFab();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the built-in indicator disabled, the toggle no longer opens the drawer itself. The
        // custom hamburger icon and the navigation click listener below take over that job.
        toggle.setDrawerIndicatorEnabled(false);

        // Reads the same boolean preference as setThemeMode. In dark mode it uses the white icon
        // and white title; otherwise it uses the dark icon and black title.
        boolean isBlackMode = getSharedPreferences("", MODE_PRIVATE).getBoolean("", false);
        if (isBlackMode) {
            toggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_icon_white);
            appTitle.setTextColor(getResources().getColor(R.color.white));

        } else {
            toggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_icon);
            appTitle.setTextColor(getResources().getColor(R.color.black));

        }


        drawer.addDrawerListener(toggle);
        // Syncs the toggle's indicator with the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Opens or closes the start drawer, depending on its current state, when the toolbar icon
        // is tapped.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        // The threshold of 512 is in whatever unit DeviceMemory.getInternalFreeSpace returns. The
        // warning appears on each creation while free space stays below it.
        if (checkDeviceROMspace() < 512) {
            lowMemorySpaceWarning();
        }

    }

    private long checkDeviceROMspace() {
        return DeviceMemory.getInternalFreeSpace();
    }

    /**
     * Shows a cancelable warning whose OK button only dismisses it. Nothing is freed or blocked.
     */
    void lowMemorySpaceWarning() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimaryDark);
        pDialog.setTitleText("ফোন মেমোরি/স্টোরেজ স্বল্পতা");
        pDialog.setContentText("\u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8 \u09b8\u09cd\u099f\u09cb\u09b0\u09c7\u099c \u09eb\u09e7\u09e8\u098f\u09ae\u09ac\u09bf\u09b0 \u0995\u09ae \u09ab\u09cd\u09b0\u09bf/\u09ab\u09be\u0981\u0995\u09be \u09b0\u09df\u099b\u09c7\u0964 \u098f\u09aa\u099f\u09bf \u09ad\u09be\u09b2\u09ad\u09be\u09ac\u09c7 \u099a\u09be\u09b2\u09be\u09a4\u09c7 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u09b8\u09cd\u09aa\u09c7\u09b8 \u09ab\u09be\u0981\u0995\u09be \u0995\u09b0\u09c1\u09a8\u0964 \u0995\u09ae \u09b8\u09cd\u099f\u09b0\u09c7\u099c\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09ab\u09be\u0987\u09b2 \u09b2\u09cb\u09a1 \u09a8\u09be\u0993 \u09b9\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7!");
        pDialog.setCancelable(true);
        pDialog.setConfirmText("OK");
        pDialog.setConfirmClickListener(sDialog -> {

            sDialog.dismissWithAnimation();

        });
        pDialog.show();
    }

    /**
     * Installs both listeners on views found in onCreate, so it must run after those findViewById
     * calls.
     */
    private void handleFab() {
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A growing scrollY hides the floating button's label; any other scroll change
                // shows it again.
                if (scrollY > oldScrollY) {
                    fabText.setVisibility(View.GONE);
                } else if (scrollX == scrollY) {
                    fabText.setVisibility(View.VISIBLE);
                } else {
                    fabText.setVisibility(View.VISIBLE);
                }
            }
        });

        lastReadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag is set before the reader starts, together with the name, id, page and title
                // restored from preferences.
                GlobalVariable.isLastRead = true;
                SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);

                // When nothing is saved yet, the name falls back to the base name plus "Al Fatiha"
                // and the page to 0. The title and id fall back to the current GlobalVariable
                // values.
                String bookName = sharedPreferences.getString(GlobalVariable.BOOK_NAME_Prefs, GlobalVariable.BASE_BOOK_NAME + "Al Fatiha");
                int bookPage = sharedPreferences.getInt(GlobalVariable.BOOK_PAGE_Prefs, 0);
                String toolbar = sharedPreferences.getString(GlobalVariable.Toolbar_Title_Prefs, GlobalVariable.BOOK_NAME);
                String bookId = sharedPreferences.getString(GlobalVariable.BOOK_ID_Prefs, GlobalVariable.BOOK_ID);

                GlobalVariable.BOOK_NAME = bookName;
                GlobalVariable.BOOK_PAGE = bookPage;
                GlobalVariable.toolbarTitle = toolbar;
                GlobalVariable.BOOK_ID = bookId;
                // Rebuilds a minimal model that keeps only the id and the title, with every other
                // field empty.
                GlobalVariable.bookModel = new BookModel(bookId, toolbar, "", "", "", "", "", "");

                Intent intent = new Intent(HomeActivity.this, PdfReaderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

    }

    /**
     * Each call creates a fresh RewardedAd and starts its load. It is called again from several
     * callbacks, both here and in showRewardAds.
     */
    private void loadRewardAds() {
        rewardedAd = new RewardedAd(this,
                "ca-app-pub-0000000000000000/0000000000");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.

            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
                loadRewardAds();
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);


        // Nulling the reference once the ad is on screen blocks a second show of the same ad. The
        // reload in onRewardedAdOpened assigns a new instance afterwards.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                // Set the ad reference to null so you don't show the ad a second time.
                rewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.

            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.

            }
        });
    }


    /**
     * Shows the ad only if it has finished loading; otherwise it just logs. The book id is
     * captured here for the reward callback.
     */
    private void showRewardAds(String book_id) {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    loadRewardAds();
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    loadRewardAds();
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    db.fileClass().update(false, Integer.parseInt(book_id));
                    // Restarting this screen without animation rebuilds the list after the record
                    // changes.
                    Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                    overridePendingTransition(0, 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display.
                    loadRewardAds();
                }
            };
            rewardedAd.show(HomeActivity.this, adCallback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    /**
     * Local broadcasts only. The action added here is the single action onReceive checks for.
     */
    private void registerReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Only the write permission is checked. When it is missing, both storage permissions are
     * requested, and a later grant only shows a toast, so the download must be triggered again.
     */
    public void downloadFile() {
        if (checkPermission()) {
            // Permission already granted
            startDownload();
        } else {
            requestPermission();
        }
    }

    private void startDownload() {
        // Starts DownloadService with a bare intent that has no extras.
        startService(new Intent(this, DownloadService.class));
    }

    /**
     * Dialog with only a positive button, which starts the rewarded-ad flow for the given book id.
     */
    private void showVideoAdsDialog(String bookID) {
        AlertDialog.Builder videoAdsDialogBuilder = new AlertDialog.Builder(this);
        videoAdsDialogBuilder
                .setTitle(getString(R.string.req_header))
                .setMessage(getString(R.string.req_body))
                .setPositiveButton("Watch a video ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showRewardAds(bookID);
                    }
                });

        final AlertDialog dialog = videoAdsDialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                // The colour is set in onShow because AlertDialog.getButton returns null until the
                // dialog has been shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            exit();
        }

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.rate) {
            PACKAGE_NAME = getPackageName();
            PACKAGE_NAME = getApplicationContext().getPackageName();

            try {
                // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
                // sends the same package id to the https store page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
            }
        } else if (id == R.id.about) {
            pageTransition(AboutUs.class);
        } else if (id == R.id.copyright) {
            pageTransition(Copyright.class);
        } else if (id == R.id.more) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }

        } else if (id == R.id.home) {

            // Starts a new HomeActivity on top of this one.
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, Settings.class);
            startActivity(intent);

        } else if (id == R.id.share) {
            shareApp();


        } else if (id == R.id.facebook_group) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000")));
            }
        } else if (id == R.id.facebook_page) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Example-Page-000000000000000/")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Example-Page-000000000000000/")));
            }
        } else if (id == R.id.youtube) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")));
            }
        } else if (id == R.id.website) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/")));
            }
        } else if (id == R.id.bookmarks) {
            pageTransition(BookmarkedActivity.class);
        } else if (id == R.id.report_us) {
            // The app name comes from the string resource referenced through the SweetAlert
            // library's R class.
            String appname = getString(cn.pedant.SweetAlert.R.string.app_name);
            String packagename = getApplicationContext().getPackageName();
            // Only sent if an email app resolves the intent; see composeEmail.
            composeEmail(new String[]{"support@apps.example"}, "About " + appname + "(" + packagename + ")");
        }

        // The drawer is closed after any item, including unmatched ones, and returning true marks
        // the selection as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Both the no-animation flag and overridePendingTransition(0, 0) suppress the transition when
     * the target activity opens.
     */
    private void pageTransition(Class secondPage) {
        Intent intent = new Intent(this, secondPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * The path is this app's external files directory plus GlobalVariable.BOOK_NAME plus ".pdf".
     * For a BOOK_NAME of "X" it checks <dir>/X.pdf, so the answer depends on the current global
     * book.
     */
    public boolean isFilePresent() {
        File dir = context.getExternalFilesDir(null);
        String path = dir.getPath() + "/" + GlobalVariable.BOOK_NAME + ".pdf";
        File file = new File(path);
        return file.exists();
    }

    /**
     * Looks in the public Downloads directory, and it also builds the name from
     * GlobalVariable.BOOK_NAME plus ".pdf".
     */
    public boolean isFilePresent(String fileName) {

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + File.separator + GlobalVariable.BOOK_NAME + ".pdf");

        return file.exists();
    }

    /**
     * The intent carries no extras. Callers set the GlobalVariable book fields just before calling
     * this.
     */
    private void showPDFwithoutInternet() {
        Intent intent = new Intent(HomeActivity.this, PdfReaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }


    /**
     * Replaces the interstitial's listener on every call. The reader opens only from onAdClosed,
     * so if the ad is not loaded nothing opens and only a log line is written.
     */
    private void showPDF() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Every listener event below requests a new interstitial, so one is usually
                // loading or ready for the next tap.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Code to be executed when an ad finishes loading.
                Log.d("home", "loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Code to be executed when an ad request fails.
                Log.d("home", "This is why: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d("home", "opened");
            }

            @Override
            public void onAdLeftApplication() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Code to be executed when the user has left the app.
                Log.d("home", "left page");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Log.d("home", "closed");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Opening the reader here means the book appears only after the user dismisses the
                // ad.
                Intent intent = new Intent(HomeActivity.this, PdfReaderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }


    /**
     * Checks only WRITE_EXTERNAL_STORAGE. The read permission is not consulted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only
                // when both results are granted. For example, 0 + -1 = -1 counts as denied. This
                // reads two entries, matching the two permissions requested.
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied, Please allow to proceed!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates home_menu, whose items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Runs the update check on every resume, before the superclass call.
        showUpdateVersionMessage();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver from onCreate, so the receiver does not outlive this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Three-button dialog. Exit goes to the launcher and ends the process, the neutral button
     * opens the store listing, and Cancel only dismisses.
     */
    void exit() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimaryDark);
        pDialog.setTitleText("Do you want to exit from the app?");
        pDialog.setCancelable(true);

        pDialog.setConfirmText("Exit");
        pDialog.setConfirmClickListener(sDialog -> {
            sDialog.dismissWithAnimation();

            // The home-category intent shows the launcher first. finishAffinity and finish then
            // close this task's activities, and System.exit(0) terminates the process.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            finish();
            System.exit(0);
        });
        pDialog.setNeutralText("Rate 5 star");
        pDialog.setNeutralClickListener(sDialog -> {
            sDialog.dismissWithAnimation();
            PACKAGE_NAME = getApplicationContext().getPackageName();

            try {

                // Uses the same market-then-https fallback as the drawer's rate item.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));

            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
            }
        });
        pDialog.setCancelButton("Cancel", sDialog -> {
            sDialog.dismissWithAnimation();

        });

        pDialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Bookmarks reuses the same no-animation transition as the drawer.
            case R.id.bookmarks:
                pageTransition(BookmarkedActivity.class);
                return true;

            // The more_apps item shares this app's store link; it does not open a developer page.
            case R.id.more_apps:
                shareApp();
                return true;

            case R.id.rate:
                rateThisApp();
                return true;

            // The video item is consumed and returns true with no action.
            case R.id.video:
                return true;
            case R.id.settings:
                pageTransition(Settings.class);
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Sends a plain-text store link for this package through any app that accepts ACTION_SEND.
     */
    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=islamicbooks.jannatishahabi");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Update dialog. The dismiss and do-not-show buttons get null labels and the dialog cannot be
     * cancelled.
     */
    private void showUpdateVersionMessage() {
        //This is for showing update version dialog
        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.setDisplay(Display.DIALOG);
        appUpdater.setButtonUpdate("Update now");
        appUpdater.setButtonDismiss(null);
        appUpdater.setButtonDoNotShowAgain(null);

        appUpdater.setCancelable(false);
        appUpdater.start();
    }

    private void fireNotification() {

        //---get the AlarmManager instance---
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        //---create a PendingIntent that will perform a broadcast---
        Intent intent = new Intent(this, MyReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT produces an equal PendingIntent on every call,
        // so cancel() below removes the alarm set by an earlier call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(pendingIntent);

        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        // Targets 07:00:00 today. Milliseconds are left from the current time.
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // A target already in the past moves to tomorrow. For example, running at 09:15 schedules
        // tomorrow at 07:00, while running at 06:30 schedules today at 07:00.
        if (now.after(calendar)) {
            Log.d("Hey", "Added a day");
            calendar.add(Calendar.DATE, 1);
        }

        // RTC_WAKEUP wakes the device at wall-clock time, and the alarm repeats every INTERVAL_DAY
        // after the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.d("Alarm", "Alarms set for everyday 7.30 am.");

    }

    /**
     * Requests the in-app review flow. On success it launches the flow and ignores the result; on
     * failure it shows the fallback dialog.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                });
            } else {
                // Review flow unavailable, fall back to the in-app dialog.
                showRateAppFallbackDialog();
            }
        });
    }

    /**
     * Each button and the dismiss listener have empty bodies, so any choice just closes the
     * dialog.
     */
    private void showRateAppFallbackDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos,
                        (dialogInterface, i) -> {
                        })
                .setNegativeButton(R.string.rate_btn_neg,
                        (dialogInterface, i) -> {
                        })
                .setNeutralButton(R.string.rate_btn_nut,
                        (dialogInterface, i) -> {
                        })
                .setOnDismissListener(dialogInterface -> {
                })
                .show();
    }

    /**
     * Confirming opens the store listing, market: first with https as the fallback. Cancel only
     * dismisses.
     */
    void rateThisApp() {

        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);

        pDialog.getProgressHelper().setBarColor(R.color.colorPrimaryDark);
        pDialog.setTitleText(getString(R.string.rate_description));

        pDialog.setConfirmText(getString(R.string.rate_title));
        pDialog.setConfirmClickListener(sDialog -> {
            sDialog.dismissWithAnimation();
            PACKAGE_NAME = getApplicationContext().getPackageName();

            try {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));

            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
            }

        });
        pDialog.setCancelButton("Cancel", sDialog -> {
            sDialog.dismissWithAnimation();

        });

        pDialog.show();


    }

    /**
     * Uses ACTION_SENDTO with a mailto: URI. When no app resolves the intent, the method returns
     * without starting anything.
     */
    public void composeEmail(String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * setDefaultNightMode applies app-wide, not just to this screen. It reads the same preference
     * that chooses the toolbar icon colour in onCreate.
     */
    private void setThemeMode() {
        boolean isBlackMode = getSharedPreferences("", MODE_PRIVATE).getBoolean("", false);
        if (isBlackMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

}
