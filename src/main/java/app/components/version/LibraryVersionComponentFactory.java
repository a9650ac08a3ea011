package app.components.version;

import com.google.firebase.components.ComponentContainer;
import app.components.version.ComponentFactory;

/**
 * Stateless singleton. Each create call builds a new LibraryVersionComponent from the container
 * and the shared LibraryVersionRegistry.
 */
final class LibraryVersionComponentFactory implements ComponentFactory {
    private static final LibraryVersionComponentFactory instance;

    static {
        instance = new LibraryVersionComponentFactory();
    }

    private LibraryVersionComponentFactory()
    {

    }

    public static ComponentFactory getInstance()
    {
        return instance;
    }

    @Override
    public Object create(ComponentContainer container) {

        return new LibraryVersionComponent(container.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance());
    }
}
