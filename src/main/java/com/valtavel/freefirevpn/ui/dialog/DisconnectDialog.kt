/*
 * Confirmation dialog for a disconnect. The confirm callback runs only after the dialog has
 * closed.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.valtavel.freefirevpn.databinding.DialogDisconnectBinding

/**
 * Asks before disconnecting. tv_ok closes the dialog and then calls [onConfirm]; tv_cancel only
 * closes it.
 */
class DisconnectDialog(activity: Activity, private val onConfirm: () -> Unit) : AlertDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogDisconnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvOk.setOnClickListener {
            dismiss()
            // Dismissed first, so the callback runs with the dialog already closed and can open
            // another screen or dialog.
            onConfirm()
        }
    }

    override fun show() {
        super.show()
        window?.also {
            // Applied after super.show(), once the window exists. The empty ColorDrawable is
            // transparent, so only the layout's own background shows.
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
        }
    }
}
