/*
 * Converts text between Persian and Arabic letter forms so the same word matches in either
 * spelling. FAtoAR turns the Persian yeh and kaf into their Arabic code points. ARtoFA goes the
 * other way and also folds hamza-carrying alefs, alef madda, teh marbuta, alef maksura and
 * yeh-with-hamza into plain Persian letters.
 */
package com.obbetra.ganjine.AllBooksMethod.utils;

public class CharHelper {

    public static String FAtoAR(String str) {
        str = str.replace('ی', 'ي');
        str = str.replace('ک', 'ك');
        return str;
    }

    /**
     * The replacements run in sequence over the whole string. Alef madda is folded to plain alef
     * early on, so the later madda-to-madda calls find nothing and the result holds no alef madda.
     */
    public static String ARtoFA(String str) {
        str = str.replace('ي', 'ی');
        str = str.replace('ك', 'ک');
        str = str.replace('ك', 'ک');
        str = str.replace('ي', 'ي');
        str = str.replace('إ', 'ا');
        str = str.replace('أ', 'ا');
        str = str.replace('آ', 'ا');

        str = str.replace('ئ', 'ی');
        str = str.replace('ك', 'ک');
        str = str.replace('ة', 'ه');
        str = str.replace('ى', 'ی');
        str = str.replace('ا', 'ا');
        str = str.replace('أ', 'ا');
        str = str.replace('آ', 'آ');
        str = str.replace('ة', 'ه');
        str = str.replace('ا', 'ا');
        str = str.replace('ك', 'ک');
        str = str.replace('ي', 'ی');
        str = str.replace('آ', 'آ');
        str = str.replace('ئ', 'ی');
        str = str.replace('ي', 'ی');
        str = str.replace('ئ', 'ی');
        str = str.replace('إ', 'ا');

        return str;
    }
}
