/*
 * Maps a third-party share type to a DataProcessor: one type constant yields a DataTowerProcessor,
 * and any other type is logged and gives null.
 */
package com.alsazo.thirdparty

import com.alsazo.analytics.STThirdPartyShareType
import com.alsazo.analytics.utils.LogUtils

class ProcessorFactories {

    companion object {
        fun createProcessor(type: Int): DataProcessor? {
            return if (type == STThirdPartyShareType.ADJUST) {
                DataTowerProcessor()
            } else {
                LogUtils.print("DataTower", "please impl type :$type")
                null
            }
        }
    }
}
