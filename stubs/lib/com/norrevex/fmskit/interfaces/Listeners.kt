// Stand-in for the forms kit (fmskit), which can't be had here: what its lists and screens call on
// their listeners and on the app that hosts them.
package com.norrevex.fmskit.interfaces

import com.norrevex.fmskit.models.PreviewForm

interface OnSelectItemListener {
    fun onSelectItemPressed(tappedForm: PreviewForm)
    fun onShareItemPressed(formObject: PreviewForm)
}

/**
 * Told when a kit screen needs the person to sign in.
 */
interface KitSignInListener

/**
 * The host activity's part in the kit's screens.
 */
interface InteractionListener {
    fun showToastWithMessage(messageId: Int)
    fun shareMessage(message: String)
}

/**
 * Who the person is at the forms server, and where the app goes next.
 */
interface UserDetailsProvider {
    fun getUserToken(): String
    fun goBackToMenu(goBack: Boolean)
}
