package app.bookmark;



public class BookmarkList {
}
