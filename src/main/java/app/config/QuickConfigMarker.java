package app.config;

// Marker type taken by the QuickConfig constructor.
public abstract class QuickConfigMarker {}
