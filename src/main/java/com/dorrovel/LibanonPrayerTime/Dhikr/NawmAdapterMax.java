/*
 * Renders a mixed list whose elements are either AdMob NativeAd objects or Adkar. getItemViewType
 * chooses the type from each element's class, onCreateViewHolder inflates ad_unified or adkar to
 * match, and onBindViewHolder casts to the matching holder. Any element that is not a NativeAd is
 * handled as an Adkar.
 */
package com.dorrovel.LibanonPrayerTime.Dhikr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.R;
import com.dorrovel.LibanonPrayerTime.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * The bedtime adkar list: Adkar rows and, where AdkarNawm inserted one, AdMob native ad rows.
 */
public class NawmAdapterMax extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private final Context mContext;
    /**
     * Kept by reference; changes to the list appear only after a notify call.
     */
    private final List<Object> mItems;

    public NawmAdapterMax(Context context, List<Object> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the list [Adkar, NativeAd, Adkar] gives the view types 0, 1, 0.
        return mItems.get(position) instanceof NativeAd ? UNIFIED_NATIVE_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            return new UnifiedNativeAdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        }
        // Reuses AdkarAdapter's row holder, so the adkar layout must contain the views that holder
        // looks up.
        return new AdkarAdapter.AdkarViewHolder(inflater.inflate(R.layout.adkar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (item instanceof NativeAd) {
            ((UnifiedNativeAdViewHolder) holder).getAdView().setNativeAd((NativeAd) item);
        } else {
            // An element that is neither NativeAd nor Adkar fails here with a ClassCastException.
            Adkar adkar = (Adkar) item;
            AdkarAdapter.AdkarViewHolder adkarHolder = (AdkarAdapter.AdkarViewHolder) holder;
            adkarHolder.mDouaa.setText(adkar.getDouaa());
            adkarHolder.mTimes.setText(adkar.getTimes());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
