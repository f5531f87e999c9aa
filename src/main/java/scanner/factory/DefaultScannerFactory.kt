/*
 * Overrides createRandom to return a new ThreadLocalRandomSource as the Provider on each call.
 */
package scanner.factory

import platform.RandomFactory
import app.config.Provider
import random.ThreadLocalRandomSource

open class DefaultScannerFactory : RandomFactory() {
    override fun createRandom(): Provider = ThreadLocalRandomSource()
}
