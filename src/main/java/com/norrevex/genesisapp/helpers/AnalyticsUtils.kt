package com.norrevex.genesisapp.helpers

object AnalyticsUtils {
    /**
     * Records that screen, an activity or fragment, was shown under name.
     */
    @JvmStatic
    fun trackScreenView(screen: Any, name: String) {
        Logging.i("Screen view: $name (${screen.javaClass.simpleName})")
    }
}
