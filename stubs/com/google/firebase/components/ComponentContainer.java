/*
 * Stand-in for Firebase components' ComponentContainer (not served here): what a component's
 * factory asks for its dependencies.
 */
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {

    <T> Set<T> setOf(Class<T> anInterface);
}
