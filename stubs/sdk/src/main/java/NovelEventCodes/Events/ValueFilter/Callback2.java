// Stand-in for the AppLog sdk's event callback type its config keeps (under the package path the config names).
package NovelEventCodes.Events.ValueFilter;

public interface Callback2 {
}
