package sdk.novel.reader.manager.setting;

/** How long the screen stays on while reading, in minutes (value; 0 = the system setting, -1 = always). */
public enum ScreenTimeout {
    System(0), Minute2(2), Minute5(5), Minute10(10), Always(-1);

    public final int value;

    ScreenTimeout(int value) {
        this.value = value;
    }

    public static ScreenTimeout of(int value) {
        for (ScreenTimeout t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return Minute2;
    }
}
