/*
 * Shows the signed-in user's gift history in a vertical list with pull-to-refresh, reloading on
 * every onResume and on each swipe. reloadData chooses between two backends. When the project
 * config has a non-blank SCCRM subdomain it uses GiftsProvider and converts its GivingResponse
 * into Gift objects; otherwise it asks LoginService for the current session's history. Both paths
 * stop early when no one is logged in, and they post results to the UI thread, where they replace
 * mGiftsHistory and call buildHistoryView, or show a placeholder and a toast on failure. mCall
 * holds the pending LoginService request so onDetach can cancel it.
 */
package com.norrevex.genesisapp.giving;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.AnalyticsUtils;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.Config;
import com.norrevex.genesisapp.models.login.Gift;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;
import com.norrevex.genesisapp.shared.GenesisBaseFragment;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.kmm.shared.config.network.CallState;
import mb.android.kits.sccrm.giving.net.GiftsProvider;
import mb.android.kits.sccrm.giving.net.response.GivingResponse;
import mb.android.kits.sccrm.session.entities.Settings;

import okhttp3.Call;

/**
 * A fragment representing a list of Gifts.
 */
public class GiftsHistoryFragment extends GenesisBaseFragment {

    public String SCREEN_NAME = "Giving History";

    private MyGiftRecyclerViewAdapter mAdapter;
    /**
     * Replaced with a new list on each successful load. It stays null until then, and
     * buildHistoryView is only called right after it has been assigned.
     */
    ArrayList<Gift> mGiftsHistory;
    /**
     * Assigned only by the LoginService path; the GiftsProvider path only ever sets it back to
     * null.
     */
    Call mCall;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mNoItemsTextView;
    private RecyclerView mRecyclerView;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GiftsHistoryFragment() {
    }

    public static GiftsHistoryFragment newInstance() {
        GiftsHistoryFragment fragment = new GiftsHistoryFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen view is tracked each time the fragment becomes visible, not once per
        // creation.
        if (isVisibleToUser) {
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gift_list, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.giftsList);
        mNoItemsTextView = view.findViewById(R.id.noItemsTextView);
        // The views must be found first, because setupRecyclerView attaches the refresh listener
        // and the adapter to them.
        setupRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including the first one, so returning to this screen always
        // refetches even though the adapter still holds the previous gifts.
        reloadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the pending LoginService request. Its callbacks still check getActivity() before
        // posting any work to the UI.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    private void setupRecyclerView() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        mAdapter = new MyGiftRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    final void buildHistoryView() {

        mAdapter.setGifts(mGiftsHistory);

        // An empty history shows the no_gifts text; any other size hides the message.
        if (mGiftsHistory.size() == 0) {
            mNoItemsTextView.setVisibility(View.VISIBLE);
            mNoItemsTextView.setText(R.string.no_gifts);
        } else {
            mNoItemsTextView.setVisibility(View.GONE);
        }
    }

    private void reloadData() {

        // The spinner is turned off again by the early returns and by the UI-thread handlers for
        // success and failure below.
        mSwipeRefreshLayout.setRefreshing(true);

        if (sccrmActive()) {

            // The login state is read from the SCCRM session settings, not from mConfigProvider,
            // on each reload.
            Settings settings = Settings.Companion.load(getContext());

            if (!settings.isLoggedIn()) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            final GiftsProvider giftsProvider = new GiftsProvider();

            // The Loading state only writes to the log. Error and Success are posted to the UI
            // thread only while the fragment still has an activity.
            giftsProvider.requestData(state -> {
                if (state instanceof CallState.Loading) {
                    Log.d("GIFTS", "Loading Gifts");
                }

                if (state instanceof CallState.Error) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                giftsRequestFailure();
                            }
                        });
                    }
                }

                if (state instanceof CallState.Success) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("GIFTS", "History Call Success");
                                GivingResponse data = (GivingResponse) ((CallState.Success) state).getData();

                                // The SCCRM response is converted into the app's Gift model
                                // through a fresh Gift instance, so both backends fill the same
                                // adapter type.
                                List<Gift> myGift = (new Gift()).transformSCCRMGivingResponse(data);
                                mCall = null;
                                mGiftsHistory = new ArrayList<>(myGift);
                                buildHistoryView();
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        });
                    }
                }

                return null;
            });
        } else {
            // Make sure we're still logged in
            if (!mConfigProvider.getUserSession().isLoggedIn()) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }

            // The history is requested for mConfigProvider's session, and the returned Call is
            // kept so onDetach can cancel it.
            mCall = LoginService.load(getActivity()).getGivingHistoryForCurrentSession(mConfigProvider.getUserSession(), new ResponseListHandler<Gift>() {
                @Override
                public void onSuccess(final List<Gift> objects) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCall = null;
                                mGiftsHistory = new ArrayList<>(objects);
                                buildHistoryView();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }

                @Override
                public void onRequestFailure(Call call, Exception e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                giftsRequestFailure();
                            }
                        });
                    }
                }

                @Override
                public void onResponseFailure(final String message, Exception e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike giftsRequestFailure, this shows the server's message as a
                                // long toast and does not check isAdded before touching views.
                                mCall = null;
                                mNoItemsTextView.setVisibility(View.VISIBLE);
                                mNoItemsTextView.setText(R.string.no_items_placeholder);
                                mSwipeRefreshLayout.setRefreshing(false);
                                mListener.showToastWithMessage(message, Toast.LENGTH_LONG);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shared failure handler for the SCCRM Error state and for LoginService request failures. It
     * shows the placeholder text plus a fixed history-failure toast.
     */
    final void giftsRequestFailure() {
        // Does nothing once the fragment is removed or detached, so the views and resources below
        // are touched only while it is added.
        if (!isAdded()) {
            return;
        }
        mCall = null;
        mNoItemsTextView.setVisibility(View.VISIBLE);
        mNoItemsTextView.setText(getString(R.string.no_items_placeholder));
        mSwipeRefreshLayout.setRefreshing(false);
        mListener.showToastWithMessage(R.string.failed_to_retrieve_history);
    }


    /********************************************************
     * SCCRM Methods
     ********************************************************/

    private boolean sccrmActive() {
        // SCCRM counts as active when the subdomain is not null, not empty and not only
        // whitespace. For example, "  " is treated as inactive and the LoginService path is used.
        return !KitUtils.isNullOrEmptyOrWhitespace(Config.INSTANCE.getProjectConfig().getSettings().getApp().getSccrmSubdomain());
    }

}
