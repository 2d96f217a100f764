package com.norrevex.genesisapp.shared

import android.content.Context
import androidx.fragment.app.Fragment
import com.android.volley.RequestQueue
import com.norrevex.FmsApplication
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.services.UserSession

/**
 * Base of the app's fragments: tells them when they come to the front, and gives them the
 * signed-in session and the request queue.
 */
open class GenesisBaseFragment : Fragment() {

    @JvmField
    protected val mConfigProvider = ConfigProvider()

    protected val mRequestQueue: RequestQueue
        get() = FmsApplication.getVolleyRequestQueue()

    /** The host activity, which shows the fragment's messages. */
    @JvmField
    protected var mListener: GenesisBaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as? GenesisBaseActivity
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) onResumedAndNotHidden()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) onResumedAndNotHidden()
    }

    /**
     * Called when the fragment is resumed and shown, and again each time it is shown after being
     * hidden.
     */
    open fun onResumedAndNotHidden() {
    }

    /**
     * The giving session and the forms token as they were stored when last synced.
     */
    class ConfigProvider {
        var userSession = UserSession.load(GenesisAppApplication.getInstance())
            private set

        val etToken: String
            get() = userSession.etToken

        fun syncUserSession() {
            userSession = UserSession.load(GenesisAppApplication.getInstance())
        }
    }
}
