// Stand-in for OneKit's dependency of a component on another service.
package com.volcengine.onekit.component;

public final class Dependency {
    private final Class<?> type;
    private final boolean required;

    private Dependency(Class<?> type, boolean required) {
        this.type = type;
        this.required = required;
    }

    /** The component cannot be made without this service. */
    public static Dependency required(Class<?> type) {
        return new Dependency(type, true);
    }
}
