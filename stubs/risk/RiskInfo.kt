// Stands in for the risk-control SDK: it reports no risk tag ("").
package risk

import android.content.Context

object RiskInfo {
    @JvmStatic
    fun getRiskInfo(context: Context): String = ""
}
