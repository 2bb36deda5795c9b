/*
 * Abstract base whose subclasses supply a status value through getValue.
 */
package app.host.download;

import app.novel.ad.AdRequestParams;

public abstract class BaseStatusItem implements AdRequestParams {
  
  public abstract Object getValue();
}
