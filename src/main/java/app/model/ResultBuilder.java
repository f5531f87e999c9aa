/*
 * Mutable holder whose result stays null until it is set; ModelHolder copies it once.
 */
package app.model;

public final class ResultBuilder implements EmptyMarker {
    public RegularImmutableList result;
}
