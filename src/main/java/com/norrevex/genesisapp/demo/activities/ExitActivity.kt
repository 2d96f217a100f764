package com.norrevex.genesisapp.demo.activities

import android.os.Bundle
import android.view.View
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.clearSharedPrefsProjectConfig
import com.norrevex.genesisapp.shared.FlavorSpecific
import com.norrevex.genesisapp.shared.GenesisBaseActivity

/**
 * Asks whether to leave this organisation's preview. Yes clears the stored config and goes back to
 * the projects screen; no closes the question.
 */
class ExitActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        findViewById<View>(R.id.exitYes).setOnClickListener {
            clearSharedPrefsProjectConfig()
            FlavorSpecific.clearAndResetAppFromNonActivityContext()
            finish()
        }
        findViewById<View>(R.id.exitNo).setOnClickListener { finish() }
    }
}
