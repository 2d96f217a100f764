/*
 * Entry activity that turns an organisation id typed by the user into a stored app config. When a
 * config is already saved, onCreate goes straight to the starting menu. Otherwise the load button
 * trims the input and requests that organisation's preview config. Only a body that ConfigHelper
 * parses is stored, stamped with the download time and followed by the menu. Every other outcome
 * shows a message and re-enables the button.
 */
package com.norrevex.genesisapp.demo.activities

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.NavigationUtil
import com.norrevex.genesisapp.models.hasSavedProjectConfig
import com.norrevex.genesisapp.models.store
import com.norrevex.genesisapp.services.MinistryOneService
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import mb.android.kits.kmm.shared.config.ConfigHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The launcher: loads an organisation's config by its id, stores it and opens the menu. With a
 * stored config it opens the menu at once.
 */
class ProjectsActivity : GenesisBaseActivity() {

    private lateinit var orgIdInput: EditText
    private lateinit var loadButton: Button
    private lateinit var messageText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // openMenu finishes this activity, so this path never sets the layout or the lateinit
        // views.
        if (hasSavedProjectConfig()) {
            openMenu()
            return
        }
        setContentView(R.layout.activity_projects)
        orgIdInput = findViewById(R.id.orgIdInput)
        loadButton = findViewById(R.id.loadButton)
        messageText = findViewById(R.id.messageText)
        loadButton.setOnClickListener { load(orgIdInput.text.toString().trim()) }
    }

    private fun load(orgId: String) {
        // A blank or whitespace-only id never reaches the network, because the click handler trims
        // it.
        if (orgId.isEmpty()) {
            messageText.setText(R.string.enter_organization_id)
            return
        }
        // The button is disabled while the request runs, so repeated taps cannot start parallel
        // loads; both callbacks enable it again.
        loadButton.isEnabled = false
        messageText.setText(R.string.loading_config)
        MinistryOneService.getPreviewModeAppConfigByOrg(orgId).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                loadButton.isEnabled = true
                val raw = response.body()
                // The body is parsed only when one arrived. A null from getConfig is treated as a
                // config that could not be read.
                val config = raw?.let { ConfigHelper().getConfig(it) }
                when {
                    // This is checked before the body. Retrofit leaves body() null for error
                    // codes, so without this check a 404 would read as a download error.
                    response.code() == 404 -> messageText.text = getString(R.string.unknown_organization, orgId)
                    raw == null -> messageText.setText(R.string.error_downloading_config)
                    config == null -> messageText.setText(R.string.error_loading_church_config_description)
                    else -> {
                        config.store()
                        // The download time is stored in the user prefs under
                        // configDownloadTimeParam, in milliseconds since the epoch.
                        getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE).edit()
                            .putLong(Constants.configDownloadTimeParam, System.currentTimeMillis())
                            .apply()
                        openMenu()
                    }
                }
            }

            // Network or conversion failures get the same message as a response without a body.
            override fun onFailure(call: Call<String>, t: Throwable) {
                loadButton.isEnabled = true
                messageText.setText(R.string.error_downloading_config)
            }
        })
    }

    private fun openMenu() {
        startActivity(NavigationUtil.getStartingMenuIntent(this))
        // Finishing removes this activity from the back stack, so pressing Back in the menu does
        // not return here.
        finish()
    }
}
