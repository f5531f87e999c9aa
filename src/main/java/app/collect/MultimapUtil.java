package app.collect;

/** Value that SenaryEncoder writes. */
public final class MultimapUtil {
}
