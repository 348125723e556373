package com.valtavel.freefirevpn.ad

import androidx.lifecycle.MutableLiveData

/**
 * Posts a native load's status to a page. Native loads have no time limit.
 */
class NativeAdLifecycleObserver(
    adLocation: String,
    ad: BaseAdImpl,
    liveData: MutableLiveData<AdLoadResult>,
) : AdLoadLifecycleObserver(0, adLocation, ad, liveData)
