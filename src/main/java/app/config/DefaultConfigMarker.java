package app.config;

// Marker type taken by the AnimatorCallbackAdapter constructor.
public abstract class DefaultConfigMarker {}
