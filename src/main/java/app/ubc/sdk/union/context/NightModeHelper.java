package app.ubc.sdk.union.context;

/** The night-mode entry of the novel screens: SdkRegistry's flag (NightModeManager's stored value). */
public abstract class NightModeHelper extends app.ubc.sdk.union.context.SdkRegistry {

    public static boolean isNightMode() {
        return isEnabled();
    }

    /** Callers that name the registry through this class reach the same one. */
    public abstract static class SdkRegistry extends app.ubc.sdk.union.context.SdkRegistry {
    }
}
