/*
 * Hosts a WebView that loads the privacy policy page with JavaScript on and the cache bypassed,
 * and keeps every navigation inside that WebView. The WebViewClient shows the progress bar when a
 * page starts and hides it when the page finishes, while the WebChromeClient feeds load progress
 * into the same bar in between. The toolbar's navigation button closes the screen.
 */
package com.valtavel.freefirevpn.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.valtavel.freefirevpn.databinding.ActivityPolicyBinding

class PolicyActivity: AppCompatActivity() {

    companion object {
        /**
         * Launches with request code 0; nothing in this class calls setResult, so the caller
         * receives the default result when the screen closes.
         */
        fun actionStart(activity: Activity) {
            val intent = Intent(activity, PolicyActivity::class.java)
            activity.startActivityForResult(intent, 0)
        }
    }

    private lateinit var mBinding: ActivityPolicyBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPolicyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        with(mBinding.webView.settings) {
            javaScriptEnabled = true
            // LOAD_NO_CACHE sends every load to the network instead of reusing a cached copy.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mBinding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBinding.progressBar.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 所有链接都在当前WebView加载，而不是打开浏览器
                view.loadUrl(url)
                // Returning true marks the navigation as handled here, so the WebView does not
                // load the URL again on its own after the loadUrl call above.
                return true
            }
        }
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // newProgress is a percentage from 0 to 100.
                mBinding.progressBar.progress = newProgress
            }
        }
        mBinding.webView.loadUrl("https://www.policy-host.example/privacy-policy")
        mBinding.toolbar.setNavigationOnClickListener { finish() }
    }
}
