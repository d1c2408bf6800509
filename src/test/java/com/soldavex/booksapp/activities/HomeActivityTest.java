/*
 * Robolectric tests of the home screen and what it starts: the book list, last read, the download
 * broadcast, the drawer and options menus, back handling, low storage and the rate dialog. Most
 * tests build HomeActivity through start(), which stubs free storage first. They check side
 * effects through GlobalVariable fields, the next started intent, and the latest dialog or toast.
 * GlobalVariable fields are static and outlive a test, so a test that depends on them sets them
 * itself. row() and settle() run layout and the drawer's slide by hand, because nothing draws
 * here.
 */
package com.soldavex.booksapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.navigation.NavigationView;
import com.soldavex.booksapp.activities.informations.AboutUs;
import com.soldavex.booksapp.activities.informations.BookmarkedActivity;
import com.soldavex.booksapp.activities.informations.Copyright;
import com.soldavex.booksapp.activities.informations.Settings;
import com.soldavex.booksapp.database.entity.User;
import com.soldavex.booksapp.global.GlobalVariable;
import com.soldavex.booksapp.services.models.Download;

import islamicbooks.jannatishahabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    public static HomeActivity start() {
        // ShadowStatFs counts in 4096-byte blocks, so 1 << 19 available blocks give 2048 MB free,
        // enough that no low-storage dialog shows; lowStorageShowsTheWarning relies on that.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains the main looper so posted work, such as the first layout and any dialog, has run
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Scrolls the list to the row and returns its view. */
    public static View row(RecyclerView list, int position) {
        // Scrolling only requests a layout; the measure and layout calls below run it at once, so
        // a view holder exists for the position.
        list.scrollToPosition(position);
        // EXACTLY specs force a 720 by 1000 pixel list; a row outside that area gets no holder,
        // and the lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the drawer's slide run to its end; nothing draws here, so the test steps it. */
    public static void settle(DrawerLayout drawer) {
        // Each pass moves the clock 300 ms and then calls computeScroll, which moves the drawer,
        // because no frame callback moves it here; three passes carry the slide to its end.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
    }

    /**
     * Reads the book_name text of a row inflated by BooksAdapter.
     */
    static String text(View view) {
        return ((TextView) view.findViewById(R.id.book_name)).getText().toString();
    }

    @Test
    public void listShowsTheVolumesThenTheStoreRows() {
        RecyclerView list = start().findViewById(R.id.recycler_view);
        // 24 rows: the volumes at positions 0 to 21, then the two store rows at 22 and 23.
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("\u09b8\u09c2\u099a\u09c0\u09aa\u09a4\u09cd\u09b0", text(row(list, 0)));
        assertEquals(GlobalVariable.MORE_ISLAMIC_APPS, text(row(list, 22)));
        assertEquals(GlobalVariable.MORE_ISLAMIC_APPS2, text(row(list, 23)));
    }

    @Test
    public void tappingAVolumeSetsTheBookAndOpensTheReader() {
        HomeActivity activity = start();
        View volume = row(activity.findViewById(R.id.recycler_view), 3);
        volume.performClick();
        // Row 3 carries book id "3", and the tap copies it into GlobalVariable.
        assertEquals("3", GlobalVariable.BOOK_ID);
        assertEquals(text(volume), GlobalVariable.toolbarTitle);
        // BOOK_NAME is BASE_BOOK_NAME plus the row's title, the same rule BookmarkedActivity uses.
        assertEquals(GlobalVariable.BASE_BOOK_NAME + text(volume), GlobalVariable.BOOK_NAME);
        assertEquals("3", GlobalVariable.bookModel.book_id);
        assertEquals(PdfReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeRowsOpenTheDeveloperPages() {
        HomeActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The store rows open web pages instead of the reader; the second is also checked to be an
        // ACTION_VIEW intent.
        row(list, 22).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", shadowOf(activity).getNextStartedActivity().getDataString());
        row(list, 23).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Publisher", intent.getDataString());
    }

    @Test
    public void lastReadRestoresTheSavedBookAndItsLabelHidesWhileScrollingDown() {
        HomeActivity activity = start();
        // Saves a last read entry for volume 15 at page 7, with a title unlike any row's.
        activity.getSharedPreferences("", 0).edit().putString(GlobalVariable.BOOK_NAME_Prefs, "book_saved").putString(GlobalVariable.BOOK_ID_Prefs, "15")
                .putInt(GlobalVariable.BOOK_PAGE_Prefs, 7).putString(GlobalVariable.Toolbar_Title_Prefs, "Saved title").commit();
        // As in a new process: another volume current, no book model.
        GlobalVariable.BOOK_ID = "3";
        GlobalVariable.bookModel = null;
        // The last read button must take everything from the preferences, since BOOK_ID and
        // bookModel no longer point at the saved book.
        activity.findViewById(R.id.fab_full_btn).performClick();
        assertEquals("book_saved", GlobalVariable.BOOK_NAME);
        assertEquals(7, GlobalVariable.BOOK_PAGE);
        assertEquals("Saved title", GlobalVariable.toolbarTitle);
        assertEquals(PdfReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clears any bookmark of volume 15, so the bookmark below starts with no row for that id.
        GlobalVariable.getDatabase(activity).daoClass().deleteById(15);
        PdfReaderActivity reader = Robolectric.buildActivity(PdfReaderActivity.class).setup().get();
        PDFView pdfView = reader.findViewById(R.id.pdfView);
        // The reader, started fresh, opens the restored volume at the saved page 7.
        assertEquals(36, pdfView.getPageCount());
        assertEquals(7, pdfView.getCurrentPage());
        // Bookmarking in the reader stores the restored title as the row's name, which
        // BookmarkedActivity later shows.
        shadowOf(reader).clickMenuItem(R.id.bookmark);
        assertEquals(reader.getString(R.string.book_saved), ShadowToast.getTextOfLatestToast());
        User saved = GlobalVariable.getDatabase(activity).daoClass().getUsers().stream().filter(u -> u.getBookID() == 15).findFirst().get();
        assertEquals("Saved title", saved.getName());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping a volume after a last read resets BOOK_PAGE to 0, so the saved page does not
        // carry over to another book.
        row(list, 1).performClick();
        assertEquals(0, GlobalVariable.BOOK_PAGE);
        // Brings the list back to the top before the scroll checks.
        row(list, 0);
        // Scrolling down 300 pixels hides the last read label; scrolling up 100 pixels shows it
        // again.
        list.scrollBy(0, 300);
        assertEquals(View.GONE, activity.findViewById(R.id.chat_fab_text).getVisibility());
        list.scrollBy(0, -100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_fab_text).getVisibility());
    }

    @Test
    public void aDestroyedHomeScreenNoLongerFollowsTheDownload() {
        // setup runs create, start and resume before destroy, so the screen has been fully live
        // once.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity old = controller.get();
        controller.destroy();
        // sendBroadcastSync delivers to every registered receiver before it returns, so the assert
        // below sees any effect; a destroyed screen reacting to a finished download would start an
        // activity.
        LocalBroadcastManager.getInstance(old).sendBroadcastSync(new Intent("message_progress").putExtra("download", new Download(100, 4)));
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        HomeActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Each drawer item paired with what it must start: a class name for screens, a data string
        // for links, and the action for share.
        Object[][] items = {
                {R.id.about, AboutUs.class.getName()}, {R.id.copyright, Copyright.class.getName()},
                {R.id.settings, Settings.class.getName()}, {R.id.bookmarks, BookmarkedActivity.class.getName()},
                {R.id.home, HomeActivity.class.getName()},
                {R.id.rate, "market://details?id=islamicbooks.jannatishahabi"},
                {R.id.more, "https://play.google.com/store/apps/developer?id=Example+Developer"},
                {R.id.facebook_group, "https://www.facebook.com/groups/000000000000000"},
                {R.id.facebook_page, "https://www.facebook.com/Example-Page-000000000000000/"},
                {R.id.youtube, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"},
                {R.id.website, "https://apps.example/"},
                {R.id.share, Intent.ACTION_SEND}};
        for (Object[] item : items) {
            // Opened without animation each time, because every item must close the drawer again.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction((int) item[0], 0);
            settle(drawer);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Picks what identifies the target: the component for explicit intents, otherwise the
            // data URI, otherwise the action.
            String started = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getData() != null ? intent.getDataString() : intent.getAction();
            assertEquals(item[1], started);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // The information screens are built on their own to check that their fixed text is shown.
        View about = Robolectric.buildActivity(AboutUs.class).setup().get().getWindow().getDecorView();
        assertTrue(shadowOf(about).innerText().contains(activity.getString(R.string.about_text)));
        View copyright = Robolectric.buildActivity(Copyright.class).setup().get().getWindow().getDecorView();
        assertTrue(shadowOf(copyright).innerText().contains(activity.getString(R.string.copyright_text)));

        // Registers a fake mail app for a mailto: ACTION_SENDTO intent, so the report item finds a
        // handler and its intent is started.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        mailApp.activityInfo.packageName = mailApp.activityInfo.applicationInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        navigation.getMenu().performIdentifierAction(R.id.report_us, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("About Book Reader(islamicbooks.jannatishahabi)", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void optionsMenuItems() {
        HomeActivity activity = start();
        // The options menu repeats some drawer targets; bookmarks and settings start their
        // screens, and more_apps starts a share intent.
        shadowOf(activity).clickMenuItem(R.id.bookmarks);
        assertEquals(BookmarkedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.more_apps);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The video item starts nothing.
        shadowOf(activity).clickMenuItem(R.id.video);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Rate first shows a confirmation dialog, and only its confirm button opens the store
        // page.
        shadowOf(activity).clickMenuItem(R.id.rate);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_description), ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("market://details?id=islamicbooks.jannatishahabi", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerElseAsksToExit() {
        HomeActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Back with the drawer open only closes the drawer and shows no dialog.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        // Back with the drawer closed asks whether to exit, and the dialog's neutral button opens
        // the app's store page.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to exit from the app?", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.neutral_button).performClick();
        assertEquals("market://details?id=islamicbooks.jannatishahabi", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowStorageShowsTheWarning() {
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // 100 * 256 blocks of 4096 bytes give 100 MB free, low enough that a new home screen shows
        // the warning, where the first start() showed none.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 100 * 256, 100 * 256);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog title is compared with its exact text.
        assertEquals("ফোন মেমোরি/স্টোরেজ স্বল্পতা", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
    }

    @Test
    public void inAppReviewFailsSoTheRateDialogShows() {
        HomeActivity activity = start();
        // Under Robolectric the in-app review flow does not succeed, so showRateApp falls back to
        // its own AlertDialog titled with rate_app_title.
        activity.showRateApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate_app_title), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
