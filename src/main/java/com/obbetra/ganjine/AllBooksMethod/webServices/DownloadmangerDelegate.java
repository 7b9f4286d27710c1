/*
 * Receives a download's outcome: a success flag plus the two arguments passed to execute.
 */
package com.obbetra.ganjine.AllBooksMethod.webServices;

public interface DownloadmangerDelegate {

    void downloadtaskIsfinished(boolean isFinished, String reciterName, String surehName);
}
