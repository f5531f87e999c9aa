package view;

/** The parameters of a query on a data tree (none used here beyond identity). */
public final class QueryParams {
}
