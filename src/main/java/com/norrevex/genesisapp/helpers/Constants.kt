package com.norrevex.genesisapp.helpers

object Constants {
    const val userPrefsId = "com.norrevex.genesisapp.userprefs"
    const val configDownloadTimeParam = "configDownloadTime"
}
