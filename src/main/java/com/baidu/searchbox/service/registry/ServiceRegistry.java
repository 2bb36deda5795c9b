/*
 * Keeps one implementation class per service interface, keyed by the interface's class name, and
 * builds its instance lazily on first lookup. HostInfo is the only interface wired through the
 * static helpers: a host registers its class, and getHostInfo returns a cached instance.
 * Registering or unregistering drops the cached instance so the next lookup reflects the change.
 */
package com.baidu.searchbox.service.registry;

import java.util.HashMap;

import app.novel.ad.ThemeSupport;
import com.baidu.searchbox.service.registry.provider.HostInfo;

/**
 * 服务注册表
 */
public class ServiceRegistry implements ThemeSupport {
    public HashMap<String, Class<? extends ServiceProvider>> providerClasses = new HashMap<>();
    public HashMap<String, ServiceProvider> providerInstances = new HashMap<>();

    public static ServiceRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public static void unregisterProvider(Class<? extends HostInfo> cls) {
        getInstance().removeProviderClass(HostInfo.class, cls);
    }

    public static void registerHostInfoClass(Class<? extends HostInfo> cls) {
        getInstance().putProviderClass(HostInfo.class, cls);
    }

    public static HostInfo getHostInfo() {
        return getInstance().getProviderInstance(HostInfo.class);
    }

    private <T> void putProviderClass(Class intf, Class<? extends ServiceProvider> target) {
        if (intf == null || target == null) {
            return;
        }
        providerClasses.put(intf.getName(), target);
        providerInstances.remove(intf.getName());
    }

    private <T> void removeProviderClass(Class intf, Class<? extends ServiceProvider> target) {
        if (intf == null || target == null) {
            return;
        }
        providerClasses.remove(intf.getName());
        providerInstances.remove(intf.getName());
    }

    /**
     * Returns the cached instance, or else builds one through the public no-arg constructor and
     * caches it. With no registered class or a failing constructor it returns null, and the next
     * call tries again.
     */
    @SuppressWarnings("unchecked")
    private <T> T getProviderInstance(Class<? extends T> target) {
        if (target == null) {
            return null;
        }
        ServiceProvider instance = providerInstances.get(target.getName());
        if (instance == null) {
            try {
                Class<? extends ServiceProvider> aClass = providerClasses.get(target.getName());
                if (aClass != null) {
                    instance = aClass.getConstructor().newInstance();
                    providerInstances.put(target.getName(), instance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (T) instance;
    }

    /**
     * The registry is created when this holder class is first used, which is the first getInstance
     * call.
     */
    public static abstract class InstanceHolder {
        public static ServiceRegistry instance = new ServiceRegistry();
    }

    /**
     * Marker interface with no methods that bounds which classes the registry accepts.
     */
    public interface ServiceProvider extends ThemeSupport {

    }
}
