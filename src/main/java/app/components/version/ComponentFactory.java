package app.components.version;

import com.google.firebase.components.ComponentContainer;

/**
 * Builds a component's instance from the container that holds its dependencies.
 */
public interface ComponentFactory {

    Object create(ComponentContainer container);
}
