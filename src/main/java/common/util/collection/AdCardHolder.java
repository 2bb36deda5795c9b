package common.util.collection;

import java.util.HashMap;

/** A map of cached entries by key. */
public class AdCardHolder<K, V> extends HashMap<K, V> {
}
