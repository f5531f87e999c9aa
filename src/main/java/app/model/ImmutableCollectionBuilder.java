/*
 * Abstract base that the collection builders extend; it holds no state.
 */
package app.model;

/** Base of the builders of immutable collections. */
public abstract class ImmutableCollectionBuilder {
    public ImmutableCollectionBuilder(int unused) {
    }
}
