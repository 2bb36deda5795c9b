/*
 * Type whose constructor discards its string argument, so instances carry no state.
 */
package app.reader.guide;

public class ConfigKey {

    public ConfigKey(String unused) {}
}
