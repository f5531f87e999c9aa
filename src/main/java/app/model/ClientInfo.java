package app.model;

/** Value that ClientInfoEncoder writes. */
public final class ClientInfo {
}
