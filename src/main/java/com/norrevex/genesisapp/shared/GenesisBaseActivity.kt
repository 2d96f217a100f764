package com.norrevex.genesisapp.shared

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Base of the app's activities: keeps a reference to the one in front.
 */
open class GenesisBaseActivity : AppCompatActivity() {

    /**
     * Set when this activity gets a result back, so a screen can skip logging the view again.
     */
    var activityResultCalled = false

    override fun onResume() {
        super.onResume()
        currentActivityReference = WeakReference(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResultCalled = true
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /** The activity resumed last. */
        var currentActivityReference: WeakReference<GenesisBaseActivity>? = null
    }
}
