/*
 * Immutable value holding a library name, a Firelog flag and an event type, with equality, hashing
 * and text form built from those three values.
 */
package app.collect;

public final class MlKitLoggingOptions extends MlKitOptions {
        public final boolean enableFirelog;
        public final String libraryName;
        public final int firelogEventType;

        @Override
        public final boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof MlKitOptions) {
                final MlKitOptions mlKitOptions = (MlKitOptions)o;
                if (this.libraryName.equals(mlKitOptions.getLibraryName()) && this.enableFirelog == mlKitOptions.getEnableFirelog() && this.firelogEventType == mlKitOptions.getFirelogEventType()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Mixes the fields with the multiplier 1000003 (0xF4243 is that number in hex); the
            // flag adds 1231 when true and 1237 when false, and since multiplying by an odd number
            // keeps values distinct, two options differing only in the flag always hash
            // differently.
            return (((this.libraryName.hashCode() ^ 0xF4243) * 1000003 ^ (this.enableFirelog ? 1231 : 1237)) * 1000003 ^ this.firelogEventType);
        }

        @Override
        public final String toString() {
            final String libraryName = this.libraryName;
            final boolean enableFirelog = this.enableFirelog;
            final int firelogEventType = this.firelogEventType;
            // The capacity covers the 68 fixed characters plus at most 5 for false and 11 for an
            // int such as -2147483648, so the builder never grows; the text begins with
            // MLKitLoggingOptions rather than the class name.
            return new StringBuilder(libraryName.length() + 84).append("MLKitLoggingOptions{libraryName=").append(libraryName).append(", enableFirelog=").append(enableFirelog).append(", firelogEventType=").append(firelogEventType).append("}").toString();
        }

        public MlKitLoggingOptions(final String libraryName, final boolean enableFirelog, final int firelogEventType) {
            this.libraryName = libraryName;
            this.enableFirelog = enableFirelog;
            this.firelogEventType = firelogEventType;
        }

        @Override
        public final int getFirelogEventType() {
            return this.firelogEventType;
        }

        @Override
        public final String getLibraryName() {
            return this.libraryName;
        }

        @Override
        public final boolean getEnableFirelog() {
            return this.enableFirelog;
        }
    }
