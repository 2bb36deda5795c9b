package app.novel.shelf;

public class StatisticsHelper {
}
