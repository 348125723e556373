/*
 * A Parcelable snapshot of upload and download rates with their byte totals. The parcel holds only
 * four unnamed longs, so writeToParcel and createFromParcel must keep the same order: tx rate, rx
 * rate, tx total, rx total.
 */
package com.valtavel.freefirevpn.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Upload (tx) and download (rx) rates in bytes per second, with the totals they came from.
 */
data class SpeedMonitor(
    val mTxRate: Long,
    val mRxRate: Long,
    val mTxTotal: Long,
    val mRxTotal: Long
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mTxRate)
        dest.writeLong(mRxRate)
        dest.writeLong(mTxTotal)
        dest.writeLong(mRxTotal)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpeedMonitor> {
            override fun createFromParcel(source: Parcel): SpeedMonitor {
                // Kotlin evaluates arguments left to right, so these four reads follow the order
                // in which writeToParcel wrote the values.
                return SpeedMonitor(source.readLong(), source.readLong(), source.readLong(), source.readLong())
            }

            override fun newArray(size: Int): Array<SpeedMonitor?> = arrayOfNulls(size)
        }
    }
}
