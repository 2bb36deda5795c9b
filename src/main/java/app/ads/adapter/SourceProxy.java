package app.ads.adapter;

public final class SourceProxy implements app.scheme.dispatch.EventSink {
  public final AdSource source;

  public SourceProxy(AdSource source) {
    this.source = source;
  }

  // The source is expected to be an adapter around the real sink.
  @Override
  public String getName() {
    // Any other AdSource fails here with ClassCastException, and a null source with
    // NullPointerException; report behaves the same.
    return ((app.ads.adapter.impl.AdSourceAdapter) source).source.getName();
  }

  @Override
  public void report(String name, String params) {
    ((app.ads.adapter.impl.AdSourceAdapter) source).source.report(name, params);
  }
}
