/*
 * Shows a list of preview forms, with an optional featured form as an extra row at position 0.
 * setValues replaces the list and the featured form together and redraws every row.
 * onBindViewHolder turns each adapter position into a form, shifting list indexes by one when a
 * featured form is present, and colours the row from the current Config appearance. Row taps and
 * share taps both go to the same OnSelectItemListener with the form bound to that row.
 */
package com.norrevex.genesisapp.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.interfaces.OnSelectItemListener;
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.models.Appearance;
import com.norrevex.genesisapp.models.Config;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of FormsListFragment: the featured form first, labelled with the featured type, then a
 * row per form with its image, name and date. Taps and shares go to the listener. The fragment's
 * grid gives the featured row all its columns.
 */
public class FormRecyclerViewAdapter extends RecyclerView.Adapter<FormRecyclerViewAdapter.ViewHolder> {

    private final String mFeaturedType;
    private final OnSelectItemListener mListener;
    private final Context mContext;
    private List<PreviewForm> mForms = new ArrayList<>();
    private PreviewForm mFeaturedForm;

    /**
     * For the special forms, which have no featured row.
     */
    public FormRecyclerViewAdapter(OnSelectItemListener listener, Context context) {
        // With a null featured type the featured label stays hidden, even if setValues is later
        // given a featured form; that form still takes row 0.
        this(1, null, listener, context);
    }

    public FormRecyclerViewAdapter(int columnCount, String featuredType, OnSelectItemListener listener, Context context) {
        // This is the label text; null hides the label on every row.
        mFeaturedType = featuredType;
        mListener = listener;
        mContext = context;
    }

    /**
     * forms must not be null, because getItemCount calls size on it. A null featuredForm drops the
     * extra row. The list is kept by reference, so the caller's later changes to it appear only
     * after another notify call.
     */
    public void setValues(List<PreviewForm> forms, PreviewForm featuredForm) {
        mForms = forms;
        mFeaturedForm = featuredForm;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.form_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean featured = mFeaturedForm != null && position == 0;
        // With a featured form and 3 forms there are 4 rows: position 0 binds the featured form
        // and position 2 binds mForms.get(1). Without a featured form, position 2 binds
        // mForms.get(2).
        PreviewForm form = featured ? mFeaturedForm : mForms.get(mFeaturedForm != null ? position - 1 : position);
        Appearance appearance = Config.INSTANCE.getAppearance();

        holder.itemView.setBackgroundColor(appearance.getBackgroundColor());
        // Visibility is set on every bind because holders are recycled: a holder that showed the
        // featured row would otherwise keep its label when reused for a plain row.
        holder.mFeaturedLabel.setVisibility(featured && mFeaturedType != null ? View.VISIBLE : View.GONE);
        holder.mFeaturedLabel.setText(mFeaturedType);
        holder.mFeaturedLabel.setTextColor(appearance.getAccentColor());
        holder.mName.setText(form.getName());
        holder.mName.setTextColor(appearance.getPrimaryTextColor());
        holder.mDate.setText(form.getEventDateString());
        holder.mDate.setTextColor(appearance.getSecondaryTextColor());
        holder.mShare.setImageDrawable(appearance.getShareButtonDrawable());

        holder.mImage.setBackgroundColor(appearance.getBackgroundColorForPlaceholder());
        // Clearing first stops a recycled row from showing the previous form's picture while the
        // new one loads, or keeping it when this form has no image URL.
        holder.mImage.setImageDrawable(null);
        if (form.getImageUrl() != null && !form.getImageUrl().isEmpty()) {
            Picasso.with(mContext).load(form.getImageUrl()).into(holder.mImage);
        }

        // Listeners are set again on each bind so they capture this row's form and not the form of
        // the holder's previous position.
        holder.itemView.setOnClickListener(v -> mListener.onSelectItemPressed(form));
        holder.mShare.setOnClickListener(v -> mListener.onShareItemPressed(form));
    }

    @Override
    public int getItemCount() {
        // There is one row per form, plus one for the featured form when it is set.
        return mForms.size() + (mFeaturedForm != null ? 1 : 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mFeaturedLabel;
        final TextView mName;
        final TextView mDate;
        final ImageButton mShare;

        ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.formImage);
            mFeaturedLabel = view.findViewById(R.id.formFeaturedLabel);
            mName = view.findViewById(R.id.formName);
            mDate = view.findViewById(R.id.formDate);
            mShare = view.findViewById(R.id.formShare);
        }
    }
}
