/*
 * Stand-in for Firebase components' Component (not served here): the interface a component
 * provides, the dependencies it declares and the factory a container calls to build it.
 */
package com.google.firebase.components;

import app.components.version.ComponentFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component<T> {

    private final Class<T> providedInterface;
    private final List<Dependency> dependencies;
    private final ComponentFactory factory;

    private Component(Class<T> providedInterface, List<Dependency> dependencies, ComponentFactory factory) {
        this.providedInterface = providedInterface;
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public Class<T> getProvidedInterface() {
        return providedInterface;
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory getFactory() {
        return factory;
    }

    public static final class Builder<T> {

        private final Class<T> providedInterface;
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory factory;

        private Builder(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(providedInterface, new ArrayList<>(dependencies), factory);
        }
    }
}
