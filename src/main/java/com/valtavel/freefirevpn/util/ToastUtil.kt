package com.valtavel.freefirevpn.util

import android.widget.Toast
import com.valtavel.freefirevpn.App

/**
 * Shows a short toast; call it on the main thread.
 */
object ToastUtil {
    fun showToast(msg: String) {
        Toast.makeText(App.mApp, msg, Toast.LENGTH_SHORT).show()
    }
}
