/*
 * Immutable pair of strings. It keeps the Object equals and hashCode, so two equal-looking
 * instances count as separate set entries.
 */
package app.components.version;

/**
 * One library's name and version, written "name/version" in the user agent.
 */
public final class LibraryVersion {

    private final String name;
    private final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
