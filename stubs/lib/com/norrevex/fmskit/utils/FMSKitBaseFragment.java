// Stand-in for the forms kit (fmskit), which can't be had here: the base of its list screens,
// with the views and helpers they share and their host activity's parts.
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.norrevex.FmsApplication;
import com.norrevex.fmskit.interfaces.InteractionListener;
import com.norrevex.fmskit.interfaces.UserDetailsProvider;

public class FMSKitBaseFragment extends Fragment {

    protected TextView mNoItemsTextView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected String mCategoryId;
    protected RequestQueue mRequestQueue;
    /** The host activity, which implements both. */
    protected InteractionListener mInteractionListener;
    protected UserDetailsProvider mUserDetailsProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mInteractionListener = (InteractionListener) context;
        mUserDetailsProvider = (UserDetailsProvider) context;
        mRequestQueue = FmsApplication.INSTANCE.getVolleyRequestQueue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryId = getArguments().getString(Constants.argCategoryId);
        }
    }

    protected void showNoItemsWithText(int textId) {
        mNoItemsTextView.setText(textId);
        mNoItemsTextView.setVisibility(View.VISIBLE);
    }
}
