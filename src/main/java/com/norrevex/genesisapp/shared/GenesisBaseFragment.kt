package com.norrevex.genesisapp.shared

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: tells them when they come to the front.
 */
open class GenesisBaseFragment : Fragment() {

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
}
