/*
 * Creates one shared instance on the first getInstance call and returns that same instance
 * afterwards. The method is synchronized, so racing first calls create only one.
 */
package app.model;

public final class LazySingleton {
  public static LazySingleton mInstance;

  public static synchronized LazySingleton getInstance() {
    if (mInstance == null) {
      mInstance = new LazySingleton();
    }
    return mInstance;
  }
}
