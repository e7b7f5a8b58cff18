/*
 * Builds a user-agent style string of name/version entries. A fixed set passed at construction is
 * formatted once, and on each getUserAgent call the entries currently held by the registry's
 * HashSet are appended.
 */
package version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final TargetHolder registry;
    public final String versionString;

    public LibraryVersionSet(Set<LibraryVersion> versions, TargetHolder registry2) {
        // The constructor's set is formatted once here, so later changes to that set do not affect
        // versionString.
        this.versionString = formatVersions(versions);
        this.registry = registry2;
    }

    /**
     * Joins entries as name/version separated by single spaces, in the set's iteration order. For
     * example, entries a 1 and b 2 give "a/1 b/2", and an empty set gives an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public final String getUserAgent() {
        String baseUserAgent = this.versionString;
        TargetHolder holder = this.registry;
        Set unmodifiableSet;
        // The registry's HashSet is also its lock; this first read only decides whether anything
        // needs to be appended.
        synchronized ((HashSet) holder.target) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) holder.target);
        }
        // With no registered entries the result is just the base string, with no trailing space.
        if (unmodifiableSet.isEmpty()) {
            return baseUserAgent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseUserAgent);
        sb.append(' ');
        Set unmodifiableSet2;
        synchronized ((HashSet) holder.target) {
            // A copy, so the entries are read outside the lock without a writer changing them.
            unmodifiableSet2 = Collections.unmodifiableSet(new HashSet((HashSet) holder.target));
        }
        // Example: base "x/1" with registry entry y 2 gives "x/1 y/2".
        sb.append(formatVersions(unmodifiableSet2));
        return sb.toString();
    }
}
