package com.valtavel.freefirevpn.util

import android.content.Context
import android.text.TextUtils
import com.valtavel.freefirevpn.R
import java.util.Locale

/**
 * Flag and name of a server region, by its ISO country code; "" is the smart choice.
 */
object RegionUtil {

    /**
     * The drawable region_flag_<code in lower case>, or region_flag_smart when there is none.
     */
    fun getRegionIcon(context: Context, code: String): Int {
        val id = context.resources.getIdentifier(
            "region_flag_" + code.lowercase(Locale.ROOT), "drawable", context.packageName
        )
        return if (id != 0) id else R.drawable.region_flag_smart
    }

    /**
     * The country's display name in the user's language, or the smart-connect text for "".
     */
    fun getRegionName(context: Context, code: String): String {
        if (TextUtils.isEmpty(code)) {
            return context.getString(R.string.smart_connect)
        }
        return Locale("", code).displayCountry
    }
}
