package app.camera;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;

import app.home2.MessagesFragment;
import requests.VolleyError;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One class serves many callback interfaces. Only the methods that switch on mode vary per
 * instance, and the rest behave the same for every mode.
 */
public final class ConfigHandler implements functions.Mapper, store.EventStore.Operation, util.ListenerRegistry.Event, util.ValueConsumer, extractors.ExtractorFactory, decoders.DecoderSelector.ScoreProvider, filter.Condition, libversion.LibraryVersionComponents.VersionProvider, requests.Response.ErrorListener, com.google.android.material.tabs.c_2.b_2 {
    public static final ConfigHandler VARIANT_0 = new ConfigHandler(0);
    public static final ConfigHandler VARIANT_1 = new ConfigHandler(1);
    public static final ConfigHandler VARIANT_2 = new ConfigHandler(2);
    public static final ConfigHandler VARIANT_3 = new ConfigHandler(3);
    public static final ConfigHandler VARIANT_10 = new ConfigHandler(10);
    public static final ConfigHandler VARIANT_11 = new ConfigHandler(11);
    public static final ConfigHandler VARIANT_12 = new ConfigHandler(12);
    public static final ConfigHandler VARIANT_15 = new ConfigHandler(15);
    public static final ConfigHandler VARIANT_16 = new ConfigHandler(16);
    public static final ConfigHandler VARIANT_17 = new ConfigHandler(17);
    public static final ConfigHandler VARIANT_18 = new ConfigHandler(18);
    public static final ConfigHandler VARIANT_19 = new ConfigHandler(19);

    public final int mode;

    public ConfigHandler(int mode) {
        this.mode = mode;
    }
    @Override
    public final extractors.Extractor[] createExtractors() {
        // The default label sits first, which does not affect matching. Modes 8, 9 and 10 pick
        // other extractors, and every other mode gets the elementary stream extractor.
        switch (mode) {
            default:
                return new extractors.Extractor[]{new streams.ElementaryStreamExtractor()};
            case 8:
                return extractors.ExtractorFactories.defaultExtractors();
            case 9:
                return new extractors.Extractor[]{new containers.ContainerExtractor(0)};
            case 10:
                return new extractors.Extractor[]{new fragments.FragmentExtractor(0)};
        }
    }
    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                androidx.camera.core.l_2.f_2 defaults = androidx.camera.core.l_2.F;
                return null;
            case 1:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                codec.Encoding storeEncoding = store.EventStore.encoding;
                // Selects each transport context that has at least one event. VARIANT_2 maps the
                // rows through the default branch below.
                return store.EventStore.withCursor(
                        database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]),
                        VARIANT_2
                );
            default:
                Cursor cursor = (Cursor) obj;
                codec.Encoding encoding = store.EventStore.encoding;
                ArrayList arrayList = new ArrayList();
                // Column 0 (_id) is not read. Columns 1 to 3 follow the select order:
                // backend_name, priority, extras.
                while (cursor.moveToNext()) {
                    transport.TransportInfo.Builder builder = transport.TransportInfo.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(priorities.PriorityMapping.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // extras is stored as Base64 text with flag 0, the default. A null column
                    // stays null rather than becoming an empty array.
                    byte[] extras = string == null ? null : Base64.decode(string, 0);
                    // The cast assumes builder() returns this implementation's builder.
                    transport.TransportInfoImpl.Builder implBuilder = (transport.TransportInfoImpl.Builder) builder;
                    implBuilder.extras = extras;
                    arrayList.add(implBuilder.build());
                }
                return arrayList;
        }
    }
    @Override public final String versionFor(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Returns the target SDK as decimal text, or an empty string when there is no
        // ApplicationInfo.
        return applicationInfo != null
                ? String.valueOf(applicationInfo.targetSdkVersion)
                : "";
    }
    @Override public final int score(Object obj) {
        decoders.DecoderInfo decoderInfo = (decoders.DecoderInfo) obj;
        Pattern pattern = decoders.DecoderSelector.PATTERN;
        // Names starting with "OMX.google" score 1 and all others score 0.
        return decoderInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override public final extractors.Extractor[] createForUri(Uri uri, Map map) {
        return extractors.ExtractorFactories.forUri(this, uri, map);
    }

    @Override public final void invoke(Object obj) {
        ((playback.PlayerState.Listener) obj).onChanged();
    }
    @Override public final void consume(Object obj) {
        ((sessions.SessionEvents.Listener) obj).onEvent();
    }

    @Override public final void onError(VolleyError error) {
        switch (mode) {
            case 16:
                int value = InstructorMainActivity.DEFAULT_ZERO;
                break;
            case 17:
                break;
            default:
                int codeToCheck = MainActivityParents.DEFAULT_INDEX;
                break;
        }
    }

    @Override public final void f(TabLayout.g_2 tab, int i) {
        int fragmentType = MessagesFragment.initialTabIndex;
        // Throws NullPointerException naming "tab" when tab is null. i is not used.
        MapsSupport.requireNonNullParam(tab, "tab");
    }


    @Override
    public final boolean test(Object obj) {
        // Returns true for anything that is not a MarkerEvent, including null, since instanceof is
        // false for null.
        return !(obj instanceof events.MarkerEvent);
    }
}
