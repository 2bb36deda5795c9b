/*
 * A ListView that can report fixed first and last visible positions. setTurningPage(true)
 * snapshots the live positions, each turnPage call moves the snapshot on by one, and the getters
 * return it while turning is on. During voice playback, getFirstVisiblePosition returns
 * firstPosition. saveFirstPosition sets firstPosition, and every turnPage call adds one to it.
 */
package org.geometerplus.zlibrary.ui.android.view;

import app.encoding.util.Utils;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import app.reader.menu.ReaderBridge;

public class ShiftPageListView extends ListView {

    public static final String TAG = "ShiftPageListView";

    public boolean turningPage = false;
    public int turnFirstVisible;
    public int lastVisible;
    public int firstPosition;
    public int pageCount;

    public ShiftPageListView(Context context) {
        super(context);
    }

    public void turnPage() {
        firstPosition++;
        if (turningPage) {
            turnFirstVisible++;
            lastVisible++;
            Log.d(TAG, Utils.newBuilder("turn page current first visible page index = ").append(turnFirstVisible).toString());
            Log.d(TAG, Utils.newBuilder("turn page current last visible page index = ").append(lastVisible).toString());
        }
    }

    public void setTurningPage(boolean turning) {
        // The snapshot is taken only on a false-to-true change. For example, with live positions 4
        // and 5, setTurningPage(true) and then two turnPage calls report 6 and 7.
        if (!this.turningPage && turning) {
            this.turnFirstVisible = super.getFirstVisiblePosition();
            this.lastVisible = super.getLastVisiblePosition();
        }
        this.turningPage = turning;
    }

    public void saveFirstPosition() {
        firstPosition = super.getFirstVisiblePosition();
    }

    public void setPageCount(int count) {
        this.pageCount = count;
    }

    @Override
    public int getFirstVisiblePosition() {
        // Checked before turningPage, so voice playback wins over an active turn.
        if (ReaderBridge.isVoicePlaying()) {
            return firstPosition;
        }
        if (turningPage) return turnFirstVisible;
        else return super.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        if (turningPage) return lastVisible;
        else return super.getLastVisiblePosition();
    }

    /**
     * Only setPageCount sets this value; the list never derives it from its adapter.
     */
    public int getPageCount() {
        return pageCount;
    }

    /** Lays the list out again after pages were taken out of its adapter. */
    public void relayoutPages() {
        requestLayout();
        invalidate();
    }

    /** The way the last swipe went: 0 none, 1 down (to earlier pages), 2 up (to later pages). */
    public int scrollDirection;

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }
}
