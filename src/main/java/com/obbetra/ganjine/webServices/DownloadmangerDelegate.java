/*
 * Receives the outcome of a DownloadManager download, with its reciter and surah.
 */
package com.obbetra.ganjine.webServices;

public interface DownloadmangerDelegate {
	public void downloadtaskIsfinished(boolean pulSuccessful,String pReciterName, String pSurahNumber);
}
