/*
 * Checks bookmarking against the app's database. The reader's bookmark item adds or removes the
 * open volume and swaps its icon. The bookmarks screen lists saved volumes and opens one by
 * setting the GlobalVariable fields the reader reads. dao() reaches the database through
 * GlobalVariable.getDatabase on the test application, so the tests read and change the same rows
 * the activities do. Each test first removes the rows it depends on.
 */
package com.soldavex.booksapp.activities.informations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.soldavex.booksapp.activities.HomeActivityTest;
import com.soldavex.booksapp.activities.PdfReaderActivity;
import com.soldavex.booksapp.activities.PdfReaderActivityTest;
import com.soldavex.booksapp.database.dao.DaoClass;
import com.soldavex.booksapp.database.entity.User;
import com.soldavex.booksapp.global.GlobalVariable;

import islamicbooks.jannatishahabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    static DaoClass dao() {
        return GlobalVariable.getDatabase(RuntimeEnvironment.getApplication()).daoClass();
    }

    /**
     * Reads the icon resource of toolbar item 3, the bookmark item, which is filled when the
     * volume is saved and outlined when it is not.
     */
    static int bookmarkIcon(PdfReaderActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().getItem(3).getIcon()).getCreatedFromResId();
    }

    @Test
    public void theBookmarkItemAddsAndRemovesTheVolume() {
        // Removes volume 5 first, so the test starts unsaved whatever the database already holds.
        dao().deleteById(5);
        PdfReaderActivity activity = PdfReaderActivityTest.open("5");
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, bookmarkIcon(activity));
        int before = dao().getUsers().size();

        shadowOf(activity).clickMenuItem(R.id.bookmark);
        assertEquals(activity.getString(R.string.book_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_bookmark_24, bookmarkIcon(activity));
        assertEquals(before + 1, dao().getUsers().size());
        // getUserById answers whether the id is saved, and it is true here after one tap.
        assertEquals(true, dao().getUserById(5));

        // A reopened reader takes the icon and the state from the database, so one tap removes it.
        activity = PdfReaderActivityTest.open("5");
        assertEquals(R.drawable.ic_baseline_bookmark_24, bookmarkIcon(activity));
        shadowOf(activity).clickMenuItem(R.id.bookmark);
        assertEquals(activity.getString(R.string.book_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, bookmarkIcon(activity));
        assertEquals(false, dao().getUserById(5));
    }

    @Test
    public void theBookmarksScreenOpensASavedVolume() {
        // Clears every saved row, so the list holds exactly the one volume added below.
        for (User u : dao().getUsers()) {
            dao().deleteById(u.getBookID());
        }
        User saved = new User();
        saved.setBookID(7);
        saved.setName("Volume 7");
        dao().addUser(saved);

        BookmarkedActivity activity = Robolectric.buildActivity(BookmarkedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // A non-zero page is set so the click can be seen resetting it: a volume opened from
        // bookmarks starts at page 0.
        GlobalVariable.BOOK_PAGE = 8;
        HomeActivityTest.row(list, 0).performClick();
        assertEquals("7", GlobalVariable.BOOK_ID);
        assertEquals(0, GlobalVariable.BOOK_PAGE);
        assertEquals("Volume 7", GlobalVariable.toolbarTitle);
        assertEquals(PdfReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Built without open: the reader takes the book id and title only from the globals the row
        // click set, and volume 7 gives a 15-page subset.
        PdfReaderActivity reader = Robolectric.buildActivity(PdfReaderActivity.class).setup().get();
        assertEquals(15, ((PDFView) reader.findViewById(R.id.pdfView)).getPageCount());
        assertEquals("Volume 7", reader.getSupportActionBar().getTitle());
    }
}
