/*
 * Classifies the build channel by comparing AppConfig.channelName, upper-cased with Locale.ROOT,
 * against fixed brand names, so a channel of "xiaomi" or "Xiaomi" matches the same way.
 */
package com.nordevio.lindong.utils

import com.nordevio.lindong.AppConfig
import java.util.Locale

object BrandChecker {

    /**
     * 检查是否为荣耀品牌
     * @return true 为荣耀品牌，false 为非荣耀品牌
     */
    fun isHonor(): Boolean {
        // Locale.ROOT keeps the upper-casing the same whatever the device locale is, so the string
        // comparison below stays stable.
        val brand = AppConfig.channelName.uppercase(Locale.ROOT)
        return brand == "HONOR"
    }

    /**
     * 检查是否为小米或荣耀品牌
     * @return true 为小米或荣耀品牌，false 为非小米/荣耀品牌
     */
    fun isXiaomiOrHonor(): Boolean {
        val brand = AppConfig.channelName.uppercase(Locale.ROOT)
        return brand == "XIAOMI" || brand == "HONOR"
    }

    /**
     * 检查是否为支持的品牌（华为、小米、OPPO、VIVO、荣耀）
     * @return true 为支持的品牌，false 为不支持的品牌
     */
    fun isSupportedBrand(): Boolean {
        val brand = AppConfig.channelName.uppercase(Locale.ROOT)
        return brand == "HUAWEI" || brand == "XIAOMI" || brand == "OPPO" || brand == "VIVO" || brand == "HONOR"
    }
}
