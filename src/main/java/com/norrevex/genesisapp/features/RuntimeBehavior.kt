/*
 * Reports each feature flag as on or off by returning its built-in default.
 */
package com.norrevex.genesisapp.features

object RuntimeBehavior {
    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean = featureFlag.defaultValue
}
