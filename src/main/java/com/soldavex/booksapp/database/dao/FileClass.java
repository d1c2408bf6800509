/*
 * Room update of one BookFile's locked flag; an id with no row changes nothing.
 */
package com.soldavex.booksapp.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface FileClass {

    @Query("UPDATE BookFile SET locked = :locked WHERE bookID = :bookID")
    void update(boolean locked, int bookID);
}
