package com.valtavel.freefirevpn.ad

/**
 * One load state of the ad at [adLocation], posted to the location's status LiveData.
 */
data class AdLoadResult(val adLocation: String, val status: AdLoadStatus)
