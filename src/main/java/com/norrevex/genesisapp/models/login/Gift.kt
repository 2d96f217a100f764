package com.norrevex.genesisapp.models.login

import mb.android.kits.sccrm.giving.net.response.GivingResponse

/**
 * A gift in the giving history: its date, amount and fund.
 */
class Gift(
    val date: String = "",
    val amount: Double = 0.0,
    val fund: String = ""
) {
    /**
     * The CRM's contributions as gifts, in the CRM's order.
     */
    fun transformSCCRMGivingResponse(response: GivingResponse): List<Gift> =
        response.contributions.map { Gift(it.date, it.amount, it.fundName) }
}
