/*
 * Lists gifts in a RecyclerView. setGifts swaps in a new list and redraws every row.
 * onBindViewHolder fills each row's date, amount and fund from the gift at that position and
 * colours them from the current Config appearance.
 */
package com.norrevex.genesisapp.giving;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.models.Appearance;
import com.norrevex.genesisapp.models.Config;
import com.norrevex.genesisapp.models.login.Gift;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A row per gift: its date, amount and fund.
 */
public class MyGiftRecyclerViewAdapter extends RecyclerView.Adapter<MyGiftRecyclerViewAdapter.ViewHolder> {

    /**
     * It starts empty, so no rows show before setGifts. setGifts must not be given null, because
     * getItemCount calls size on this list.
     */
    private List<Gift> mGifts = new ArrayList<>();

    public void setGifts(List<Gift> gifts) {
        mGifts = gifts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Gift gift = mGifts.get(position);
        // The appearance is read on each bind, so rows bound after a config change use the new
        // colours.
        Appearance appearance = Config.INSTANCE.getAppearance();
        holder.mDate.setText(gift.getDate());
        holder.mDate.setTextColor(appearance.getSecondaryTextColor());
        // The amount is formatted as currency in the device's default locale, so the symbol and
        // separators follow device settings; for example 25.5 shows as "$25.50" in a US locale.
        holder.mAmount.setText(NumberFormat.getCurrencyInstance().format(gift.getAmount()));
        holder.mAmount.setTextColor(appearance.getPrimaryTextColor());
        holder.mFund.setText(gift.getFund());
        holder.mFund.setTextColor(appearance.getPrimaryTextColor());
    }

    @Override
    public int getItemCount() {
        return mGifts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mDate;
        final TextView mAmount;
        final TextView mFund;

        ViewHolder(View view) {
            super(view);
            mDate = view.findViewById(R.id.giftDate);
            mAmount = view.findViewById(R.id.giftAmount);
            mFund = view.findViewById(R.id.giftFund);
        }
    }
}
