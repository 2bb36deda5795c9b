package app.image.engine;

public class ImageEngine {
}
