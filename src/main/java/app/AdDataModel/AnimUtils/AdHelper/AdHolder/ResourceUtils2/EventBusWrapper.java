package app.AdDataModel.AnimUtils.AdHelper.AdHolder.ResourceUtils2;

public class EventBusWrapper {
}
