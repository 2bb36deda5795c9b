/*
 * Holds a SchemeRouter in a public mutable field for other code to read.
 */
package app.ads.adapter.model;

import app.scheme.dispatch.SchemeRouter;

public class SchemeRouterSupport implements app.novel.ad.ThemeSupport {

  public SchemeRouter router;

  public SchemeRouterSupport(SchemeRouter router) {
    this.router = router;
  }

}
