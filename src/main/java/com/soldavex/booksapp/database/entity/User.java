/*
 * Room entity for one bookmark. The primary key bookID allows one row per volume, and the text
 * fields copy a BookModel's fields so BookmarkedActivity can rebuild the model from the row. Room
 * reads and writes the private fields through these getters and setters, so each field needs both,
 * named to match.
 */
package com.soldavex.booksapp.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked volume, one row for each book id.
 */
@Entity
public class User {
    @PrimaryKey
    private int bookID;
    private String name;
    private String book_url;
    private String book_name_arabic;
    private String book_meaning;
    private String book_info;
    private String book_ayah;
    private String book_para;

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBook_url() {
        return book_url;
    }

    public void setBook_url(String book_url) {
        this.book_url = book_url;
    }

    public String getBook_name_arabic() {
        return book_name_arabic;
    }

    public void setBook_name_arabic(String book_name_arabic) {
        this.book_name_arabic = book_name_arabic;
    }

    public String getBook_meaning() {
        return book_meaning;
    }

    public void setBook_meaning(String book_meaning) {
        this.book_meaning = book_meaning;
    }

    public String getBook_info() {
        return book_info;
    }

    public void setBook_info(String book_info) {
        this.book_info = book_info;
    }

    public String getBook_ayah() {
        return book_ayah;
    }

    public void setBook_ayah(String book_ayah) {
        this.book_ayah = book_ayah;
    }

    public String getBook_para() {
        return book_para;
    }

    public void setBook_para(String book_para) {
        this.book_para = book_para;
    }
}
