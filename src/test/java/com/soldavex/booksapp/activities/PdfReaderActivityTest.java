/*
 * Drives the PDF reader screen under Robolectric through its views and menu. open seeds the static
 * GlobalVariable fields that the reader reads at start-up, builds the activity and drains the main
 * looper. Each test then clicks views or menu items and checks visibility, toolbar state,
 * preferences, and the PDFView's page count, current page and background. goTo types a page number
 * and fires the keyboard search action. iconOf reads which drawable the layout toggle was created
 * from, so tests can tell the two layouts apart. The globals are static, so every test calls open
 * again instead of relying on an earlier test's state.
 */
package com.soldavex.booksapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.soldavex.booksapp.global.GlobalVariable;
import com.soldavex.booksapp.models.BookModel;

import islamicbooks.jannatishahabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderActivityTest {

    /** Sets the book as a tap on the home list does, then starts the reader. */
    public static PdfReaderActivity open(String bookId) {
        GlobalVariable.bookModel = new BookModel(bookId, "Volume " + bookId, "", "", "", "", "", "", "surah_1");
        GlobalVariable.BOOK_ID = bookId;
        GlobalVariable.BOOK_NAME = GlobalVariable.BASE_BOOK_NAME + "Volume " + bookId;
        GlobalVariable.toolbarTitle = "Volume " + bookId;
        // BOOK_PAGE is static and other tests set it (BookmarksTest sets 8 before a row click), so
        // it is reset here on every open.
        GlobalVariable.BOOK_PAGE = 0;
        PdfReaderActivity activity = Robolectric.buildActivity(PdfReaderActivity.class).setup().get();
        // setup() runs create, start and resume. Idling the main looper for a second then also
        // runs work the reader posted during start-up with a delay of up to that long, so the
        // asserts see the settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Returns the drawable resource that the toolbar item at position was created from. The tests
     * pass 1, the item whose icon switches between swap_vert and swap_horiz when the layout
     * toggles.
     */
    static int iconOf(PdfReaderActivity activity, int position) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().getItem(position).getIcon()).getCreatedFromResId();
    }

    /**
     * Fires IME_ACTION_SEARCH as the keyboard's search key would. The text is a 1-based page
     * number: typing 5 lands on index 4.
     */
    static void goTo(PdfReaderActivity activity, String page) {
        EditText search = activity.findViewById(R.id.search);
        search.setText(page);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * pages is cleared first because it is a static input. An empty array leads to the not-found
     * page (next test), while null lets the reader fill in this volume's subset, whose first entry
     * is read below.
     */
    @Test
    public void showsTheVolumesPagesWithItsTitle() {
        // Built at run time, as the bookmarks screen does, not the literal "3".
        GlobalVariable.pages = null;
        PdfReaderActivity activity = open(Integer.toString(3));
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        // This PDFView counts the page subset when one is given, so 17 is the length of the subset
        // the reader chose for volume 3, not the asset's page total.
        assertEquals(17, pdfView.getPageCount());
        assertEquals(39, GlobalVariable.pages[0]);
        assertEquals("Volume 3", activity.getSupportActionBar().getTitle());
        assertEquals(Color.WHITE, ((ColorDrawable) pdfView.getBackground()).getColor());
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.not_found_layout).getVisibility());

        // Stores true in the preference entry that SettingsTest shows the dark-mode switch
        // writing, so the next reader opens in night mode with a black page.
        activity.getSharedPreferences("", 0).edit().putBoolean("", true).commit();
        activity = open("21");
        pdfView = activity.findViewById(R.id.pdfView);
        assertEquals(5, pdfView.getPageCount());
        assertEquals(Color.BLACK, ((ColorDrawable) pdfView.getBackground()).getColor());
        // The layout toggle must not drop night mode: the page is still black after it.
        shadowOf(activity).clickMenuItem(R.id.vertical_horizontal);
        assertEquals(Color.BLACK, ((ColorDrawable) pdfView.getBackground()).getColor());
    }

    @Test
    public void withNothingLoadedTheNotFoundPageOffersRefreshThenBack() throws Exception {
        GlobalVariable.pages = new int[0];
        PdfReaderActivity activity = open("99");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_found_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pdfView).getVisibility());

        // A file with the book's name in the app's external files folder, where
        // DownloadServiceTest shows the service writing books. Refresh deletes it and swaps the
        // refresh button for back.
        File volume = new File(activity.getExternalFilesDir(null), GlobalVariable.BOOK_NAME + ".pdf");
        assertTrue(volume.createNewFile());
        activity.findViewById(R.id.refresh).performClick();
        assertFalse(volume.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back).getVisibility());
        // Back starts HomeActivity and finishes the reader, so the reader does not stay on the
        // stack.
        activity.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTypedPageIsShownAndAnEmptyOneAsksForANumber() {
        PdfReaderActivity activity = open("3");
        View searchBar = activity.findViewById(R.id.search_bar);
        // The search item only reveals the search bar. An empty entry then gives a toast instead
        // of moving.
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        goTo(activity, "");
        assertEquals("Please enter search page number", ShadowToast.getTextOfLatestToast());
        // Typed page 5 becomes index 4. After the jump the bar hides, and the icon is still
        // swap_vert, the default layout.
        goTo(activity, "5");
        assertEquals(4, ((PDFView) activity.findViewById(R.id.pdfView)).getCurrentPage());
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals(R.drawable.ic_swap_vert_black_24dp, iconOf(activity, 1));

        shadowOf(activity).clickMenuItem(R.id.vertical_horizontal);
        // 40 is past the end of the 17-page subset. The index is clamped to 16, the last page, and
        // the jump keeps the other layout's icon.
        goTo(activity, "40");
        assertEquals(16, ((PDFView) activity.findViewById(R.id.pdfView)).getCurrentPage());
        assertEquals(R.drawable.ic_swap_horiz_black_24dp, iconOf(activity, 1));
    }

    @Test
    public void scrollAndRotationToggles() {
        PdfReaderActivity activity = open("3");
        goTo(activity, "6");
        // Page 6 (index 5) is reached first, so the toggle can be seen keeping the reader's place
        // across the layout change.
        shadowOf(activity).clickMenuItem(R.id.vertical_horizontal);
        assertEquals(R.drawable.ic_swap_horiz_black_24dp, iconOf(activity, 1));
        assertEquals(5, ((PDFView) activity.findViewById(R.id.pdfView)).getCurrentPage());
        shadowOf(activity).clickMenuItem(R.id.vertical_horizontal);
        assertEquals(R.drawable.ic_swap_vert_black_24dp, iconOf(activity, 1));

        // The rotate item alternates orientation requests, starting with landscape from the
        // activity's first state.
        shadowOf(activity).clickMenuItem(R.id.screen_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        shadowOf(activity).clickMenuItem(R.id.screen_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void actionButtons() {
        PdfReaderActivity activity = open("3");
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        activity.findViewById(R.id.full_screen).performClick();
        assertFalse(activity.getSupportActionBar().isShowing());
        activity.findViewById(R.id.exit_full_screen).performClick();
        assertTrue(activity.getSupportActionBar().isShowing());

        goTo(activity, "4");
        // Night mode reloads at the current page: index 3 from typed page 4 is kept while the
        // background turns black.
        activity.findViewById(R.id.night_mode_on).performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) pdfView.getBackground()).getColor());
        assertEquals(3, pdfView.getCurrentPage());
        activity.findViewById(R.id.night_mode_off).performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) pdfView.getBackground()).getColor());

        // The mark stores the current index, 3, in the reader's preference file under
        // PdfReaderActivity.page. Moving to page 9 and then opening the mark shows it is read
        // back.
        activity.findViewById(R.id.last_read_mark).performClick();
        assertEquals(3, activity.getSharedPreferences(PdfReaderActivity.mypreference, 0).getInt(PdfReaderActivity.page, -1));
        goTo(activity, "9");
        activity.findViewById(R.id.last_read_open).performClick();
        assertEquals(3, pdfView.getCurrentPage());

        // In the vertical layout, night mode and the last read page reload in that layout.
        shadowOf(activity).clickMenuItem(R.id.vertical_horizontal);
        activity.findViewById(R.id.night_mode_on).performClick();
        assertEquals(R.drawable.ic_swap_horiz_black_24dp, iconOf(activity, 1));
        activity.findViewById(R.id.last_read_open).performClick();
        assertEquals(R.drawable.ic_swap_horiz_black_24dp, iconOf(activity, 1));
        // The last-read reload also keeps night mode, since the page is still black afterwards.
        assertEquals(Color.BLACK, ((ColorDrawable) pdfView.getBackground()).getColor());
    }

    @Test
    public void shareWritesTheScreenshotAndStartsTheChooser() {
        PdfReaderActivity activity = open("3");
        // share_app_layout shows at once. The screenshot and the chooser come from work posted to
        // the main looper, hence the 100 ms idle before reading the started activity.
        activity.findViewById(R.id.share_fab).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_app_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent. Its stream is a file Uri whose path is opened
        // directly to check for a non-empty screenshot under external storage.
        File screenshot = new File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(screenshot.length() > 0);
        assertTrue(screenshot.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        assertEquals(View.GONE, activity.findViewById(R.id.share_app_layout).getVisibility());

        // With nowhere to write, nothing is shared and the hidden views come back.
        ShadowEnvironment.setExternalStorageDirectory(new File(screenshot.getParentFile(), "missing").toPath());
        // The redirected folder named missing is never created, so the screenshot has nowhere to
        // go and no chooser is started.
        activity.findViewById(R.id.share_fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.share_app_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_fab).getVisibility());
    }

    @Test
    public void leavingSavesTheBookPageAndTitle() {
        PdfReaderActivity activity = open("3");
        // Typed page 3 is index 2, which is the page saved on back.
        goTo(activity, "3");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        SharedPreferences saved = activity.getSharedPreferences("", 0);
        // Back saves the book name, id, 0-based page and toolbar title under the keys
        // GlobalVariable declares.
        assertEquals(GlobalVariable.BOOK_NAME, saved.getString(GlobalVariable.BOOK_NAME_Prefs, null));
        assertEquals("3", saved.getString(GlobalVariable.BOOK_ID_Prefs, null));
        assertEquals(2, saved.getInt(GlobalVariable.BOOK_PAGE_Prefs, -1));
        assertEquals("Volume 3", saved.getString(GlobalVariable.Toolbar_Title_Prefs, null));

        activity = open("4");
        // The two store items start view intents, and their data strings are compared exactly.
        shadowOf(activity).clickMenuItem(R.id.more_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=Islamic+Books", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=islamicbooks.jannatishahabi", shadowOf(activity).getNextStartedActivity().getDataString());
        // The toolbar's up item also finishes the reader and saves, as the newer title Volume 4
        // shows.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals("Volume 4", saved.getString(GlobalVariable.Toolbar_Title_Prefs, null));
    }

    @Test
    public void tappingThePageTogglesTheToolbar() {
        PdfReaderActivity activity = open("3");
        activity.findViewById(R.id.full_screen).performClick();
        // Taps on the page toggle the action bar. The first tap after full screen brings it back,
        // and the second hides it again.
        activity.findViewById(R.id.pdfView).performClick();
        assertTrue(activity.getSupportActionBar().isShowing());
        activity.findViewById(R.id.pdfView).performClick();
        assertFalse(activity.getSupportActionBar().isShowing());
    }
}
