package com.valtavel.freefirevpn.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareInfo
import com.valtavel.freefirevpn.R

/**
 * Fills the self-rendered TopOn native layout (top_native_ad) from an ad's material and registers
 * its views on the prepare info, so the SDK counts impressions and clicks on them.
 */
object TopOnViewUtil {

    fun bindSelfRenderView(
        context: Context,
        material: ATNativeMaterial,
        selfRenderView: View?,
        info: ATNativePrepareInfo,
    ) {
        selfRenderView ?: return
        val clickViews = ArrayList<View>()

        val titleView = selfRenderView.findViewById<TextView>(R.id.native_ad_title)
        if (setText(titleView, material.title)) {
            info.setTitleView(titleView)
            clickViews.add(titleView)
        }
        val descView = selfRenderView.findViewById<TextView>(R.id.native_ad_desc)
        if (setText(descView, material.descriptionText)) {
            info.setDescView(descView)
            clickViews.add(descView)
        }
        val ctaView = selfRenderView.findViewById<TextView>(R.id.native_ad_install_btn)
        if (setText(ctaView, material.callToActionText)) {
            info.setCtaView(ctaView)
            clickViews.add(ctaView)
        }
        val adFromView = selfRenderView.findViewById<TextView>(R.id.native_ad_from)
        if (setText(adFromView, material.adFrom)) {
            info.setAdFromView(adFromView)
        }

        // Networks give either a ready view or an image url for the icon and the main content.
        val iconArea = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_image)
        putView(iconArea, material.adIconView ?: imageView(context, material.iconImageUrl))?.let {
            info.setIconView(it)
            clickViews.add(it)
        }
        val contentArea = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_content_image_area)
        val mediaView = material.getAdMediaView(contentArea)
        putView(contentArea, mediaView ?: imageView(context, material.mainImageUrl))?.let {
            info.setMainImageView(it)
            // A media view handles its own clicks.
            if (mediaView == null) clickViews.add(it)
        }

        val logoView = selfRenderView.findViewById<ATNativeImageView>(R.id.native_ad_logo)
        if (!material.adChoiceIconUrl.isNullOrEmpty()) {
            logoView.setImage(material.adChoiceIconUrl)
            info.setAdLogoView(logoView)
        }
        info.setCloseView(selfRenderView.findViewById(R.id.native_ad_close))
        info.setClickViewList(clickViews)
    }

    /**
     * Shows [text] in [view], or hides the view when there is none. Returns whether it is shown.
     */
    private fun setText(view: TextView, text: String?): Boolean {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return !text.isNullOrEmpty()
    }

    private fun imageView(context: Context, url: String?): View? {
        if (url.isNullOrEmpty()) return null
        return ATNativeImageView(context).apply { setImage(url) }
    }

    /**
     * Puts [view] alone into [area], hiding the area when there is none. Returns the view.
     */
    private fun putView(area: FrameLayout, view: View?): View? {
        area.removeAllViews()
        area.visibility = if (view == null) View.GONE else View.VISIBLE
        view ?: return null
        (view.parent as? ViewGroup)?.removeView(view)
        area.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return view
    }
}
