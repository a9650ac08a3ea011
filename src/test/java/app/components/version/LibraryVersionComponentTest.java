/*
 * Builds a component container that holds the version component and one set-contributed version,
 * then reads the user agent before and after versions are added to the shared registry.
 */
package app.components.version;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

public class LibraryVersionComponentTest {

    @Test
    public void userAgentNamesContainerVersionsThenRegisteredOnes() {
        // Runnable::run runs the container's work on the calling thread, so the test needs no
        // waiting.
        ComponentRuntime container = ComponentRuntime.builder(Runnable::run)
                .addComponent(LibraryVersionComponent.component())
                .addComponent(Component.intoSet(new LibraryVersion("a", "1.0"), LibraryVersion.class))
                .build();
        UserAgentProvider provider = container.get(UserAgentProvider.class);
        // Empty registry: the container's versions alone, with no trailing space.
        assertEquals("a/1.0", provider.getUserAgent());

        // The registry is a process-wide singleton, so these entries stay for later tests in the
        // same run. The same provider shows them, so it reads the registry on each call.
        LibraryVersionRegistry.getInstance().registerVersion(new LibraryVersion("c", "3"));
        LibraryVersionRegistry.getInstance().registerVersion(new LibraryVersion("d", "4"));
        assertEquals("a/1.0 c/3 d/4", provider.getUserAgent());
    }
}
