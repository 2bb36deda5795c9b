package app.download.ui.list.item.task;

public class AdSettings {


}
