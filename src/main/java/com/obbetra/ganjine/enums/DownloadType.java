/*
 * Declares five download kinds, four audio and one Quran_Tafsir.
 */
package com.obbetra.ganjine.enums;

public enum DownloadType {

	Quran_Audio,
	Nahj_Audio,
	Mafatih_Audio,
	Safihe_Audio,
	Quran_Tafsir
}
