/*
 * Room queries on the User bookmark table: add one, delete one by book id, list them all, and test
 * whether an id is saved.
 */
package com.soldavex.booksapp.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.soldavex.booksapp.database.entity.User;

import java.util.List;

@Dao
public interface DaoClass {

    /**
     * Plain insert with no conflict strategy, so a second row with the same bookID throws on the
     * primary key.
     */
    @Insert
    void addUser(User user);

    @Query("DELETE FROM User WHERE bookID = :bookID")
    void deleteById(int bookID);

    @Query("SELECT * FROM User")
    List<User> getUsers();

    @Query("SELECT EXISTS(SELECT 1 FROM User WHERE bookID = :bookID)")
    boolean getUserById(int bookID);
}
