/*
 * Lazily creates one shared object on the first getInstance call, under the class lock.
 */
package app.collect;

public final class SingletonHolderL8 {

  public static SingletonHolderL8 instance;

  public static synchronized SingletonHolderL8 getInstance() {
    if (instance == null) {
      instance = new SingletonHolderL8();
    }
    return instance;
  }
}
