/*
 * Abstract base exposing one constant, VALUE, assigned 0 at class load.
 */
package app.model;

public abstract class BaseConstants extends BarcodeCreatorBase implements FilesAdapter {
    public static final int VALUE;

    static {
        VALUE = 0;
    }

}
