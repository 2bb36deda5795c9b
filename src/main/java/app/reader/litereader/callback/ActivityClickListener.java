/*
 * Click listener tied to one LiteReaderActivity: every click on any view it is attached to calls
 * LiteReaderActivity.handleClick with that activity, ignoring the clicked view.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ActivityClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;
    public ActivityClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LiteReaderActivity.handleClick(activity);
    }
}
