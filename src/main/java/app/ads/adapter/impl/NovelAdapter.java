/*
 * Handles scheme requests by passing them to a JS bridge host read from a shared static holder.
 * processRequest wraps the record in an AdResponse and the sink in an AdSourceAdapter, then looks
 * the host up through BackgroundColorUpdater.headers. getHandlerClass resolves sub-schemes from a
 * static map that starts empty.
 */
package app.ads.adapter.impl;

import app.novel.ad.feed.loader.BackgroundColorUpdater;
import sdk.novel.core.service.ad.AdLoaderHost;
import app.scheme.dispatch.SchemeHandler;
import app.scheme.dispatch.SchemeHandlerBase;
import app.scheme.dispatch.AdRecord;

import android.content.Context;

import java.util.HashMap;

import app.discovery.novel.listener.NovelJsBridge;
import sdk.discovery.reader.bridge.listener.AdLoaderHolder;

public class NovelAdapter extends SchemeHandlerBase implements app.novel.ad.ThemeSupport {

  @Override
  public boolean processRequest(
          Context context,
          AdRecord response,
          app.scheme.dispatch.EventSink source) {
    app.ads.adapter.model.AdResponse novelResponse = new app.ads.adapter.model.AdResponse(response);
    AdLoaderHolder headers = BackgroundColorUpdater.headers;
    // A missing holder and a holder with no host both give null, which skips dispatch.
    AdLoaderHost host = headers == null ? null : (AdLoaderHost) headers.getHost();
    AdSourceAdapter novelSource = null;
    // A null sink is not wrapped, so the host then receives null.
    if(source != null) {
      novelSource = new AdSourceAdapter(this, source);
    }
    // The host must also be a NovelJsBridge, or the cast on dispatch throws ClassCastException.
    if(host == null) {
      return false;
    }
    ((NovelJsBridge) host).dispatchAction(context, novelResponse, novelSource);
    // The result is false whether or not the action was dispatched.
    return false;
  }

  @Override
  public String getName() {
    return "novel";
  }

  @Override
  public Class<? extends SchemeHandler> getHandlerClass(String scheme) {
    // An unknown scheme yields null, since HashMap.get returns null for absent keys.
    return handlers.get(scheme);
  }

  /**
   * Shared, unsynchronized and mutable; nothing in this class adds entries.
   */
  public static HashMap<String, Class<? extends SchemeHandlerBase>> handlers = new HashMap<>();


}
