/*
 * Turns a list of ServerInfoGroup entries into selectable server rows. dataChange replaces the
 * whole list together with the selected id and a single VIP flag; onBindViewHolder then works out
 * whether each row is selected and hands everything to ViewHolder.refresh. Row 0 is always drawn
 * as the smart-connect entry, with its own flag and labels, whatever group sits there. Tapping any
 * row reports its ServerInfoGroup through the listener given to the constructor.
 */
package com.valtavel.freefirevpn.ui.activity

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.bean.ServerInfoGroup
import com.valtavel.freefirevpn.databinding.RecyclerConfigItemBinding
import com.valtavel.freefirevpn.util.RegionUtil

class ServerListAdapter (private val mListener: OnConfigChooseListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the tapped row's group, including the group at row 0 that is displayed as smart
     * connect.
     */
    interface OnConfigChooseListener {
        fun onChoose(config: ServerInfoGroup)
    }

    private class ViewHolder(
        private val mBinding: RecyclerConfigItemBinding,
        private val mListener: OnConfigChooseListener
    ) : RecyclerView.ViewHolder(mBinding.root) {
        /**
         * Holders are reused across positions, so VIP styling is both applied and cleared here
         * rather than only applied.
         */
        fun refresh(config: ServerInfoGroup, isSelect: Boolean, position: Int, isVip: Boolean) {
            val context = mBinding.root.context
            mBinding.ivVip.isVisible = isVip
            if (isVip) {
                // The gradient spans the view's measured width, so it is built in a posted
                // runnable that runs after layout.
                mBinding.tvRegion.post {
                    val shader = LinearGradient(
                        0f,
                        0f,
                        mBinding.tvRegion.width.toFloat(),
                        0f,
                        intArrayOf(
                            Color.parseColor("#FFD39541"),
                            Color.parseColor("#FFFFEBD0"),
                            Color.parseColor("#FFD39541")
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    mBinding.tvRegion.paint.shader = shader
                    mBinding.tvRegion.invalidate()
                }
                mBinding.tvRegionName.post {
                    val shader = LinearGradient(
                        0f,
                        0f,
                        mBinding.tvRegionName.width.toFloat(),
                        0f,
                        intArrayOf(
                            Color.parseColor("#FFD39541"),
                            Color.parseColor("#FFFFEBD0"),
                            Color.parseColor("#FFD39541")
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    mBinding.tvRegionName.paint.shader = shader
                    mBinding.tvRegionName.invalidate()
                }
            } else {
                // Without this reset, a recycled holder that last showed a VIP row would keep the
                // gradient.
                mBinding.tvRegion.paint.shader = null
                mBinding.tvRegion.invalidate()
                mBinding.tvRegionName.paint.shader = null
                mBinding.tvRegionName.invalidate()
            }

            // Row 0 uses the fixed smart flag; other rows look up their icon from config.code
            // through RegionUtil.
            mBinding.ivRegion.setImageResource(if (position == 0) R.drawable.region_flag_smart else RegionUtil.getRegionIcon(context, config.code))
            if (position == 0) {
                mBinding.tvRegion.setText(R.string.smart_connect)
                mBinding.tvRegionName.setText(R.string.auto)
            } else {
                mBinding.tvRegion.text = RegionUtil.getRegionName(context, config.code)
                mBinding.tvRegionName.text = config.name
            }
            // Signal values 1 to 5 pick the matching icon; any other value sets nothing, so the
            // view keeps whatever image it had before.
            when (config.signal) {
                1 -> {
                    mBinding.ivSignal.setImageResource(R.drawable.icon_signal_1)
                }

                2 -> {
                    mBinding.ivSignal.setImageResource(R.drawable.icon_signal_2)
                }

                3 -> {
                    mBinding.ivSignal.setImageResource(R.drawable.icon_signal_3)
                }

                4 -> {
                    mBinding.ivSignal.setImageResource(R.drawable.icon_signal_4)
                }

                5 -> {
                    mBinding.ivSignal.setImageResource(R.drawable.icon_signal_5)
                }
            }
            mBinding.ivChoose.setImageResource(if (isSelect) R.drawable.icon_server_select else R.drawable.icon_server_normal)
            // The listener is replaced on each bind, so a reused view reports the group it now
            // shows.
            mBinding.root.setOnClickListener {
                mListener.onChoose(config)
            }
        }

    }

    /**
     * Owned by the adapter; dataChange copies entries into it, so later additions or removals in
     * the caller's list are not seen.
     */
    private val mList = ArrayList<ServerInfoGroup>()
    /**
     * Set only by dataChange and compared against ServerInfoGroup.id.
     */
    private var mSelectId = ""
    /**
     * One flag for the whole list, so every row gets the same badge visibility and text styling.
     */
    private var isVip = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            RecyclerConfigItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            ), mListener
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val config = mList[position]
            // With no stored selection, row 0 is marked selected. Otherwise the selected row is
            // the one whose id equals mSelectId.
            holder.refresh(config,
                if (TextUtils.isEmpty(mSelectId)) position == 0 else mSelectId == config.id,
                position,
                isVip
            )
        }
    }

    /**
     * Replaces all content at once and calls notifyDataSetChanged, so every visible row rebinds
     * with the new selection and VIP state; an empty list leaves the adapter with no rows.
     */
    fun dataChange(list: List<ServerInfoGroup>, selectId: String, isVip: Boolean) {
        this.isVip = isVip
        mList.clear()
        mList.addAll(list)
        mSelectId = selectId
        notifyDataSetChanged()
    }
}
