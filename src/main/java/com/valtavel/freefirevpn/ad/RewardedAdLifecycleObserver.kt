package com.valtavel.freefirevpn.ad

import androidx.lifecycle.MutableLiveData

/**
 * Posts a rewarded load's status to a page, FAIL once [waitingTime] ms pass without a result.
 */
class RewardedAdLifecycleObserver(
    waitingTime: Long,
    adLocation: String,
    ad: BaseAdImpl,
    liveData: MutableLiveData<AdLoadResult>,
) : AdLoadLifecycleObserver(waitingTime, adLocation, ad, liveData)
