package app.settings.store.pref.types;

/**
 * An int setting kept in a range (min..max), stored like the other reader settings; getIndex
 * gives the stored value (the default when none is stored), setSize stores a new one (clamped).
 */
public class AdRewardSession extends PreferenceBase {

    public final int min;
    public final int max;
    public final int defaultValue;
    public int index;
    public int size;

    public AdRewardSession(String key, String storeSection, int min, int max, int defaultValue) {
        super(key, storeSection);
        this.min = min;
        this.max = max;
        this.defaultValue = clamp(defaultValue);
        this.index = this.defaultValue;
        this.size = this.index;
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    public int getIndex() {
        if (!loaded) {
            String stored = readStored(null);
            if (stored != null) {
                try {
                    index = clamp(Integer.parseInt(stored));
                } catch (NumberFormatException ignored) {
                    // a value that is not a number keeps the default
                }
            }
            size = index;
            loaded = true;
        }
        return index;
    }

    public void setSize(int value) {
        int clamped = clamp(value);
        if (loaded && index == clamped) {
            return;
        }
        index = clamped;
        size = clamped;
        loaded = true;
        if (clamped == defaultValue) {
            removeStored();
        } else {
            writeStored(String.valueOf(clamped));
        }
    }
}
