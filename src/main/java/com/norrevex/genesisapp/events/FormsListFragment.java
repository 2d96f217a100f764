/*
 * Shows a grid of preview forms for a category, fetched through FMSKitServices, and can pull one
 * form out of the list to show as a featured item. The factory methods store the column count, the
 * featured and special flags, the branded value and the featured id and type in the arguments.
 * onCreate reads those values back, onCreateView builds the adapter and the grid, and onStart
 * either fetches the forms or rebuilds from the list the instance already holds. fetchFormsList
 * splits the response into mFeaturedForm and mFormObjectList on the UI thread. buildListView then
 * gives both to the adapter and sets a span lookup that matches whether a featured form was really
 * found.
 */
package com.norrevex.genesisapp.events;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.norrevex.FmsApplication;
import com.norrevex.fmskit.interfaces.KitSignInListener;
import com.norrevex.fmskit.interfaces.OnSelectItemListener;
import com.norrevex.fmskit.list.FMSSpanSizeLookup;
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.services.Result;
import com.norrevex.fmskit.utils.AnalyticsUtils;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.fmskit.utils.FMSKitBaseFragment;
import com.norrevex.fmskit.utils.KitSigninListenerImp;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.Logging;
import com.norrevex.fmskit.utils.NetworkUtils;
import com.norrevex.fmskit.utils.TType;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.forms.FormActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FormsListFragment extends FMSKitBaseFragment implements OnSelectItemListener {

    /**
     * Public and non-final so newSpecialInstance can replace it with "Special". It is the name
     * sent to screen-view tracking and save-state logging, and the override is held only on this
     * instance, not in the arguments.
     */
    public String SCREEN_NAME = "Events List";

    /**
     * Starts at 2 and is overwritten in onCreate whenever an arguments or saved-state bundle
     * exists.
     */
    private int mColumnCount = 2;
    protected FormRecyclerViewAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected FMSSpanSizeLookup mSpanSizeLookup;
    protected GridLayoutManager mGridLayoutManager;
    private boolean mShowFeaturedForm;
    private boolean mShowSpecialForms;
    private String mFeaturedFormId;
    private String mFeaturedType;
    /**
     * Forms shown in the grid, without the featured form once it has been extracted. onStart
     * fetches from the network only while this list is empty.
     */
    private ArrayList<PreviewForm> mFormObjectList;
    /**
     * Featured form taken from the response. It stays null until one is found, and whether it is
     * null decides which span lookup buildListView installs.
     */
    private PreviewForm mFeaturedForm;
    private String mBranded;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FormsListFragment() {
    }

    /**
     * The featured id and type are stored only when isFeatured is true, and the special flag is
     * always false. For example, newInstance(2, cat, false, "x", "t", b) leaves both featured keys
     * out, and onCreate then skips reading them.
     */
    public static FormsListFragment newInstance(int columnCount,
                                                String categoryId,
                                                boolean isFeatured,
                                                String featuredFormId,
                                                String featuredFormType,
                                                String branded) {
        FormsListFragment fragment = new FormsListFragment();
        Bundle args = new Bundle();
        args.putInt(Constants.argColumnCount, columnCount);
        args.putBoolean(Constants.argShowFeatured, isFeatured);
        args.putBoolean(Constants.argShowSpecial, false);
        args.putString(Constants.branded, branded);
        args.putString(Constants.argCategoryId, categoryId);
        if (isFeatured) {
            args.putString(Constants.argFeaturedFormId, featuredFormId);
            args.putString(Constants.argFeaturedType, featuredFormType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-column variant with the special flag set and featured display turned off, so
     * onCreateView picks the adapter constructor that takes no column count or type.
     */
    public static FormsListFragment newSpecialInstance(String categoryId, String branded) {
        FormsListFragment fragment = new FormsListFragment();
        fragment.SCREEN_NAME = "Special";
        Bundle args = new Bundle();
        args.putInt(Constants.argColumnCount, 1);
        args.putBoolean(Constants.argShowFeatured, false);
        args.putBoolean(Constants.argShowSpecial, true);
        args.putString(Constants.argCategoryId, categoryId);
        args.putString(Constants.branded, branded);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set the Kit Sign In Listener
     *
     * @param kitSignInListener kitSignIn listener
     */
    public void setKitSignInListener(KitSignInListener kitSignInListener) {
        // The listener is handed to the shared KitSigninListenerImp instance and is not kept on
        // this fragment.
        KitSigninListenerImp imp = KitSigninListenerImp.getInstance();
        imp.setListener(kitSignInListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen view is tracked each time the fragment becomes visible to the user, not once
        // per creation.
        if (isVisibleToUser) {
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments take precedence over the saved state
        Bundle arguments = getArguments();
        // Both bundles use the same key constants, which is why onSaveInstanceState writes its
        // values under the argument keys.
        Bundle bundle = arguments != null ? arguments : savedInstanceState;
        if (bundle != null) {
            mColumnCount = bundle.getInt(Constants.argColumnCount);
            mShowFeaturedForm = bundle.getBoolean(Constants.argShowFeatured);
            mShowSpecialForms = bundle.getBoolean(Constants.argShowSpecial);
            mBranded = bundle.getString(Constants.branded);
            // The featured id and type are read only when the featured flag is set, matching what
            // newInstance stores.
            if (mShowFeaturedForm) {
                mFeaturedFormId = bundle.getString(Constants.argFeaturedFormId);
                mFeaturedType = bundle.getString(Constants.argFeaturedType);
            }
        }
        // The list is created only when absent, so a list already filled on this instance is not
        // thrown away.
        if (mFormObjectList == null) {
            mFormObjectList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_list, container, false);

        // Light themes get a fixed grey background; otherwise the appearance's secondary button
        // background colour is used.
        if (FmsApplication.INSTANCE.appearance().isLightTheme()) {
            view.setBackgroundColor(Color.parseColor("#E5E5E5"));
        } else {
            // Set the dark mode background color here
            view.setBackgroundColor(FmsApplication.INSTANCE.appearance().getSecondaryButtonBackgroundColor());
        }

        // mNoItemsTextView and mSwipeRefreshLayout are inherited fields, assigned here from the
        // inflated layout.
        mNoItemsTextView = view.findViewById(R.id.noItemsTextView);

        // Setup the swipe refresh layout
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The empty message is hidden before refetching, and fetchFormsList shows it again
                // if the result is empty or the request fails.
                mNoItemsTextView.setVisibility(View.GONE);
                fetchFormsList();
            }
        });

        // Set the adapter
        mRecyclerView = view.findViewById(R.id.fmsFormsListRecyclerView);
        // Determine whether to create the adapter for the regular grid layout, or the special layout
        if (mShowSpecialForms) {
            mAdapter = new FormRecyclerViewAdapter(this, getActivity());
        } else {
            mAdapter = new FormRecyclerViewAdapter(mColumnCount, mFeaturedType, this, getActivity());
        }

        mRecyclerView.setAdapter(mAdapter);

        // This first lookup follows only the requested featured flag; buildListView replaces it
        // once it is known whether a featured form exists.
        mSpanSizeLookup = new FMSSpanSizeLookup(mShowFeaturedForm, mColumnCount);

        Context context = view.getContext();

        mGridLayoutManager = new GridLayoutManager(context, mColumnCount);
        mGridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // An empty list means nothing has been loaded yet, so a fetch starts; otherwise the grid
        // is rebuilt from memory without a request.
        if (mFormObjectList.isEmpty()) {
            fetchFormsList();
        } else {
            //Pre-loaded or restored from savedInstanceState.
            buildListView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(SCREEN_NAME);
        // Only configuration values go into the bundle; the form list and the featured form are
        // not written.
        outState.putInt(Constants.argColumnCount, mColumnCount);
        outState.putBoolean(Constants.argShowFeatured, mShowFeaturedForm);
        outState.putBoolean(Constants.argShowSpecial, mShowSpecialForms);
        outState.putString(Constants.branded, mBranded);
        outState.putString(Constants.argFeaturedFormId, mFeaturedFormId);
        outState.putString(Constants.argFeaturedType, mFeaturedType);

        super.onSaveInstanceState(outState);
    }

    private void fetchFormsList() {
        // The whole result handling runs through getActivity().runOnUiThread, and the refresh
        // spinner is stopped before the result is inspected.
        Response.Listener<Result> listener = result -> getActivity().runOnUiThread(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (result.getSuccess()) {
                // We got a proper response
                // Check if we need to extract the featured event
                if (mShowFeaturedForm && !KitUtils.isNullOrEmpty(mFeaturedFormId)) {
                    // Holds the response minus the featured match. For example, a response [A, B,
                    // C] with featured id "B" gives mFeaturedForm = B and a list of [A, C].
                    mFormObjectList = new ArrayList<>(((List<PreviewForm>) result.getData()).size());
                    for (PreviewForm form : (List<PreviewForm>) result.getData()) {
                        if (form.getId().equals(mFeaturedFormId)) {
                            // This is the featured event
                            mFeaturedForm = form;
                        } else {
                            mFormObjectList.add(form);
                        }
                    }
                } else if (mShowFeaturedForm && KitUtils.isNullOrEmpty(mFeaturedFormId) && !(((List<PreviewForm>) result.getData()).isEmpty())) {
                    // We are missing the id for the featured event for whatever reason
                    // but we'll default to picking the first item in our list in this instance
                    mFeaturedForm = ((List<PreviewForm>) result.getData()).get(0);
                    // With the featured flag set but no id, the first item is used as the featured
                    // form. For example, [A, B, C] gives featured A and a list [B, C]; the subList
                    // view is copied into a new ArrayList.
                    mFormObjectList = new ArrayList<>(((List<PreviewForm>) result.getData()).subList(1, ((List<PreviewForm>) result.getData()).size()));
                } else {
                    // Used when the featured flag is off, or when it is on with no id and an empty
                    // response. The whole response is shown and mFeaturedForm is left as it was.
                    mFormObjectList = new ArrayList<>((List<PreviewForm>) result.getData());
                }
                // An empty list still goes on to buildListView, so a featured form is shown even
                // when the rest is empty. For example, [A] with featured id "A" shows the no-items
                // text alongside A.
                if (mFormObjectList.size() == 0) {
                    showNoItemsWithText(R.string.no_items);
                }
                buildListView();
            } else {
                // There is an error
                mInteractionListener.showToastWithMessage(R.string.alert_form_download_failure);
                // On failure a toast and the placeholder text are shown, while mFormObjectList and
                // the adapter keep their previous contents.
                showNoItemsWithText(R.string.no_items_placeholder);
            }
        });

        // The spinner is turned on before the request, and only the response listener turns it off
        // again.
        mSwipeRefreshLayout.setRefreshing(true);
        FMSKitServices.getInstance().getPreviewForms(Endpoints.getEnvironment(getContext()),
                mUserDetailsProvider.getUserToken(), null,
                mCategoryId, true, true, mRequestQueue, listener);
    }

    private void buildListView() {
        // The featured form may be null here, either when featuring is off or when no form
        // matched.
        mAdapter.setValues(mFormObjectList, mFeaturedForm);
        // Reset our span size look up to take into account the features event if we just received it
        mSpanSizeLookup = new FMSSpanSizeLookup(mShowFeaturedForm && mFeaturedForm != null, mColumnCount);
        // The featured layout is used only when the flag is set and a featured form was actually
        // found, so the span sizes follow what the adapter really holds.
        mGridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
    }

    @Override
    public void onSelectItemPressed(PreviewForm tappedForm) {
        // Calls goBackToMenu(false) on the user details provider, then opens the form by its id
        // and passes along whether this is the special list.
        mUserDetailsProvider.goBackToMenu(false);
        FormActivity.start(getContext(), tappedForm.getId(), true, false, true, false, mShowSpecialForms);
    }

    @Override
    public void onShareItemPressed(PreviewForm formObject) {
        // Formats Constants.FORM_URL with Locale.US, filling in the FMS base URL, the form id and
        // the TType.ministryOne value. The URL and the form name then fill the
        // share_event_format_string resource.
        String formUrl = String.format(Locale.US, Constants.FORM_URL, NetworkUtils.getBaseUrlFMS(getContext()),
                formObject.getId(), TType.ministryOne.getValue());

        mInteractionListener.shareMessage(getString(R.string.share_event_format_string, formObject.getName(), formUrl));
    }
}
