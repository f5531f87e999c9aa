/*
 * Deprecated abstract class with no members; subclasses gain nothing from it.
 */
package agconnect.core;

@Deprecated
public abstract class LegacyBase {
}
