/*
 * Shows a searchable, filterable list of groups to join next to a map of their pins, inside a
 * MotionLayout that can collapse the map. The view model holds the groups, the search text and the
 * filters, and its view state drives handleFilteredGroupsUI. That method gives the filtered groups
 * to the list adapter, updates the count text and redraws the map markers. The map arrives
 * asynchronously through getMapAsync, so marker and camera code returns early until it exists. Map
 * visibility is shared through MapVisibility: this fragment listens to it between onStart and
 * onStop, and the toggle button sets it.
 */
package com.norrevex.genesisapp.people

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.databinding.FragmentPeopleGroupJoinBinding
import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.people.map.MapHelper
import com.norrevex.genesisapp.people.map.MapVisibility
import com.norrevex.genesisapp.shared.GenesisNavigationFragment

import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel
import mb.android.kits.sccrm.groups.viewState.GroupsToJoinViewState

class GroupsToJoinFragment : GenesisNavigationFragment(), OnMapReadyCallback, androidx.appcompat.widget.SearchView.OnQueryTextListener {
    /**
     * Stays null until onMapReady receives a non-null GoogleMap; setMapIcons and setMapLocation
     * return early while it is null.
     */
    private var map: GoogleMap? = null

        private var _binding: FragmentPeopleGroupJoinBinding? = null
        /**
         * Valid only between onCreateView and onDestroyView; reading it outside that window throws
         * a NullPointerException from the !! operator.
         */
        private val binding get() = _binding!!

    private lateinit var viewModel: GroupsToJoinViewModel
    val SCREEN_NAME: String = "People - Join Groups List Groups Fragment"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPeopleGroupJoinBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The adapter is rebuilt on every resume and then filled from the current filtered groups, so
     * changes made on the filter screen show on return.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsUtils.trackScreenView(this, SCREEN_NAME)
        setupRecyclerView()
        handleFilteredGroupsUI()
    }

    override fun onResumedAndNotHidden() {
        super.onResumedAndNotHidden()
        // The safe cast means only a TabbedNavigationActivity host gets its bottom navigation
        // hidden; other hosts skip that call.
        hideNavigation()
    }
    private fun hideNavigation(){
        configureToolbar(false,false)
        (activity as? TabbedNavigationActivity)?.hideBottomNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before onStart and onResume, which use the lateinit viewModel and would throw
        // if it were unset.
        setupViewModel()

        // The MapView needs its lifecycle calls forwarded; onCreate gets no saved state, and
        // getMapAsync later calls onMapReady.
        binding.mapView.onCreate(null)
        binding.mapView.getMapAsync(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.mapView?.onDestroy()
        _binding?.mapView?.getMapAsync { googleMap ->

        }
        // Clearing the binding lets onMapReady tell, through its _binding check, that the view is
        // already gone.
        _binding = null
    }

    private fun logAnalyticsForScreen() {
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.GROUP_FINDER)
        } catch (exception: Exception) {
            Logging.logException(exception)
        }

    }

    private fun setupViewModel(){
        viewModel = ViewModelProviders.of(this).get(GroupsToJoinViewModel::class.java)
        // The view is the lifecycle owner, so this observer goes away with the fragment's view.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { newState ->
            viewStateChanged(newState)
        })

        // Latitude and longitude come from the app settings, and each falls back to 0.0 when
        // missing.
        viewModel.initialize(Config.projectConfig.settings.app.latitude ?: 0.0, Config.projectConfig.settings.app.longitude ?: 0.0)
    }

    private fun viewStateChanged(newState: GroupsToJoinViewState){
        // The in-progress state changes nothing on screen. Success refreshes the list, and an
        // error shows a long toast prefixed with "Error: ".
        when(newState){
            is GroupsToJoinViewState.GroupsToJoinCallInProgress -> {

            }
            is GroupsToJoinViewState.GroupsToJoinCallSuccess ->{
                showGroups(newState.groups)
            }
            is GroupsToJoinViewState.ShowError -> {
                showError(newState.message)

            }
        }
    }
    private fun showError(message : String){
        Toast.makeText(activity, "Error: $message",Toast.LENGTH_LONG).show()
    }

    private fun showGroups(groups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>?) {
            // Reads the list from viewModel.getFilteredGroups(), so the current search text and
            // filters apply.
            handleFilteredGroupsUI()
    }

    private fun setMapIcons() {

        if (map == null) {
            return
        }
        // Removes every existing marker first, so repeated refreshes don't stack duplicate pins.
        map?.clear()
        val pinsToMap = viewModel.getGroupsToAddPinsToMap()
        // One icon descriptor is reused for every marker; activity!! throws if the fragment is
        // detached.
        val pinIcon = MapHelper.bitmapDescriptorFromVector(activity!!, R.drawable.circular_group_icon, null)
        Log.d("GroupsToJoinFragment", pinsToMap.size.toString())

        for (pinGroup in pinsToMap) {
            Log.d("GroupsToJoinFragment", "pinGroup = [$pinGroup]")


            val marker = MarkerOptions()
                .icon(pinIcon)
            // A group with no lat or lon is placed at 0.0 for that coordinate.
            map?.addMarker(marker.position(LatLng(pinGroup.lat ?: 0.0, pinGroup.lon ?: 0.0)))
        }

    }

    private lateinit var adapter: GroupsToJoinListAdapter

    private fun setupRecyclerView() {
        val latlng = viewModel.getLatLng()

        // The adapter gets the view model's position and a location caption built from the
        // configured organization name.
        adapter  = GroupsToJoinListAdapter(activity!!, this, latlng, viewModel.getFromLocationText(Config.projectConfig.settings.app.organizationName))

        binding.recyclerview.layoutManager = LinearLayoutManager(context)

        // The list keeps its divider from an earlier resume.
        if (binding.recyclerview.itemDecorationCount == 0) {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            binding.recyclerview.addItemDecoration(dividerItemDecoration)
        }

        binding.recyclerview.adapter = adapter
    }

    private val mapVisibilityListener = object : MapVisibility.Listener {
        override fun onMapVisiblityChanged() {
            // The toggle is shown only after setMapLocation sets showToggleVisibilityButton to
            // true.
            binding.toggleMapVisibility.visibility = if (MapVisibility.showToggleVisibilityButton) View.VISIBLE else View.GONE
            if (MapVisibility.visible) {
                binding.toggleMapVisibility.text = "HIDE MAP"
                binding.motionLayoutContainer.enableTransition(R.id.collaptionTransition, true)
                // Showing re-enables the transition before moving to the start (progress 0).
                // Hiding jumps to the end (progress 1) first and then disables the transition, so
                // the layout stays there.
                binding.motionLayoutContainer.progress = 0f
            } else {
                binding.toggleMapVisibility.text = "SHOW MAP"
                binding.motionLayoutContainer.progress = 1f
                binding.motionLayoutContainer.enableTransition(R.id.collaptionTransition, false)
            }
        }
    }
    override fun onStart() {
        super.onStart()

        initUIAndsetupList()
        // Added here and removed in onStop, so the shared listener list holds no reference to a
        // stopped fragment.
        MapVisibility.listeners.add(mapVisibilityListener)

        setupMotionListener()

        logAnalyticsForScreen()
    }
    override fun onStop() {
        super.onStop()
        MapVisibility.listeners.remove(mapVisibilityListener)
    }

    private fun setupMotionListener() {
        binding.motionLayoutContainer.setTransitionListener(object : MotionLayout.TransitionListener {

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // Keeps the toggle label in step when the user drags the layout, which is the same
                // label the click handler reads.
                if (currentId == R.id.collapsed) {
                    binding.toggleMapVisibility.text = "SHOW MAP"
                } else {
                    binding.toggleMapVisibility.text = "HIDE MAP"
                }
            }
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) { }
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) { }
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) { }
        })
    }

    private fun initUIAndsetupList(){
        themeUI()
        // Starts loading the groups; the result comes back through the viewState observer set up
        // in setupViewModel.
        viewModel.getGroupsToJoinDetails(true)

        binding.toggleMapVisibility.setOnClickListener {
            // The label is the state: tapping "SHOW MAP" requests a visible map, and any other
            // label requests a hidden one.
            MapVisibility.visible = binding.toggleMapVisibility.text == "SHOW MAP"
        }

        // Only non-text filters count here, so search text alone leaves the label as "Filters".
        if(viewModel.hasNonTextFiltersApplied()) {
            binding.filters.text = "Edit Filters"
        } else {
            binding.filters.text = "Filters"
        }

        binding.cancelButton.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        binding.filters.setOnClickListener {
            openFiltersFragment()
        }

        val searchView = binding.groupsSearchView

        // Reaches the inner EditText of the AppCompat SearchView by its search_src_text id to set
        // the hint, the colors and the saved search text.
        val searchEditText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchEditText.hint = resources.getString(R.string.search_groups_hint)
        searchEditText.setHintTextColor(Config.appearance.secondaryTextColor)
        searchEditText.setTextColor(Config.appearance.primaryTextColor)
        searchEditText.setText(viewModel.getSearchText())

        searchView.setOnQueryTextListener(this)

    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already runs on every text change.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query becomes an empty one and spaces are trimmed, so "  choir " filters on
        // "choir"; the list refreshes at once.
        viewModel.updateSearchText(newText?.trim() ?: "")
        handleFilteredGroupsUI()
        return true
    }

    private fun themeUI() {
        binding.home.setBackgroundColor(Config.appearance.toolbarBackgroundColor)

        // Title
        binding.joinsGroupsTitle.setTextColor(Config.appearance.textColor)
        // Cancel button
        binding.cancelButton.setTextColor(Config.appearance.textColor)
        // Map visibility toggle
        binding.toggleMapVisibility.setTextColor(Config.appearance.textColor)
        // Bottom bar
        binding.groupsCountLayout.setBackgroundColor(Config.appearance.backgroundColor)
        binding.groupsCountText.setTextColor(Config.appearance.secondaryTextColor)
        binding.filters.setTextColor(Config.appearance.actionColor)
    }

    private fun openFiltersFragment() {
        val filtersFragment = GroupsToJoinFilterFragment()

        filtersFragment.enterTransition = Slide()
        filtersFragment.exitTransition = Slide()

        // The filter screen slides in and out and is pushed under the tag
        // "PersonGroupJoinFilterList".
        navigateToFragment(filtersFragment, "PersonGroupJoinFilterList")
    }


    override fun onMapReady(googleMap: GoogleMap?) {
        // The map is stored even if the view is gone, but camera and marker setup runs only while
        // the binding still exists.
        MapsInitializer.initialize(context)

        if (googleMap != null) {
            map = googleMap
            if (_binding != null){
                setMapLocation()
            }
        }

    }

    private fun setMapLocation() {
        if (map == null) {
            return
        }
        val latlng = viewModel.getLatLng()
        MapVisibility.showToggleVisibilityButton = true


        // The map style follows the app theme: the light style for light themes, otherwise the
        // night style.
        val mapStyle = if (Config.appearance.isLightTheme) R.raw.mb_map_style else R.raw.night_map_style

        setMapIcons()

        // The my-location layer is turned on only when both fine and coarse location are already
        // granted; no permission is requested here.
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map!!.isMyLocationEnabled = true
        }
        map!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, mapStyle))

        // Centers on the view model's position at zoom 7.2, the same position given to the list
        // adapter.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 7.2f))
        map!!.mapType = GoogleMap.MAP_TYPE_NORMAL


        map!!.setOnMapClickListener { }
        binding.mapView.onResume()
    }

    private fun handleFilteredGroupsUI() {
        // The adapter exists only after the first onResume. Earlier calls, such as a success state
        // arriving first, return here, and the next onResume fills the list.
        if (!this::adapter.isInitialized){
            return
        }
        adapter.setGroups(viewModel.getFilteredGroups())
        binding.groupsCountText.text = filteredQuantityText()
        setMapIcons()
    }

    private fun filteredQuantityText(): String {
        val filteredTextResId = if (viewModel.groupsAreFiltered()) R.plurals.groups_count_plural_filtered else R.plurals.groups_count_plural
        // The adapter's item count both picks the plural form and fills it in, so 1 group uses the
        // singular string with "1".
        return resources.getQuantityString(filteredTextResId, adapter.getItemCount(), adapter.getItemCount())
    }

    companion object {
        const val FRAGMENT_TAG = "PersonGroupJoinList"

        fun newInstance() = GroupsToJoinFragment()
    }
}
