/*
 * Groups image layout shapes under Layout; ImageWithCrop and Banner are nested inside it, yet
 * neither extends Layout, so Layout itself has no subclasses.
 */
package mb.android.kits.kmm.shared.config.pages

sealed class Layout {

	class ImageWithCrop(
		val imageUrl: String,
        val cropStyle: CropStyle
	)

	sealed class Banner {
		class SimpleBanner(
			val imageUrl: String,
            val bannerOverlayLevel: DarkenLevel,
            val isFullWidth: Boolean
		) : Banner()

		class BannerWithText(
			val imageUrl: String,
            val bannerOverlayLevel: DarkenLevel,
            val isFullWidth: Boolean,
            val bannerText: TextDetail
		) : Banner()
	}
}
