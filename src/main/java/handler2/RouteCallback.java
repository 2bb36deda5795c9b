/*
 * Abstract callback with two hooks: one takes a selection result code, the other four int values.
 */
package handler2;

public abstract class RouteCallback {
    public abstract void onSelect(int resultCode);

    public abstract void onScrolled(final int showAdsTimes, final int lowestClickTimes, final int lowestShowTimes,
                          final int capValue);

}
