package com.norrevex.genesisapp.analytics

/**
 * Keys of the meta data that goes with an analytics event.
 */
enum class MetaDataTypes(val key: String) {
    RESOURCE_ID("resourceId"),
    RESOURCE_NAME("resourceName"),
    RESOURCE_DATE("resourceDate"),
    FORM_ID("formId")
}
