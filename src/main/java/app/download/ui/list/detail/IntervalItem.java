package app.download.ui.list.detail;

public class IntervalItem {
}
