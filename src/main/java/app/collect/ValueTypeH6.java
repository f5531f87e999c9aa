package app.collect;

/** Value that ProtoEncoder3 writes. */
public final class ValueTypeH6 {
}
