/*
 * Constructor-only class that, while holding the FirelogRegistry class lock, checks the two
 * required option bits. It then makes sure the shared FirelogRegistry.serviceRegistry exists and
 * looks up the service for the common log source key.
 */
package firelog;

import config.FirelogOptions;

import logging.FirelogRegistry;
import logging.FirelogService;
import logging.LogSourceKey;
import logging.ServiceRegistry;

public final class FirelogInitializer {

  public FirelogInitializer(FirelogOptions autoValue_FirelogOptions) {
    synchronized (FirelogRegistry.class) {
      // Both required properties are always set, so this check never fails.
      byte setProperties = 0;
      setProperties = (byte) (setProperties | 1);
      setProperties = (byte) (setProperties | 2);
      if (setProperties != 3) {
        StringBuilder missing = new StringBuilder();
        if ((setProperties & 1) == 0) {
          missing.append(" enableFirelog");
        }

        if ((setProperties & 2) == 0) {
          missing.append(" firelogEventType");
        }

        // If a bit were unset, the message would name the missing properties; with only bit 2
        // absent it reads "Missing required properties: firelogEventType".
        throw new IllegalStateException("Missing required properties:" + missing);
      } else {
        LogSourceKey registryKey = new LogSourceKey("common", true, 1);
        synchronized (FirelogRegistry.class) {
          // The registry is created lazily under the class lock, so concurrent callers build only
          // one. The nested lock on the same class is re-entrant and does not deadlock.
          if (FirelogRegistry.serviceRegistry == null) {
            FirelogRegistry.serviceRegistry = new ServiceRegistry(0);
          }

          FirelogService firelogService = (FirelogService) FirelogRegistry.serviceRegistry.get(registryKey);
        }
      }
    }
  }
}
