/*
 * Fills the header of a group details screen with the title, HTML description, meeting day and
 * time, address, member or leader label, and a Google map of the meeting place. Map setup runs
 * through setMapLocation from two paths: setGroup supplies the coordinates and onMapReady supplies
 * the map. Map visibility is shared app-wide through MapVisibility; the holder registers a
 * listener at construction, and clearView unregisters it and blanks the map. Tapping the address
 * passes it to the Google Maps app as a search.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.norrevex.fmskit.utils.CompatUtils
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Appearance
import com.norrevex.genesisapp.people.map.LatAndLon
import com.norrevex.genesisapp.people.map.MapHelper
import com.norrevex.genesisapp.people.map.MapVisibility
import com.norrevex.genesisapp.view_holders.GenesisGroupViewHolder
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.groups.GroupItem

class GroupDetailsHeaderViewHolder(
    val context: Context,
    val view: View,
    private val appearance: Appearance,
    private val isLightTheme: Boolean,
    val fromGroupToJoin: Boolean,
    val parent: MyGroupsDetailsFragment?
) : GenesisGroupViewHolder(view, appearance), OnMapReadyCallback {

    private val groupTitle: TextView = view.findViewById(R.id.groupTitle)
    private val groupDescription: TextView = view.findViewById(R.id.groupDescription)
    private val groupTime: TextView = view.findViewById(R.id.groupTime)
    private val groupLocation: TextView = view.findViewById(R.id.groupLocation)
    private val groupMemberCount: TextView = view.findViewById(R.id.groupMemberCount)
    private val groupMemberCountBorder: View = view.findViewById(R.id.groupMemberCountBorder)
    private val groupLocationIcon: ImageView = view.findViewById(R.id.groupLocationIcon)
    private val groupLocationBorder: View = view.findViewById(R.id.groupLocationBorder)
    private val entireCell: ConstraintLayout = view.findViewById(R.id.scrollableBody)
    private var group: Group = Group()
    private val mapView: MapView = view.findViewById(R.id.mapView)
    private lateinit var latAndLon: LatAndLon
    internal var map: GoogleMap? = null

    companion object {
        /**
         * Builds the meeting text and also sets the given view's visibility: "Monday" and "7pm"
         * give "Mondays at 7pm", "Monday" alone gives "Mondays", "7pm" alone gives "7pm", and two
         * empty strings give "" with the view hidden.
         */
        fun getGroupDayTimeText(meetingDay: String, meetingTime: String, textView: TextView): String {
            var dayTimeText: String = ""
            // Reset first, since a reused view may have been hidden by an earlier call.
            textView.visibility = View.VISIBLE
            dayTimeText += meetingDay
            if (meetingDay.isNotEmpty() && meetingTime.isNotEmpty()) {
                dayTimeText += "s at $meetingTime"
            } else if (meetingDay.isNotEmpty()) {
                dayTimeText += "s"
            } else if (!meetingTime.isNotEmpty()) {
                textView.visibility = View.GONE
            } else {
                dayTimeText += meetingTime
            }

            return dayTimeText
        }
    }

    private val mapVisibilityListener = object : MapVisibility.Listener {
        // Reacts to shared visibility changes without animating; only fadeMapVisibility(true) runs
        // the fade.
        override fun onMapVisiblityChanged() {
            fadeMapVisibility(false)
        }
    }

    init {
        // MapView needs onCreate before getMapAsync; a null bundle means no saved map state is
        // restored.
        mapView.onCreate(null)
        mapView.getMapAsync(this)
        // The listener sits in a shared collection and keeps this holder reachable until clearView
        // removes it.
        MapVisibility.listeners.add(mapVisibilityListener)
    }

    private fun fadeMapVisibility(fadeInMap: Boolean) {
        if (fadeInMap) {
            val transitionSet = TransitionSet()
            transitionSet.addTransition(Fade())
            // An 800 ms fade limited to mapView, started on entireCell so the surrounding layout
            // change animates with it.
            transitionSet.duration = 800
            transitionSet.addTarget(mapView)

            TransitionManager.beginDelayedTransition(entireCell, transitionSet)
        }
        mapView.visibility = if (MapVisibility.visible) View.VISIBLE else View.GONE
    }

    private fun setMapLocation() {

        // Does nothing while no map is stored, and nothing for a group without coordinates.
        map?.let { googleMap ->
            if (!latAndLon.hasCoordinates) return@let

            // Shared flag, set here only once a map with a location is being drawn.
            MapVisibility.showToggleVisibilityButton = true

            val bitmapDescriptor = MapHelper.bitmapDescriptorFromVector(context, R.drawable.circular_group_icon, null)
            val mapStyle = if (isLightTheme) R.raw.mb_map_style else R.raw.night_map_style
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, mapStyle))
            // moveCamera jumps straight to the group's position without animating.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latAndLon.latLng, 16.0f))

            googleMap.addMarker(
                MarkerOptions()
                    .icon(bitmapDescriptor)
                    .position(latAndLon.latLng!!)
            )
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            googleMap.setOnMapClickListener { }
            // MapView draws only once resumed, so it is resumed after the style, camera and marker
            // are set.
            mapView.onResume()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        MapsInitializer.initialize(context)

        if (googleMap == null)
            return

        map = googleMap
        setMapLocation()
    }

    override fun setGroup(groupItem: GroupItem) {
        group = groupItem.group.group
        // Parts are joined even when empty, so blank fields leave bare separators; only
        // group.address decides below whether the row shows.
        val address = "${group.address}, ${group.city}, ${group.state} ${group.zipcode}"

        latAndLon = LatAndLon(context, group.lat, group.lon, address)

        if (latAndLon.hasCoordinates) {
            mapView.visibility = if (MapVisibility.visible) View.VISIBLE else View.GONE
            mapView.tag = this
            setMapLocation()
        } else {
            mapView.visibility = View.GONE
        }

        groupTitle.text = group.name
        groupDescription.text = CompatUtils.fromHtml(group.description, Html.FROM_HTML_MODE_COMPACT)
        groupDescription.isClickable = true
        groupDescription.movementMethod = LinkMovementMethod.getInstance()

        groupDescription.visibility = if (groupDescription.text.isEmpty()) View.GONE else View.VISIBLE

        groupTime.text = getGroupDayTimeText(group.meetingDay, group.meetingTime, groupTime)
        groupTime.setTextColor(appearance.secondaryTextColor)

        groupLocation.text = address
        ImageViewCompat.setImageTintList(groupLocationIcon, ColorStateList.valueOf(appearance.textColor))

        // Hide the address if not provided.
        if (group.address.isEmpty()) {
            groupLocation.visibility = View.GONE
            groupLocationIcon.visibility = View.GONE
            groupLocationBorder.visibility = View.GONE
        }
        else {
            groupLocation.visibility = View.VISIBLE
            groupLocationIcon.visibility = View.VISIBLE
            groupLocationBorder.visibility = View.VISIBLE
            groupLocation.setOnClickListener {
                openMaps(context, address)
            }
            // Returning false leaves the event unconsumed, so the click listener above still
            // fires; a down event only moves focus to the root view.
            groupLocation.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    view.requestFocus()
                }
                false
            }
        }

        // Reset to visible before the branch, since a reused view may have been hidden for a
        // previous group without leaders.
        groupMemberCount.visibility = View.VISIBLE
        groupMemberCountBorder.visibility = View.VISIBLE

        if (fromGroupToJoin) {
            groupMemberCount.text = context.getString(R.string.leaders)
            // When joining, the row shows a fixed leaders label and is hidden only if the group
            // lists no leaders.
            if (groupItem.group.leaders.isEmpty()) {
                groupMemberCount.visibility = View.GONE
                groupMemberCountBorder.visibility = View.GONE
            }
        } else {
            val memberCount = group.peopleCount
            // peopleCount is both the plural quantity and the format argument, e.g. 1 selects the
            // singular form and 5 the plural.
            groupMemberCount.text = GenesisAppApplication.getInstance().resources.getQuantityString(
                R.plurals.members_count_plural,
                memberCount,
                memberCount
            )
        }

        // The light theme uses the toolbar color for the header; other themes use the plain
        // background color.
        if (isLightTheme) {
            entireCell.setBackgroundColor(appearance.toolbarBackgroundColor)
        } else {
            entireCell.setBackgroundColor(appearance.backgroundColor)
        }
    }
    fun clearView() {
        // Unregisters the shared listener and empties the map; map type NONE stops base tiles from
        // being drawn.
        MapVisibility.listeners.remove(mapVisibilityListener)
        map?.let {
            it.clear()
            it.mapType = GoogleMap.MAP_TYPE_NONE
        }
    }

    private fun openMaps(context: Context, address: String) {
        // The 0,0 coordinates with a q parameter ask for a search on the address, which is encoded
        // so spaces and commas survive in the URI.
        val uri: Uri = Uri.parse("geo:0,0?q=" + Uri.encode(address))
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        mapIntent.setPackage("com.google.android.apps.maps")
        ContextCompat.startActivity(context, mapIntent, null)
    }

}
