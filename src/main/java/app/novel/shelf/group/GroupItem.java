package app.novel.shelf.group;

public class GroupItem {
}
