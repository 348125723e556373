/*
 * One-button dialog that confirms VIP status. Closing it is left to the caller's dismiss listener.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.valtavel.freefirevpn.databinding.DialogVipBinding

/**
 * Confirms that the user is now VIP. tv_enter closes it; the caller's dismiss listener follows.
 */
class VipDialog(activity: Activity) : AlertDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvEnter.setOnClickListener {
            // The only way the layout closes the dialog.
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.also {
            // Set after super.show(), when the window exists. A transparent background lets the
            // layout's shape show.
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
        }
    }
}
