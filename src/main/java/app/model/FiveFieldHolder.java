/*
 * Mutable holder of five untyped public slots, each null until a caller assigns it.
 */
package app.model;

public final class FiveFieldHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    public FiveFieldHolder(int i) {}
}
