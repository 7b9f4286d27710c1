package com.obbetra.ganjine.AllBooksMethod.objects;

/**
 * Checks a search text before it goes into a LIKE query: it must not be empty and must not hold
 * quotes, the LIKE wildcards % and _, brackets or a backslash.
 */
public class Reqularexperision {

    private static final String ALLOWED = "[^'\"%_\\[\\]\\\\]+";

    private String text;

    public Reqularexperision(String text) {
        this.text = text;
    }

    public boolean CheckExperision() {
        return text != null && text.trim().length() > 0 && text.matches(ALLOWED);
    }
}
