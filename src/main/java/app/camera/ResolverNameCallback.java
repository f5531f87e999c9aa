/*
 * Puts the completer it receives into the shared AtomicReference, so whoever holds that reference
 * can reach it after analyze returns. Returns prefix plus a suffix picked by mode.
 */
package app.camera;

import java.util.concurrent.atomic.AtomicReference;

public final class ResolverNameCallback implements futures.FutureAdapter.KeyValueCreator {
    public final int mode;
    public final AtomicReference ref;
    public final String prefix;

    public ResolverNameCallback(AtomicReference ref, String prefix, int mode) {
        this.mode = mode;
        this.ref = ref;
        this.prefix = prefix;
    }

    @Override
    public final Object analyze(futures.FutureAdapter.ListIteratorType completer) {
        // Mode 0 gives "-cancellation", 1 gives "-status" and any other gives "-Surface"; prefix
        // "cam" with mode 1 returns "cam-status". Each call overwrites ref, so only the latest
        // completer is kept.
        switch (mode) {
            case 0:
                AtomicReference ref = this.ref;
                String prefix = this.prefix;
                ref.set(completer);
                return prefix + "-cancellation";
            case 1:
                AtomicReference ref2 = this.ref;
                String prefix2 = this.prefix;
                ref2.set(completer);
                return prefix2 + "-status";
            default:
                AtomicReference ref3 = this.ref;
                String prefix3 = this.prefix;
                ref3.set(completer);
                return prefix3 + "-Surface";
        }
    }
}
