package app.AdDataModel.AnimUtils.AdHelper.AdUtils.AdDataModel.AnimUtils;

public class OnSelectListener {
    public TimePickerPreference timePickerPreference;

    public OnSelectListener(TimePickerPreference timePickerPreference) {
        this.timePickerPreference = timePickerPreference;
    }
}
