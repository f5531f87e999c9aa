package app.model;

/** Value that GroupEncoder writes. */
public final class GroupRecord {
}
