package com.obbetra.ganjine.AllBooksMethod.utils;

/**
 * Arabic diacritics (harakat), the marks that GanjineApp looks for in a text.
 */
public class ArabicReshaper {

    /**
     * Fathatan, dammatan, kasratan, fatha, damma, kasra, shadda, sukun and the superscript alef.
     */
    public static final Character[] HARAKATE = {
            '\u064B', '\u064C', '\u064D', '\u064E', '\u064F', '\u0650', '\u0651', '\u0652', '\u0670'
    };
}
