/*
 * Checks MinistryOneService's config calls against the StubServer on this machine. The expected
 * body is read from the same demo.json that the server sends, and the relative path resolves
 * against the same working directory, so the test compares the exact text. The timestamp test
 * relies on the server's changes route. That route answers 200 with an empty body when the config
 * file was not modified after the given time.
 */
package com.norrevex.genesisapp.services

import android.content.Context
import com.norrevex.genesisapp.helpers.Constants
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MinistryOneServiceTest {
    private val demo = File("stubs/server/data/configs/demo.json").readText()

    @Before
    fun startServer() {
        StubServer.ensureStarted()
    }

    @Test
    fun configCallsAnswerTheOrganisationsConfig() {
        assertEquals(demo, MinistryOneService.getV3AppConfigByOrg("demo").execute().body())
        assertEquals(demo, MinistryOneService.getPreviewModeAppConfigByOrg("demo").execute().body())
        // StubServer has no nobody.json, so its configFile lookup gives null and the route answers
        // 404.
        assertEquals(404, MinistryOneService.getPreviewModeAppConfigByOrg("nobody").execute().code())
    }

    @Test
    fun timestampCallAnswersOnlyAChangedConfig() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE)
        // never downloaded
        assertEquals(demo, MinistryOneService.getPreviewModeAppConfigByProjectIdWithTimeStamp("demo").execute().body())
        // downloaded after the last change
        prefs.edit().putLong(Constants.configDownloadTimeParam, System.currentTimeMillis()).commit()
        assertEquals("", MinistryOneService.getPreviewModeAppConfigByProjectIdWithTimeStamp("demo").execute().body())
    }
}
