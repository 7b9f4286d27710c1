package com.obbetra.ganjine.AllBooksMethod.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Row of the download lists (root of item_list_downloadamanger). It remembers the id of the
 * download it shows.
 */
public class DownloadItem extends RelativeLayout {

    private long downloadId = -1;

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
