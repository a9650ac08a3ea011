/*
 * Supplies the Firebase component factory that builds LibraryVersionComponent from the container's
 * set of LibraryVersion plus the LibraryVersionRegistry singleton; one stateless instance is
 * shared through getInstance.
 */
package app.components.version;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class LibraryVersionComponentFactory implements ComponentFactory<UserAgentProvider> {
    private static final LibraryVersionComponentFactory instance;

    static {
        instance = new LibraryVersionComponentFactory();
    }

    private LibraryVersionComponentFactory()
    {

    }

    public static ComponentFactory<UserAgentProvider> getInstance()
    {
        return instance;
    }

    @Override
    public UserAgentProvider create(ComponentContainer container) {

        return new LibraryVersionComponent(container.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance());
    }
}
