package app.model;

/** Value that RouteEncoder writes. */
public final class RouteDetail {
}
