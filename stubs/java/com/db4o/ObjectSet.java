/*
 * Stand-in for db4o's com.db4o.ObjectSet, written for this project (see Db4oEmbedded).
 */
package com.db4o;

import java.util.List;

/**
 * The result of Query.execute(): the matching objects, in the order they were first stored.
 */
public interface ObjectSet<T> extends List<T> {
}
