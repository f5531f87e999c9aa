/*
 * Creates a LibraryVersion whose version is computed when the component is built: the
 * VersionProvider is given the Context taken from the component container.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionRegistrar implements ComponentFactory {
  public final String libraryName;
  public final LibraryVersionComponents.VersionProvider versionProvider;

  public LibraryVersionRegistrar(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  @Override
  public final Object create(ComponentContainer componentContainer) {
    final String name = libraryName;
    // The Context is available because createContextVersionComponent declares it as a required
    // dependency.
    final String version = versionProvider.versionFor((Context) componentContainer.get(Context.class));
    return new LibraryVersion(name, version);
  }
}
