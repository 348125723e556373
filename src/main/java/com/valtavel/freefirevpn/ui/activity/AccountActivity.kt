/*
 * Shows the account screen: a back button that closes it, a nine-digit id derived from
 * AppUtil.uid, and a membership label read from GoogleBillingUtil. For members, the label text is
 * painted with a horizontal three-stop gradient once the view has been measured.
 */
package com.valtavel.freefirevpn.ui.activity

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtavel.freefirevpn.databinding.ActivityAccountBinding
import com.valtavel.freefirevpn.util.AppUtil
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import kotlin.math.abs

class AccountActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.tvId.text = getNineDigitId()
        // isYearVip is checked only for members, so any member who is not yearly is labelled as
        // monthly.
        mBinding.tvVip.text = if (GoogleBillingUtil.isVip()) {
            if (GoogleBillingUtil.isYearVip()) "Yearly VIP" else "Month VIP"
        } else {
            "Free"
        }
        if (GoogleBillingUtil.isVip()) {
            // Posting defers building the shader until after layout, when tvVip.width is known;
            // before layout the width is still 0.
            mBinding.tvVip.post {
                val shader = LinearGradient(
                    0f,
                    0f,
                    mBinding.tvVip.width.toFloat(),
                    0f,
                    intArrayOf(
                        Color.parseColor("#FFD39541"),
                        Color.parseColor("#FFFFEBD0"),
                        Color.parseColor("#FFD39541")
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
                mBinding.tvVip.paint.shader = shader
                mBinding.tvVip.invalidate()
            }
        }

    }

    /**
     * Reduces the uid hash to the range 0..999,999,999 and zero-pads it to nine characters. For
     * example, a hash of -1234 gives -1234 % 1,000,000,000 = -1234, then abs 1234, then
     * "000001234".
     */
    fun getNineDigitId(): String {
        val id = AppUtil.uid
        val hash = id.hashCode().toLong()
        val positiveHash = abs(hash % 1_000_000_000)
        return String.format("%09d", positiveHash)
    }

}
