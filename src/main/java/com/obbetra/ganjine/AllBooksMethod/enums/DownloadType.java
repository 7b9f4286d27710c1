/*
 * Plain enum of seven constants, carrying no data beyond names.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum DownloadType {
    Quran_Audio,
    Nahj_Audio,
    Mafatih_Audio,
    Safihe_Audio,
    Quran_Tafsir,
    RESALE_DATA,
    QURAN_TRANSALTE

}
