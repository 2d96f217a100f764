/*
 * Turns a Page's content sections into one flat list of PageItem rows, fetching sermon and event
 * data over the network on the way. pageItems walks the sections in order and suspends on
 * fetchSermon and fetchEvents, which wrap callback-based requests in suspendCoroutine.
 * isDiscoverPage decides whether a LiveStream row leads the list.
 */
package com.norrevex.genesisapp.pages

import com.android.volley.Response
import com.norrevex.FmsApplication
import com.norrevex.fmskit.models.PreviewForm
import com.norrevex.fmskit.services.FMSKitServices
import com.norrevex.fmskit.services.Result
import com.norrevex.fmskit.utils.Endpoints
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.models.MediaChannel
import com.norrevex.genesisapp.models.MediaItem
import com.norrevex.genesisapp.models.authTokenForFMS
import mb.android.kits.kmm.shared.config.network.CallState
import com.norrevex.genesisapp.net.providers.MediaListProvider
import com.norrevex.genesisapp.streaming.Stream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import mb.android.kits.kmm.shared.config.model.FeaturedType
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.Page

/**
 * Each subclass is one kind of row; Sermon and Event carry fetched data, while ContentItem passes
 * the content type through unchanged.
 */
sealed class PageItem {
  class SectionTitle(val title: String) : PageItem()
  object SectionDivider : PageItem()
  class ContentItem(val contentType: ContentType) : PageItem()
  class Sermon(val mediaItem: MediaItem, val type: FeaturedType) : PageItem()
  class Event(val form: PreviewForm) : PageItem()
  object LiveStream : PageItem()
}

internal suspend fun Page.pageItems(): List<PageItem> {
  val items = mutableListOf<PageItem>()

  // The LiveStream row comes first, and only on pages holding DiscoverSermons or DiscoverEvents
  // content.
  if (Stream.liveAndEnabled && isDiscoverPage()) {
    items.add(PageItem.LiveStream)
  }

  contentSections.forEach { section ->
    if (section.name.isNotBlank()) {
      items.add(PageItem.SectionTitle(section.name))
    }

    section.contents.forEach { contentType ->
      when (contentType) {
        is ContentType.DiscoverSermons -> {
          // When no sermon comes back, the content type adds no row at all.
          fetchSermon(contentType)?.let { items.add(PageItem.Sermon(it, contentType.featuredMode.featuredType)) }
        }
        is ContentType.DiscoverEvents -> {
          val contentCategoryId = contentType.formCategoryId
          val formPreviews = fetchEvents(contentCategoryId)
          // A failed or empty fetch gives an empty list, so the section simply shows no events.
          formPreviews.forEach { formPreview -> items.add(PageItem.Event(formPreview)) }
        }
        else -> {
          items.add(PageItem.ContentItem(contentType))
        }
      }
    }

    // Dividers go between sections but not after the last one; the check uses equality, so any
    // section equal to the last one also gets no divider.
    if (section != contentSections.last()) {
      items.add(PageItem.SectionDivider)
    }
  }
  return items
}

private suspend fun fetchEvents(categoryId: String): List<PreviewForm> {
  // The listener resumes exactly once, with an empty list when the request fails or returns no
  // data.
  return suspendCoroutine { continuation ->
    val responseListener: Response.Listener<Result<MutableList<PreviewForm>>> = Response.Listener { result ->
      result.data?.let { data ->
        if (result.success) {
          continuation.resume(data)
        } else {
          continuation.resume(listOf())
        }
      } ?: continuation.resume(listOf())
    }

    FMSKitServices.getInstance().getPreviewForms(
      Endpoints.getEnvironment(GenesisAppApplication.getInstance()),
      authTokenForFMS,
      10,
      categoryId,
      true,
      true,
      FmsApplication.getVolleyRequestQueue(),
      responseListener
    )
  }
}

private suspend fun fetchSermon(sermon: ContentType.DiscoverSermons): MediaItem? {
  // The featured item, or else the first (latest) one, is used; an error, an empty list or a
  // featured id that no item has yields null.
  return suspendCoroutine { continuation ->
    MediaListProvider().requestData { callState ->
      when (callState) {
        is CallState.Success -> continuation.resume(callState.data.items.run {
          // Only Success and Error resume the coroutine; any other state keeps it waiting for a
          // later callback.
          if (sermon.featuredMode.featuredType == FeaturedType.Featured) firstOrNull { it.id == sermon.featuredMode.featuredId } else firstOrNull()
        })
        is CallState.Error -> continuation.resume(null)
        else -> {}
      }
    }
  }
}

internal fun Page.isDiscoverPage(): Boolean {
  contentSections.forEach { section ->
    section.contents.forEach { contentType ->
      if (contentType is ContentType.DiscoverSermons || contentType is ContentType.DiscoverEvents) return true
    }
  }
  return false
}

/**
 * This uses the same test as isDiscoverPage: true as soon as any section holds DiscoverSermons or
 * DiscoverEvents content, and false for a page with no sections.
 */
internal fun Page.hasRefreshableContent(): Boolean {
  contentSections.forEach { section ->
    section.contents.forEach { contentType ->
      if (contentType is ContentType.DiscoverSermons || contentType is ContentType.DiscoverEvents) return true
    }
  }
  return false
}
