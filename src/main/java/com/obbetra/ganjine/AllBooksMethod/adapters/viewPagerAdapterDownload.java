/*
 * Declares an empty class with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

public class viewPagerAdapterDownload {
}
