// Stand-in for the parts of Anko (org.jetbrains.anko) the app uses, which Maven Central does not serve: startActivity with extras and system-service properties.
package org.jetbrains.anko

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.PowerManager
import android.view.WindowManager
import android.widget.TextView

/** Starts activity T with the pairs as Intent extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, T::class.java, params)
}

val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

val Context.usageStatsManager: UsageStatsManager
    get() = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
