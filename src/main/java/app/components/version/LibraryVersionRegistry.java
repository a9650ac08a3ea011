/*
 * Holds one eagerly created instance whose set is guarded by that instance's lock. Registration
 * keeps first-seen order; readers get a read-only snapshot.
 */
package app.components.version;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The shared registry of library versions registered while the app runs, in registration order.
 */
public final class LibraryVersionRegistry {

    private static final LibraryVersionRegistry instance = new LibraryVersionRegistry();

    private final Set<LibraryVersion> registeredVersions = new LinkedHashSet<>();

    private LibraryVersionRegistry() {
    }

    public static LibraryVersionRegistry getInstance() {
        return instance;
    }

    public synchronized void registerVersion(LibraryVersion version) {
        registeredVersions.add(version);
    }

    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        // The copy is made under the lock, so later registrations never appear in a set already
        // handed out.
        return Collections.unmodifiableSet(new LinkedHashSet<>(registeredVersions));
    }
}
