/*
 * Stand-in for db4o's com.db4o.query.Constraint, written for this project (see Db4oEmbedded).
 */
package com.db4o.query;

/**
 * A field constraint. By itself it means "equals"; like() makes it a case-insensitive
 * "contains" on strings; not() negates it. and() joins two constraints of the same query, which
 * must both hold (every constraint of a query must hold anyway).
 */
public interface Constraint {

    Constraint equal();

    Constraint like();

    Constraint not();

    Constraint and(Constraint with);
}
