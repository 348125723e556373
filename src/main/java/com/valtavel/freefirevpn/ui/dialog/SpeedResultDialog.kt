/*
 * Shows a result message under a title, with two buttons. Both buttons dismiss the dialog, and
 * only the cancel button also forwards the click to the listener passed in.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.valtavel.freefirevpn.R

class SpeedResultDialog(context: Context, private val mTitle: String, private val mContent: String, private val onClickListener: View.OnClickListener): AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_speed_result)

        findViewById<TextView>(R.id.tv_title).text = mTitle
        findViewById<TextView>(R.id.tv_content).text = mContent
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            // Dismiss runs before the listener, so the listener sees the dialog already closing.
            onClickListener.onClick(it)
        }
        findViewById<View>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.also {
            // Replaces the default window background with a bare ColorDrawable once the dialog is
            // shown.
            it.setBackgroundDrawable(ColorDrawable())
        }
    }
}
