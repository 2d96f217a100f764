/*
 * Shows a screen after a deletion request has been sent; its only behavior is closing itself when
 * the close control is tapped.
 */
package com.norrevex.genesisapp.profile

import android.os.Bundle
import android.view.View
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.GenesisBaseActivity

class DeleteAccountProcessingActivity : GenesisBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account_processing)

        findViewById<View>(R.id.deleteAccountProcessingClose).setOnClickListener { finish() }
    }
}
