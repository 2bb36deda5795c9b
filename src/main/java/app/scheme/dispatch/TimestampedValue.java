/*
 * Pairs a string value with a long timestamp. Both fields are public and mutable.
 */
package app.scheme.dispatch;

/**
 * 临时存储对象
 */
public class TimestampedValue {

    public String value;
    public long timestamp;

    public TimestampedValue() {
    }

    public TimestampedValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
