/*
 * Posts a name and email as a form to the giving login's account endpoint. Sign-up sends an empty
 * sessionId; editing sends the stored session's id. OkHttp answers on a background thread, so both
 * callbacks switch to the UI thread before saved either finishes with RESULT_OK or shows a toast.
 */
package com.norrevex.genesisapp.profile

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.services.UserSession
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The giving login's account: signing up for one, or, with Constants.argIsSignUpView false,
 * editing the signed-in person's; RESULT_OK once the giving login has saved it.
 */
class SignUpActivity : NonTemplateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // The extra defaults to true, so an intent without it opens the sign-up form.
        val signUp = intent.getBooleanExtra(Constants.argIsSignUpView, true)
        findViewById<TextView>(R.id.accountTitle).setText(if (signUp) R.string.sign_up else R.string.edit_account)
        val name = findViewById<EditText>(R.id.accountNameInput)
        val email = findViewById<EditText>(R.id.accountEmailInput)
        findViewById<Button>(R.id.saveAccount).setOnClickListener {
            // The session is read from UserSession when Save is tapped, not when the screen opens.
            val form = FormBody.Builder()
                .add("sessionId", if (signUp) "" else UserSession.load(this).sessionId)
                .add("name", name.text.toString().trim())
                .add("email", email.text.toString().trim())
                .build()
            // "account" is appended as plain text, so giving_login_url has to end with a slash for
            // it to form its own path segment.
            val request = Request.Builder().url(getString(R.string.giving_login_url) + "account").post(form).build()
            OkHttpClient().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = runOnUiThread { saved(false) }

                // use closes the response once the success flag is read; any code outside 2xx
                // counts as a failure.
                override fun onResponse(call: Call, response: Response) = response.use { runOnUiThread { saved(it.isSuccessful) } }
            })
        }
    }

    private fun saved(success: Boolean) {
        if (success) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            Toast.makeText(this, R.string.profile_not_saved, Toast.LENGTH_LONG).show()
        }
    }
}
