package app.prefs;

public class CommentCache {


}
