package app.image.load;

public class LoadFailure {
}
