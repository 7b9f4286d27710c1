/*
 * Stand-in for db4o's com.db4o.ext.DatabaseFileLockedException, written for this project (see
 * Db4oEmbedded). Unchecked, as in db4o.
 */
package com.db4o.ext;

/**
 * Thrown by Db4oEmbedded.openFile when the file is already open in this process.
 */
public class DatabaseFileLockedException extends RuntimeException {

    public DatabaseFileLockedException(String databaseFileName) {
        super("Database file is locked: " + databaseFileName);
    }
}
