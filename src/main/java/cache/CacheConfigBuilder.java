/*
 * Seven untyped public fields that start null; nothing here checks or converts them.
 */
package cache;

/** Collects the settings that app.collect.CacheConfig is built from. */
public final class CacheConfigBuilder {
    public Object initialCapacity;
    public Object timeoutMillis;
    public Object maxEntries;
    public Object maxWeight;
    public Object concurrencyLevel;
    public Object expiryPolicy;
    public Object evictionPolicy;
}
