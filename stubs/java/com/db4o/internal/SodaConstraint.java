/*
 * Part of the db4o stand-in written for this project (see com.db4o.Db4oEmbedded): a field
 * constraint and its test.
 */
package com.db4o.internal;

import com.db4o.query.Constraint;

import java.lang.reflect.Field;

/**
 * Compares the field at path with value: equality by default (numbers by value, so an int field
 * matches an Integer), a case-insensitive "contains" after like(), the opposite after not(). A
 * null value tests for null. A path naming no field of the object never matches. A constraint
 * with no path (the class constraint of the root) always holds.
 */
final class SodaConstraint implements Constraint {

    private final String[] path;
    private final Object value;
    private boolean like;
    private boolean not;

    SodaConstraint(String[] path, Object value) {
        this.path = path;
        this.value = value;
    }

    @Override
    public Constraint equal() {
        like = false;
        return this;
    }

    @Override
    public Constraint like() {
        like = true;
        return this;
    }

    @Override
    public Constraint not() {
        not = !not;
        return this;
    }

    @Override
    public Constraint and(Constraint with) {
        // both constraints are already held by their root query, which requires all of them
        return this;
    }

    boolean matches(Object object) {
        if (path == null) {
            return true;
        }
        Object current = object;
        for (String name : path) {
            if (current == null) {
                break;
            }
            Field field = findField(current.getClass(), name);
            if (field == null) {
                return false;
            }
            try {
                current = field.get(current);
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return test(current) != not;
    }

    private boolean test(Object fieldValue) {
        if (value == null) {
            return fieldValue == null;
        }
        if (fieldValue == null) {
            return false;
        }
        if (like) {
            return fieldValue.toString().toLowerCase().contains(value.toString().toLowerCase());
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            Number a = (Number) fieldValue;
            Number b = (Number) value;
            if (isIntegral(a) && isIntegral(b)) {
                return a.longValue() == b.longValue();
            }
            return a.doubleValue() == b.doubleValue();
        }
        return fieldValue.equals(value);
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
