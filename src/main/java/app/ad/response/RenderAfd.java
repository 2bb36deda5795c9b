/*
 * Wraps a single int read from a key that is also named "render_afd".
 */
package app.ad.response;

import serialization.annotations.Alias;

public class RenderAfd {
    @Alias("render_afd")
    public int renderAfd;
}
