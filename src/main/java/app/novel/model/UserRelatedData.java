package app.novel.model;

public class UserRelatedData {
}
