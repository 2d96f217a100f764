package com.norrevex.genesisapp.shared

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity
import com.norrevex.genesisapp.navigation.GenesisNavigationActivityKt

/**
 * Base fragment that registers itself as the current fragment of the hosting
 * {@link GenesisNavigationActivityKt} whenever it is resumed and visible.
 * It can also push other fragments onto the back stack of the hosting activity.
 */
open class GenesisNavigationFragment: GenesisBaseFragment() {
    override fun onResumedAndNotHidden() {
        super.onResumedAndNotHidden()
        (activity as? GenesisNavigationActivityKt)?.setCurrentFragment(this)
    }

    fun navigateToFragment(fragment: GenesisBaseFragment, tag: String) {
        activity?.let {
            // Read the old fragment before setCurrentFragment replaces it; otherwise the new
            // fragment would be the one hidden.
            val oldFragment = (it as? GenesisNavigationActivity)?.getCurrentFragment()
            (it as? GenesisNavigationActivity)?.setCurrentFragment(fragment)
            val transaction = it.supportFragmentManager.beginTransaction()

            // Hiding rather than replacing keeps the old fragment's view, and popping the back
            // stack reverses both the add and the hide.
            oldFragment?.let { frag ->
                transaction.hide(frag)
            }

            transaction
                .add(R.id.frameContainer, fragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    /**
     * Returns null when the host is not a GenesisNavigationActivityKt.
     */
    fun configureToolbar(showToolbar: Boolean, showTabs: Boolean): Unit? {
        return (activity as? GenesisNavigationActivityKt)?.configureToolbar(showToolbar, showTabs)
    }
}
