package sdk

import app.config.DataTowerConfig
import java.util.UUID

/**
 * The SDK's version and its id generator.
 */
object SdkInfo {

    /** The version DataTowerConfig reports (its "#sdk_version_name" common property, else 2.0.0). */
    @JvmStatic
    fun getVersion(): String = DataTowerConfig.getInstance().getSdkVersion()

    /** A new random UUID string. */
    @JvmStatic
    fun uuid(): String = UUID.randomUUID().toString()
}
