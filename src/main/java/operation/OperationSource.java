/*
 * Describes where an operation comes from: the user or the server, and, for server data scoped to
 * one query, that query's parameters together with a tagged flag.
 */
package operation;

import view.QueryParams;

public class OperationSource {
  /**
   * Shared instances for untagged operations that are not tied to a query.
   */
  public static final OperationSource USER = new OperationSource(SourceType.User, null, false);
  public static final OperationSource SERVER = new OperationSource(SourceType.Server, null, false);

  public final SourceType sourceType;
  public final QueryParams queryParams;
  public final boolean tagged;

  public OperationSource(SourceType sourceType, QueryParams queryParams, boolean tagged) {
    this.sourceType = sourceType;
    this.queryParams = queryParams;
    this.tagged = tagged;
  }

  /**
   * Server updates for one specific query carry its parameters and tagged=true.
   */
  public static OperationSource forTaggedServerQuery(QueryParams queryParams) {
    return new OperationSource(SourceType.Server, queryParams, true);
  }

  public boolean isUser() {
    return sourceType == SourceType.User;
  }

  @Override
  public String toString() {
    return "OperationSource{" + "source=" + sourceType + ", queryParams=" + queryParams + ", tagged=" + tagged + '}';
  }

  public enum SourceType {
    User,
    Server;
  }
}
