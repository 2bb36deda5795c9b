package app.novel.core.convert.task;

import app.novel.detail.info.panel.action.DownloadTask;
public class DownloadTaskConverter {

    public static DownloadTask convert(String text, String text1, String text2, String text3, String text4, String text5, String text6) {
        return null;
    }
}
