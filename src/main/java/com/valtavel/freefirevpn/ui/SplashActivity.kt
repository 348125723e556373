/*
 * Shows a loading screen with a 20-second progress bar while two checks run side by side: a
 * billing query on whether the user is VIP, and a fetch of the ad configuration. Whichever check
 * finishes second decides how the screen ends, using the isVipFinish, isRequestData and
 * isNeedLoadAd flags. VIP users leave at once. Other users get an interstitial ad, the VIP screen,
 * or a result handed back to the caller, depending on the first ad location that has an ad id.
 * Every exit goes through the overridden finish, which keeps the screen up for at least one
 * second.
 */
package com.valtavel.freefirevpn.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.valtavel.freefirevpn.ad.AdCheckInfo
import com.valtavel.freefirevpn.ad.AdLoadStatus
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.ad.callback.OnAdShowListener
import com.valtavel.freefirevpn.databinding.ActivitySplashBinding
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.util.GoogleBillingUtil

class SplashActivity : AppCompatActivity(), GoogleBillingUtil.OnBillingClientCallback {
    private var mBinding: ActivitySplashBinding? = null
    private var startTime: Long = 0
    private var progressAnim: ValueAnimator? = null
    /**
     * The same 20000 ms sets the progress bar's length and is also passed to loadInterstitialAd.
     */
    private val mAnimDuration = LOADING_DURATION_DEFAULT
    /**
     * Set by finish when it is called before one second has passed; the animator's update listener
     * reads it to finish later.
     */
    private var isNeedTimeOut = false
    private val mAdManager = AdManager()
    private val mMinTime = 1000L
    private var isRequestData = false
    private lateinit var mAdLocation: String
    /**
     * Counts config requests so a failed answer is retried only until two requests have been sent.
     */
    private var mRequestConfigNum = 0
    private var isVipFinish = false
    private var isNeedLoadAd = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        startTime = System.currentTimeMillis()
        startProgressAnim()

        // With no location extra the finish is deferred by the one-second minimum, and the running
        // animator completes it.
        mAdLocation = intent.getStringExtra(AD_LOCATION_KEY) ?: run {
            finish()
            return
        }
        GoogleBillingUtil.setCallback(this)
        // A failed connection still counts as a finished VIP check; checkVipFinish takes the
        // outcome from GoogleBillingUtil.isVip().
        GoogleBillingUtil.connect { success ->
            if(success){
                GoogleBillingUtil.checkVip()
            }else{
                checkVipFinish(false)
            }
        }
        if (!mAdManager.hasAdConfig()) {

            // Example: the first request fails, so the count is 1 and a second request goes out;
            // if that also fails, the count is 2 and loadDataFinish(false) ends the wait.
            mAdManager.subscribeDataEvent(this) {
                if (!it) {
                    if (mRequestConfigNum >= 2) {
                        loadDataFinish(false)
                    } else {
                        requestAdConfig()
                    }
                } else {
                    loadDataFinish(true)
                }
            }
            requestAdConfig()
        } else {
            loadDataFinish(true)
        }
    }

    private fun requestAdConfig() {
        mRequestConfigNum++
        mAdManager.requestConfig()
    }

    /**
     * Acts only if the VIP check is already done; otherwise it just sets isRequestData, and
     * checkVipFinish acts once the billing answer arrives.
     */
    private fun loadDataFinish(isSuccess: Boolean) {
        isRequestData = true
        if (isSuccess) {
            if (isVipFinish && !isNeedLoadAd) {
                finish()
                return
            }
            if (isNeedLoadAd) {
                loadAd()
            }
        } else {
            if(isVipFinish){
                finish()
            }

        }
    }


    /**
     * A location that belongs to a group is expanded to the group's location list, tried in order;
     * otherwise only the location itself is tried.
     */
    private fun loadAd() {
        val groupName = mAdManager.getGroupName(mAdLocation)
        Log.e("splashdebug", "groupName==>$groupName")
        if (groupName == null) {
            realLoadAd(mutableListOf(mAdLocation))
            return
        }
        val groupList = mAdManager.getGroupConfigList(groupName)
        Log.e("splashdebug", "groupList==>${groupList?.size}")
        if (groupList == null) {
            realLoadAd(mutableListOf(mAdLocation))
            return
        }
        realLoadAd(groupList)
    }

    /**
     * Uses only the first location whose ad id is not empty, and returns after handling it; a null
     * entry in the list throws at the !! below.
     */
    private fun realLoadAd(groupList: List<String?>) {
        for (location in groupList) {
            val adCheckInfo: AdCheckInfo = mAdManager.checkAdConfigAndGetId(location!!)
            if (TextUtils.isEmpty(adCheckInfo.adid)) {
                continue
            }
            // Only the two empty branches go on to subscribe and load an interstitial; every other
            // location finishes without loading.
            when (location) {

                "I_app_start_disconntect_ias" -> {
                    // The VIP screen is started, and its show counted, only when it is not already
                    // running; the splash closes either way.
                    if(!VipActivity.isStart){
                        mAdManager.addShowCount(location)
                        VipActivity.actionStart(this)
                    }
                    finish()
                    return
                }
                "I_app_start_disconntect" -> {

                }
                "I_app_start_connected" -> {

                }
                "I_app_start_ias_tips" -> {
                    val intent = Intent()
                    intent.putExtra(AD_LOCATION_KEY, location)
                    // This is the only path that returns RESULT_OK, with the location as an extra,
                    // to a caller that used actionStart.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }
                else -> {
                    finish()
                    return
                }
            }
            mAdManager.subscribeAdLoadStatusEvent(location, this) { adCheckInfo ->
                when (adCheckInfo.status) {
                    AdLoadStatus.SUCCESS -> {
                        // Cancelling stops the 20-second animation from ending and finishing the
                        // screen while the ad is showing.
                        progressAnim?.cancel()
                        showAd(adCheckInfo.adLocation)
                    }
                    AdLoadStatus.FAIL -> {
                        finish()
                    }
                    else -> {}
                }
            }
            mAdManager.loadInterstitialAd(
                this,
                mAnimDuration,
                adCheckInfo.adLocation,
                adCheckInfo.adid,
                this
            )
            return
        }
        // Reached when no location in the list had an ad id.
        finish()
    }

    private fun showAd(adLocation: String) {
        progressAnim?.cancel()
        // A failure to show is handled the same as a dismissal, so the screen closes either way.
        mAdManager.showInterstitialAd(adLocation, this, object : OnAdShowListener {
            override fun onAdDismissed() {
                finish()
            }

            override fun onAdShowFail(msg: String) {
                onAdDismissed()
            }

            override fun onAdShow() {

            }

            override fun onAdClicked() {

            }

            override fun onReward() {
                super.onReward()
            }
        })
    }

    private fun startProgressAnim() {
        progressAnim = ValueAnimator.ofInt(0, 100).apply {
            duration = mAnimDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                mBinding?.tvProgress?.text = "$value%"
                mBinding?.progressBar?.progress = value
                // Example: if finish was called at 300 ms, the first update after 1000 ms of play
                // finishes the screen for real.
                if ((this.currentPlayTime) > mMinTime && isNeedTimeOut) {
                    finish()
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                // A cancel is followed by onAnimationEnd, so this flag keeps a cancel, from finish
                // or an ad load, from causing another finish.
                private var mIsCancel: Boolean = false
                override fun onAnimationEnd(animation: Animator) {
                    if (!mIsCancel) {
                        finish()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    mIsCancel = true
                }
            })
            start()
        }
    }

    /**
     * Finishing earlier than mMinTime (1000 ms) only sets isNeedTimeOut. The progress animator's
     * update listener then calls finish() again once its play time passes 1000 ms, or, once the
     * animator is cancelled for an ad, a delayed call does, so a deferred finish still happens.
     */
    override fun finish() {
        // Postpone finishing until the minimum display time has passed
        if ((System.currentTimeMillis() - startTime) < mMinTime) {
            isNeedTimeOut = true
            // With the animator stopped, the remaining time is posted: after 400 ms, a delay of
            // 1000 + startTime - now = 600 ms.
            if (progressAnim?.isRunning != true) window.decorView.postDelayed({ finish() }, startTime + mMinTime - System.currentTimeMillis())
            return
        }
        // Cancelling here marks the animator as cancelled, so its end callback does not call
        // finish again.
        progressAnim?.cancel()
        mBinding?.tvProgress?.text = "100%"
        mBinding?.progressBar?.progress = 100
        super.finish()
    }

    companion object {
        private const val LOADING_DURATION_DEFAULT: Long = 20000
        var splashIsStarted = false
        const val AD_LOCATION_KEY = "splash_location"
        /**
         * Started for a result so the caller can receive the RESULT_OK set in the tips branch.
         */
        fun actionStart(activity: Activity, requestCode: Int, adLocation: String) {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.putExtra(AD_LOCATION_KEY, adLocation)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so billing callbacks stop reaching this screen after it is destroyed.
        GoogleBillingUtil.removeCallback(this)
        progressAnim?.cancel()
    }

    /**
     * Marks the VIP check as done; the ad step runs now only if the config step has already set
     * isRequestData.
     */
    private fun checkVipFinish(isSuccess: Boolean){
        isVipFinish = true
        if (GoogleBillingUtil.isVip()) {
            isNeedLoadAd = false
            if (isRequestData) {
                finish()
            }

        } else {
            isNeedLoadAd = true
            if (isRequestData) {
                loadAd()
            }
        }
    }
    override fun onVip(vipModel: GoogleBillingUtil.VipModel) {
        checkVipFinish(true)
    }

    override fun onConnectFail() {

    }

    /**
     * A payment error also counts as a finished VIP check, so the splash never waits for billing
     * indefinitely.
     */
    override fun onPayError(code: Int, message: String) {
        checkVipFinish(false)
    }

    override fun onConnected() {

    }
}
