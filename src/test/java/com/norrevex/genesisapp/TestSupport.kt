package com.norrevex.genesisapp

import android.os.Looper
import com.norrevex.genesisapp.models.store
import java.io.File
import mb.android.kits.kmm.shared.config.ConfigHelper
import org.robolectric.Shadows.shadowOf

/**
 * Stores the config of an organisation of the stub server's data, changed by edit first.
 */
fun storeOrgConfig(orgId: String, edit: (String) -> String = { it }) {
    ConfigHelper().getConfig(edit(File("stubs/server/data/configs/$orgId.json").readText()))!!.store()
}

/**
 * Runs the main looper until condition holds, for callbacks of calls on other threads.
 */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition() || System.currentTimeMillis() > deadline) return
        Thread.sleep(10)
    }
}
