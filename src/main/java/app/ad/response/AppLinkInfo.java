/*
 * Deep-link data: a name, an app URL, a web URL and an extra info string, each read from its
 * snake_case key.
 */
package app.ad.response;

import serialization.annotations.Alias;

/**deeplink*/
public class AppLinkInfo {
    @Alias("name")
    public String name;

    @Alias("app_url")
    public String appUrl; //app_url

    @Alias("web_url")
    public String webUrl; //web_url

    @Alias("ext_info")
    public String extInfo; //ext_info
}
