package app.tips.hint.panel;

public class ReaderTtsHolder {

    public static boolean contentView;
}
