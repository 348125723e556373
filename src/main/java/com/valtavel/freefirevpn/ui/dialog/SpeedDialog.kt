/*
 * Runs a connectivity check as soon as it is created and lets the user retry. The retry button's
 * handler checks isTesting, switches the texts to the testing state and starts test on a new
 * thread; performClick in onCreate triggers the first run. Results come back through
 * ThreadUtil.runOnUiThread and are dropped if the dialog is no longer showing. A failure resets
 * the texts directly. A success only passes the elapsed milliseconds to mCallback, and
 * realChangeSuccessUi is the public method that shows the success and clears isTesting.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.constant.UrlConstant
import com.valtavel.freefirevpn.util.ThreadUtil
import java.net.HttpURLConnection
import java.net.URL

class SpeedDialog(private val activity: Activity, private val mCallback: (elapsed: Long)-> Unit): AlertDialog(activity) {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvTips: TextView
    private lateinit var mTvEnter: TextView
    /**
     * Set from a click until a result is shown, so repeated clicks cannot start parallel requests.
     */
    private var isTesting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_speed)
        setCancelable(false)

        mTvTitle = findViewById(R.id.tv_title)
        mTvTips = findViewById(R.id.tv_tips)

        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        mTvEnter = findViewById(R.id.tv_retry)!!
        mTvEnter.setOnClickListener {
            if (isTesting) return@setOnClickListener
            isTesting = true
            changeTestingUi()
            test()
        }
        // Starts the first test immediately through the same guarded path as a user click.
        mTvEnter.performClick()
    }

    private fun changeTestingUi() {
        mTvTitle.setText(R.string.testing)
        mTvTips.setText(R.string.testing_tips)
        mTvEnter.setText(R.string.testing)
    }

    private fun changeSuccessUi(elapsed: Long) {
        ThreadUtil.runOnUiThread {
            // A result that arrives after dismissal is ignored; isTesting stays true until
            // realChangeSuccessUi runs.
            if (!isShowing) return@runOnUiThread
            mCallback.invoke(elapsed)
        }
    }

    fun realChangeSuccessUi(elapsed: Long) {
        isTesting = false
        mTvTitle.setText(R.string.test_result)
        mTvTips.text =  context!!.resources.getString(R.string.test_success, elapsed.toString())
        mTvEnter.setText(R.string.retry)
    }

    private fun changeFailUi() {
        ThreadUtil.runOnUiThread {
            if (!isShowing) return@runOnUiThread
            isTesting = false
            mTvTitle.setText(R.string.test_result)
            mTvTips.setText(R.string.test_fail)
            mTvEnter.setText(R.string.retry)
        }
    }

    private fun test() {
        // Network access runs on a background thread, and every UI change goes back through
        // runOnUiThread.
        Thread {
            val urlConnection: HttpURLConnection = try {
                URL(UrlConstant.resolve("https://www.google.com/generate_204")).openConnection() as HttpURLConnection
            } catch (e: Exception) {
                e.printStackTrace()
                changeFailUi()
                return@Thread
            }
            try {
                urlConnection.setRequestProperty("Connection", "close")
                // Connecting and reading each time out after 5000 ms; a timeout lands in the catch
                // and shows failure.
                urlConnection.setConnectTimeout(5000)
                urlConnection.setReadTimeout(5000)
                // Redirects are not followed, so a redirect response counts as a failure.
                urlConnection.setInstanceFollowRedirects(false)
                urlConnection.setUseCaches(false)
                // elapsed covers the blocking responseCode call, which connects, sends the request
                // and reads the status line.
                val startTime = SystemClock.elapsedRealtime()
                val responseCode = urlConnection.responseCode
                val elapsed = SystemClock.elapsedRealtime() - startTime
                val length =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) urlConnection.contentLengthLong
                    else urlConnection.contentLength.toLong()
                // && binds tighter than ||, so 204 passes on its own and 200 passes only with a
                // zero body length. For example, 200 with length 0 succeeds, while 200 with length
                // 1024 or an unknown length of -1 fails.
                if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_OK && length == 0L) {
                    changeSuccessUi(elapsed)
                } else {
                    changeFailUi()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                changeFailUi()
            } finally {
                // Runs on every path once the connection object exists, including failures.
                urlConnection.disconnect()
            }
        }.start()
    }

    override fun show() {
        // Showing is skipped while the activity is finishing, since the dialog could no longer
        // attach a window.
        if (activity.isFinishing) return
        super.show()
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
        }
    }
}
