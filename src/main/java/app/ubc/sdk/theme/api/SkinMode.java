package app.ubc.sdk.theme.api;

import app.theme.impl.resources.NightModeContract;

/** The night-mode bridge SdkRegistry hands out: the persisted flag and its listeners. */
public interface SkinMode extends NightModeContract {
}
