/*
 * Stand-in for db4o's com.db4o.query.Query (SODA query), written for this project (see
 * Db4oEmbedded).
 */
package com.db4o.query;

import com.db4o.ObjectSet;

/**
 * A query node. On the root, constrain(SomeClass.class) keeps objects of that class;
 * descend("field") gives the node of that field, whose constrain(value) compares the field with
 * value. All constraints of one query must hold together.
 */
public interface Query {

    Constraint constrain(Object constraint);

    Query descend(String fieldName);

    <T> ObjectSet<T> execute();
}
