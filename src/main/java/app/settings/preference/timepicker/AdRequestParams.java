/*
 * Rebuilds a TimePickerPreference's time picker dialog each time a picker is dismissed. Any dialog
 * still showing is closed first. A new one is then built, titled with the preference's dialog
 * title, and stored back on the preference. Its confirm button is handled by AsyncTasks and its
 * negative button has no listener.
 */
package app.settings.preference.timepicker;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import app.net.request.delegate.PickerDismissListener;

public class AdRequestParams implements PickerDismissListener {
    public final TimePickerPreference convertDownloadTask;

    public AdRequestParams(TimePickerPreference timePickerPreference) {
        this.convertDownloadTask = timePickerPreference;
    }

    @Override // app.net.request.delegate.PickerDismissListener
    public void onDismiss(boolean z) {
        // The old dialog is closed before its reference is overwritten, so a showing one is not
        // left orphaned on screen.
        if (TimePickerPreference.getDialog(this.convertDownloadTask) != null && TimePickerPreference.getDialog(this.convertDownloadTask).isShowing()) {
            TimePickerPreference.getDialog(this.convertDownloadTask).dismiss();
        }
        TimePickerPreference timePickerPreference = this.convertDownloadTask;
        // The new dialog is only built and stored here; nothing in this method shows it.
        TimePickerPreference.setDialog(timePickerPreference,
                (TimePickerDialog) new TimePickerDialog.Builder(TimePickerPreference.getContext(timePickerPreference))
                .setTitle(this.convertDownloadTask.getDialogTitle())
                .setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new AsyncTasks(this))
                .build());
    }
}
