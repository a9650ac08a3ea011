/*
 * Stand-in for Firebase components' Dependency (not served here): a component's need for the set
 * of every registered instance of one interface.
 */
package com.google.firebase.components;

public final class Dependency {

    private final Class<?> anInterface;

    private Dependency(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency(anInterface);
    }

    public Class<?> getInterface() {
        return anInterface;
    }
}
