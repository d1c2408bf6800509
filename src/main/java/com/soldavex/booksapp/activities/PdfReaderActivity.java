/*
 * Shows one book as a chosen run of pages from the bundled book.pdf asset and wraps it with
 * reading controls. onCreate picks GlobalVariable.pages from BOOK_ID, makes a first side-swiping
 * load in light or dark mode, and wires the buttons, search field and FAB menu. Every later reload
 * calls pdfView.fromAsset again with the same pages, with direction taken from isVertical and
 * night rendering from isNightModeON. It starts at the current page, a typed page or a stored
 * page. Position is saved two ways: markAsLastRead writes the mypreference file, and
 * saveLastReadBookAndPage runs on pause, destroy and exit. Bookmarks live in the database keyed by
 * BOOK_ID.
 */
package com.soldavex.booksapp.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.soldavex.booksapp.database.entity.User;
import com.soldavex.booksapp.fragments.DownloadDialogFragment;
import com.soldavex.booksapp.global.GlobalVariable;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import islamicbooks.jannatishahabi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Reading state lives in the boolean flags below. They start false and are flipped in place, so
 * each toggle works only while its flag matches what is on screen.
 */
public class PdfReaderActivity extends AppCompatActivity {


    /**
     * Loaded once in onCreate and reloaded by every callback of the listener that backWithAds
     * sets, so a later exit may find an ad ready.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Both point at the mypreference file: markAsLastRead writes the page key through editor, and
     * lastRead reads it back through pref.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * File name and key of the page marked explicitly with markAsLastRead; only lastRead reads
     * this key back.
     */
    public static final String mypreference = "mypref";
    public static final String page = "page";

    Button refresh, back;
    FloatingActionButton fullScreen, exitFullScreen, shareFab, markAsLastRead, openLastRead, nightModeOn, nightModeOFF;
    PDFView pdfView;
    /**
     * Mirrors the scroll direction of what is loaded. Only the vertical_horizontal menu item flips
     * it, while the search jump, lastRead and the night mode buttons read it to pick a direction.
     */
    private boolean isVertical = false;
    private boolean isBookmarked = false;
    private boolean isRotate = false;
    private boolean isSearchOpen = false;
    /**
     * Set from the stored dark-mode flag in onCreate and by the two night mode buttons;
     * setVerticalScroll, setHorizontalScroll and lastRead read it when they rebuild the view.
     */
    private boolean isNightModeON = false;

    EditText editTextSearch;

    FloatingActionMenu floatingActionMenu;
    RelativeLayout shareAppLayout, notFoundLayout;
    private TextView message, appLink, appName;

    private AdView mAdView;

    CardView searchBar;
    /**
     * Assigned only in onCreateOptionsMenu. The handlers change icons by position (0 rotation, 1
     * scroll direction, 3 bookmark) and dereference it, so the options menu must be created before
     * they run.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Keeps the display awake while this reader is in front, so long reading does not dim the
        // page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title comes from GlobalVariable.toolbarTitle, set before this activity starts, and
        // is saved again by saveLastReadBookAndPage.
        actionBar.setTitle(GlobalVariable.toolbarTitle);

        floatingActionMenu = findViewById(R.id.fab_menu);
        fullScreen = findViewById(R.id.full_screen);
        exitFullScreen = findViewById(R.id.exit_full_screen);
        nightModeOn = findViewById(R.id.night_mode_on);
        nightModeOFF = findViewById(R.id.night_mode_off);
        markAsLastRead = findViewById(R.id.last_read_mark);
        openLastRead = findViewById(R.id.last_read_open);
        shareFab = findViewById(R.id.share_fab);

        refresh = findViewById(R.id.refresh);
        back = findViewById(R.id.back);

        notFoundLayout = findViewById(R.id.not_found_layout);


        shareAppLayout = findViewById(R.id.share_app_layout);
        message = findViewById(R.id.message);
        appLink = findViewById(R.id.app_link);
        appName = findViewById(R.id.book_name);
        // The share card stays hidden except while the share button prepares a screenshot;
        // takeScreenshot hides it again in its finally block.
        shareAppLayout.setVisibility(View.GONE);

        // Checks for a newer release and, when there is one, offers it in a dialog over the
        // reader.
        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.setDisplay(Display.DIALOG);
        appUpdater.start();

        // Starts loading the interstitial now, so it may have finished by the time backWithAds
        // runs on exit. The banner below loads on its own request.
        MobileAds.initialize(this, getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // MODE_PRIVATE limits the file to this app. editor is created once here and reused for
        // every mark.
        pref = getApplicationContext().getSharedPreferences(mypreference, MODE_PRIVATE);
        editor = pref.edit();

        pdfView = findViewById(R.id.pdfView);

        editTextSearch = findViewById(R.id.search);

        searchBar = findViewById(R.id.search_bar);


        // Maps BOOK_ID to the page indexes of the shared book.pdf asset that belong to that book,
        // and pages() then shows only those. For example, ID "3" selects indexes 39 to 55, which
        // is 17 pages. An ID outside "0" to "22" matches no branch, so GlobalVariable.pages keeps
        // whatever value it had before.
        if (GlobalVariable.BOOK_ID.equals("0")) {
            GlobalVariable.pages = new int[]{0};
        } else if (GlobalVariable.BOOK_ID.equals("1")) {
            GlobalVariable.pages = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
        } else if (GlobalVariable.BOOK_ID.equals("2")) {
            GlobalVariable.pages = new int[]{23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38};
        } else if (GlobalVariable.BOOK_ID.equals("3")) {
            GlobalVariable.pages = new int[]{39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55};
        } else if (GlobalVariable.BOOK_ID.equals("4")) {
            GlobalVariable.pages = new int[]{56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70};
        } else if (GlobalVariable.BOOK_ID.equals("5")) {
            GlobalVariable.pages = new int[]{71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81};
        } else if (GlobalVariable.BOOK_ID.equals("6")) {
            GlobalVariable.pages = new int[]{82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93};
        } else if (GlobalVariable.BOOK_ID.equals("7")) {
            GlobalVariable.pages = new int[]{94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108};
        } else if (GlobalVariable.BOOK_ID.equals("8")) {
            GlobalVariable.pages = new int[]{109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121};
        } else if (GlobalVariable.BOOK_ID.equals("9")) {
            GlobalVariable.pages = new int[]{122, 123, 124, 125, 126, 127, 128, 129, 130};
        } else if (GlobalVariable.BOOK_ID.equals("10")) {
            GlobalVariable.pages = new int[]{131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141};
        } else if (GlobalVariable.BOOK_ID.equals("11")) {
            GlobalVariable.pages = new int[]{142, 143, 144};
        } else if (GlobalVariable.BOOK_ID.equals("12")) {
            GlobalVariable.pages = new int[]{145, 146, 147, 148};
        } else if (GlobalVariable.BOOK_ID.equals("13")) {
            GlobalVariable.pages = new int[]{148, 149, 150, 151, 152, 153, 154};
        } else if (GlobalVariable.BOOK_ID.equals("14")) {
            GlobalVariable.pages = new int[]{155, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169};
        } else if (GlobalVariable.BOOK_ID.equals("15")) {
            GlobalVariable.pages = new int[]{170, 171, 172, 173, 174, 175, 176, 177, 178, 179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189, 190, 191, 192, 193, 194, 195, 196, 197, 198, 199, 200, 201, 202, 203, 204, 205};
        } else if (GlobalVariable.BOOK_ID.equals("16")) {
            GlobalVariable.pages = new int[]{206, 207, 208, 209, 210, 211, 212, 213};
        } else if (GlobalVariable.BOOK_ID.equals("17")) {
            GlobalVariable.pages = new int[]{214, 215, 216, 217, 218, 219, 220, 221, 222, 223, 224, 225, 226};
        } else if (GlobalVariable.BOOK_ID.equals("18")) {
            GlobalVariable.pages = new int[]{227, 228, 229, 230, 231, 232, 233, 234};
        } else if (GlobalVariable.BOOK_ID.equals("19")) {
            GlobalVariable.pages = new int[]{235, 236, 237, 238, 239, 240, 241, 242, 243, 244, 245};
        } else if (GlobalVariable.BOOK_ID.equals("20")) {
            GlobalVariable.pages = new int[]{246, 247, 248, 249, 250, 251, 252, 253, 254, 255};
        } else if (GlobalVariable.BOOK_ID.equals("21")) {
            GlobalVariable.pages = new int[]{256, 257, 258, 259, 260};
        }else if (GlobalVariable.BOOK_ID.equals("22")) {
            GlobalVariable.pages = new int[]{261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273, 274, 275};
        }


        // The dark-mode flag chooses the up-arrow color and which view mode does the first load,
        // and starts night mode for the reloads that follow.
        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        boolean isDarkModeOn = sharedPreferences.getBoolean("", false);
        if (isDarkModeOn) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_white_24);
            isNightModeON = true;
            getDarkViewMode();
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
            getLightViewMode();
        }

        // Removes this book's downloaded copy and the whole cache dir, then swaps this button for
        // back so the user reopens the volume from home.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile();
                // Called only for its deleting side effect; the returned still-exists flag is
                // ignored.
                isFileDeleted();
                deleteCache(PdfReaderActivity.this);
                message.setText("Please go back to Home page and open a volume.");
                refresh.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting home means back from home does not return to this
                // reader.
                Intent intent = new Intent(PdfReaderActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Posted on the main looper so it can touch views. One second after onCreate, a page count
        // below 1 is treated as a failed load: the viewer is swapped for the not-found layout with
        // its refresh button. Otherwise the viewer stays shown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("isRenderingPdf", String.valueOf(pdfView.getPageCount()));
                if (pdfView.getPageCount() < 1) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                    pdfView.setVisibility(View.GONE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                    pdfView.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);


        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // An empty field shows a toast instead of reloading, so nothing is parsed.
                    if (editTextSearch.getText().toString().length() > 0) {
                        // The jump reloads in the layout already on screen. The typed number is a
                        // 1-based page, and the called method subtracts 1.
                        if (isVertical) {
                            makeSearchVertical(Integer.parseInt(editTextSearch.getText().toString()));
                        } else {
                            makeSearchHorizontal(Integer.parseInt(editTextSearch.getText().toString()));
                        }
                        // After the jump the field is cleared, the FAB menu closed and the
                        // keyboard hidden. The called method has already hidden the search bar.
                        editTextSearch.setText("");
                        floatingActionMenu.close(true);
                        View view = PdfReaderActivity.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        Toast.makeText(PdfReaderActivity.this, "Please enter search page number", Toast.LENGTH_SHORT).show();
                    }


                    return true;
                }
                return false;
            }
        });

        // Sets up the window for a share picture. The FAB menu, share button and banner are
        // hidden, and the share card is filled with the app name and store address. takeScreenshot
        // then captures the window and restores these views.
        shareFab.setOnClickListener(v -> {
            floatingActionMenu.close(true);
            floatingActionMenu.isMenuHidden();
            floatingActionMenu.close(true);
            shareFab.setVisibility(View.GONE);
            floatingActionMenu.setVisibility(View.GONE);
            mAdView.setVisibility(View.GONE);
            shareAppLayout.setVisibility(View.VISIBLE);
            appName.setText(getString(cn.pedant.SweetAlert.R.string.app_name));
            appLink.setText("https://play.google.com/store/apps/details?id=islamicbooks.jannatishahabi");
            // The 100 ms delay lets the changed views be laid out and drawn before the window is
            // read into a bitmap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    takeScreenshot();
                }
            }, 100);
        });

        fullScreen.setOnClickListener(view -> {
            hideToolbar();
            floatingActionMenu.close(true);
        });

        exitFullScreen.setOnClickListener(view -> {
            showToolbar();
            floatingActionMenu.close(true);
        });

        // The flag is set first because setHorizontalScroll and setVerticalScroll read it while
        // rebuilding. The reload keeps the current page and direction, and the icon at position 1
        // is reset to match that direction.
        nightModeOn.setOnClickListener(view -> {
            isNightModeON = true;
            if (!isVertical) {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_vert_black_24dp));
                setHorizontalScroll();
            } else {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_horiz_black_24dp));
                setVerticalScroll();
            }
            floatingActionMenu.close(true);
        });
        // Same as the on button with the flag cleared, so the rebuilt view drops night rendering.
        nightModeOFF.setOnClickListener(view -> {
            isNightModeON = false;
            if (!isVertical) {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_vert_black_24dp));
                setHorizontalScroll();
            } else {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_horiz_black_24dp));
                setVerticalScroll();
            }
            floatingActionMenu.close(true);
        });

        markAsLastRead.setOnClickListener(view -> {
            // Stores the index of the page on screen under the page key. commit writes
            // synchronously, so a lastRead tap right after finds the new value.
            editor.putInt(page, pdfView.getCurrentPage());
            editor.commit();
            Snackbar.make(view, "This page is marked as last read page ", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            floatingActionMenu.close(true);
        });

        openLastRead.setOnClickListener(view -> {
            lastRead();
            floatingActionMenu.close(true);
        });

    }

    /**
     * Sets a listener that requests a fresh interstitial after every ad event, so the next call
     * can find one loaded. It then shows the current ad if it is ready, and otherwise only asks
     * for a load. Both callers finish the activity right after this returns.
     */
    private void backWithAds() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("home", "loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("home", "This is why: " + errorCode);

            }

            @Override
            public void onAdOpened() {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("home", "opened");
            }

            @Override
            public void onAdLeftApplication() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("home", "left page");
            }

            @Override
            public void onAdClosed() {
                Log.d("home", "closed");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

        // isLoaded stays false until the request from onCreate or from a listener completes. In
        // that case no ad appears for this exit.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * First load in light mode with side-swiping pages. It starts at GlobalVariable.BOOK_PAGE
     * within the selected pages, with a scroll handle and one-page flinging. The empty link
     * handler makes taps on links in the PDF do nothing.
     */
    private void getLightViewMode() {
        pdfView.fromAsset("book.pdf")
                .defaultPage(GlobalVariable.BOOK_PAGE)
                .pages(GlobalVariable.pages)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .autoSpacing(true)
                .pageFling(true)
                .swipeHorizontal(true)
                .linkHandler(new LinkHandler() {
                    @Override
                    public void handleLinkEvent(LinkTapEvent event) {

                    }
                }).load();
        // The drag listener returns true, so drag events on the view are consumed here. Zoom is
        // allowed up to 20x.
        pdfView.setOnDragListener((v, event) -> true);
        pdfView.setMaxZoom(20.0f);
    }

    /**
     * Same as getLightViewMode with night rendering on. The two builders must be kept in step when
     * load options change.
     */
    private void getDarkViewMode() {
        pdfView.fromAsset("book.pdf")
                .defaultPage(GlobalVariable.BOOK_PAGE)
                .pages(GlobalVariable.pages)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .autoSpacing(true)
                .pageFling(true)
                .nightMode(true)
                .swipeHorizontal(true)
                .linkHandler(new LinkHandler() {
                    @Override
                    public void handleLinkEvent(LinkTapEvent event) {

                    }
                })
                .load();
        pdfView.setOnDragListener((v, event) -> true);
        pdfView.setMaxZoom(20.0f);
    }

    /**
     * Starts false, so the first tap shows the toolbar and the second hides it. The fullScreen and
     * exitFullScreen buttons do not update it.
     */
    private boolean isTapped = false;

    public void screenTapped(View view) {
        if (isTapped) {
            hideToolbar();
            isTapped = !isTapped;
        } else {
            showToolbar();
            isTapped = !isTapped;
        }
    }


    /**
     * Rebuilds the document scrolling top to bottom. It keeps the page on screen by reading
     * getCurrentPage before the new load replaces the document, and night rendering follows
     * isNightModeON. It does not touch isVertical; the menu handler flips that.
     */
    void setVerticalScroll() {
        if (isNightModeON) {
            final int currentPage = pdfView.getCurrentPage();
            PDFView.Configurator configurator = pdfView.fromAsset("book.pdf")
                    .defaultPage(currentPage)
                    .enableAnnotationRendering(true)
                    .pages(GlobalVariable.pages)
                    .nightMode(true)
                    .scrollHandle(new DefaultScrollHandle(PdfReaderActivity.this))
                    .pageFling(true)
                    .autoSpacing(true)
                    .swipeHorizontal(false);

            configurator.load();
            pdfView.getCurrentPage();
        } else {
            final int currentPage = pdfView.getCurrentPage();
            PDFView.Configurator configurator = pdfView.fromAsset("book.pdf")
                    .defaultPage(currentPage)
                    .enableAnnotationRendering(true)
                    .pages(GlobalVariable.pages)
                    .scrollHandle(new DefaultScrollHandle(PdfReaderActivity.this))
                    .pageFling(true)
                    .autoSpacing(true)
                    .swipeHorizontal(false);

            configurator.load();
            pdfView.getCurrentPage();

        }
        floatingActionMenu.close(true);


    }

    /**
     * Mirror of setVerticalScroll with side-swiping pages. The caller updates isVertical and the
     * direction icon.
     */
    void setHorizontalScroll() {
        if (isNightModeON) {
            final int currentPage = pdfView.getCurrentPage();
            PDFView.Configurator configurator = pdfView.fromAsset("book.pdf")
                    .defaultPage(currentPage)
                    .enableAnnotationRendering(true)
                    .pages(GlobalVariable.pages)
                    .nightMode(true)
                    .scrollHandle(new DefaultScrollHandle(PdfReaderActivity.this))
                    .pageFling(true)
                    .pageFling(true)
                    .autoSpacing(true)
                    .swipeHorizontal(true);

            configurator.load();
            pdfView.getCurrentPage();

        } else {
            final int currentPage = pdfView.getCurrentPage();
            PDFView.Configurator configurator = pdfView.fromAsset("book.pdf")
                    .defaultPage(currentPage)
                    .enableAnnotationRendering(true)
                    .pages(GlobalVariable.pages)
                    .scrollHandle(new DefaultScrollHandle(PdfReaderActivity.this))
                    .pageFling(true)
                    .pageFling(true)
                    .autoSpacing(true)
                    .swipeHorizontal(true);

            configurator.load();
            pdfView.getCurrentPage();
        }
        floatingActionMenu.close(true);

    }

    /**
     * Jumps to a 1-based page typed by the user, reloading with side-swiping pages. For example,
     * typing 12 opens index 11 of the selected pages. It also sets the direction icon and hides
     * the search bar and keyboard.
     */
    private void makeSearchHorizontal(int pageNumber) {
        menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_vert_black_24dp));
        pdfView.fromAsset("book.pdf")
                .defaultPage(pageNumber - 1)
                .enableAnnotationRendering(true)
                .pages(GlobalVariable.pages)
                .scrollHandle(new DefaultScrollHandle(this))
                .autoSpacing(true)
                .pageFling(true)
                .swipeHorizontal(true)
                .load();
        searchBar.setVisibility(View.GONE);
        // hideKeyboard covers the case where no view has focus; the block below hides the keyboard
        // again using the focused view's token.
        hideKeyboard(PdfReaderActivity.this);
        View view = PdfReaderActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Vertical counterpart of makeSearchHorizontal. It uses the same pageNumber - 1 conversion and
     * sets the horizontal-swap icon.
     */
    private void makeSearchVertical(int pageNumber) {
        menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_horiz_black_24dp));
        pdfView.fromAsset("book.pdf")
                .defaultPage(pageNumber - 1)
                .enableAnnotationRendering(true)
                .pages(GlobalVariable.pages)
                .scrollHandle(new DefaultScrollHandle(this))
                .autoSpacing(true)
                .pageFling(true)
                .swipeHorizontal(false)
                .load();
        searchBar.setVisibility(View.GONE);
        hideKeyboard(PdfReaderActivity.this);
        View view = PdfReaderActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Static, so it takes the activity whose window owns the keyboard. Any view's window token
     * from that activity serves for the hide call.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reopens the page saved by markAsLastRead in the current direction and night mode. With
     * nothing saved, the key defaults to 0, the first of the selected pages. It uses a fixed
     * spacing of 10 instead of autoSpacing, unlike the other loads.
     */
    private void lastRead() {

        if (!isVertical) {
            menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_vert_black_24dp));
            final int currentPage = pref.getInt(page, 0);
            pdfView.fromAsset("book.pdf")
                    .defaultPage(currentPage)
                    .enableAnnotationRendering(true)
                    .pages(GlobalVariable.pages)
                    .nightMode(isNightModeON)
                    .scrollHandle(new DefaultScrollHandle(PdfReaderActivity.this))
                    .spacing(10)
                    .pageFling(true)
                    .swipeHorizontal(true)
                    .load();
        } else {
            menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_horiz_black_24dp));
            final int currentPage = pref.getInt(page, 0);
            pdfView.fromAsset("book.pdf")
                    .defaultPage(currentPage)
                    .enableAnnotationRendering(true)
                    .pages(GlobalVariable.pages)
                    .nightMode(isNightModeON)
                    .scrollHandle(new DefaultScrollHandle(PdfReaderActivity.this))
                    .spacing(10)
                    .swipeHorizontal(false)
                    .pageFling(true)
                    .load();
        }
    }


    /**
     * Inflates the menu and keeps it for the position-based icon updates. It reads the bookmark
     * state from the database so the icon shows whether this BOOK_ID is saved.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        isBookmarked = findBookMarkByBookId();
        setBookMarkIcon();
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Changes the database row for BOOK_ID and the icon at position 3 together, so
            // isBookmarked keeps matching both.
            case R.id.bookmark:
                if (isBookmarked) {
                    deleteByBookIdOfBookmarkData();
                    menu.getItem(3).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_baseline_bookmark_border_24));
                    isBookmarked = !isBookmarked;
                } else {
                    saveBookmarkData();
                    menu.getItem(3).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_baseline_bookmark_24));
                    isBookmarked = !isBookmarked;
                }
                return true;
            case R.id.more_apps:
                moreApps();
                return true;
            case R.id.rate:
                rate();
                return true;
            // Locks the orientation to landscape on the first tap and to portrait on the next. The
            // same icon is set in both branches.
            case R.id.screen_rotate:
                if (isRotate) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_baseline_screen_rotation_24));
                    isRotate = !isRotate;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_baseline_screen_rotation_24));
                    isRotate = !isRotate;
                }
                return true;
            // Only shows or hides the search bar; the editor action listener does the page jump.
            case R.id.search:
                if (isSearchOpen) {
                    searchBar.setVisibility(View.GONE);
                    isSearchOpen = !isSearchOpen;
                } else {
                    searchBar.setVisibility(View.VISIBLE);
                    isSearchOpen = !isSearchOpen;
                }


                return true;
            // isVertical starts false while the initial horizontal layout from onCreate is
            // showing; each tap switches to the other layout.
            case R.id.vertical_horizontal:
                if (isVertical) {
                    setHorizontalScroll();
                    menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_vert_black_24dp));
                    isVertical = !isVertical;
                } else {
                    setVerticalScroll();
                    menu.getItem(1).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_swap_horiz_black_24dp));
                    isVertical = !isVertical;
                }


                return true;


            // Every other item, including the home/up arrow, leaves the reader the same way the
            // back key does: it saves the position, may show the ad, then finishes.
            default:
                saveLastReadBookAndPage();
                backWithAds();
                finish();
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a non-cancelable download dialog when write storage is granted, and otherwise requests
     * storage permissions. onRequestPermissionsResult shows the same dialog once both are granted.
     */
    void refresh() {
        if (checkPermission()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            DownloadDialogFragment dialogFragment = new DownloadDialogFragment();
            dialogFragment.setCancelable(false);
            dialogFragment.show(ft, "Description");
        } else {
            requestPermission();
        }

    }

    /**
     * Pairs the request made in requestPermission with its result in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
                // PERMISSION_GRANTED only when both requested permissions were granted. For
                // example, 0 + 0 = 0 passes, while 0 + (-1) = -1 shows the denial toast.
                if ((grantResults.length > 0) && (grantResults[0] + grantResults[1]) == PackageManager.PERMISSION_GRANTED) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    DownloadDialogFragment dialogFragment = new DownloadDialogFragment();
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(ft, "Description");
                } else {
                    Toast.makeText(this, "Permission Denied, Please allow to proceed !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only write permission is checked, although requestPermission asks for read as well.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Deletes the app cache dir and everything in it. Any exception is printed and swallowed, so a
     * failure here does not stop the refresh handler.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works depth first, because a directory can only be deleted once it is empty. It stops at the
     * first child that fails and returns false, leaving the remaining entries in place. A null
     * path, or one that is neither file nor directory, returns false.
     */
    public static boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Deletes BOOK_NAME.pdf from the app's external files dir if it is there, printing the
     * outcome. It returns whether the file still exists afterwards, so true means deletion failed
     * and false also covers a file that was never there.
     */
    public boolean isFileDeleted() {
        File directory = getExternalFilesDir(null);
        File file = new File(directory.getPath() + File.separator + GlobalVariable.BOOK_NAME + ".pdf");
        if (file.exists()) {

            if (file.delete()) {
                System.out.println("file Deleted :" + file.getPath());
            } else {
                System.out.println("file not Deleted :" + file.getPath());
            }
        }
        return file.exists();
    }

    /**
     * Tries up to three ways, each only while the file still exists: a direct delete, a delete
     * through the canonical path, then Context.deleteFile with the bare name. Context.deleteFile
     * acts on the app's private files dir rather than this external path.
     */
    public void deleteFile() {
        File directory = getExternalFilesDir(null);
        File fileToDelete = new File(directory.getPath() + File.separator + GlobalVariable.BOOK_NAME + ".pdf");

        fileToDelete.delete();
        if (fileToDelete.exists()) {
            try {
                fileToDelete.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileToDelete.exists()) {
                getApplicationContext().deleteFile(fileToDelete.getName());
            }
        }
    }

    /**
     * Opens the developer's store page with ACTION_VIEW in whatever app handles it.
     */
    private void moreApps() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Islamic+Books")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Islamic+Books")));

        }
    }


    /**
     * Filled in with this app's package name each time rate runs.
     */
    public static String PACKAGE_NAME;

    /**
     * Tries the market scheme first, which only a store app handles. If no activity takes it,
     * ActivityNotFoundException leads to the https listing for the same package.
     */
    private void rate() {
        PACKAGE_NAME = getApplicationContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));

        }
    }

    /**
     * Hides the action bar and the status bar; the FAB menu stays visible so exitFullScreen can be
     * reached.
     */
    void hideToolbar() {
        getSupportActionBar().hide();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    /**
     * Shows the action bar and clears the system UI flags set by hideToolbar.
     */
    void showToolbar() {
        getSupportActionBar().show();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    }


    /**
     * Captures the whole window, including the share card set up by the share button, as a JPEG at
     * quality 100 in external storage. The file is named by the current time and then handed to a
     * share chooser.
     */
    final void takeScreenshot() {
        // reset the VM policy so a file:// uri can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // create bitmap screen capture

        Date now = new Date();
        // Seconds are part of the name, so captures made in different seconds get different files.
        CharSequence time = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {

            String path = Environment.getExternalStorageDirectory().toString() + "/" + time + ".jpg";
            View rootView = getWindow().getDecorView().getRootView();
            // Enabling the drawing cache renders the view tree to a bitmap. createBitmap copies it
            // before the cache is disabled, so the copy outlives the cache.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile = new File(path);

            // The stream is closed only when writing succeeds. On any throwable the finally block
            // still restores the views.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        } finally {
            // The views hidden for the capture are restored once the chooser started or the
            // capture failed.
            showToolbar();
            shareFab.setVisibility(View.VISIBLE);
            floatingActionMenu.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.VISIBLE);
            shareAppLayout.setVisibility(View.GONE);
        }

    }

    private void openScreenshot(File imageFile) {
        Uri uri = Uri.fromFile(imageFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/developer?id=Islamic+Books");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.choise_one)));
    }

    @Override
    public void onBackPressed() {
        // The position is saved before finishing, and backWithAds only asks for the ad to show;
        // finish runs straight after either way.
        saveLastReadBookAndPage();
        backWithAds();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Saves again on destroy; onPause has usually saved the same values already, so this only
        // repeats the write.
        saveLastReadBookAndPage();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Saving on every pause keeps the position even when the activity is stopped and never
        // destroyed.
        saveLastReadBookAndPage();
        super.onPause();
    }

    /**
     * Records book name, id, current page index and toolbar title in one edit, so all four
     * describe the same reading position. apply queues the write in the background.
     */
    private void saveLastReadBookAndPage() {
        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(GlobalVariable.BOOK_NAME_Prefs, GlobalVariable.BOOK_NAME);
        editor.putString(GlobalVariable.BOOK_ID_Prefs, GlobalVariable.BOOK_ID);
        editor.putInt(GlobalVariable.BOOK_PAGE_Prefs, pdfView.getCurrentPage());
        editor.putString(GlobalVariable.Toolbar_Title_Prefs, GlobalVariable.toolbarTitle);
        editor.apply();
    }

    private void saveBookmarkData() {
        // Inserts a row only when none exists for BOOK_ID, so repeated taps add no duplicate. The
        // fields are copied from GlobalVariable.bookModel.
        if (!findBookMarkByBookId()) {
            User u = new User();
            // BOOK_ID is kept as a string elsewhere and becomes the integer row key here.
            u.setBookID(Integer.parseInt(GlobalVariable.BOOK_ID));

            u.setName(GlobalVariable.bookModel.book_name);
            u.setBook_url(GlobalVariable.bookModel.book_url);
            u.setBook_name_arabic(GlobalVariable.bookModel.book_name_arabic);
            u.setBook_meaning(GlobalVariable.bookModel.book_meaning);
            u.setBook_info(GlobalVariable.bookModel.book_info);
            u.setBook_ayah(GlobalVariable.bookModel.book_ayah);
            u.setBook_para(GlobalVariable.bookModel.book_para);
            GlobalVariable.getDatabase(PdfReaderActivity.this)
                    .daoClass()
                    .addUser(u);
            Toast.makeText(PdfReaderActivity.this, getString(R.string.book_saved), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Removes the row for BOOK_ID and confirms with a toast. The caller flips isBookmarked and the
     * icon.
     */
    private void deleteByBookIdOfBookmarkData() {
        GlobalVariable.getDatabase(PdfReaderActivity.this)
                .daoClass()
                .deleteById(Integer.parseInt(GlobalVariable.BOOK_ID));

        Toast.makeText(PdfReaderActivity.this, getString(R.string.book_removed), Toast.LENGTH_SHORT).show();


    }

    /**
     * Counts every stored bookmark row and shows the count in a toast.
     */
    private void getBookmarkData() {

        int i = GlobalVariable.getDatabase(PdfReaderActivity.this)
                .daoClass()
                .getUsers()
                .size();
        Toast.makeText(PdfReaderActivity.this, Integer.toString(i), Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns the DAO's answer for whether a row with this BOOK_ID exists; onCreateOptionsMenu and
     * saveBookmarkData both rely on it.
     */
    private boolean findBookMarkByBookId() {
        return GlobalVariable.getDatabase(PdfReaderActivity.this)
                .daoClass()
                .getUserById(Integer.parseInt(GlobalVariable.BOOK_ID));
    }

    /**
     * Called from onCreateOptionsMenu, once menu is assigned and isBookmarked is read from the
     * database.
     */
    private void setBookMarkIcon() {
        if (isBookmarked) {
            menu.getItem(3).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_baseline_bookmark_24));
        } else {
            menu.getItem(3).setIcon(ContextCompat.getDrawable(PdfReaderActivity.this, R.drawable.ic_baseline_bookmark_border_24));
        }
    }




}
