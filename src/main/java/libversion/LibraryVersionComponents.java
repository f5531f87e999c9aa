package libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Provides {@link Component} instances that register library information
 * to be used for version reporting.
 */
public class LibraryVersionComponents {

  /**
   * A provider of a version based on a given value, e.g. the Android {@link Context}.
   */
  @SuppressWarnings("WeakerAccess")
  public interface VersionProvider<T> {

    /**
     * Receives the dependency value, here the Context; must not return null, since LibraryVersion
     * rejects it.
     */
    String versionFor(T context);
  }

  /**
   * A component that reports library info for the SDK.
   *
   * @param libraryName the library name.
   * @param version the version.
   */
  @SuppressWarnings("WeakerAccess")
  public static Component<?> createLibraryVersionComponent(String libraryName, String version) {
    // Built once, so the container always returns this same instance; a null name or version
    // throws here already.
    LibraryVersion library = new LibraryVersion(libraryName, version);
    Component.Builder builder = Component.intoSetBuilder(LibraryInfo.class);
    builder.factory(container -> library);
    return builder.build();
  }

  /**
   * A component that reports version identifier for the library.
   *
   * @param libraryName a human-readable name of the library.
   * @param versionProvider a provider of the version based on the Android context.
   */
  @SuppressWarnings("unchecked")
  public static Component<?> createContextVersionComponent(
      String libraryName, VersionProvider<Context> versionProvider) {
    Component.Builder builder = Component.intoSetBuilder(LibraryInfo.class);
    // The registrar reads Context from the container, so it has to be declared as a dependency.
    builder.add(Dependency.required(Context.class));
    builder.factory(new LibraryVersionRegistrar(libraryName, versionProvider));
    return builder.build();
  }
}
