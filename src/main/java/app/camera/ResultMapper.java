package app.camera;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseCommonRegistrar;

import app.home.InstructorMessagesFragment;
import app.home2.HomeFragment;
import requests.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One class serves many callback interfaces. Only the methods that switch on mode vary per
 * instance.
 */
public final class ResultMapper implements functions.Mapper, store.EventStore.Operation, sessions.SessionCallbacks.ReleaseCallback, extractors.ExtractorFactory, decoders.DecoderSelector.ScoreProvider, metadata.FrameDecoder.FrameFilter, util.ValueConsumer, libversion.LibraryVersionComponents.VersionProvider, requests.Response.ResponseListener, com.google.android.material.tabs.c_2.b_2, requests.Response.ErrorListener {
    public static final ResultMapper VARIANT_0 = new ResultMapper(0);
    public static final ResultMapper VARIANT_3 = new ResultMapper(3);
    public static final ResultMapper VARIANT_4 = new ResultMapper(4);
    public static final ResultMapper VARIANT_5 = new ResultMapper(5);
    public static final ResultMapper VARIANT_7 = new ResultMapper(7);
    public static final ResultMapper VARIANT_8 = new ResultMapper(8);
    public static final ResultMapper VARIANT_9 = new ResultMapper(9);
    public static final ResultMapper VARIANT_11 = new ResultMapper(11);
    public static final ResultMapper VARIANT_12 = new ResultMapper(12);
    public static final ResultMapper VARIANT_13 = new ResultMapper(13);
    public static final ResultMapper VARIANT_14 = new ResultMapper(14);
    public static final ResultMapper VARIANT_15 = new ResultMapper(15);
    public static final ResultMapper VARIANT_17 = new ResultMapper(17);
    public static final ResultMapper VARIANT_18 = new ResultMapper(18);
    public static final ResultMapper VARIANT_19 = new ResultMapper(19);
    public static final ResultMapper VARIANT_20 = new ResultMapper(20);


    public final int mode;

    public ResultMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final extractors.Extractor[] createExtractors() {
        // Modes 9, 10 and 11 pick other extractors. Every other mode gets the packet stream
        // extractor with fixed arguments.
        switch (mode) {
            default:
                return new extractors.Extractor[]{new streams.PacketStreamExtractor(1, 0, 112800)};
            case 9:
                return new extractors.Extractor[]{new tags.TagStreamExtractor()};
            case 10:
                return new extractors.Extractor[]{new fragments.SampleTableExtractor(0)};
            case 11:
                return new extractors.Extractor[]{new streams.HeaderStreamExtractor()};
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                List list = (List) obj;
                androidx.camera.core.l_2.f_2 defaults = androidx.camera.core.l_2.F;
                return null;
            case 2:
                Throwable cause = (Throwable) obj;
                codec.Encoding storeEncoding = store.EventStore.encoding;
                // Mode 2 never returns and always wraps its input as the cause.
                throw new locks.LockException("Timed out while trying to acquire the lock.", cause);

            // Joins the column 0 blobs of every row, in cursor order. Blobs of 3 and 2 bytes give
            // a 5-byte array with the first row's bytes first.
            default:
                Cursor cursor = (Cursor) obj;
                codec.Encoding encoding = store.EventStore.encoding;
                ArrayList arrayList = new ArrayList();
                int i = 0;
                // The first pass sums the lengths so the result is allocated once. With no rows
                // the result is an empty array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    i += blob.length;
                }
                byte[] bArr = new byte[i];
                int i2 = 0;
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    byte[] bArr2 = (byte[]) arrayList.get(i3);
                    System.arraycopy(bArr2, 0, bArr, i2, bArr2.length);
                    i2 += bArr2.length;
                }
                return bArr;
        }
    }
    @Override public final void onRelease()                  { sessions.SessionSupport.release(); }
    @Override public final boolean accept(int index, int i2, int i3, int i4, int i5) {
        metadata.FrameDecoder.FrameFilter filter = metadata.FrameDecoder.DEFAULT_FILTER;
        // Rejects every frame whatever the arguments.
        return false;
    }
    @Override public final void consume(Object obj) { ((media.MediaRegistry.Entry) obj).handler.invoke(); }
    @Override public final void onResponse(Object obj) {
        String response = (String) obj;
        // Goes to standard output, not the Android log.
        System.out.println(MapsSupport.formatString("ResponseSeen ", response));
    }
    @Override public final void onError(VolleyError error) { int err = HomeFragment.DEFAULT_CODE; }
    @Override public final void f(TabLayout.g_2 tab, int i) {
        int fragmentType = InstructorMessagesFragment.DEFAULT_INDEX;
        MapsSupport.requireNonNullParam(tab, "tab");
    }


    @Override public final extractors.Extractor[] createForUri(Uri uri, Map map) {
        return extractors.ExtractorFactories.forUri(this, uri, map);
    }

    @Override
    public final int score(Object obj) {
        decoders.DecoderInfo decoderInfo = (decoders.DecoderInfo) obj;
        Pattern pattern = decoders.DecoderSelector.PATTERN;
        String str = decoderInfo.name;
        // "OMX.google" and "c2.android" score 1. The raw MTK decoder scores -1 below SDK 26, and
        // everything else scores 0.
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        return (util.DeviceInfo.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public final String versionFor(Object obj) {
        Context context = (Context) obj;
        String str = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Returns an empty string when no installer is reported. Otherwise the name passes through
        // FirebaseCommonRegistrar.a.
        return str != null ? FirebaseCommonRegistrar.a(str) : "";
    }
}
