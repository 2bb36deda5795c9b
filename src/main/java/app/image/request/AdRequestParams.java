/*
 * Describes a network request as a chain of option setters. Each setter returns the params object
 * so that calls can be chained, and build ends the chain by producing a RequestCall.
 */
package app.image.request;

import app.novel.ad.ThemeSupport;

public interface AdRequestParams extends ThemeSupport {

    AdRequestParams setUrl(String url);

    AdRequestParams setConnectTimeout(int timeout);

    AdRequestParams setReadTimeout(int timeout);

    AdRequestParams setRetryCount(int count);

    AdRequestParams setCacheEnabled(boolean enabled);

    AdRequestParams addHeader(String key, String value);

    AdRequestParams setHeader(String name, String value);

    AdRequestParams setFollowRedirects(boolean followRedirects);

    AdRequestParams setTag(final Object tag);

    RequestCall build();

    AdRequestParams setWidth(int w);

    AdRequestParams setHeight(int h);

}
