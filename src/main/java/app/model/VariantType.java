/*
 * Enum of four variant types, each carrying an int code from 0 to 3 that getValue returns.
 */
package app.model;

public enum VariantType implements HasValue {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    private VariantType(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
