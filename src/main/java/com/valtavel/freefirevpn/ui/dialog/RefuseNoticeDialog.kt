/*
 * Shows a blocking notice whose only button closes the app. The NoticeType picks the title and
 * message strings. For UPDATE, the button reads ok and first calls AppUtil.openGpLink with the
 * app's package name before quitting.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.util.AppUtil

class RefuseNoticeDialog(private val mActivity: Activity, private val mNoticeType: NoticeType): AlertDialog(mActivity, R.style.NoticeDialog) {

    enum class NoticeType {
        REGION,
        UPDATE,
        REFUSE,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot dismiss it, so the button is the only way out.
        setCancelable(false)
        setContentView(R.layout.dialog_refuse_dialog)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        // REGION and REFUSE share the legal-notice title but show different messages.
        when(mNoticeType) {
            NoticeType.REGION -> {
                tvTitle?.setText(R.string.legal_notices_dialog_title)
                tvContent?.setText(R.string.legal_notices_dialog_content)
            }
            NoticeType.UPDATE -> {
                tvTitle?.setText(R.string.upgrade)
                tvContent?.setText(R.string.update_tips)
            }
            NoticeType.REFUSE -> {
                tvTitle?.setText(R.string.legal_notices_dialog_title)
                tvContent?.setText(R.string.notices_black_user)
            }
            else -> {}
        }


        findViewById<TextView>(R.id.tv_cancel)?.also {
            if (mNoticeType == NoticeType.UPDATE) {
                it.setText(R.string.ok)
            }
            // Every notice type ends in AppUtil.quitApp; only UPDATE opens the link first.
            it.setOnClickListener {
                if (mNoticeType == NoticeType.UPDATE) {
                    AppUtil.openGpLink(mActivity.packageName, mActivity)
                }
                AppUtil.quitApp()
            }
        }
    }
}
