/*
 * Lists server groups by the selected tab and hands the chosen group back to the activity that
 * started this one for a result. onCreate subscribes to UserViewModel events before it sends
 * RefreshSetting, so the RefreshSettingEvent answer can fill mServerList. Each new list and each
 * tab change re-filters mServerList, comparing isVip with the tab and marking the stored group's
 * id. onChoose either sends a non-VIP user to VipActivity or saves the group, returns it and
 * finishes.
 */
package com.valtavel.freefirevpn.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valtavel.freefirevpn.bean.ServerInfoGroup
import com.valtavel.freefirevpn.constant.DataReportConstants
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.databinding.ActivityServerBinding
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.vm.user.UserAction
import com.valtavel.freefirevpn.vm.user.UserEvent
import com.valtavel.freefirevpn.vm.user.UserViewModel

/**
 * Server choice: the free and the VIP groups of /getlist on two tabs (each list's first group is
 * its smart choice). A tap stores the group under PROXY_CONFIG_BUFFER_KEY and returns it as JSON
 * in [SERVER_GROUP_KEY]; a VIP group needs a VIP user.
 */
class ServerActivity : AppCompatActivity(), ServerListAdapter.OnConfigChooseListener {

    companion object {
        const val SERVER_GROUP_KEY = "server_group"

        /**
         * The chosen group reaches the caller's onActivityResult under requestCode. The setResult
         * in onChoose only reaches a caller that started this activity for a result.
         */
        fun actionStart(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ServerActivity::class.java), requestCode)
        }
    }

    private lateinit var mBinding: ActivityServerBinding
    private val mAdapter = ServerListAdapter(this)
    private var mServerList: List<ServerInfoGroup> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityServerBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                refreshList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.llVip.setOnClickListener { VipActivity.actionStart(this) }
        mBinding.tvUpgrade.setOnClickListener { VipActivity.actionStart(this) }

        // The list arrives with the refresh sent below.
        UserViewModel.subscribeEvent(this) {
            if (it is UserEvent.RefreshSettingEvent) {
                mServerList = it.configList ?: emptyList()
                refreshList()
            }
        }
        UserViewModel.sendAction(UserAction.RefreshSetting(DataReportConstants.SOURCE_SERVER_PAGE_SERVER))
    }

    private fun refreshList() {
        // Position 0 is the free tab and 1 the VIP tab. A position of -1, meaning no tab is
        // selected, is treated as the free tab.
        val isVipTab = mBinding.tabLayout.selectedTabPosition == 1
        mAdapter.dataChange(mServerList.filter { it.isVip == isVipTab }, getCurrentGroupId(), isVipTab)
    }

    /**
     * The id of the stored group; "" (none chosen) marks each list's first row.
     */
    private fun getCurrentGroupId(): String {
        val json = PreferencesUtil.getStringValue(PreferencesConstant.PROXY_CONFIG_BUFFER_KEY, "")
        if (TextUtils.isEmpty(json)) return ""
        // Stored JSON that fails to parse falls back to "", which marks the first row.
        return try {
            Gson().fromJson(json, ServerInfoGroup::class.java).id
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun onChoose(config: ServerInfoGroup) {
        // The VIP tab lists VIP groups to every user, so the check is made when the row is tapped.
        // A non-VIP user is sent to VipActivity, this page stays open and nothing is stored.
        if (config.isVip && !GoogleBillingUtil.isVip()) {
            VipActivity.actionStart(this)
            return
        }
        val json = Gson().toJson(config)
        // The group is stored before the result is set, so later getCurrentGroupId reads see the
        // same group that the caller receives.
        PreferencesUtil.putValue(PreferencesConstant.PROXY_CONFIG_BUFFER_KEY, json)
        setResult(RESULT_OK, Intent().putExtra(SERVER_GROUP_KEY, json))
        finish()
    }
}
