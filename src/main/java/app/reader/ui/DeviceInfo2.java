package app.reader.ui;

import app.reader.style.PageColor;

/**
 * The reader's colour profile (day or night): page background, text, status bar, shadow and the paper colours of the
 * day and night themes. Each entry answers under the getter names its painters use.
 */
public class DeviceInfo2 {

    /** One colour of the profile. */
    public static class ColorOption {
        public PageColor color;

        public ColorOption(PageColor color) {
            this.color = color;
        }

        public PageColor getColor() {
            return color;
        }

        public PageColor getTextColor() {
            return color;
        }

        public PageColor getPageColor() {
            return color;
        }

        public PageColor getDefaultColor() {
            return color;
        }

        public PageColor getOptionValue() {
            return color;
        }

        public void setColor(PageColor c) {
            color = c;
        }
    }

    public static final PageColor DAY_PAPER = new PageColor(0xF5F0E6);
    public static final PageColor NIGHT_PAPER = new PageColor(0x1E1E1E);
    public static final PageColor DAY_TEXT = new PageColor(0x333333);
    public static final PageColor NIGHT_TEXT = new PageColor(0x8A8A8A);

    public final boolean night;
    /** The page background. */
    public final ColorOption colorProfile;
    public final ColorOption pageStyle;
    /** Main text and its colour scheme. */
    public final ColorOption textColors;
    public final ColorOption colorScheme;
    /** Header/footer (status) text. */
    public final ColorOption statusColorScheme;
    /** Shadow of drawn text. */
    public final ColorOption shadowColors;
    /** The paper colours of the day and night themes. */
    public final ColorOption dayColor = new ColorOption(DAY_PAPER);
    public final ColorOption nightColor = new ColorOption(NIGHT_PAPER);
    /** The paper colour of this profile (same as the page background). */
    public final ColorOption paperColor;
    /** The page colour the reading view paints under the text. */
    public final ColorOption pageColorSetting;
    /** The page's background picture ("" for none). */
    public final TextOption backgroundPath = new TextOption("");

    /** A text entry of the profile. */
    public static class TextOption {
        public String value;

        public TextOption(String value) {
            this.value = value;
        }

        public String getOptionValue() {
            return value;
        }
    }

    public DeviceInfo2(boolean night) {
        this.night = night;
        PageColor paper = night ? NIGHT_PAPER : DAY_PAPER;
        PageColor text = night ? NIGHT_TEXT : DAY_TEXT;
        colorProfile = new ColorOption(paper);
        pageStyle = colorProfile;
        paperColor = colorProfile;
        pageColorSetting = colorProfile;
        textColors = new ColorOption(text);
        colorScheme = textColors;
        statusColorScheme = new ColorOption(night ? new PageColor(0x5A5A5A) : new PageColor(0x888888));
        shadowColors = new ColorOption(night ? new PageColor(0x000000) : new PageColor(0xFFFFFF));
    }

    private static final DeviceInfo2 DAY = new DeviceInfo2(false);
    private static final DeviceInfo2 NIGHT = new DeviceInfo2(true);

    public static DeviceInfo2 of(boolean night) {
        return night ? NIGHT : DAY;
    }
}
