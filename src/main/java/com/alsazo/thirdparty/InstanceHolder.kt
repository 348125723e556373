/*
 * Lazily creates one shared InstanceHolder on the first getInstance call.
 */
package com.alsazo.thirdparty

class InstanceHolder private constructor() {

    companion object {
        private val instanceLazy = lazy { InstanceHolder() }

        fun getInstance(): InstanceHolder {
            return instanceLazy.value
        }
    }
}
