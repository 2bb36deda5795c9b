package app.novel.tab;

public enum TabEvent {
    FEMALE, MALE, RANK, SORT
}
