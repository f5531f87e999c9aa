/*
 * Keeps the list a ResultBuilder held at construction time; later changes to the builder are not
 * seen.
 */
package app.model;

public final class ModelHolder {
    public final RegularImmutableList model;

    public ModelHolder(ResultBuilder resultBuilder) {
        this.model = resultBuilder.result;
    }
}
