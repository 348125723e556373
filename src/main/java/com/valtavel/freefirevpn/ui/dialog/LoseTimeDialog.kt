/*
 * Warns that the connection is running out of time and offers to add more. The host keeps the
 * message current by calling updateRemainTime. The latest value is kept in mRemainTime and handed
 * back with whichever button is pressed: true for add-time, false for back.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.util.TimerUtil

class LoseTimeDialog (context: Context, private val remainTime: Long, private val callback: (isToAdTime: Boolean, remainTime: Long)->Unit):
    AlertDialog(context) {
    private var tvTips: TextView? = null
    /**
     * Starts from the constructor value, and every updateRemainTime call overwrites it.
     */
    private var mRemainTime = remainTime

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lose_time)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_tips)?.also {
            tvTips = it
            // The first render uses the latest value: the constructor's, or one that
            // updateRemainTime stored before the dialog was first shown.
            updateRemainTime(mRemainTime)
        }
        findViewById<TextView>(R.id.tv_add_time)?.also {
            it.setOnClickListener {
                // Unlike the back button, the add-time button does not dismiss the dialog.
                callback.invoke(true, mRemainTime)
            }
        }

        findViewById<TextView>(R.id.tv_back)?.also {
            it.setOnClickListener {
                dismiss()
                callback.invoke(false, mRemainTime)
            }
        }
    }

    /**
     * Until onCreate has found the tips view, this only stores the value. Zero or a negative value
     * shows the connection-lost text, and any positive value is formatted by TimerUtil into a
     * countdown message.
     */
    fun updateRemainTime(remainTime: Long) {
        mRemainTime = remainTime
        tvTips?.also {
            if (remainTime <= 0) {
                it.text = "The connection has been lost because the remaining time is 00:00:00 Add Time for free?"
            } else {
                it.text = "Connection will lost ${TimerUtil.formatRemainTime(remainTime)} Later Add time for free?"
            }

        }
    }

    override fun show() {
        super.show()
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
        }
    }
}
