package app.novel.reader;

public class RewardStateStore {
}
