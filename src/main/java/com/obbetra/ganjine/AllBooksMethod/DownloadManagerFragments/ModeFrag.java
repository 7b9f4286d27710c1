/*
 * Enum with two constants, Downloded and Downloding, and no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments;

public enum ModeFrag {

    Downloded,Downloding

}
