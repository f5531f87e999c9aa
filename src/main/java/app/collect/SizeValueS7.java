package app.collect;

/** Value that ProtoEncoder4 writes. */
public final class SizeValueS7 {
}
