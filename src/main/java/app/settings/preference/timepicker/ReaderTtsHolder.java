/*
 * Confirm-button listener bound directly to a TimePickerPreference. It converts the dialog's
 * picked hour and minute into milliseconds and offers the result through
 * callChangeListenerForObject. Only on acceptance does it save the value, refresh the summary and
 * call notifyDialogChanged.
 */
package app.settings.preference.timepicker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class ReaderTtsHolder implements DialogInterface.OnClickListener {
    public final TimePickerPreference convertDownloadTask;

    public ReaderTtsHolder(TimePickerPreference timePickerPreference) {
        this.convertDownloadTask = timePickerPreference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Hour 23 and minute 59 give 82740000, the largest value the picker can produce.
        int hour = TimePickerPreference.getDialog(this.convertDownloadTask).timePicker.currentHour;
        // The picked time of day is stored as milliseconds.
        String valueOf = String.valueOf(TimePickerPreference.getDialog(this.convertDownloadTask).timePicker.currentMinute * 60000L + hour * 3600000L);
        if (TimePickerPreference.callChangeListenerForObject(this.convertDownloadTask, valueOf)) {
            this.convertDownloadTask.setValue(valueOf);
            TimePickerPreference timePickerPreference = this.convertDownloadTask;
            timePickerPreference.updateSummary(timePickerPreference.getSummary());
            TimePickerPreference.notifyDialogChanged(this.convertDownloadTask);
        }
        // This runs whether or not the value was accepted, so a rejected pick still closes the
        // dialog.
        dialogInterface.dismiss();
    }
}
