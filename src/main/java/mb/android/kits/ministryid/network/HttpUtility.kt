package mb.android.kits.ministryid.network

import mb.android.kits.sccrm.utils.SharedPreferencesUtil

/**
 * Keeps what the Ministry ID sign-in shows of the church: the CRM's white-label name, the
 * church's name and its logo URL.
 */
object HttpUtility {
    private const val WHITE_LABEL_NAME = "sccrmWhiteLabelName"
    private const val CHURCH_NAME = "sccrmChurchName"
    private const val CHURCH_LOGO_URL = "sccrmChurchLogoUrl"

    fun saveSCCRMWhiteLabelName(name: String?) = save(WHITE_LABEL_NAME, name)

    fun saveSCCRMChurchName(name: String?) = save(CHURCH_NAME, name)

    fun saveSCCRMChurchLogoUrl(url: String?) = save(CHURCH_LOGO_URL, url)

    private fun save(key: String, value: String?) =
        SharedPreferencesUtil.getSharedPreferences().edit().putString(key, value).apply()
}
