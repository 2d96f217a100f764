/*
 * Prefills the CRM person's preferred name from sccrmSettings, then posts the trimmed edit with
 * the session id to person/update. A status of 200 finishes with RESULT_OK; any other status keeps
 * the screen open and shows a toast.
 */
package com.norrevex.genesisapp.profile

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import mb.android.kits.sccrm.network.SccrmApi

/**
 * Edits the CRM person's preferred name; RESULT_OK once the CRM has saved it.
 */
class ProfileSCCRMActivity : NonTemplateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_sccrm)
        val preferredName = findViewById<EditText>(R.id.preferredNameInput).apply { setText(sccrmSettings.preferredName) }
        findViewById<Button>(R.id.saveProfile).setOnClickListener {
            // The name is trimmed, so " x " is sent as "x", and an empty field sends an empty
            // name.
            val fields = mapOf("sessionId" to sccrmSettings.sessionID, "preferredName" to preferredName.text.toString().trim())
            SccrmApi.post("person/update", fields) { status, _ ->
                if (status == 200) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this, R.string.profile_not_saved, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
