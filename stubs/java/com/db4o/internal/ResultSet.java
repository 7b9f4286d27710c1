/*
 * Part of the db4o stand-in written for this project (see com.db4o.Db4oEmbedded): the list a
 * query returns.
 */
package com.db4o.internal;

import com.db4o.ObjectSet;

import java.util.ArrayList;
import java.util.List;

final class ResultSet<T> extends ArrayList<T> implements ObjectSet<T> {

    ResultSet(List<T> items) {
        super(items);
    }
}
