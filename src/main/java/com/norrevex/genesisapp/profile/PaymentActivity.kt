package com.norrevex.genesisapp.profile

import android.os.Bundle
import android.widget.Toast
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity

/**
 * Plain stand-in for the payment methods of the billing service, which can't be had here: it says
 * so and closes, changing nothing.
 */
class PaymentActivity : NonTemplateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, R.string.payment_methods_unavailable, Toast.LENGTH_LONG).show()
        setResult(RESULT_CANCELED)
        finish()
    }
}
