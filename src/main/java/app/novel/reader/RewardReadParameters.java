package app.novel.reader;

public class RewardReadParameters {
}
