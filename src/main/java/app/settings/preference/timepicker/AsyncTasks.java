/*
 * Handles the confirm button of the rebuilt time picker dialog. It reads the hour and minute from
 * the preference's stored dialog and converts them to milliseconds since midnight as a string. The
 * value is saved only if the change listener accepts it; then the summary is refreshed and the
 * preference notified.
 */
package app.settings.preference.timepicker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class AsyncTasks implements DialogInterface.OnClickListener {
    public final AdRequestParams convertDownloadTask;

    public AsyncTasks(AdRequestParams adRequestParams) {
        this.convertDownloadTask = adRequestParams;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // For example, hour 7 and minute 30 give 30*60000 + 7*3600000 = 27000000. The long
        // literals keep the sum in long arithmetic.
        int hour = TimePickerPreference.getDialog(this.convertDownloadTask.convertDownloadTask).timePicker.currentHour;
        // The picked time of day is stored as milliseconds.
        String valueOf = String.valueOf(TimePickerPreference.getDialog(this.convertDownloadTask.convertDownloadTask).timePicker.currentMinute * 60000L + hour * 3600000L);
        if (TimePickerPreference.callChangeListenerForValue(this.convertDownloadTask.convertDownloadTask, valueOf)) {
            this.convertDownloadTask.convertDownloadTask.setValue(valueOf);
            TimePickerPreference timePickerPreference = this.convertDownloadTask.convertDownloadTask;
            timePickerPreference.updateSummary(timePickerPreference.getSummary());
            TimePickerPreference.notifyDialogClosed(this.convertDownloadTask.convertDownloadTask);
        }
        // The dialog is dismissed even when the listener rejects the value, which then leaves the
        // value unchanged.
        dialogInterface.dismiss();
    }
}
