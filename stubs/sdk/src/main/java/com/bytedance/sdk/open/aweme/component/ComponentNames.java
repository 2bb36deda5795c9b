package com.bytedance.sdk.open.aweme.component;

/** Full class name of a remote activity: package + "." + the relative name. */
public final class ComponentNames {
    private ComponentNames() {
    }

    public static String getComponentClassName(String packageName, String className) {
        if (className == null) {
            return packageName;
        }
        if (className.startsWith(packageName + ".")) {
            return className;
        }
        return packageName + "." + className;
    }
}
