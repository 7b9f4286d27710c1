/*
 * Stand-in for the db4o object database (com.db4o, db4o 8), written for this project: no
 * registry serves db4o. Only the members the app calls; see internal/FileObjectContainer for
 * how objects are kept in the file.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;
import com.db4o.internal.FileObjectContainer;

/**
 * Opens an object container on a file. The file and its parent folders are made when missing.
 * A file that is already open in this process throws DatabaseFileLockedException, as db4o's
 * file lock does.
 */
public class Db4oEmbedded {

    private Db4oEmbedded() {
    }

    public static EmbeddedConfiguration newConfiguration() {
        return new EmbeddedConfiguration() {
        };
    }

    public static ObjectContainer openFile(String databaseFileName) {
        return openFile(newConfiguration(), databaseFileName);
    }

    public static ObjectContainer openFile(EmbeddedConfiguration config, String databaseFileName) {
        return FileObjectContainer.open(databaseFileName);
    }
}
