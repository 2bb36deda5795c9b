package app.AdDataModel.AnimUtils.AdHolder.Callbacks;

/**
 * Marker of the view helpers that install the ad callbacks' defaults (see Defaults); it declares nothing.
 */
public interface Callback {
}
