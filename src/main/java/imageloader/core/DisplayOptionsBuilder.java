package imageloader.core;

public class DisplayOptionsBuilder {

    public boolean fadeIn;

    public boolean build() {
        return false;
    }
}
