package com.valtavel.freefirevpn

import org.junit.BeforeClass
import stubs.host.Host

/**
 * Base of the app's tests: the host's stand-ins run before the app is created.
 */
abstract class HostedTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startHost() {
            Host.start()
        }
    }
}
