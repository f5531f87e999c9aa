package app.http;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MapPutHelper {
    /**
     * Puts {@code prefix} followed by the part of {@code text} from {@code start} up to
     * {@code offset + length} into {@code map} under {@code key}.
     */
    public static void putWithPrefix(int offset, int length, String text, int start, String prefix, HashMap map, String key) {
        // The end index is offset + length, independent of start. For example, offset 2, length 3
        // and start 1 on "abcdefg" store prefix + "bcde".
        map.put(key, Intrinsics.stringPlus(prefix, text.subSequence(start, offset + length).toString()));
    }
}
