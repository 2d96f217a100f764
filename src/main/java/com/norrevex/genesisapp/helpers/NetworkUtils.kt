package com.norrevex.genesisapp.helpers

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R

object NetworkUtils {
    /**
     * This app's id at the forms server, from the fms_application_id setting.
     */
    fun getFMSApplicationId(): String =
        GenesisAppApplication.getInstance().getString(R.string.fms_application_id)
}
