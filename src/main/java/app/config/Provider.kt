/*
 * Exposes a process-wide Provider created by the platform defaults, plus a Fallback whose value
 * reads that shared instance on every access.
 */
package app.config

import app.collect.ParcelWriter
import platform.PlatformDefaults
import java.io.Serializable

public abstract class Provider {
    public abstract val value: Int

    public class Fallback(parcelWriter: ParcelWriter?) : Provider(), Serializable {
        override val value: Int
            get() = instance.value

    }

    public companion object {
        public val instance: Provider = PlatformDefaults.current.createProvider()

        public val defaultInstance: Fallback = Fallback(parcelWriter = null)
    }
}
