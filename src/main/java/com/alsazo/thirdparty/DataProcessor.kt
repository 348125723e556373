package com.alsazo.thirdparty

/**
 * Shares the analytics session with one third-party platform (see ProcessorFactories).
 */
interface DataProcessor {
    fun share(sessionId: String?)
}
