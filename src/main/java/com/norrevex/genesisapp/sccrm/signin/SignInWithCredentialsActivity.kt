/*
 * Posts the trimmed username and the password to signin/credentials. A 200 with a body goes to
 * signedInToSccrm, which stores the CRM session and closes this screen with RESULT_OK. Any other
 * outcome opens SignInFailure on top and leaves this form open.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import mb.android.kits.sccrm.network.SccrmApi

/**
 * Signs in to the CRM with a username and password; wrong ones open SignInFailure.
 */
class SignInWithCredentialsActivity : NonTemplateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_credentials)
        val username = findViewById<EditText>(R.id.usernameInput)
        val password = findViewById<EditText>(R.id.passwordInput)
        findViewById<Button>(R.id.credentialsSignIn).setOnClickListener {
            // The password is not trimmed, so any leading or trailing spaces are sent as part of
            // it.
            val fields = mapOf("username" to username.text.toString().trim(), "password" to password.text.toString())
            // A 200 with a null answer is treated as a failure too.
            SccrmApi.post("signin/credentials", fields) { status, answer ->
                if (status == 200 && answer != null) {
                    signedInToSccrm(answer)
                } else {
                    startActivity(Intent(this, SignInFailure::class.java))
                }
            }
        }
    }
}
