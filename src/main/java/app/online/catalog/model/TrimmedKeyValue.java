/*
 * Key and value pair that trims the value when it is built and compares and hashes on both fields.
 */
package app.online.catalog.model;

public class TrimmedKeyValue {
    public final String key;
    public final String value;

    public TrimmedKeyValue(String key, String value) {
        this.key = key;
        // Only the value is trimmed, so ("k", " v ") equals ("k", "v") but (" k", "v") does not; a
        // null value throws NullPointerException here.
        this.value = value.trim();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrimmedKeyValue)) {
            return false;
        }
        TrimmedKeyValue pair = (TrimmedKeyValue) other;
        return key.equals(pair.key) && value.equals(pair.value);
    }

    public int hashCode() {
        return key.hashCode() + value.hashCode();
    }
}
