package ad.tracker

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import model.AdEntry
import model.MediationResolver
import com.alsazo.ad.AdPlatform
import com.alsazo.ad.AdType
import com.alsazo.analytics.STAnalytics
import com.alsazo.analytics.utils.LogUtils
import com.alsazo.ad.AdValidator
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps one AdEntry per seq across the ad lifecycle callbacks. Each report merges its fields into
 * that entry and sends a snapshot of it as an analytics event.
 */
class ReportHub: AdEventReporter {

    /**
     * Keyed by seq; mutableMapOf keeps insertion order, which decides iteration in
     * findShowingEntry.
     */
    private val adEntries = mutableMapOf<String, AdEntry>()
    private val maxEntries: Int = 10

    companion object {
        @Volatile
        private var instance: ReportHub? = null

        fun getInstance(context: Context? = null): ReportHub {
            // Double-checked locking on the @Volatile field, so all threads get one instance.
            return instance ?: synchronized(this) {
                instance ?: ReportHub().also { instance = it }
            }
        }
    }

    /**
     * 更新广告实体信息。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     * @return 更新后的广告实体 AdEntry，如果更新失败则返回 null
     */
    private fun updateAdEntry(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String? = ""): AdEntry? {
        try {
            // An empty seq throws and is caught here, so the report is dropped with no entry
            // created and no event.
            requireSeq(seq)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        val extras = JSONObject()
        // The values are copied into a JSONObject only for validation; the entry keeps the map
        // itself.
        values?.forEach { (key, value) -> extras.put(key, value) }
        // Validation runs before the entry is created, so rejected extras leave no entry and send
        // no event.
        if (!AdValidator.validate(extras)) return null
        if (!adEntries.containsKey(seq)) {
            // putEntry runs only for a new seq, so existing state survives repeated callbacks.
            putEntry(seq)
        }

        // 处理可能为空的对象并检查条件
        adEntries[seq]?.run {
            // 检查是否需要更新adId
            if (id.isNotEmpty()) {
                // An empty id, IDLE type or platform, or empty location keeps the stored value, so
                // a later callback with partial data doesn't erase what an earlier one recorded.
                adId = id
            }

            // 检查是否需要更新type
            if (type != AdType.IDLE.value) {
                typeCode = type
            }

            // 检查是否需要更新platform
            if (platform != AdPlatform.IDLE.value) {
                platformCode = platform
            }

            // 检查是否需要更新location
            if (location.isNotEmpty()) {
                this.location = location
            }

            // 更新seq
            this.seq = seq

            // 更新extras
            this.extras = values

            // 更新entrance
            this.entrance = entrance ?: ""
        }
        // Extras are replaced, not merged, on every update, and a null entrance becomes empty. The
        // returned entry is the stored object, so fields callers set on it appear in later events
        // for this seq.
        return adEntries[seq]
    }

    /**
     * 开始加载广告时的上报。
     * @param location 广告位置
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param seq 广告唯一标识
     * @param values 扩展信息
     */
    override fun reportLoadBegin(location: String, id: String, type: Int, platform: Int, seq: String, values: MutableMap<String, Any>?) {
        // Load begin and end pass an empty entrance, which resets any entrance stored for this
        // seq.
        updateAdEntry(id, type, platform, location, seq, values, "") ?: return
        trackEvent("#ad_load_begin", buildEventObject(seq))
    }

    /**
     * 广告加载结束后的上报。
     * @param location 广告位置
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param duration 加载时长
     * @param success 是否加载成功
     * @param seq 广告唯一标识
     * @param errorCode 错误代码
     * @param errorMessage 错误信息
     * @param values 扩展信息
     */
    override fun reportLoadEnd(
        location: String,
        id: String,
        type: Int,
        platform: Int,
        duration: Long,
        success: Boolean,
        seq: String,
        errorCode: Int,
        errorMessage: String,
        values: MutableMap<String, Any>?
    ) {
        // The load fields are added after buildEventObject, so they override same-named keys from
        // extras.
        updateAdEntry(id, type, platform, location, seq, values, "") ?: return
        trackEvent("#ad_load_end", buildEventObject(seq).apply {
            put("#load_duration", duration)
            put("#load_result", success)
            put("#error_code", errorCode)
            put("#error_message", errorMessage)
        })
    }

    /**
     * 广告展示时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportShow(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance)?.apply {
            // showTime is the start point for #ad_click_gap in flush.
            showTime = SystemClock.elapsedRealtime();
            trackEvent("#ad_show", buildEventObject(seq))
        }
    }

    /**
     * 广告展示失败时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param errorCode 错误代码
     * @param errorMessage 错误信息
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportShowFailed(id: String, type: Int, platform: Int, location: String, seq: String, errorCode: Int, errorMessage: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance)?.apply {
            // showTime is set even on failure, so a later click gap in flush counts from this
            // failed attempt.
            showTime = SystemClock.elapsedRealtime();
            // The error fields go through extras because buildEventObject copies extras into the
            // event. If values was null, extras is null and they are not sent. The next update
            // replaces extras, so they don't carry over.
            extras?.put("#error_code", errorCode)
            extras?.put("#error_message", errorMessage)
            trackEvent("#ad_show_failed", buildEventObject(seq))
        }
    }

    /**
     * 广告打开时的回调，不做上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportOpen(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {

    }

    /**
     * 广告点击时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportClick(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance)?.apply {
            clickTime = SystemClock.elapsedRealtime()
            trackEvent("#ad_click", buildEventObject(seq))
        }
    }

    /**
     * 广告展示完成时的回调，不做上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportImpression(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {

    }

    /**
     * 广告离开应用时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportLeftApp(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance)?.apply {
            leftAppTime = SystemClock.elapsedRealtime()
            // flush looks for this flag to report the return to the app.
            isLeftApp = true
            trackEvent("#ad_left_app", buildEventObject(seq))
        }
    }

    /**
     * 广告关闭时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportClose(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance) ?: return
        trackEvent("#ad_close", buildEventObject(seq))
    }

    /**
     * 广告奖励发放时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportRewarded(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance) ?: return
        trackEvent("#ad_rewarded", buildEventObject(seq))
    }

    /**
     * 广告准备展示时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportToShow(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance) ?: return
        trackEvent("#ad_to_show", buildEventObject(seq))
    }

    /**
     * Reports the entrance (the place in the app) an ad is offered from: the entry keeps it and
     * #ad_entrance is sent.
     * @param entrance the entrance, sent as #ad_entrance
     */
    override fun reportEntrance(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {
        updateAdEntry(id, type, platform, location, seq, values, entrance) ?: return
        trackEvent("#ad_entrance", buildEventObject(seq))
    }

    /**
     * 广告转化时的上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param conversionSource 转化来源
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    override fun reportConversion(
        id: String,
        type: Int,
        platform: Int,
        location: String,
        seq: String,
        conversionSource: String,
        values: MutableMap<String, Any>?,
        entrance: String?,
    ) {
        updateAdEntry(id, type, platform, location, seq, values, entrance) ?: return
        trackEvent("#ad_conversion", buildEventObject(seq).apply {
            put("#ad_conversion_source", conversionSource)
        })
    }

    /**
     * 广告完成时的回调，不做上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 广告平台代码
     * @param location 广告位置
     * @param seq 广告唯一标识
     * @param values 扩展信息
     * @param entrance 入口信息
     */
    fun reportComplete(id: String, type: Int, platform: Int, location: String, seq: String, values: MutableMap<String, Any>?, entrance: String?) {

    }

    /**
     * 广告支付信息上报。
     * @param id 广告 id
     * @param type 广告类型代码
     * @param platform 平台名称
     * @param adgroupName 广告组名称
     * @param location 广告位置
     * @param seq 序列号
     * @param mediation 调解器代码
     * @param mediationId 调解器id
     * @param value 广告价值
     * @param currency 货币单位
     * @param precision 精度代码
     * @param country 国家代码
     */
    @Throws(JSONException::class)
    override fun reportPaidExtended(
        id: String, type: Int, platform: String, adgroupName: String,
        adgroupType: String, location: String, seq: String, mediation: Int,
        mediationId: String, value: String, currency: String,
        precision: String, country: String, extras: MutableMap<String, Any>?,
        entrance: String?
    ) {
        LogUtils.d("reportImpression", "id: $id,\n" +
                "        type: $type,\n" +
                "        platform: $platform,\n" +
                "        adgroupType: $adgroupType,\n" +
                "        location: $location,\n" +
                "        seq: $seq,\n" +
                "        mediation: $mediation,\n" +
                "        mediationId: $mediationId,\n" +
            "        value: $value,\n" +
                "        currency: $currency,\n" +
                "        precision: $precision,\n" +
                "        country: $country,\n" +
                "        entrance: $entrance?")

        // The entry's id and platform come from MediationResolver, not from the raw arguments.
        updateAdEntry(MediationResolver.resolveMediation(mediationId, id, adgroupType),
            type,
            MediationResolver.resolvePlatform(mediation, platform, id, adgroupName, adgroupType).value,
            location, seq, extras, entrance)?.apply entry@{
            mediationCode = mediation
            this.mediationId = mediationId
            this.value = value
            this.currency = currency
            this.precision = precision
            this.countryCode = country
            trackEvent("#ad_paid", buildEventObject(seq).apply {
                put("#ad_mediation_code", mediationCode);
                // this@entry is needed because the parameters value, currency, precision and
                // mediationId shadow the entry properties. mediationCode has no parameter, so it
                // resolves to the entry directly. Both hold the same values here, since they were
                // just assigned.
                put("#ad_mediation_id", this@entry.mediationId);
                put("#ad_value", this@entry.value);
                put("#ad_currency", this@entry.currency);
                put("#ad_precision", this@entry.precision);
                put("#ad_country_code", this@entry.countryCode);
            })
        } ?: return
    }

    /**
     * 实现了 AdEventReporter 接口中的 reportPaid 方法。
     * 该方法用于上报广告的支付信息，接收了一系列参数来描述广告的详细信息，
     * 包括广告 ID、类型、平台、位置、序列号、价值、货币单位、精度以及额外信息。
     * 方法内部首先记录了传入的参数，然后更新广告相关信息，并在更新成功后
     * 调用 trackEvent 方法将支付信息上报到分析系统。
     */
    override fun reportPaid(
        id: String,
        type: Int,
        platform: Int,
        location: String,
        seq: String,
        value: String,
        currency: String,
        precision: String,
        extras: MutableMap<String, Any>?,
        entrance: String?
    ) {
        LogUtils.d("reportPaid", "id: $id,\n" +
                "        type: $type,\n" +
                "        platform: $platform,\n" +
                "        location: $location,\n" +
                "        seq: $seq,\n" +
                "        value: $value,\n" +
                "        currency: $currency,\n" +
                "        precision: $precision,\n" +
            "        entrance: $entrance?")

        updateAdEntry(id, type, platform, location, seq, extras, entrance)?.apply entry@{
            this.value = value
            this.currency = currency
            this.precision = precision

            // 构建要上报的事件对象
            val eventObject = buildEventObject(seq).apply {
                // 如果 extras 中有对应键则使用，否则使用 adEntry 中的值
                put("#ad_mediation_code", extras?.get("#ad_mediation_code") ?: this@entry.mediationCode)
                put("#ad_mediation_id", extras?.get("#ad_mediation_id") ?: this@entry.mediationId)
                // A "#ad_value" in extras wins over the value argument just stored on the entry.
                // The same holds for the other keys.
                put("#ad_value", extras?.get("#ad_value") ?: this@entry.value)
                put("#ad_currency", extras?.get("#ad_currency") ?: this@entry.currency)
                put("#ad_precision", extras?.get("#ad_precision") ?: this@entry.precision)
                put("#ad_country_code", extras?.get("#ad_country_code") ?: this@entry.countryCode)
            }

            // 上报事件
            trackEvent("#ad_paid", eventObject)
        }
    }

    @Throws(JSONException::class)
    override fun reportPaidFull(
        id: String,
        type: Int,
        platform: Int,
        location: String,
        seq: String,
        mediation: Int,
        mediationId: String,
        value: String,
        precision: String,
        country: String,
        extras: MutableMap<String, Any>?
    ) {
        LogUtils.d("reportPaid", "id: $id,\n" +
                "        type: $type,\n" +
                "        platform: $platform,\n" +
                "        location: $location,\n" +
                "        seq: $seq,\n" +
                "        mediation: $mediation,\n" +
                "        mediationId: $mediationId,\n" +
                "        value: $value,\n" +
                "        country: $country,\n" +
                "        precision: $precision,\n")

        // No entrance is passed, so the default "" overwrites any entrance recorded earlier. No
        // currency is passed either, so "#ad_currency" appears only if extras carries it.
        updateAdEntry(id, type, platform, location, seq, extras)?.apply entry@{
            this.value = value
            this.precision = precision
            this.countryCode = country
            mediationCode = mediation
            this.mediationId = mediationId
            trackEvent("#ad_paid", buildEventObject(seq).apply {
                put("#ad_mediation_code", mediationCode);
                put("#ad_mediation_id", this@entry.mediationId);
                put("#ad_value", this@entry.value);
                put("#ad_precision", this@entry.precision);
                put("#ad_country_code", this@entry.countryCode);
            })
        } ?: return
    }

    /**
     * 广告数据刷新。
     * 用于处理广告相关的一些状态更新和事件上报。
     * 遍历广告实体集合，找到已离开应用的广告，更新相关时间。
     * 若满足一定条件，计算时长并上报事件。
     */
    @Throws(JSONException::class)
    override fun flush() {
        // Only the first left-app entry in map order is handled per flush; others wait for later
        // flushes.
        var entry = findShowingEntry()
        // Clearing isLeftApp closes this departure, so the next flush picks the next left entry or
        // none and each departure is handled at most once.
        entry?.returnTime = SystemClock.elapsedRealtime()
        entry?.isLeftApp = false
        // The return event needs a click, a left-app time and a return later than the departure on
        // the same entry. A flush without a click still clears isLeftApp, so that departure is
        // never reported afterwards.
        if (entry != null && entry.clickTime != 0L && entry.leftAppTime != 0L && entry.returnTime > entry.leftAppTime) {
            trackEvent("#ad_return_app", buildEventObject(entry.seq).apply {
                // Times are elapsedRealtime milliseconds, which ignore wall-clock changes. For
                // example, show at 5000 and click at 8000 give a click gap of 3000.
                put("#ad_click_gap", entry.clickTime - entry.showTime);
                // For example, leaving at 8200 and returning at 20200 give a return gap of 12000.
                put("#ad_return_gap", entry.returnTime - entry.leftAppTime);
            })
        }
    }

    private fun putEntry(seq: String) {
        if (adEntries.size > maxEntries && adEntries.keys.iterator().hasNext()) {
            adEntries.remove(adEntries.keys.first())
        }
        adEntries[seq] = AdEntry()
    }

    private fun findShowingEntry(): AdEntry? {
        for ((_, value) in adEntries) {
            if (value.isLeftApp) {
                return value
            }
        }
        return null
    }

    /**
     * 构建事件对象，将广告实体的信息转换为 JSONObject 格式，用于上报。
     * @param seq 广告唯一标识
     * @return 包含广告实体信息的 JSONObject，seq 对应的实体不存在时为空对象
     */
    private fun buildEventObject(seq: String): JSONObject = JSONObject().apply {
        val entry = adEntries[seq] ?: return@apply
        put("#ad_id", entry.adId)
        put("#ad_type_code", entry.typeCode)
        put("#ad_platform_code", entry.platformCode)
        put("#ad_entrance", entry.entrance)
        put("#ad_location", entry.location)
        put("#ad_seq", seq)
        // Extras are put last, so an extras key such as "#ad_id" overrides the built field of the
        // same name.
        entry.extras?.forEach { (key, value) -> put(key, value) }
    }

    private fun trackEvent(name: String, properties: JSONObject) {
        STAnalytics.trackInternal(name, properties)
    }

    @Throws(Exception::class)
    private fun requireSeq(seq: String) {
        // TextUtils.isEmpty is true for null and "", so a seq of spaces passes.
        if (TextUtils.isEmpty(seq)) {
            throw Exception()
        }
    }
}
