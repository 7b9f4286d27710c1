/*
 * Binds rows of an Android DownloadManager query cursor to download list items. Each needed column
 * index is resolved once in the constructor, so binding does no name lookups. newView inflates a
 * DownloadItem row, and bindView fills it with title, percentage, status text and a play or pause
 * icon chosen from the row's status. The start and delete icons forward taps, with the download id
 * and row position, to listeners registered through setOnClickStart and setOnClickSCansel. The
 * type field is Quran_Audio unless setType changes it, and it decides whether rows get alternating
 * backgrounds.
 */
package com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.widgets.DownloadItem;
import com.obbetra.ganjine.R;

public class listItemDownload extends CursorAdapter {

    private TextView txtName;
    /**
     * Reassigned on every bindView to the row being bound, so these only refer to that row during
     * that bind.
     */
    private TextView txtProgress;
    private TextView txtStatus;

    private ListAdapterDownloadManager.ClickStart listenerStart;
    /**
     * Both listeners may stay null, and taps are then ignored. They are read at tap time, so
     * setting them after rows are bound still takes effect.
     */
    private ListAdapterDownloadManager.ClickCancel listenerCansel;

    private DownloadType type;

    public void setType(DownloadType type) {
        this.type = type;
    }

    public interface ClickStart {
        void onClickStrat(View view, long id, int pos);
    }

    public interface ClickCansel {
        void onClickCacnsel(View view, long id, int pos);

    }

    private Cursor mCursor;
    private Context mContext;
    private Resources mResources;

    /**
     * Column indexes looked up once from the cursor given to the constructor.
     */
    private int mIdColumnId;
    private int mTitleColumnId;
    private int mStatusColumnId;
    private int mReasonColumnId;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    private int mMediaTypeColumnId;
    private int mDateColumnId;
    private int mDescriptionColumnId;

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
     * columns. The cursor must therefore carry DownloadManager's column names.
     */
    public listItemDownload(Context context, Cursor c) {
        super(context, c);
        mContext = context;
        mCursor = c;
        mResources = mContext.getResources();
        mIdColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
        mTitleColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
        mStatusColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
        mReasonColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);
        mTotalBytesColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        mCurrentBytesColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

        mMediaTypeColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE);
        mDateColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
        mDescriptionColumnId = c.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION);
        type = DownloadType.Quran_Audio;
    }

    public View newView(Context context, Cursor c, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout's root must be a DownloadItem, or this cast fails.
        DownloadItem v = (DownloadItem) inflater.inflate(R.layout.item_list_downloadamanger, parent, false);
        return v;
    }

    public void bindView(View view, Context context, final Cursor cursor) {
        if (view instanceof DownloadItem) {
            // Values are read through mCursor with the constructor's indexes, while the row
            // position comes from the passed cursor, which CursorAdapter has already moved to this
            // row.
            final long downloadId = mCursor.getLong(mIdColumnId);

            final int position=cursor.getPosition();
            ((DownloadItem) view).setDownloadId(downloadId);

            String title = mCursor.getString(mTitleColumnId);
            long total = mCursor.getLong(mTotalBytesColumnId);
            long current = mCursor.getLong(mCurrentBytesColumnId);
            final int status = mCursor.getInt(mStatusColumnId);

            // An empty title is replaced by the missing_title string so the row never shows a
            // blank name.
            if (title.length() == 0) {
                title = mResources.getString(R.string.missing_title);
            }

            txtName = setTextForView(view, R.id.txtNameDownloadManager, title);

            // Computed for every status, so a pending row still shows its percentage text. That
            // text is 0 % while the total size is unknown (-1).
            int progress = getProgressValue(total, current);

            boolean indeterminate;

            // Only pending downloads get an animated indeterminate bar; every other status shows
            // the computed percentage.
            if (status == DownloadManager.STATUS_PENDING)
                indeterminate = true;
            else
                indeterminate = false;

            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressDownload);
            progressBar.setIndeterminate(indeterminate);
            if (!indeterminate) {
                progressBar.setProgress(progress);
            }
            txtProgress = setTextForView(view, R.id.txtProgressDownload, progress + " % ");
            // Bar and text are made visible again on each bind because a recycled row may have
            // been hidden while showing a successful download.
            progressBar.setVisibility(View.VISIBLE);
            txtProgress.setVisibility(View.VISIBLE);

            // Throws IllegalStateException for any status outside the five handled there.
            String statusText = mResources.getString(getStatusStringId(status));
            setTextForView(view, R.id.txtStateDownloadManager, statusText);

            final ImageView btnStart = (ImageView) view.findViewById(R.id.imgStartDownload);
            btnStart.setVisibility(View.VISIBLE);
            final ImageView btnCansel = (ImageView) view.findViewById(R.id.imgDeleteDownload);

            final DownloadItem back = (DownloadItem) view.findViewById(R.id.layoutDownloadBack);

            // Even positions get one background color and odd positions the other; for other types
            // the background is not touched.
            if (type == DownloadType.Quran_Audio) {

                if (position % 2 == 0)
                    back.setBackgroundColor(Color.parseColor("#c1d0e5"));
                else
                    back.setBackgroundColor(Color.parseColor("#e3e9f7"));

            }


            // Paused and failed rows show the play icon, pending and running rows show pause, and
            // successful rows hide the start button, bar and percentage.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    btnStart.setBackgroundResource(R.drawable.play_sound);
                    break;

                case DownloadManager.STATUS_PENDING:
                    btnStart.setBackgroundResource(R.drawable.pause_sound);
                    break;

                case DownloadManager.STATUS_RUNNING:
                    btnStart.setBackgroundResource(R.drawable.pause_sound);
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    btnStart.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    txtProgress.setVisibility(View.GONE);
                    break;

                case DownloadManager.STATUS_FAILED:
                    btnStart.setBackgroundResource(R.drawable.play_sound);
                    break;
            }

            // downloadId and position are captured as finals so each tap reports the row this view
            // was bound for.
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerStart != null) {
                        listenerStart.onClickStrat(v, downloadId, position);
                    }
                }
            });

            btnCansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerCansel != null) {
                        listenerCansel.onClickCancel(v, downloadId, position);
                    }
                }
            });
        }


    }

    /**
     * -1 (an unknown size) and 0 yield 0. The multiply happens in long before the
     * divide, so 512 of 2048 bytes gives 512*100/2048 = 25 rather than 0.
     */
    public int getProgressValue(long total, long current) {
        if (total <= 0) {

            return 0;
        }
        // The result is truncated to int after the divide, so current equal to total gives exactly
        // 100.
        int progress = (int) (current * 100L / total);
        return progress;
    }

    /**
     * Return a more human-friendly version of the file size.
     */
    private String getSizeText(long total) {
        // A negative total, such as -1 for an unknown size, yields an empty string instead of a
        // formatted size.
        String sizeText = "";
        if (total >= 0) {
            sizeText = Formatter.formatFileSize(mContext, total);
        }
        return sizeText;
    }

    /**
     * Given a status value from the database, return the string id that
     * should be used to name that status.
     */
    private int getStatusStringId(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                return R.string.download_running;

            case DownloadManager.STATUS_PAUSED:
                // The reason column separates a wait for Wi-Fi from other pauses.
                // PAUSED_QUEUED_FOR_WIFI maps to the queued text, and any other reason maps to
                // paused.
                int reason = mCursor.getInt(mReasonColumnId);
                if (reason == DownloadManager.PAUSED_QUEUED_FOR_WIFI) {
                    return R.string.download_queued;
                } else {
                    return R.string.download_paused;
                }

            case DownloadManager.STATUS_SUCCESSFUL:
                return R.string.download_success;

            case DownloadManager.STATUS_FAILED:
                return R.string.download_error;

            default:
                throw new IllegalStateException("Unknown status: " +
                        mCursor.getInt(mStatusColumnId));
        }
    }

    /**
     * Also forces black text, and returns the view so callers can change its visibility.
     */
    private TextView setTextForView(View parent, int viewId, String text) {
        TextView v = (TextView) parent.findViewById(viewId);
        v.setText(text);
        v.setTextColor(Color.BLACK);
        return v;
    }

    public void setOnClickStart(ListAdapterDownloadManager.ClickStart e) {
        listenerStart = e;
    }

    public void setOnClickSCansel(ListAdapterDownloadManager.ClickCancel e) {
        listenerCansel = e;
    }

}
