/*
 * Packs three unrelated asynchronous steps into one a0.a_2 function. Each constructor fixes kind
 * together with the owner and argument that apply() later casts back. Kind 0 checks a list of
 * resolved surfaces and returns either that list or a failed result. Kind 1 moves a camera
 * instance's state on under its lock and starts work through m0.b_2.a. Kind 2, and any other kind,
 * builds one capture configuration per stage of a bundle and returns a result that combines all
 * per-stage futures. Most rejected inputs come back as a0.g_2.a_2 values holding the exception,
 * not as thrown exceptions.
 */
package app.callbacks;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.collect.j8_2;

public final class CaptureStepFunction implements a0.a_2 {
   // Selects which of the grouped bodies apply() runs
   public final int kind;
   /**
    * Object whose state the chosen branch reads: a q.t1_2 session, a w.w_2 instance or an
    * androidx.camera.core.l_2 capture use case, matching kind.
    */
   public final Object owner;
   /**
    * Second value the branch needs: the surface holder list for kind 0, a Context for kind 1, the
    * capture request for kind 2.
    */
   public final Object argument;

   public CaptureStepFunction(androidx.camera.core.l_2 imageCapture, androidx.camera.core.l_2.g_2 request) {
      this.kind = 2;
      this.owner = imageCapture;
      this.argument = request;
   }

   /**
    * surfaceList must hold the surface holders in the same order as the surfaces later passed to
    * apply(), because an index found in one list is used to read the other.
    */
   public CaptureStepFunction(q.t1_2 session, List surfaceList) {
      this.kind = 0;
      this.owner = session;
      this.argument = surfaceList;
   }

   public CaptureStepFunction(w.w_2 cameraX, Context context) {
      this.kind = 1;
      this.owner = cameraX;
      this.argument = context;
   }

   /**
    * input is read only by kind 0, where it must be a List; kinds 1 and 2 ignore it.
    */
   @Override
   public final g8.a_2 apply(Object input) {
      // The same value 0 is written into both capture options in the kind 2 branch.
      Integer zero = 0;
      switch (this.kind) {
         case 0: {
            q.t1_2 session = (q.t1_2) this.owner;
            List surfaceList = (List) this.argument;
            List surfaces = (List) input;
            Objects.requireNonNull(session);
            w.x0_2.a("SyncCaptureSessionBase", "[" + session + "] getSurface...done", null);
            g8.a_2 result;
            // The null check runs before the empty check and reports only the first null; for
            // input [s0, null, null] indexOf gives 1, so the error names surfaceList.get(1).
            if (surfaces.contains(null)) {
               androidx.camera.core.impl.r_2 closedSurface = (androidx.camera.core.impl.r_2) surfaceList.get(surfaces.indexOf(null));
               androidx.camera.core.impl.r_2.a_2 closedError = new androidx.camera.core.impl.r_2.a_2("Surface closed",
                       closedSurface);
               result = new a0.g_2.a_2<>(closedError);
            } else if (surfaces.isEmpty()) {
               IllegalArgumentException emptyError = new IllegalArgumentException("Unable to open capture session without surfaces");
               result = new a0.g_2.a_2<>(emptyError);
            } else {
               // Only a non-empty list with no nulls reaches here and is passed on through
               // a0.f_2.d.
               result = a0.f_2.d(surfaces);
            }
            return result;
         }
         case 1: {
            w.w_2 cameraX = (w.w_2) this.owner;
            Context context = (Context) this.argument;
            // Testing k and setting it to 2 both happen while holding cameraX.b, so no other
            // thread locking that object sees k between them; the check's message says a second
            // call on one instance is not expected.
            synchronized (cameraX.b) {
               j8_2.h(cameraX.k == 1, "CameraX.initInternal() should only be called once per instance");
               cameraX.k = 2;
               return m0.b_2.a(new w.t_2(cameraX, context, 1));
            }
         }
         default: {
            androidx.camera.core.l_2 imageCapture = (androidx.camera.core.l_2) this.owner;
            androidx.camera.core.l_2.g_2 request = (androidx.camera.core.l_2.g_2) this.argument;
            androidx.camera.core.l_2.f_2 defaults = androidx.camera.core.l_2.F;
            Objects.requireNonNull(imageCapture);
            androidx.camera.core.impl.q_2.c_2 priority = androidx.camera.core.impl.q_2.c_2.OPTIONAL;
            w.x0_2.a("ImageCapture", "issueTakePicture", null);
            ArrayList futures = new ArrayList<>();
            ArrayList<androidx.camera.core.impl.o_2> captureConfigs = new ArrayList<>();
            x.p_2 bundle;
            String tagKey;
            // With B set, three limits are checked in this order before B receives the bundle: a
            // null bundle, more than one stage while x_3 is null, and more stages than w_3; with
            // w_3 = 2, a three-stage bundle fails the third check.
            if (imageCapture.B != null) {
               bundle = imageCapture.z(w.y_2.a());
               if (bundle == null) {
                  IllegalArgumentException error = new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle.");
                  return new a0.g_2.a_2<>(error);
               }
               if (imageCapture.x_3 == null && bundle.a().size() > 1) {
                  IllegalArgumentException error = new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages.");
                  return new a0.g_2.a_2<>(error);
               }
               if (bundle.a().size() > imageCapture.w_3) {
                  IllegalArgumentException error = new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size");
                  return new a0.g_2.a_2<>(error);
               }
               imageCapture.B.c(bundle);
               // tagKey is read from B after the bundle is handed over; each stage's id is later
               // stored under it.
               tagKey = imageCapture.B.o;
            } else {
               bundle = imageCapture.z(w.y_2.a());
               // Without B only bundles of at most one stage pass; an empty bundle passes too, and
               // the loop below then adds no futures.
               if (bundle.a().size() > 1) {
                  IllegalArgumentException error = new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1.");
                  return new a0.g_2.a_2<>(error);
               }
               tagKey = null;
            }
            // Each stage gets its own builder, seeded from imageCapture.u's c and b fields, the
            // list in z.f and surface D, with the stage's own b values applied on top.
            for (androidx.camera.core.impl.p_2 stage : bundle.a()) {
               androidx.camera.core.impl.o_2.a_2 builder = new androidx.camera.core.impl.o_2.a_2();
               androidx.camera.core.impl.o_2 baseConfig = imageCapture.u;
               builder.c = baseConfig.c;
               builder.c(baseConfig.b);
               builder.a(Collections.unmodifiableList(imageCapture.z.f));
               androidx.camera.core.impl.r_2 surface = imageCapture.D;
               builder.a.add(surface);
               int setFirstOption;
               // Option g is set only when d0.a_2.a returns null for d0.b_2; option h is set in
               // every case; both get 0 at OPTIONAL priority.
               if ((d0.b_2) d0.a_2.a(d0.b_2.class) != null) {
                  androidx.camera.core.impl.q_2.a_2<Integer> skippedOption = androidx.camera.core.impl.o_2.g;
                  setFirstOption = 0;
               } else {
                  setFirstOption = 1;
               }
               if (setFirstOption != 0) {
                  androidx.camera.core.impl.q_2.a_2 firstOption = androidx.camera.core.impl.o_2.g;
                  // request must be non-null here even though none of its fields are read.
                  Objects.requireNonNull(request);
                  ((androidx.camera.core.impl.z_2) builder.b).C(firstOption, priority, zero);
               }
               androidx.camera.core.impl.q_2.a_2 secondOption = androidx.camera.core.impl.o_2.h;
               Objects.requireNonNull(request);
               ((androidx.camera.core.impl.z_2) builder.b).C(secondOption, priority, zero);
               builder.c(stage.a().b);
               if (tagKey != null) {
                  Integer stageId = stage.getId();
                  builder.f.a.put(tagKey, stageId);
               }
               builder.b(imageCapture.C);
               // captureConfigs is passed to each q.s1_2 and, after the loop, to
               // imageCapture.b().a(), so all of them share one list object.
               futures.add(m0.b_2.a(new q.s1_2(imageCapture, builder, captureConfigs, stage)));
            }
            imageCapture.b().a(captureConfigs);
            // The combined result is built over a copy of futures; chained maps its value through
            // w.l0_2.b, is attached to combined.e on the j8_2.k() executor, and is returned at
            // once.
            a0.h_2 combined = new a0.h_2<>(new ArrayList<>(futures), true, j8_2.k());
            w.l0_2 mapper = w.l0_2.b;
            Executor executor = j8_2.k();
            a0.e_2 transform = new a0.e_2(mapper);
            a0.b_2 chained = new a0.b_2<>(transform, combined);
            g8.a_2 result = chained;
            combined.e.a(chained, executor);
            return result;
         }
      }
   }
}
