/*
 * Hosts a FormFragment whose arguments come from intent extras. The companion start method writes
 * each value under the matching FormFragment key. onCreate reads those values back, using an empty
 * id and false flags when an extra is missing, and adds the fragment only on first creation.
 */
package com.norrevex.genesisapp.forms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.forms.FormFragment.Companion.ARG_FORM_ID
import com.norrevex.genesisapp.forms.FormFragment.Companion.ARG_FROM_CALENDAR
import com.norrevex.genesisapp.forms.FormFragment.Companion.ARG_FROM_LIST
import com.norrevex.genesisapp.forms.FormFragment.Companion.ARG_IS_CONTACT_FORM
import com.norrevex.genesisapp.forms.FormFragment.Companion.ARG_IS_EVENT_FORM
import com.norrevex.genesisapp.forms.FormFragment.Companion.ARG_SHOW_SPECIAL_FORM
import com.norrevex.genesisapp.shared.GenesisBaseActivity

/**
 * Shows a form: FormFragment with the values the activity was started with.
 */
class FormActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page)
        // On recreation the fragment manager restores the existing fragment. Adding a new one here
        // would replace it with a fresh instance and lose its state.
        if (savedInstanceState == null) {
            // The order of these values must match newInstance's parameters, since they are all
            // plain booleans after the id and a swap would not be caught.
            val fragment = FormFragment.newInstance(
                intent.getStringExtra(ARG_FORM_ID).orEmpty(),
                intent.getBooleanExtra(ARG_FROM_LIST, false),
                intent.getBooleanExtra(ARG_FROM_CALENDAR, false),
                intent.getBooleanExtra(ARG_IS_EVENT_FORM, false),
                intent.getBooleanExtra(ARG_IS_CONTACT_FORM, false),
                intent.getBooleanExtra(ARG_SHOW_SPECIAL_FORM, false)
            )
            supportFragmentManager.beginTransaction().replace(R.id.frameContainer, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            formId: String,
            fromList: Boolean,
            fromCalendar: Boolean,
            isEventForm: Boolean,
            isContactForm: Boolean,
            showSpecialForm: Boolean
        ) {
            // Each key here is the same constant onCreate reads, so the two lists must change
            // together.
            context.startActivity(Intent(context, FormActivity::class.java)
                .putExtra(ARG_FORM_ID, formId)
                .putExtra(ARG_FROM_LIST, fromList)
                .putExtra(ARG_FROM_CALENDAR, fromCalendar)
                .putExtra(ARG_IS_EVENT_FORM, isEventForm)
                .putExtra(ARG_IS_CONTACT_FORM, isContactForm)
                .putExtra(ARG_SHOW_SPECIAL_FORM, showSpecialForm))
        }
    }
}
