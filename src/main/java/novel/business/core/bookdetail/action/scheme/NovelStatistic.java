package novel.business.core.bookdetail.action.scheme;

public class NovelStatistic {

    public static void sendStatistic(CharSequence charSequence) {
    }
}
