/*
 * Abstract options type exposing an event type, a library name and a logging flag.
 */
package app.collect;

public abstract class MlKitOptions {
        public abstract int getFirelogEventType();

        public abstract String getLibraryName();

        public abstract boolean getEnableFirelog();
    }
