/*
 * Binds a list of Fadl objects to fadl_item rows, one row per element in list order. Each holder's
 * heading and text views are set from the element at its position. The list is kept by reference,
 * so changes to it appear only after the adapter is notified.
 */
package com.dorrovel.LibanonPrayerTime.Dhikr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;

/**
 * One row per Fadl: its heading above its text.
 */
public class FadlAdapter extends RecyclerView.Adapter<FadlAdapter.FadlViewHolder> {

    private final ArrayList<Fadl> mFadlList;

    public FadlAdapter(ArrayList<Fadl> fadlList) {
        mFadlList = fadlList;
    }

    public static class FadlViewHolder extends RecyclerView.ViewHolder {
        public TextView mHeading;
        public TextView mText;

        public FadlViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding only sets text.
            mHeading = itemView.findViewById(R.id.fadl_heading);
            mText = itemView.findViewById(R.id.fadl_text);
        }
    }

    @NonNull
    @Override
    public FadlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fadl_item, parent, false);
        return new FadlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FadlViewHolder holder, int position) {
        Fadl fadl = mFadlList.get(position);
        holder.mHeading.setText(fadl.getHeading());
        holder.mText.setText(fadl.getText());
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return mFadlList.size();
    }
}
