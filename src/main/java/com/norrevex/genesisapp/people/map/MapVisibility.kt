package com.norrevex.genesisapp.people.map

/**
 * Whether the group maps show, and whether their show/hide toggle is offered; the listeners are
 * told of each change.
 */
object MapVisibility {
    interface Listener {
        fun onMapVisiblityChanged()
    }

    val listeners = mutableListOf<Listener>()

    var visible = true
        set(value) {
            field = value
            notifyListeners()
        }

    var showToggleVisibilityButton = false
        set(value) {
            field = value
            notifyListeners()
        }

    private fun notifyListeners() = listeners.toList().forEach { it.onMapVisiblityChanged() }
}
