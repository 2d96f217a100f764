package mb.android.kits.sccrm.giving.net.response

/**
 * The CRM's giving history of a person.
 */
class GivingResponse(val contributions: List<Contribution> = emptyList()) {
    class Contribution(val date: String = "", val amount: Double = 0.0, val fundName: String = "")
}
