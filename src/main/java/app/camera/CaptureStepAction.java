/*
 * Runs one step of an asynchronous capture chain, picked by mode. Mode 0 stores the incoming
 * CaptureResult on state, may log triggerAf and set state.b, and returns the flash-sequence future
 * or an immediate null. Any other mode returns an immediate FALSE unless capture.p or state.c is
 * set. When instances share one state object, the mode-0 step must run first for the other step to
 * see state.c.
 */
package app.camera;

import java.util.Objects;

import androidx.camera.core.l_2;
import app.collect.ParcelWriter;
import app.jobs.parsers.AsyncTransform;
import app.jobs.parsers.FutureUtils;
import concurrent.ObservableFuture;
import imaging.CaptureResult;

public final class CaptureStepAction implements AsyncTransform {
    public final int mode;
    public final l_2 capture;
    public final l_2.i_2 state;

    public CaptureStepAction(l_2 capture, l_2.i_2 state, int mode) {
        this.mode = mode;
        this.capture = capture;
        this.state = state;
    }

    @Override
    public final ObservableFuture apply(Object o) {
        switch (mode) {
            case 0:
                l_2 capture = this.capture;
                l_2.i_2 state = this.state;
                CaptureResult result = (CaptureResult) o;
                Objects.requireNonNull(capture);
                state.a = result;
                if (capture.p && result.getFocusMode() == 3
                        && state.a.getFocusState() == androidx.camera.core.impl.e_2.INACTIVE) {
                    Logger.debug("ImageCapture", "triggerAf", null);
                    state.b = true;
                    capture.b().j().addListener(EmptyRunnable.INSTANCE, ParcelWriter.directExecutor());
                }
                int flashMode = capture.B();
                boolean shouldFlash = false;
                // The flash choice depends on capture.B(): 0 flashes only if the result reports
                // FLASH_REQUIRED, 1 always flashes, 2 never does, and any other value throws
                // AssertionError. Example: 0 with FLASH_REQUIRED sets state.c and returns
                // capture.b().c(capture.r).
                if (flashMode != 0) {
                    if (flashMode == 1) {
                        shouldFlash = true;
                    } else if (flashMode != 2) {
                        throw new AssertionError(capture.B());
                    }
                } else if (state.a.getFlashState() == androidx.camera.core.impl.d_2.FLASH_REQUIRED) {
                    shouldFlash = true;
                }
                if (shouldFlash) {
                    Logger.debug("ImageCapture", "startFlashSequence", null);
                    state.c = true;
                    return capture.b().c(capture.r);
                }
                return FutureUtils.immediate(null);
            default:
                l_2 c2 = this.capture;
                l_2.i_2 state2 = this.state;
                Void act = (Void) o;
                if (!c2.p && !state2.c) {
                    return FutureUtils.immediate(Boolean.FALSE);
                }
                // Passes 5000 when the earlier step set state.c and 1000 otherwise, with FALSE as
                // the last argument.
                return c2.l.d(new androidx.camera.core.o_2(c2), state2.c ? 5000L : 1000L, Boolean.FALSE);
        }
    }
}
