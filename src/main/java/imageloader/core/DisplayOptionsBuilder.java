package imageloader.core;

public class DisplayOptionsBuilder {
}
