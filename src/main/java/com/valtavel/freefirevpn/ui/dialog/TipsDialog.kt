/*
 * Shows a non-cancelable HTML tips dialog for an ad location, taking its text from that location's
 * id list in turn. checkAd skips VIP users and locations with no ids. Otherwise it advances a
 * per-location cursor, records a show count and shows the dialog, and the retry button then runs
 * the caller's callback.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.util.GoogleBillingUtil

/**
 * 文件: TipsDialog.kt
 * 描述: 提示Dialog
 */
class TipsDialog(private val activity: Activity, private val content: String, private val callback: () -> Unit) : AlertDialog(activity) {
    companion object {
        /**
         * Next index to show for each location, kept only in memory, so the rotation starts again
         * from 0 in a new process.
         */
        private val mNextPositions = mutableMapOf<String, Int>()

        fun checkAd(activity: Activity, location: String, callback: () -> Unit): Dialog? {
            if (GoogleBillingUtil.isVip()) {
                return null
            } else {
                val adManager = AdManager()
                val contentList = adManager.getIds(location)

                if (contentList == null || contentList.isEmpty()) {
                    return null
                } else {
                    val position = if (mNextPositions.containsKey(location)) mNextPositions[location]!! else 0
                    // 轮询展示，到末尾后从头开始
                    val index = if (position == contentList.size) 0 else position
                    val content = contentList.get(index).id1
                    // With three ids, a stored 3 wraps to index 0 and 1 is stored next, giving the
                    // order 0, 1, 2, 0, 1.
                    mNextPositions[location] = index + 1
                    adManager.addShowCount(location)
                    val dialog = TipsDialog(activity, content, callback)
                    dialog.show()
                    return dialog
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tips)
        // Back presses and outside taps cannot close it, so only the two buttons end it.
        setCancelable(false)
        findViewById<TextView>(R.id.tv_tips)?.text = Html.fromHtml(content)

        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Dismisses before running the callback, so anything the callback opens is not covered by
        // this dialog.
        findViewById<View>(R.id.tv_retry).setOnClickListener {
            dismiss()
            callback()
        }
    }

    override fun show() {
        // Showing over a finishing activity would fail on its window; checkAd still returns the
        // unshown dialog in that case.
        if (activity.isFinishing) {
            return
        }
        super.show()
        // Styled after super.show so it applies to the created window; the transparent background
        // lets the layout draw its own frame.
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
        }
    }
}
