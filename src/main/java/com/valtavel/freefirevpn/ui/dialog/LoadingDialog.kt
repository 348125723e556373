package com.valtavel.freefirevpn.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.valtavel.freefirevpn.databinding.DialogAdLoadingBinding

/**
 * Blocking wait indicator shown while billing connects or a purchase runs. Back and outside taps
 * do not close it; its owner dismisses it when the work ends.
 */
class LoadingDialog(context: Context) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DialogAdLoadingBinding.inflate(layoutInflater).root)
        setCancelable(false)
    }

    override fun show() {
        super.show()
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
        }
    }
}
