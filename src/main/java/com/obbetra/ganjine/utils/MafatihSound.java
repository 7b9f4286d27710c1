/*
 * Plays a recitation audio file and follows it row by row, using a timing file of start and end
 * times in milliseconds. initVoice parses the timing file into RowTiming entries, and initPlayer
 * prepares the MediaPlayer. start begins playback and a polling loop on a Handler, which advances
 * the current row as playback passes each row's end. Listeners learn of row changes through
 * RowChangeListener: next and pre jump and notify, while goTo seeks without notifying. All of
 * these share the row list, the current row index and the player.
 */
package com.obbetra.ganjine.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class MafatihSound {

	/*
	 timing file format, e.g. lines are : 
	 
	 sarleh_sac_1,sarleh_sac_2
	 sarleh_sac_2,sarleh_sac_3
	 sarleh_sac_3,sarleh_sac_4
	 sarleh_sac_4,sarleh_sac_5
	 sarleh_sac_5,sarleh_sac_6
	 sarleh_sac_6,sarleh_sac_7
	 sarleh_sac_7,sarleh_sac_8
	 
	 first number = start time of row
	 second number = end time of row
	 in Milliseconds(ms)
	 */

	private ArrayList<RowTiming> rows;

	/**
	 * Index into rows of the row being played; the polling loop and next, pre and goTo change it.
	 */
	int currentPlayingRow = 0;

	private RowChangeListener rowChangeListener;

	private MediaPlayer mMediaPlayer;

	private Handler handler;
	private Thread thread;
	private String timePath = "";
	private String musicPath = "";

	private Context context ;
	
	public MafatihSound(Context context) {

		this.context = context;

	}
	
	

	public void setRowChangeListener(RowChangeListener rowChangeListener) {
		this.rowChangeListener = rowChangeListener;
	}

	/**
	 * Each line "start,end" becomes one RowTiming, e.g. 1200,3400 gives start 1200, end 3400 and
	 * duration 2200. A line that fails to parse is logged and skipped, but row still takes the
	 * line index, so after a skipped line row can differ from the list position. Returns null when
	 * the file cannot be read.
	 */
	public ArrayList<RowTiming> initVoice(final String timePath) {

		this.timePath = timePath;
		String time = readTxt(context, timePath);

		if (time != null) {
			String[] rowTimes = time.split("\n");
			rows = null;
			rows = new ArrayList<MafatihSound.RowTiming>();

			for (int i = 0; i < rowTimes.length; i++) {
				try {
					MafatihSound.RowTiming tempRowTiming = new RowTiming();
					String[] ts = rowTimes[i].split(",");
					tempRowTiming.row = i;
					tempRowTiming.start = Integer.parseInt(ts[0]);
					tempRowTiming.end = Integer.parseInt(ts[1]);
					tempRowTiming.duration = tempRowTiming.end - tempRowTiming.start;

					rows.add(tempRowTiming);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			return rows;
		} else {
			return null;
		}
	}

	/**
	 * Prepares synchronously, so the player is ready to start on return; false means the source
	 * could not be set or prepared.
	 */
	public boolean initPlayer(ArrayList<RowTiming> rows2, String voiceFilePath) {
		boolean result = true;
		this.musicPath = voiceFilePath;
		mMediaPlayer = null;
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(voiceFilePath);
			mMediaPlayer.prepare();
		} catch (Exception e) {

			e.printStackTrace();
			result = false;
		}

		return result;

	}

	/**
	 * Advances at most one row per call, once the playback position reaches the current row's end.
	 * A following row of zero duration becomes current without a notification.
	 */
	private void doUpdate() {
		if (mMediaPlayer != null) {
			Integer time = mMediaPlayer.getCurrentPosition();

			if (currentPlayingRow < rows.size()) {
				RowTiming tmp = rows.get(currentPlayingRow);
				if (tmp.end <= time) {
					currentPlayingRow++;
					// rows with zero duration are skipped without notifying
					if (currentPlayingRow < rows.size() && rows.get(currentPlayingRow).duration == 0) {

					} else {
						notif();
					}

				}
			}
		}

	}

 

	public void stop() {

		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
 

	}

 

	/**
	 * After stop has released the player, start rebuilds it from the saved music path. The Handler
	 * is created on the calling thread, which must have a Looper, and the background thread is
	 * started only once.
	 */
	public void start() {

		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		} else {
			if (initPlayer(rows, musicPath))
				mMediaPlayer.start();

		}

		if (handler == null)
			handler = new Handler();

		if (thread == null) {
			thread = new Thread(runnable);
			thread.start();
		}

	}

 

	public void pause() {

		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}

	}

	public void next() {
		if (mMediaPlayer != null) {
			if (currentPlayingRow < rows.size() - 1) {
				currentPlayingRow = currentPlayingRow + 1;
				mMediaPlayer.seekTo(rows.get(currentPlayingRow).start);
				notif();
			}
		}
	}

	public void pre() {
		if (mMediaPlayer != null) {
			if (currentPlayingRow > 1) {
				currentPlayingRow = currentPlayingRow - 1;
				mMediaPlayer.seekTo(rows.get(currentPlayingRow).start);
				notif();
			}
		}
	}

	public boolean isPlaying() {
		boolean result = false;
		if (mMediaPlayer != null) {
			result = mMediaPlayer.isPlaying();
		}
		return result;
	}

	public void goTo(int rowNumber) {

		if (rowNumber < rows.size()) {
			if (mMediaPlayer != null) {
				currentPlayingRow = rowNumber;

				mMediaPlayer.seekTo(rows.get(currentPlayingRow).start);

			}
		}

	}

	public class RowTiming {
		public int row;
		public int start;
		public int end;
		public int duration;

	}

	/**
	 * Runs once on the background thread, only to post a callback that reposts itself with no
	 * delay. This polls doUpdate continuously on the handler's thread, and the loop keeps running
	 * even while the player is null.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (mMediaPlayer != null) {
						doUpdate();
					}
					handler.postDelayed(this, 0);

				}
			});
		}
	};

	public interface RowChangeListener {
		public void onRowChange(int currentRow);
	}

	private void notif() {
		if (rowChangeListener != null) {
			rowChangeListener.onRowChange(currentPlayingRow);
		}
	}

	
	/**
	 * Rebuilds the text with a newline after every line so that initVoice can split on it; returns
	 * null on any IOException.
	 */
	public String readTxt(Context con, String filePath) {

		File file = new File(filePath);

		String text = null;
		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}

			br.close();

			text = builder.toString();

		} catch (IOException e) {
		}
		return text;
	}

}
