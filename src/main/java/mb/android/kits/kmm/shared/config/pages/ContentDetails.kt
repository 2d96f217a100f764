package mb.android.kits.kmm.shared.config.pages

import mb.android.kits.kmm.shared.config.model.AppearanceType
import mb.android.kits.kmm.shared.config.model.FeaturedType
import mb.android.kits.kmm.shared.config.model.content.ContentSize
import mb.android.kits.kmm.shared.config.model.content.TapType

/**
 * Whether the latest or a chosen item is featured; featuredId names the chosen one.
 */
class FeaturedItem(
	val featuredType: FeaturedType,
	val featuredId: String?
)

class ContentTap(
	val tapType: TapType,
	val tapDestination: String?
)

/**
 * color is a colour string such as "#FF0000", resolved from the theme colour code.
 */
class TextDetail(
	val text: String,
	val color: String
)

class TextDetailWithSize(
	val text: String,
	val color: String,
	val textSize: ContentSize
)

class Appearance(val appearance: AppearanceType)

class ContentAlign(val contentAlign: mb.android.kits.kmm.shared.config.model.content.ContentAlign)

class CropStyle(val cropStyle: mb.android.kits.kmm.shared.config.model.content.CropStyle)

class DarkenLevel(val level: mb.android.kits.kmm.shared.config.model.content.DarkenLevel)
