/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.norrevex.genesisapp.net.http.response

class `AppConfigResponse$App_$$ExternalSynthetic0`
