/*
 * Shows a subscription screen with a yearly and a monthly plan, lets the user pick one, and starts
 * a purchase through GoogleBillingUtil. onCreate registers the activity as the billing callback
 * and connects if needed. It then fills in prices, and when the user is already VIP it greys out
 * the plans instead of wiring click handlers. The chosen plan is kept in mSelectProductId, which
 * buyProduct reads when the upgrade button is pressed. A single loading dialog in mLoadingDialog
 * is shown before connecting or buying and is dismissed by the connect result, onVip, onPayError
 * or onDestroy.
 */
package com.valtavel.freefirevpn.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.databinding.ActivityVipBinding
import com.valtavel.freefirevpn.ui.dialog.LoadingDialog
import com.valtavel.freefirevpn.ui.dialog.VipDialog
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.util.ToastUtil

class VipActivity : AppCompatActivity(), GoogleBillingUtil.OnBillingClientCallback {

    private lateinit var mBinding: ActivityVipBinding
    private var mLoadingDialog: Dialog? = null
    /**
     * Defaults to the yearly product, so pressing upgrade without tapping a plan buys the yearly
     * one.
     */
    private var mSelectProductId = YEAR_PRODUCT_ID

    companion object {
        /**
         * Set true in onCreate and false in onDestroy; being in the companion, it is one flag
         * shared by every instance of this screen.
         */
        var isStart = false;
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, VipActivity::class.java))
        }

        const val MONTH_PRODUCT_ID = "oll_feature_for_onemonth"
        const val YEAR_PRODUCT_ID = "oll_feature_for_year"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityVipBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        isStart = true
        // The gradient needs the measured width, so it is applied after layout
        mBinding.tvFree.post {
            val shader = LinearGradient(
                0f, 0f, mBinding.tvFree.width.toFloat(), 0f, intArrayOf(
                    Color.parseColor("#FFD39541"),
                    Color.parseColor("#FFFFEBD0"), Color.parseColor("#FFD39541")
                ), null, Shader.TileMode.CLAMP
            )
            mBinding.tvFree.paint.shader = shader
            mBinding.tvFree.invalidate()
        }

        // Registered before connecting so that results of checkVip or a purchase can reach onVip
        // and onPayError here.
        GoogleBillingUtil.setCallback(this)
        if (!GoogleBillingUtil.isConnected()) {
            showLoadingVip()
            // The loading dialog covers only the connect. On success, prices are queried and VIP
            // status is checked, and the status result comes back through onVip. The
            // already-connected branch below queries prices but does not call checkVip.
            GoogleBillingUtil.connect { isSuc ->
                hideLoadingVip()
                if (isSuc) {
                    queryPrice()
                    GoogleBillingUtil.checkVip()
                } else {
                    hideLoadingVip()
                }
            }
        } else {
            queryPrice()
        }
        mBinding.ivBack.setOnClickListener {
            finish()
        }

        // isVip is read once at creation; if it becomes true later, onVip switches the page
        // instead.
        if (GoogleBillingUtil.isVip()) {
            showVipPage()
        } else {
            mBinding.llVipYear.setOnClickListener {
                mSelectProductId = YEAR_PRODUCT_ID
                changeSelectState()
            }

            mBinding.llVipMonth.setOnClickListener {
                mSelectProductId = MONTH_PRODUCT_ID
                changeSelectState()
            }

            mBinding.tvUpgrade.setOnClickListener {
                buyProduct()
            }
        }
    }

    private fun queryPrice() {
        // Prices are written only when details for both products come back; if either is null, the
        // existing text stays.
        GoogleBillingUtil.querySkuDetail(MONTH_PRODUCT_ID, YEAR_PRODUCT_ID) { month, year ->
            if (month != null && year != null) {
                mBinding.monthPrice.text = "$month/Month";
                mBinding.yearPrice.text = "$year/Year";
            }
        }
    }

    /**
     * Example: after tapping the month row, mSelectProductId is MONTH_PRODUCT_ID and isYear is
     * false, so llVipMonth gets the selected background and icon and llVipYear gets the unselected
     * ones.
     */
    private fun changeSelectState() {
        var isYear = mSelectProductId == YEAR_PRODUCT_ID;
        val selectVip = if (isYear) mBinding.llVipYear else mBinding.llVipMonth
        val selectPng = if (isYear) mBinding.ivChooseYear else mBinding.ivChooseMonth

        val notSelectVip = if (isYear) mBinding.llVipMonth else mBinding.llVipYear
        val notSelectPng = if (isYear) mBinding.ivChooseMonth else mBinding.ivChooseYear

        selectVip.setBackgroundResource(R.drawable.vip_select)
        selectPng.setImageResource(R.drawable.icon_server_select)

        notSelectVip.setBackgroundResource(R.drawable.vip_no_select)
        notSelectPng.setImageResource(R.drawable.icon_server_normal)
    }

    private fun buyProduct() {
        // Does nothing once the user is VIP. The dialog shown here stays up until onVip,
        // onPayError, a failed connect or onDestroy dismisses it, because realBuy itself never
        // hides it.
        if (!GoogleBillingUtil.isVip()) {
            showLoadingVip()
            if (GoogleBillingUtil.isConnected()) {
                realBuy()
            } else {
                GoogleBillingUtil.connect {
                    if (it) {
                        realBuy()
                    } else {
                        hideLoadingVip()
                        Toast.makeText(this, R.string.pay_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun realBuy() {
        // Reported each time buy is launched, before the result is known.
        DataReportUtil.reportPayCommit()
        GoogleBillingUtil.buy(this@VipActivity, mSelectProductId)
    }

    private fun showLoadingVip() {
        // Keeps at most one dialog; a call while one is showing reuses it, so a single hide
        // dismisses it.
        if (mLoadingDialog?.isShowing == true) return
        val loadingDialog = LoadingDialog(this)
        mLoadingDialog = loadingDialog
        loadingDialog.show()
    }

    private fun hideLoadingVip() {
        mLoadingDialog?.dismiss()
        // Cleared so the next show creates a fresh dialog and repeated hides do nothing.
        mLoadingDialog = null
    }

    /**
     * Disables both plan rows and the button and dims their text, which matters when VIP is
     * detected after onCreate has already attached click listeners.
     */
    private fun showVipPage() {
        hideLoadingVip()
        mBinding.llVipYear.isEnabled = false
        mBinding.llVipMonth.isEnabled = false
        mBinding.tvUpgrade.isEnabled = false

        mBinding.ivChooseYear.visibility = View.GONE
        mBinding.yearTitle.setTextColor(Color.parseColor("#66FFFFFF"))
        mBinding.ivYearLogo.setImageResource(R.drawable.icon_best_no)
        mBinding.yearPrice.setTextColor(Color.parseColor("#66FFFFFF"))
        mBinding.yearTips.setTextColor(Color.parseColor("#33FFFFFF"))
        mBinding.llVipYear.setBackgroundResource(R.drawable.vip_normal_bg)

        mBinding.ivChooseMonth.visibility = View.GONE
        mBinding.monthTitle.setTextColor(Color.parseColor("#66FFFFFF"))
        mBinding.monthPrice.setTextColor(Color.parseColor("#66FFFFFF"))
        mBinding.llVipMonth.setBackgroundResource(R.drawable.vip_normal_bg)

        mBinding.tvUpgrade.text = "You are a VIP user"
    }

    override fun onConnected() {

    }

    override fun onConnectFail() {

    }

    /**
     * Ignores vipModel and re-reads isVip; when it is true, shows the VIP page and a dialog whose
     * dismissal closes this activity.
     */
    override fun onVip(vipModel: GoogleBillingUtil.VipModel) {
        hideLoadingVip()
        if (GoogleBillingUtil.isVip()) {
            showVipPage()
            val vipDialog = VipDialog(this)
            vipDialog.setOnDismissListener {
                finish()
            }
            vipDialog.show()
        }
    }

    /**
     * Any payment error ends the loading state and shows the message passed in by the billing
     * helper.
     */
    override fun onPayError(code: Int, message: String) {
        hideLoadingVip()
        ToastUtil.showToast(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        isStart = false;
        hideLoadingVip()
        // Pairs with setCallback in onCreate.
        GoogleBillingUtil.removeCallback(this)
    }
}
