/*
 * Room database over the User bookmark table and the BookFile lock table. Room generates the
 * subclass, and GlobalVariable.getDatabase builds the single instance whose DAOs the screens use.
 */
package com.soldavex.booksapp.database.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.soldavex.booksapp.database.dao.DaoClass;
import com.soldavex.booksapp.database.dao.FileClass;
import com.soldavex.booksapp.database.entity.BookFile;
import com.soldavex.booksapp.database.entity.User;

@Database(entities = {User.class, BookFile.class}, version = 1, exportSchema = false)
public abstract class DatabaseClass extends RoomDatabase {

    public abstract DaoClass daoClass();

    public abstract FileClass fileClass();
}
