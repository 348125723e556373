/*
 * Shows either a non-VIP or a VIP layout inside a container the subclass supplies, choosing by
 * GoogleBillingUtil's VIP status, and opens VipActivity when that container is tapped. The
 * fragment registers itself as the billing callback in onResume and removes itself in onPause. The
 * status is re-checked on each resume and on each onVip callback. Connection and payment-error
 * callbacks do nothing.
 */
package com.valtavel.freefirevpn.ui.activity.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.util.GoogleBillingUtil

abstract class BaseFragment : Fragment(), GoogleBillingUtil.OnBillingClientCallback {

    private lateinit var mLayoutNoVip: View
    private lateinit var mLayoutVip: View

    /**
     * Returning null makes VIP updates and the click listener skip silently.
     */
    abstract fun getVipViewGroup(): ViewGroup?

    private fun setNoVip() {
        val vipViewGroup = getVipViewGroup() ?: return
        inflateNoVipLayout()
        // A view can have only one parent, so the cached layout leaves its earlier one (also the
        // container of an earlier fragment view) and the container is cleared before it is added.
        (mLayoutNoVip.parent as? ViewGroup)?.removeView(mLayoutNoVip)
        vipViewGroup.removeAllViews()
        vipViewGroup.addView(mLayoutNoVip)
    }

    private fun setVip() {
        val vipViewGroup = getVipViewGroup() ?: return

        inflateVipLayout()
        val tvTitle = mLayoutVip.findViewById<TextView>(R.id.text)
        // The title reads "Month" only when isMonthVip is true, and "Year" for any other VIP
        // state.
        if (GoogleBillingUtil.isMonthVip()) {
            tvTitle.text = "Month"
        } else {
            tvTitle.text = "Year"
        }
        (mLayoutVip.parent as? ViewGroup)?.removeView(mLayoutVip)
        vipViewGroup.removeAllViews()
        vipViewGroup.addView(mLayoutVip)
    }

    private fun inflateNoVipLayout() {
        // Each layout is inflated once and reused on every later resume, VIP change and fragment view.
        if (::mLayoutNoVip.isInitialized) return
        // Inflated with no root, so no parent layout params exist; WRAP_CONTENT params are set
        // here so addView keeps them.
        mLayoutNoVip = layoutInflater.inflate(R.layout.layout_no_vip, null)
        mLayoutNoVip.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun inflateVipLayout() {
        if (::mLayoutVip.isInitialized) return
        mLayoutVip = layoutInflater.inflate(R.layout.layout_vip, null)
        mLayoutVip.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getVipViewGroup()?.setOnClickListener {
            VipActivity.actionStart(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        GoogleBillingUtil.setCallback(this)
        // Registering the callback before this check lets a status change that arrives afterwards
        // still reach onVip.
        checkVip()
    }

    override fun onPause() {
        super.onPause()
        GoogleBillingUtil.removeCallback(this)
    }

    private fun checkVip() {
        if (GoogleBillingUtil.isVip()) {
            setVip()
        } else {
            setNoVip()
        }
    }

    override fun onConnected() {

    }

    override fun onConnectFail() {

    }

    override fun onVip(vipModel: GoogleBillingUtil.VipModel) {
        // Repeats the choice made on resume, so a purchase swaps the container content while the
        // fragment is shown.
        checkVip()
    }

    override fun onPayError(code: Int, message: String) {

    }
}
