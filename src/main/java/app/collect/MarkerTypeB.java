/*
 * Final class with no members beyond the implicit constructor.
 */
package app.collect;

public final class MarkerTypeB
{
}
