package app.prefs;

import java.util.HashMap;

import app.model.data.ItemBundle;

/**
 * The chapter comment answers already parsed, by chapter id.
 */
public class CommentCache {

    public static class Store {
        public static HashMap<String, ItemBundle> cache;
    }
}
