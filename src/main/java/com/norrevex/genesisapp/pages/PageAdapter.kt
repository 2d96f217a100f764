/*
 * Shows a page's mixed items in a RecyclerView, mapping each PageItem, and each supported
 * ContentType inside a ContentItem, to its own view type and view holder. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on that mapping, since the int chosen for an
 * item is what picks its holder. The live stream row can be added at the top or removed at
 * runtime, and each change sends the matching notify call. Attach and detach events are passed on
 * to the holders together with the activity.
 */
package com.norrevex.genesisapp.pages

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.pages.viewholders.Banner
import com.norrevex.genesisapp.pages.viewholders.Event
import com.norrevex.genesisapp.pages.viewholders.Link
import com.norrevex.genesisapp.pages.viewholders.LiveStream
import com.norrevex.genesisapp.pages.viewholders.Sermon
import com.norrevex.genesisapp.pages.viewholders.Text
import com.norrevex.genesisapp.pages.viewholders.TextWithImage
import com.norrevex.genesisapp.pages.viewholders.Title
import com.norrevex.genesisapp.pages.viewholders.Video
import mb.android.kits.kmm.shared.config.pages.ContentType

class PageAdapter(
    var pageItems: List<PageItem>,
    val activity: Activity
): RecyclerView.Adapter<PageItemViewHolder>() {
  /**
   * Prepends the stream only when none is present, so repeated calls keep at most one; position 0
   * is notified because the new item goes first.
   */
  fun addStreamItem() {
    if (pageItems.find { it is PageItem.LiveStream } == null) {
      pageItems = listOf(PageItem.LiveStream) + pageItems
      notifyItemInserted(0)
    }
  }

  fun removeStreamItem() {
    var index: Int? = null
    // Drops every LiveStream item; index holds the position of the last one dropped, or stays null
    // when none was found, in which case nothing is notified.
    pageItems = pageItems.filterIndexed { i, pageItem ->
        if (pageItem is PageItem.LiveStream) {
            index = i
            false
        } else {
            true
        }
      }

    index?.let {
        notifyItemRemoved(it)
    }
  }

  /**
   * Content types use 0 to 5 and page items start at 100; every value must be unique because
   * onCreateViewHolder maps the int back to a holder.
   */
  private object Viewtype {
    // Content Types
    const val BANNER = 0
    const val CONTENT_DIVIDER = 1
    const val LINK_BUTTON = 2
    const val TEXT_WITH_IMAGE = 4
    const val TEXT = 3
    const val VIDEO = 5
    // Page Items
    const val SECTION_DIVIDER = 100
    const val SERMON = 101
    const val EVENT = 102
    const val SECTION_TITLE = 103
    const val LIVE_STREAM = 104
  }

  override fun getItemViewType(position: Int): Int =
      when (val pageItem = pageItems[position]) {
        is PageItem.ContentItem -> {
          when (val contentType = pageItem.contentType) {
            is ContentType.Banner -> Viewtype.BANNER
            is ContentType.Divider -> Viewtype.CONTENT_DIVIDER
            is ContentType.LinkButton -> Viewtype.LINK_BUTTON
            is ContentType.Text -> Viewtype.TEXT
            is ContentType.TextWithImage -> Viewtype.TEXT_WITH_IMAGE
            is ContentType.Video -> Viewtype.VIDEO
            is ContentType.Calendar,
            is ContentType.Contact,
            is ContentType.DiscoverEvents,
            is ContentType.Sermons,
            is ContentType.DiscoverSermons,
            is ContentType.Giving,
            is ContentType.People,
            is ContentType.Events -> {
              // These content types have no view type here, so a list holding one throws when
              // RecyclerView asks for its type.
              throw RuntimeException("ContentType is not supported: ${contentType::class.java.simpleName}.")
            }
          }
        }
        is PageItem.SectionDivider -> Viewtype.SECTION_DIVIDER
        is PageItem.Sermon -> Viewtype.SERMON
        is PageItem.Event -> Viewtype.EVENT
        is PageItem.SectionTitle -> Viewtype.SECTION_TITLE
        is PageItem.LiveStream -> Viewtype.LIVE_STREAM
      }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageItemViewHolder {
    return when (viewType) {
      Viewtype.BANNER -> PageItemViewHolder.banner(parent)
      Viewtype.CONTENT_DIVIDER -> PageItemViewHolder.contentDivider(parent)
      Viewtype.LINK_BUTTON -> PageItemViewHolder.link(parent)
      Viewtype.TEXT -> PageItemViewHolder.text(parent)
      Viewtype.TEXT_WITH_IMAGE -> PageItemViewHolder.textWithImage(parent)
      Viewtype.VIDEO -> PageItemViewHolder.video(parent)
      Viewtype.SECTION_DIVIDER -> PageItemViewHolder.sectionDivider(parent)
      Viewtype.SERMON -> PageItemViewHolder.sermon(parent)
      Viewtype.EVENT -> PageItemViewHolder.event(parent)
      Viewtype.SECTION_TITLE -> PageItemViewHolder.title(parent)
      Viewtype.LIVE_STREAM -> PageItemViewHolder.livestream(parent)
      else -> throw IllegalArgumentException("The viewType $viewType is not supported.")
    }
  }

  /**
   * The as? casts skip binding rather than throw when a holder's class does not match the item;
   * dividers have nothing to bind.
   */
  override fun onBindViewHolder(holder: PageItemViewHolder, position: Int) {
    when (val pageItem = pageItems[position]) {
      is PageItem.ContentItem -> {
        when (val contentType = pageItem.contentType) {
          is ContentType.Banner -> (holder as? Banner)?.bind(contentType)
          is ContentType.LinkButton -> (holder as? Link)?.bind(contentType)
          is ContentType.Text -> (holder as? Text)?.bind(contentType)
          is ContentType.TextWithImage -> (holder as? TextWithImage)?.bind(contentType)
          is ContentType.Video -> (holder as? Video)?.bind(contentType)
          else -> {}
        }
      }
      is PageItem.SectionTitle -> (holder as? Title)?.bind(pageItem)
      is PageItem.Event -> (holder as? Event)?.bind(pageItem)
      is PageItem.Sermon -> (holder as? Sermon)?.bind(pageItem)
      is PageItem.LiveStream -> (holder as? LiveStream)?.bind()
      else -> {}
    }
  }

  override fun getItemCount(): Int = pageItems.size

  /**
   * Each holder is given the activity when its view attaches and again when it detaches, before
   * the default handling runs.
   */
  override fun onViewAttachedToWindow(holder: PageItemViewHolder) {
    holder.onAttach(activity)

    super.onViewAttachedToWindow(holder)
  }

  override fun onViewDetachedFromWindow(holder: PageItemViewHolder) {
    holder.onDetach(activity)

    super.onViewDetachedFromWindow(holder)
  }
}
