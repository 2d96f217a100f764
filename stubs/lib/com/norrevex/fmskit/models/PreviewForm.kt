// Stand-in for the forms kit (fmskit), which can't be had here: a form as the forms server lists it.
package com.norrevex.fmskit.models

class PreviewForm(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val eventDateString: String?
)
