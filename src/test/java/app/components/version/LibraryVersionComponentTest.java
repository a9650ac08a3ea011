package app.components.version;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class LibraryVersionComponentTest {

    /** Plays the container's part: serves the set of versions the component depends on. */
    private static UserAgentProvider userAgentProvider(LibraryVersion... versions) {
        Component<UserAgentProvider> component = LibraryVersionComponent.component();
        assertEquals(UserAgentProvider.class, component.getProvidedInterface());
        assertEquals(LibraryVersion.class, component.getDependencies().get(0).getInterface());
        final Set<LibraryVersion> set = new LinkedHashSet<>(Arrays.asList(versions));
        ComponentContainer container = new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> anInterface) {
                return (Set<T>) set;
            }
        };
        return (UserAgentProvider) component.getFactory().create(container);
    }

    @Test
    public void userAgentNamesContainerVersionsThenRegisteredOnes() {
        UserAgentProvider provider = userAgentProvider(new LibraryVersion("a", "1.0"), new LibraryVersion("b", "2.1"));
        // Empty registry: the container's versions alone, with no trailing space.
        assertEquals("a/1.0 b/2.1", provider.getUserAgent());

        LibraryVersionRegistry.getInstance().registerVersion(new LibraryVersion("c", "3"));
        assertEquals("a/1.0 b/2.1 c/3", provider.getUserAgent());
    }
}
