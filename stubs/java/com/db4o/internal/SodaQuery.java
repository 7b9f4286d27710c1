/*
 * Part of the db4o stand-in written for this project (see com.db4o.Db4oEmbedded): the SODA
 * query nodes.
 */
package com.db4o.internal;

import com.db4o.ObjectSet;
import com.db4o.query.Constraint;
import com.db4o.query.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * The root node holds the class filter and every constraint made on it or on its descendants; a
 * descendant node only knows its field path.
 */
final class SodaQuery implements Query {

    private final FileObjectContainer container;
    private final SodaQuery root;
    private final String[] path;
    private final List<SodaConstraint> constraints = new ArrayList<SodaConstraint>();
    private Class<?> classFilter;

    SodaQuery(FileObjectContainer container) {
        this.container = container;
        this.root = this;
        this.path = new String[0];
    }

    private SodaQuery(SodaQuery parent, String fieldName) {
        this.container = parent.container;
        this.root = parent.root;
        this.path = new String[parent.path.length + 1];
        System.arraycopy(parent.path, 0, this.path, 0, parent.path.length);
        this.path[parent.path.length] = fieldName;
    }

    @Override
    public Constraint constrain(Object constraint) {
        if (path.length == 0) {
            // on the root only a class is used (constrain(SomeClass.class))
            if (!(constraint instanceof Class)) {
                throw new UnsupportedOperationException("query by example is not supported");
            }
            root.classFilter = (Class<?>) constraint;
            return new SodaConstraint(null, null);
        }
        SodaConstraint result = new SodaConstraint(path, constraint);
        root.constraints.add(result);
        return result;
    }

    @Override
    public Query descend(String fieldName) {
        return new SodaQuery(this, fieldName);
    }

    @Override
    public <T> ObjectSet<T> execute() {
        return new ResultSet<T>(container.<T>run(root.classFilter, root.constraints));
    }
}
