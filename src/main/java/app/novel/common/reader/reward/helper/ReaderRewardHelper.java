package app.novel.common.reader.reward.helper;

import app.reader.data2.BookInfo;
public class ReaderRewardHelper {

    public static boolean isExternalNightMode(BookInfo bookInfo) {
        return false;
    }

    public static void showRewardToast(BookInfo bookInfo, int value) {
    }
}
