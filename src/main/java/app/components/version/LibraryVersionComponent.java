/*
 * Builds a user-agent string of name/version pairs for the Firebase component system. The set
 * injected at construction is formatted once, while entries in the shared registry are formatted
 * again on each getUserAgent call and appended after a space.
 */
package app.components.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements UserAgentProvider {

    // Fields {{{1
    private final String versions;
    private final LibraryVersionRegistry registry;
    // }}}

    LibraryVersionComponent(Set<LibraryVersion> set, LibraryVersionRegistry registry) {

        versions = formatVersions(set);
        this.registry = registry;
    }

    // {{{1 formatVersions(Set<LibraryVersion>)
    private static String formatVersions(Set<LibraryVersion> set) {

        // Joins entries as name/version with single spaces and no trailing space; for a with 1.0
        // and b with 2.0 the result is a/1.0 b/2.0, and an empty set gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = set.iterator(); iterator.hasNext();) {

            LibraryVersion version = iterator.next();
            sb.append(version.getName()).append('/').append(version.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
    // }}}

    public static Component<UserAgentProvider> component() {

        Component.Builder<UserAgentProvider> builder = Component.builder(UserAgentProvider.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(LibraryVersionComponentFactory.getInstance());
        return builder.build();
    }

    @Override
    public String getUserAgent() {

        if (registry.getRegisteredVersions().isEmpty() == false) {
            return versions + " " + formatVersions(registry.getRegisteredVersions());
        }

        return versions;
    }
}
