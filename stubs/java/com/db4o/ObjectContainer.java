/*
 * Stand-in for db4o's com.db4o.ObjectContainer, written for this project (see Db4oEmbedded).
 */
package com.db4o;

import com.db4o.query.Query;

/**
 * One open database file. store() adds an object seen for the first time and updates one that
 * this container returned or stored before; delete() removes one of those; commit() writes the file; close() commits and
 * releases the file.
 */
public interface ObjectContainer {

    Query query();

    void store(Object obj);

    void delete(Object obj);

    void commit();

    boolean close();
}
