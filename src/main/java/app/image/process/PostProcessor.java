package app.image.process;

public class PostProcessor {
}
