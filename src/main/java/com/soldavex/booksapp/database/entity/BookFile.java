/*
 * Room row keyed by bookID with the locked flag that FileClass.update changes.
 */
package com.soldavex.booksapp.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Whether a volume is still locked; a watched rewarded ad unlocks it.
 */
@Entity
public class BookFile {
    @PrimaryKey
    public int bookID;
    public boolean locked;
}
