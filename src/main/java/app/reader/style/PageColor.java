package app.reader.style;

import android.graphics.Color;

/** A colour of the reader's pages and text: alpha, red, green, blue (0..255 each); argb/value = the packed colour. */
public final class PageColor {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;
    /** The packed ARGB colour (value is the same number). */
    public final int argb;
    public final int value;

    /** An opaque colour from its packed RGB value. */
    public PageColor(int rgb) {
        this(255, (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
    }

    public PageColor(int red, int green, int blue) {
        this(255, red, green, blue);
    }

    public PageColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha & 0xFF;
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
        this.argb = Color.argb(this.alpha, this.red, this.green, this.blue);
        this.value = argb;
    }

    public int toColor() {
        return argb;
    }

    /** The packed colour (as a colour option stores it). */
    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PageColor && ((PageColor) o).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public String toString() {
        return String.format("#%08X", argb);
    }
}
