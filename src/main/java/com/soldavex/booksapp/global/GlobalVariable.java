/*
 * Process-wide static state, with no locking except in the database getter. The UI threads write
 * these fields and the service reads them, so each value lasts only as long as the process;
 * whatever must outlive it goes through the preference keys.
 */
package com.soldavex.booksapp.global;

import android.content.Context;

import androidx.room.Room;

import com.soldavex.booksapp.database.database.DatabaseClass;
import com.soldavex.booksapp.models.BookModel;

/**
 * The chosen book and the app's shared state: the home list, the bookmarks screen and the last
 * read button write these fields, the reader and the download service read them.
 */
public class GlobalVariable {
    public static final String BASE_BOOK_NAME = "book_";
    public static final String EMPTY_URL = "";
    // Names of the two store rows of the home list; no book has either name.
    public static final String MORE_ISLAMIC_APPS = "More Islamic Apps";
    public static final String MORE_ISLAMIC_APPS2 = "More Islamic Books";

    // Keys of the last read book in the "" preferences.
    public static final String BOOK_NAME_Prefs = "book_name";
    public static final String BOOK_ID_Prefs = "book_id";
    public static final String BOOK_PAGE_Prefs = "book_page";
    public static final String Toolbar_Title_Prefs = "toolbar_title";

    public static String BOOK_NAME = "";
    public static String BOOK_URL = "";
    /**
     * Kept as a string, like BookModel.book_id; the home-list test expects "3" after row 3 is
     * tapped.
     */
    public static String BOOK_ID = "0";
    public static String BOOK_TAG = "";
    public static String toolbarTitle = "";
    /**
     * Zero-based page the reader opens at; a tap on a new book resets it to 0, and last read
     * restores it from BOOK_PAGE_Prefs.
     */
    public static int BOOK_PAGE = 0;
    public static int[] pages;
    public static BookModel bookModel;

    public static boolean isLastRead = false;
    /**
     * True only while DownloadService.onHandleIntent runs; its finally block clears it even when
     * the download throws.
     */
    public static boolean isIntentServiceRunning = false;
    public static String downloadFileID = "-1";

    private static DatabaseClass database;

    /**
     * One database for the process; the activities query it on the main thread.
     */
    public static synchronized DatabaseClass getDatabase(Context context) {
        // synchronized makes the null check and the build one step, so two threads can't build two
        // instances over the same database file.
        if (database == null) {
            // Built from the application context so the single instance doesn't keep an activity
            // alive.
            database = Room.databaseBuilder(context.getApplicationContext(), DatabaseClass.class, "books_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }
}
