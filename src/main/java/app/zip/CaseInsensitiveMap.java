/*
 * Stores zip entries under lowercased names, lowercasing the key in both get and put so that
 * lookups ignore letter case while insertion order is kept.
 */
package app.zip;

import java.util.LinkedHashMap;

public class CaseInsensitiveMap extends LinkedHashMap<String,ZipEntry> {
    @Override
    public ZipEntry get(Object key) {
        return super.get(((String) key).toLowerCase());
    }

    @Override
    public ZipEntry put(String key, ZipEntry value) {
        return super.put(key.toLowerCase(), value);
    }

    public CaseInsensitiveMap(ZipReader reader) {
    }
}
