package libversion;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;


/**
 * A helper class for organizing version entries.
 */
public class VersionStore {
  /**
   * Shared by every provider; VersionComponentFactory creates it once, under the class lock.
   */
  public static volatile VersionStore instance;
  public final Set<LibraryInfo> entries;

  /**
   * @param kind 1 keeps the entries in insertion order, any other value uses a plain hash set
   */
  public VersionStore(int kind) {
    // Only the value 1 keeps insertion order; any other value, including 0, gives a hash set.
    if (kind != 1) {
      entries = new HashSet<>();
      return;
    }
    entries = new LinkedHashSet<>();
  }

  public synchronized void remove(LibraryInfo info) {
    entries.remove(info);
  }
}
