package app.prefs;

import java.util.HashMap;
public class CommentCache {

    public static class Store {
    

    public HashMap cache;
}
}
