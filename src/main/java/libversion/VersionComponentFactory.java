/*
 * Builds the LibraryVersionProvider. It gathers every LibraryInfo registered in the container and
 * pairs them with one VersionStore shared by the whole process.
 */
package libversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class VersionComponentFactory implements ComponentFactory {
  public static final VersionComponentFactory INSTANCE = new VersionComponentFactory();

  @Override
  public final Object create(ComponentContainer componentContainer) {
    Set<LibraryInfo> libraries = componentContainer.setOf(LibraryInfo.class);
    // Lazily creates the shared store (double-checked locking)
    VersionStore store = VersionStore.instance;
    if (store == null) {
      synchronized (VersionStore.class) {
        store = VersionStore.instance;
        if (store == null) {
          // Kind 0 makes the store use a plain HashSet, so stored entries have no insertion order
          // in the user-agent string.
          store = new VersionStore(0);
          VersionStore.instance = store;
        }
      }
    }
    return new LibraryVersionProvider(libraries, store);
  }
}
