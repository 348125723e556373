package com.valtavel.freefirevpn.bean

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One shadowsocks server of a group, as /getlist sends it. It crosses the LinkService binder, so
 * it is Parcelable.
 */
data class LinkConfig(
    val mServerName: String = "",
    val mServerPort: List<Int> = emptyList(),
    val mPassword: String = "",
    val mMethod: String = "",
    val mIsV2ray: Int = 0
) : Parcelable {

    /**
     * The server part of the local proxy's config file; LocalSocksTask adds the local listeners.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("server", mServerName)
            put("server_port", mServerPort.firstOrNull() ?: 0)
            put("password", mPassword)
            put("method", mMethod)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mServerName)
        dest.writeIntArray(mServerPort.toIntArray())
        dest.writeString(mPassword)
        dest.writeString(mMethod)
        dest.writeInt(mIsV2ray)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkConfig> {
            override fun createFromParcel(source: Parcel): LinkConfig {
                return LinkConfig(
                    source.readString() ?: "",
                    source.createIntArray()?.toList() ?: emptyList(),
                    source.readString() ?: "",
                    source.readString() ?: "",
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<LinkConfig?> = arrayOfNulls(size)
        }
    }
}
