/*
 * Holds cache settings copied once from a CacheConfigBuilder into final fields, so a built config
 * does not change afterwards.
 */
package app.collect;

import cache.CacheConfigBuilder;

public final class CacheConfig
{
  public final Integer initialCapacity;
  public final Long timeoutMillis;
  public final Integer maxEntries;
  public final Integer maxWeight;
  public final Integer concurrencyLevel;
  public final ExpiryPolicy expiryPolicy;
  public final EvictionPolicy evictionPolicy;

  /**
   * Each builder field is cast to its declared type. A null builder field stays null in the boxed
   * field, and a value of another runtime type throws ClassCastException here.
   */
  public CacheConfig(CacheConfigBuilder cache_builder)
  {
    this.timeoutMillis = (Long) cache_builder.timeoutMillis;
    this.evictionPolicy = (EvictionPolicy) cache_builder.evictionPolicy;
    this.expiryPolicy = (ExpiryPolicy) cache_builder.expiryPolicy;
    this.maxEntries = (Integer) cache_builder.maxEntries;
    this.initialCapacity = (Integer) cache_builder.initialCapacity;
    this.concurrencyLevel = (Integer) cache_builder.concurrencyLevel;
    this.maxWeight = (Integer) cache_builder.maxWeight;
  }

}
