package app.model;

/** Value that BlobEncoder writes. */
public final class BlobRecord {
}
