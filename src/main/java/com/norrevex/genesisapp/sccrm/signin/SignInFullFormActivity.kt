/*
 * Fills the form with the email and phone passed to launchSignInFullFormActivity, then posts the
 * four trimmed fields to the CRM's signin/request when Send is tapped. Only the answer's status is
 * read: 200 shows request_sent and disables Send, and any other status shows request_failed and
 * leaves Send enabled so the person can try again.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import mb.android.kits.sccrm.network.SccrmApi

/**
 * For someone the CRM doesn't know: their name, email and phone, sent to the CRM as a request to
 * be added.
 */
class SignInFullFormActivity : NonTemplateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_full_form)
        val firstName = findViewById<EditText>(R.id.firstNameInput)
        val lastName = findViewById<EditText>(R.id.lastNameInput)
        // The email and phone are only starting values, and the person can edit them before
        // sending.
        val email = findViewById<EditText>(R.id.fullFormEmail).apply { setText(intent.getStringExtra(EXTRA_EMAIL)) }
        val phone = findViewById<EditText>(R.id.fullFormPhone).apply { setText(intent.getStringExtra(EXTRA_PHONE)) }
        val message = findViewById<TextView>(R.id.fullFormMessage)
        val send = findViewById<Button>(R.id.sendRequest)
        send.setOnClickListener {
            val fields = mapOf(
                "firstName" to firstName.text.toString().trim(),
                "lastName" to lastName.text.toString().trim(),
                "email" to email.text.toString().trim(),
                "phone" to phone.text.toString().trim()
            )
            SccrmApi.post("signin/request", fields) { status, _ ->
                message.setText(if (status == 200) R.string.request_sent else R.string.request_failed)
                // For example, a 500 leaves the button enabled, while a 200 disables it.
                send.isEnabled = status != 200
            }
        }
    }

    companion object {
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PHONE = "phone"

        /**
         * The extras go under the same keys that onCreate reads back.
         */
        fun launchSignInFullFormActivity(context: Context, email: String, phone: String) {
            context.startActivity(Intent(context, SignInFullFormActivity::class.java).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_PHONE, phone))
        }
    }
}
