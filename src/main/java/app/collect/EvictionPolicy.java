package app.collect;

/** Value that CacheConfig holds. */
public final class EvictionPolicy {
}
