package mb.android.kits.kmm.shared.config.pages

/**
 * A tab of a Contact, Giving or People module, mapped from the Tab codes of model/modules.
 */
sealed class TabType {
	sealed class ContactTab(val formId: String) : TabType() {
		class Contact(formId: String) : ContactTab(formId)
		class Prayer(formId: String) : ContactTab(formId)
	}

	sealed class GivingTab : TabType() {
		class Give(val formId: String) : GivingTab()
		object History : GivingTab()
		class Special(val specialDonationCategoryId: String) : GivingTab()
	}

	sealed class PeopleTab : TabType() {
		class Groups(val groupFinder: Boolean) : PeopleTab()
		object Directory : PeopleTab()
	}
}
