package imageloader.core;

/** Options of an image display: whether the image fades in. */
public class DisplayOptionsBuilder {

    public boolean fadeIn;

    /** The options as built (this builder carries them). */
    public DisplayOptionsBuilder build() {
        return this;
    }
}
