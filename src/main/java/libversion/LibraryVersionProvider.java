/*
 * Builds a user-agent string of "name/version" tokens. The libraries injected at construction are
 * joined once. On each call, entries held in the shared VersionStore are appended.
 */
package libversion;

import com.google.firebase.platforminfo.UserAgentPublisher;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class LibraryVersionProvider implements UserAgentPublisher {
  public final String joinedLibraries;
  public final VersionStore store;

  /**
   * Constructs a version provider with given set of {@link LibraryInfo}
   * objects and {@link VersionStore}.
   */
  public LibraryVersionProvider(Set<LibraryInfo> libraries, VersionStore store) {
    // Joined once here, because the injected set is used only at construction.
    this.joinedLibraries = joinLibraries(libraries);
    this.store = store;
  }

  /**
   * Returns the library names and versions in single line string.
   */
  public static String joinLibraries(Set<LibraryInfo> libraries) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryInfo> iterator = libraries.iterator(); iterator.hasNext();) {
      LibraryInfo library = iterator.next();
      builder.append(library.getLibraryName());
      builder.append('/');
      builder.append(library.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }

    return builder.toString();
  }

  @Override
  public String getUserAgent() {
    Set<LibraryInfo> entriesSet;
    synchronized (store.entries) {
      entriesSet = Collections.unmodifiableSet(store.entries);
    }
    // With no stored entries only the fixed string is returned. Otherwise a space and the stored
    // entries are added, for example "a/1 b/2 c/3".
    if (entriesSet.isEmpty()) {
      return joinedLibraries;
    }

    Set<LibraryInfo> currentEntries;
    synchronized (store.entries) {
      currentEntries = Collections.unmodifiableSet(store.entries);
    }
    return joinedLibraries + ' ' + joinLibraries(currentEntries);
  }
}
