/*
 * Abstract base joining BarcodeCreatorBase with RemoteDispatcher, with a public constant NONE set
 * to 0.
 */
package app.model;

public abstract class AbstractBarcodeCreator extends BarcodeCreatorBase
    implements RemoteDispatcher {
  public static final int NONE;

  static {
    NONE = 0;
  }
}
