package app.AdDataModel.AnimUtils.AdHelper.AdUtils.AdDataModel.AnimUtils;

public class OnSelectListener {
}
