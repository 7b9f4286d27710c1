/*
 * Binds the rows of a DownloadManager query cursor into DownloadItem list rows. Each row shows the
 * download's title, percent, status text and a book label taken from its description. The
 * constructor looks up the column indices once. bindView then reads each value, picks the label
 * and colour from the JSON "type" in the description, sets the start button's icon from the status
 * and wires the start, delete and back buttons. Clicks go to the ClickStart, ClickCancel and
 * ClickBack listeners given through the setters, along with the row's download id and position. If
 * a listener is never set, its button does nothing.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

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

import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.widgets.DownloadItem;
import com.obbetra.ganjine.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapterDownloadManager extends CursorAdapter {
	private Cursor mCursor;
    private Context mContext;
    private Resources mResources;
    private TextView txtName , txtProgress , txtStatus , txt;
	private int mIdColumnId, mTitleColumnId, mStatusColumnId, mReasonColumnId,mTotalBytesColumnId,mCurrentBytesColumnId,
    mMediaTypeColumnId, mDateColumnId , mDescriptionColumnId;
	 public ListAdapterDownloadManager(Context context, Cursor cursor) {
	        super(context, cursor);
	        this.mContext = context;
	        this.mCursor = cursor;
	        this.mResources = mContext.getResources();
	        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of
	        // these columns, so the cursor must come from a DownloadManager query that includes
	        // all nine.
	        mIdColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
	        mTitleColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
	        mStatusColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
	        mReasonColumnId =  cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);
	        mTotalBytesColumnId =  cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);	        
	        mCurrentBytesColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
	        mMediaTypeColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE);
	        mDateColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
	        mDescriptionColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION);
	        // type starts as Quran_Audio and keeps that value until setType replaces it.
	        type=DownloadType.Quran_Audio;
	  }
	 public void setType(DownloadType type){
		 this.type=type; 
	 }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The cast throws ClassCastException unless the root of item_list_downloadamanger is a
        // DownloadItem, and bindView depends on that type.
        DownloadItem view=(DownloadItem) LayoutInflater.from(mContext).inflate(R.layout.item_list_downloadamanger, parent, false);
        return view;
    } 
    
    /**
     * Callback for the start/pause button, given the clicked view, the row's DownloadManager id
     * and its list position.
     */
    public interface ClickStart{
    	void onClickStrat(View item, long downloadId,int position);
    }
    /**
     * Callback for the delete button, with the same arguments as ClickStart.
     */
    public interface ClickCancel{
    	void onClickCancel(View item, long downloadId,int position);
     }                                                                             	
    /**
     * Callback for the back view; the click handler in bindView catches and prints any
     * JSONException it throws.
     */
    public interface ClickBack{
    	void onClickBack(View item, long downloadId,int position) throws JSONException;
    }                                                                             	
												
	private ClickStart listenerStart;
	private ClickCancel listenerCancel;
	private ClickBack listenerBack;
    JSONObject reader;
    private DownloadType type;
    
    public void setOnClickStart(ClickStart listener) {
        this.listenerStart = listener;
    }
    public void setOnClickCancel(ClickCancel listener) {
    this.listenerCancel = listener;
    }
    public void setOnClickBack(ClickBack listener) {
        this.listenerBack = listener;
    }
	@Override
    public void bindView(View view, final Context context, Cursor cursor) {
		// A row of any other view type is left as it is.
		if (!(view instanceof DownloadItem))
            return;

    	try {
	        // The values come from mCursor, the cursor stored by the constructor, while position
	        // comes from the cursor passed to this call.
	        final long downloadId = mCursor.getLong(mIdColumnId);
	        final int position = cursor.getPosition();
	        ((DownloadItem)view).setDownloadId(downloadId);

	        final String title = mCursor.getString(mTitleColumnId);
	        String mtype ="";
	        
			// the description holds a JSON object whose "type" tells which book the download belongs to
			final String decription = mCursor.getString(mDescriptionColumnId);
            // If the description is not JSON or has no "type", the exception is printed and mtype
            // stays empty. Then none of the label branches below runs, and the label and
            // background keep whatever the row already showed.
            try {
				reader = new JSONObject(decription);
				mtype = reader.getString("type");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
	        
	        final long totalBytes = mCursor.getLong(mTotalBytesColumnId);
	        final long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
	        final int status = mCursor.getInt(mStatusColumnId);
	
	        // An empty title is shown as the missing_title string.
	        String titleText = (title.length() == 0) ? mResources.getString(R.string.missing_title) : title;
	        txtName = setTextForView(view, R.id.txtNameDownloadManager, titleText);
	        int progress = getProgressValue(totalBytes, currentBytes);
	        // A pending download gets a spinning bar and no progress value, though the computed
	        // percent is still written as text.
	        final boolean indeterminate = (status == DownloadManager.STATUS_PENDING);
	        final ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressDownload);
	        progressbar.setIndeterminate(indeterminate);
	        if (!indeterminate) {
	            progressbar.setProgress(progress);
	        }
	        txtProgress = setTextForView(view, R.id.txtProgressDownload, progress + " % ");
	        // Visibility is reset on every bind because a successful download hides the bar, the
	        // percent and the start button, and a recycled row would otherwise keep them hidden.
	        progressbar.setVisibility(View.VISIBLE);
	        txtProgress.setVisibility(View.VISIBLE);
	        setTextForView(view, R.id.txtStateDownloadManager, mResources.getString(getStatusStringId(status)));
	        final ImageView btnStart = (ImageView) view.findViewById(R.id.imgStartDownload);
	        btnStart.setVisibility(View.VISIBLE);
	        final ImageView btnCancel = (ImageView) view.findViewById(R.id.imgDeleteDownload);
	        final ImageView btnBack = (ImageView) view.findViewById(R.id.backDownload);
	        DownloadItem back=(DownloadItem) view.findViewById(R.id.layoutDownloadBack);
	        // The label text and background colour depend on the description's type, which must
	        // match these strings exactly, case included.
	        if(mtype.equals("Quran_Audio")){
	        	back.setBackgroundColor(Color.parseColor("#66c2ff"));
	        	setTextForView(view, R.id.txt, context.getString(R.string.QuranAudio));
	        }
	        else if(mtype.equals("Quran_Tafsir")){
	        	back.setBackgroundColor(Color.parseColor("#66c2ff"));
	        	setTextForView(view, R.id.txt, context.getString(R.string.QuranTafsir));
	        }
	        else if(mtype.equals("QURAN_TRANSALTE")){
	        	back.setBackgroundColor(Color.parseColor("#66c2ff"));
	        	setTextForView(view, R.id.txt, context.getString(R.string.QuranTranslate));
	        }
	        else if(mtype.equals("Mafatih_Audio")){
	        	back.setBackgroundColor(Color.parseColor("#006600"));
	        	setTextForView(view, R.id.txt, context.getString(R.string.MafatihAudio));
	        }
	        else if(mtype.equals("Nahj_Audio")){
	        	back.setBackgroundColor(Color.parseColor("#f8f3ed"));
	        	setTextForView(view, R.id.txt, context.getString(R.string.Nahj));
	        }
	        else if(mtype.equals("RESALE_DATA")){
	        	back.setBackgroundColor(Color.parseColor("#defcdd"));
	        	setTextForView(view, R.id.txt, context.getString(R.string.Resale));
	        }
	        else if(mtype.equals("Safihe_Audio")){
	        	back.setBackgroundColor(Color.parseColor("#ffe6ff"));
	        	setTextForView(view, R.id.txt, context.getString(R.string.sahife));
	        }
	
	        // Running and pending rows show a pause icon, paused and failed rows show a resume
	        // icon, and a successful download hides the start button, the bar and the percent.
	        switch (status) {
	            case DownloadManager.STATUS_RUNNING:
	            case DownloadManager.STATUS_PENDING:
	                btnStart.setImageResource(R.drawable.pause_download);
	                break;
	            case DownloadManager.STATUS_PAUSED:
	                btnStart.setImageResource(R.drawable.resume_download);
	                break;
	            case DownloadManager.STATUS_SUCCESSFUL:
	            	btnStart.setVisibility(View.GONE);
	            	progressbar.setVisibility(View.GONE);
	            	txtProgress.setVisibility(View.GONE);
	                break;
	            case DownloadManager.STATUS_FAILED:
	                btnStart.setImageResource(R.drawable.resume_download);
	                break;
	        } 
	       
	        // Listeners are set again on each bind, so a recycled row acts on the download it now
	        // shows. The final downloadId and position are captured for that.
	        btnStart.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
	                if (listenerStart != null) {
	                    listenerStart.onClickStrat(v, downloadId,position);
	                }
				}
			});
	        btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	                if (listenerCancel != null) {
	                    listenerCancel.onClickCancel(v, downloadId,position);
	                }
				}
			});
	        btnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	                if (listenerBack != null) {
						try {
							listenerBack.onClickBack(v, downloadId,position);
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                }
				}
			});
    	}catch (IllegalStateException e) {
    		// Any IllegalStateException above, such as getStatusStringId meeting an unknown
    		// status, is printed here. The remaining steps for this row, including the button
    		// listeners, are skipped.
    		e.printStackTrace();
    	}
    }

    
    /**
     * Returns a whole percent, truncated. For example, 500,000 of 2,000,000 bytes gives 50,000,000
     * / 2,000,000 = 25. A total of zero or less gives 0, which also avoids dividing by zero.
     * currentBytes * 100 is computed as a long.
     */
    public int getProgressValue(long totalBytes, long currentBytes){
    	int progress =0;
		if (totalBytes <= 0) {
            progress = 0;
        } else {
        	progress = (int)((currentBytes * 100) / totalBytes);
        }
		return progress ;
    }

    /**
     * Formats a byte count with Formatter.formatFileSize for the context; a negative total gives
     * an empty string.
     */
    private String getSizeText(long totalBytes) {
    	String sizeText = "";
        if (totalBytes >= 0)
            sizeText = Formatter.formatFileSize(mContext, totalBytes);
        return sizeText;
    }

    /**
     * Maps a DownloadManager status to a string resource id. For a paused row it also reads the
     * reason column from mCursor, so that cursor must still be on the row being bound. Waiting for
     * Wi-Fi gives the queued text, and any other reason gives the paused text.
     */
    private int getStatusStringId(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                return R.string.download_running;

            case DownloadManager.STATUS_PAUSED:
                int reason = mCursor.getInt(mReasonColumnId);
                return (reason == DownloadManager.PAUSED_QUEUED_FOR_WIFI) ? R.string.download_queued
                        : R.string.download_paused;

            case DownloadManager.STATUS_SUCCESSFUL:
                return R.string.download_success;

            case DownloadManager.STATUS_FAILED:
                return R.string.download_error;
        }
        throw new IllegalStateException("Unknown status: "
                + mCursor.getInt(mStatusColumnId));
    }

    
    /**
     * Finds the TextView by id inside the row, sets its text and a black colour, and returns it so
     * the caller can change it further, as bindView does with txtProgress's visibility.
     */
    private TextView setTextForView(View parent, int textViewId, String text) {
        TextView view = (TextView) parent.findViewById(textViewId);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        return view;
    }
    
}
