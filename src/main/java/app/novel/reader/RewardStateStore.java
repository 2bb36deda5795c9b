package app.novel.reader;

public class RewardStateStore {

    public static boolean instance;

    public static boolean getInstance() {
        return instance;
    }
}
