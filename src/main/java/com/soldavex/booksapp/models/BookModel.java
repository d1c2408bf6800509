/*
 * Plain holder for one volume's texts, with public fields that the adapters, the screens and
 * GlobalVariable read directly. book_id is a string, so it is stored and compared as text.
 */
package com.soldavex.booksapp.models;

public class BookModel {
    public String book_id;
    public String book_name;
    public String book_url;
    public String book_name_arabic;
    public String book_meaning;
    public String book_info;
    public String book_ayah;
    public String book_para;
    public String book_tag;

    /**
     * Delegates to the untagged constructor and only then sets book_tag, so models built with the
     * untagged form, such as BookmarkedActivity's, keep book_tag null.
     */
    public BookModel(String book_id, String book_name, String book_url, String book_name_arabic,
                     String book_meaning, String book_info, String book_ayah, String book_para, String book_tag) {
        this(book_id, book_name, book_url, book_name_arabic, book_meaning, book_info, book_ayah, book_para);
        this.book_tag = book_tag;
    }

    public BookModel(String book_id, String book_name, String book_url, String book_name_arabic,
                     String book_meaning, String book_info, String book_ayah, String book_para) {
        this.book_id = book_id;
        this.book_name = book_name;
        this.book_url = book_url;
        this.book_name_arabic = book_name_arabic;
        this.book_meaning = book_meaning;
        this.book_info = book_info;
        this.book_ayah = book_ayah;
        this.book_para = book_para;
    }
}
