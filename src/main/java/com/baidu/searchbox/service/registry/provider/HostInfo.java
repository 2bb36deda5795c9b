/*
 * Describes the host app to the SDK; a host registers its implementation through ServiceRegistry
 * and NovelSdk.init reads it.
 */
package com.baidu.searchbox.service.registry.provider;

import android.app.Application;

import com.baidu.searchbox.service.registry.ServiceRegistry;

public interface HostInfo extends ServiceRegistry.ServiceProvider {

    String getHostName();

    String getHostVersion();

    String getUnisdkVersion();

    String getAppsid();

    Application getApplicationContext();

    String getHostPakageName();

}
