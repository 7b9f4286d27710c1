/*
 * Part of the Mozilla Online DownloadProvider stand-in written for this project (see
 * com.mozillaonline.providers.DownloadManager).
 */
package com.mozillaonline.providers.downloads;

/**
 * The library's in-memory view of one download, with the fields the app reads. In the library
 * mStatus holds the provider's own codes (100-199 running, 200 success, 400-599 errors) and
 * mVisibility 2 means hidden. This stand-in hands no DownloadInfo out: callers read the rows
 * through DownloadManager.query instead.
 */
public class DownloadInfo {

    public long mId;
    public String mTitle;
    public String mDescription;
    public int mStatus;
    public int mVisibility;
    public long mCurrentBytes;
    public long mTotalBytes;
}
