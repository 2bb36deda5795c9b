/*
 * Implements AdHelper with a constructor that ignores its activity and keeps no state.
 */
package app.novel.reader;

import android.app.Activity;

import app.novel.ad.AdHelper;

public final class ReaderActivityHelper implements AdHelper {
    public ReaderActivityHelper(Activity activity) {

    }
}
