package libversion;

import javax.annotation.Nonnull;

/**
 * A helper class for retaining library name and version.
 */
public abstract class LibraryInfo {
  /**
   * Both values are non-null; LibraryVersion enforces it in its constructor.
   */
  @Nonnull
  public abstract String getLibraryName();

  @Nonnull
  public abstract String getVersion();
}
