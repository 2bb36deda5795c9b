// Stand-in for OneKit's component description: the service type a component provides, the services it needs, whether
// it waits for the user's privacy consent, and the factory that makes it.
package com.volcengine.onekit.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component {
    private final Class<?> type;
    private final List<Dependency> dependencies;
    private final boolean privacy;
    private final ComponentFactory<?> factory;

    private Component(Class<?> type, List<Dependency> dependencies, boolean privacy, ComponentFactory<?> factory) {
        this.type = type;
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.privacy = privacy;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<Dependency> dependencies = new ArrayList<>();
        private boolean privacy;
        private ComponentFactory<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> addDependency(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        /** The component is made only once the user has accepted the privacy policy. */
        public Builder<T> enablePrivacy() {
            privacy = true;
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component build() {
            if (factory == null) throw new IllegalStateException("a component needs a factory: " + type.getName());
            return new Component(type, dependencies, privacy, factory);
        }
    }
}
