package app.image.load;

public class ImageScaleType {
}
