package app.novel.tab;

public class TabSelectTask {
}
