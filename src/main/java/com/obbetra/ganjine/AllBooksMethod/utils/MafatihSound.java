/*
 * Plays a recitation audio file and tracks which text row is being recited, using a timing file
 * with one "start,end" millisecond pair per line. initVoice parses the timings into rows, and
 * initPlayer prepares a MediaPlayer. start begins playback and launches a polling loop on a
 * Handler that compares the player position with the current row's end, advances the row and tells
 * the RowChangeListener. next, pre and goTo seek to a row's start. initVoice must succeed before
 * start, next, pre or goTo, because they read rows.
 */
package com.obbetra.ganjine.AllBooksMethod.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class MafatihSound {

    private ArrayList<RowTiming> rows;
    private MediaPlayer mMediaPlayer;
    private Context context;

    private Handler handler;
    private Thread thread;

    /**
     * Index into rows of the row now playing; the polling loop moves it forward and the seek
     * methods set it.
     */
    int currentPlayingRow = 0;

    private String timePath = "";
    private String musicPath = "";
    private RowChangeListener rowChangeListener;

    public MafatihSound(Context context) {
        this.context = context;

    }

    public void setRowChangeListener(RowChangeListener rowChangeListener) {
        this.rowChangeListener = rowChangeListener;
    }

    public interface RowChangeListener {
        void onRowChange(int newRow);
    }

    /**
     * Each line of the file becomes one RowTiming whose row is the line index; a malformed line is
     * skipped, so later rows keep their line index rather than their list position. For example
     * "0,1500" then "1500,3200" gives rows (0, 0–1500, 1500) and (1, 1500–3200, 1700). If the file
     * can't be read, this returns null and leaves any earlier rows in place.
     */
    public ArrayList<RowTiming> initVoice(String timeFile) {
        timePath = timeFile;
        String time = readTxt(context, timeFile);

        if (time != null) {
            String[] str = time.split("\n");
            rows = null;
            rows = new ArrayList<RowTiming>();
            for (int i = 0; i < str.length; i++) {
                try {
                    RowTiming row = new RowTiming();
                    String[] times = str[i].split(",");
                    row.row = i;
                    row.start = Integer.parseInt(times[0]);
                    row.end = Integer.parseInt(times[1]);
                    row.duration = row.end - row.start;
                    rows.add(row);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return rows;
        }
        return null;
    }

    public boolean initPlayer(ArrayList<RowTiming> rows, String file) {
        // Remembered so that start() can build a new player after stop() has released the old one.
        musicPath = file;
        mMediaPlayer = null;
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(file);
            // prepare() is synchronous, so the player is ready to start as soon as this returns
            // true.
            mMediaPlayer.prepare();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Moves ahead at most one row per tick, once the position passes the current row's end. A row
     * of zero duration is entered without a callback, but passing the last row still notifies,
     * with an index equal to rows.size(). Example: position 5010 passes a row ending at 5000; if
     * the next row is "5000,5000", no callback fires for it.
     */
    private void doUpdate() {
        if (mMediaPlayer != null) {
            int t = mMediaPlayer.getCurrentPosition();

            if (currentPlayingRow < rows.size() && rows.get(currentPlayingRow).end <= t) {
                currentPlayingRow++;
                if (currentPlayingRow >= rows.size() || rows.get(currentPlayingRow).duration != 0) {
                    notif();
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
     * The new thread only hands work to the handler. The posted runnable reposts itself with zero
     * delay, so polling runs on the handler's thread from then on and keeps rescheduling even
     * while no player exists.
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

    /**
     * The Handler is bound to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The handler is created before the thread starts because the
     * runnable posts to it at once.
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        } else if (initPlayer(rows, musicPath)) {
            mMediaPlayer.start();
        }
        if (handler == null) {
            handler = new Handler();
        }
        if (thread == null) {
            thread = new Thread(runnable);
            thread.start();
        }
    }

    public void pause() {
        if (mMediaPlayer == null)
            return;
        mMediaPlayer.pause();
    }

    public void next() {
        if (mMediaPlayer == null)
            return;
        if (currentPlayingRow < rows.size() - 1) {
            currentPlayingRow++;
            mMediaPlayer.seekTo(rows.get(currentPlayingRow).start);
            notif();
        }
    }

    public void pre() {
        if (mMediaPlayer == null)
            return;
        // Steps back only from row 2 onward, so the earliest row it can reach this way is 1.
        if (currentPlayingRow > 1) {
            currentPlayingRow--;
            mMediaPlayer.seekTo(rows.get(currentPlayingRow).start);
            notif();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * Unlike next and pre, this seeks without calling the listener.
     */
    public void goTo(int row) {
        if (row < rows.size() && mMediaPlayer != null) {
            currentPlayingRow = row;
            mMediaPlayer.seekTo(rows.get(currentPlayingRow).start);
        }
    }

    private void notif() {
        if (rowChangeListener != null) {
            rowChangeListener.onRowChange(currentPlayingRow);
        }
    }

    /**
     * start and end are player positions in milliseconds; row is the line index in the timing
     * file.
     */
    public class RowTiming {
        public int start;
        public int end;
        public int row;
        public int duration;
    }

    /**
     * Returns the whole file with every line ending in '\n', or null on any IOException.
     */
    public String readTxt(Context con, String fileName) {
        File file = new File(fileName);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }

}
