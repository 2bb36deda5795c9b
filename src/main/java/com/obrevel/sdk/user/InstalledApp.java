package com.obrevel.sdk.user;

import androidx.annotation.Keep;

/** One user-installed app, as uploaded with /app/channel/cv. */
@Keep
public class InstalledApp {
    public String package_name;
    public String app_name;
    public long install_time;

    public InstalledApp(String packageName, String appName, long installTime) {
        this.package_name = packageName;
        this.app_name = appName;
        this.install_time = installTime;
    }
}
