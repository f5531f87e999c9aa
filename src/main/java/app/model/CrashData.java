package app.model;

/** Value that CrashEncoder writes. */
public final class CrashData {
}
