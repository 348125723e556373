package com.valtavel.freefirevpn.ad

/**
 * Load state of a location's ad as posted to pages. A load that times out is posted as FAIL.
 */
enum class AdLoadStatus {
    LOADING,
    SUCCESS,
    FAIL
}
