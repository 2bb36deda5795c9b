package app.novel.model;

public class OfflineData {
}
