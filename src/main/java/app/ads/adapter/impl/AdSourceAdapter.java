/*
 * Wraps an event sink as an AdSource so callers can later unwrap it through the public source
 * field.
 */
package app.ads.adapter.impl;

public class AdSourceAdapter implements app.ads.adapter.AdSource {

  public final app.scheme.dispatch.EventSink source;

  public AdSourceAdapter(
      app.ads.adapter.impl.NovelAdapter adapter,
      app.scheme.dispatch.EventSink source) {
    this.source = source;
  }
}
