package com.norrevex.genesisapp.features

/**
 * Features that can be switched at build time, each with its default.
 */
enum class FeatureFlag(val defaultValue: Boolean) {
    CHMS_INTEGRATION(true),
    SC_PEOPLE(true),
    SC_GROUPS(true)
}
