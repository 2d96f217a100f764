package mb.android.kits.sccrm.signin.entities

/**
 * The CRM's organisation, as its sign-in names it; whiteLabel.name is the CRM's brand.
 */
class Organization(val whiteLabel: WhiteLabel = WhiteLabel()) {
    class WhiteLabel(val name: String? = null)
}
