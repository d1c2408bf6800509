/*
 * Lists the bookmarked volumes from the Room table and opens the reader on a tap. onCreate reads
 * every User row, turns each into a BookModel and hands the list to BooksAdapter. The click
 * callback fills the GlobalVariable fields that PdfReaderActivity reads, so those fields must be
 * set before the reader is started.
 */
package com.soldavex.booksapp.activities.informations;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavex.booksapp.activities.PdfReaderActivity;
import com.soldavex.booksapp.adapters.BooksAdapter;
import com.soldavex.booksapp.database.entity.User;
import com.soldavex.booksapp.global.GlobalVariable;
import com.soldavex.booksapp.models.BookModel;

import islamicbooks.jannatishahabi.R;

import java.util.ArrayList;

/**
 * The saved bookmarks; a tap opens that volume in the reader, as a tap on the home list does.
 */
public class BookmarkedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarked);

        ArrayList<BookModel> bookmarks = new ArrayList<>();
        // The rows are read once in onCreate, so bookmarks added or removed later show only when
        // this screen is created again.
        for (User u : GlobalVariable.getDatabase(this).daoClass().getUsers()) {
            // The eight-argument constructor leaves book_tag null, and the stored name becomes
            // book_name, so each row shows the title that was saved with the bookmark.
            bookmarks.add(new BookModel(String.valueOf(u.getBookID()), u.getName(), u.getBook_url(), u.getBook_name_arabic(),
                    u.getBook_meaning(), u.getBook_info(), u.getBook_ayah(), u.getBook_para()));
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BooksAdapter(bookmarks, (bookModel, position) -> {
            GlobalVariable.BOOK_NAME = GlobalVariable.BASE_BOOK_NAME + bookModel.book_name;
            GlobalVariable.BOOK_URL = bookModel.book_url;
            GlobalVariable.BOOK_ID = bookModel.book_id;
            GlobalVariable.toolbarTitle = bookModel.book_name;
            GlobalVariable.bookModel = bookModel;
            // Reset to 0 so the bookmarked volume opens at its first page rather than at a page
            // left over from another book.
            GlobalVariable.BOOK_PAGE = 0;
            startActivity(new Intent(this, PdfReaderActivity.class));
        }));
    }
}
