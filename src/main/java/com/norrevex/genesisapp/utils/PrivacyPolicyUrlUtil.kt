package com.norrevex.genesisapp.utils

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R

object PrivacyPolicyUrlUtil {
    /**
     * The base of the privacy policy's address, the setting privacy_policy_url; a link's text is
     * added to it.
     */
    fun getPrivacyUrl(): String = GenesisAppApplication.getInstance().getString(R.string.privacy_policy_url)
}
