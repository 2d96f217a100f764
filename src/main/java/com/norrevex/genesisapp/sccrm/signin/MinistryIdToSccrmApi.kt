package com.norrevex.genesisapp.sccrm.signin

import android.os.Bundle
import android.widget.Toast
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity

/**
 * Plain stand-in for the Ministry ID sign-in, a web sign-in service that can't be had here: it
 * says so and closes, leaving the person signed out.
 */
class MinistryIdToSccrmApi : NonTemplateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, R.string.ministry_id_unavailable, Toast.LENGTH_LONG).show()
        setResult(RESULT_CANCELED)
        finish()
    }
}
