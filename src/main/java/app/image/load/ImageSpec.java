package app.image.load;

public interface ImageSpec {
}
