/*
 * Reads the user id and contact type from the intent, says where the code was sent, and posts the
 * id with the trimmed code to signin/verify. As with credentials, success goes through
 * signedInToSccrm, and any other outcome opens SignInFailure while this screen stays open.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import mb.android.kits.sccrm.network.SccrmApi
import mb.android.kits.sccrm.signin.entities.OtcContactType

/**
 * Asks for the one-time code the CRM sent to the person of INTENT_USER_ID. The right code signs
 * them in; a wrong one opens SignInFailure.
 */
class ValidationCodeQuestionActivity : NonTemplateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validation_code)
        // Without the extra, the id is 0, and "0" is sent.
        val uid = intent.getIntExtra("INTENT_USER_ID", 0)
        // The contact type is nested in a Bundle extra under the same key. If either is missing,
        // contactType is null.
        val contactType = intent.getBundleExtra("INTENT_CONTACT_TYPE")?.getParcelable<OtcContactType>("INTENT_CONTACT_TYPE")
        // Only Phone picks the phone wording. Null or any other type shows the email wording.
        findViewById<TextView>(R.id.codeMessage).setText(
            if (contactType == OtcContactType.Phone) R.string.code_sent_to_phone else R.string.code_sent_to_email
        )
        val code = findViewById<EditText>(R.id.codeInput)
        findViewById<Button>(R.id.submitCode).setOnClickListener {
            SccrmApi.post("signin/verify", mapOf("uid" to uid.toString(), "code" to code.text.toString().trim())) { status, answer ->
                if (status == 200 && answer != null) {
                    signedInToSccrm(answer)
                } else {
                    startActivity(Intent(this, SignInFailure::class.java))
                }
            }
        }
    }
}
