package app.image.engine;

public interface EngineCallback {
}
