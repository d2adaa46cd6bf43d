package com.dorrovel.LibanonPrayerTime.Dhikr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the Adkar list that puts a Facebook native ad row at position 2.
 */
public class AdkarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Adkar> mAdkarArrayList;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * With a value of 1, position / AD_DISPLAY_FREQUENCY equals the position itself, so ads are
     * looked up in mAdItems by adapter position.
     */
    private static final int AD_DISPLAY_FREQUENCY = 1;
    private NativeAdsManager mNativeAdsManager;
    private ArrayList<NativeAd> mAdItems;
    private Activity mActivity;

    public AdkarAdapter(Activity activity, ArrayList<Adkar> adkarArrayList,NativeAdsManager nativeAdsManager){
        mNativeAdsManager=nativeAdsManager;
        mAdItems=new ArrayList<NativeAd>();
        mActivity=activity;
        mAdkarArrayList=adkarArrayList;
    }

    public static class  AdkarViewHolder extends  RecyclerView.ViewHolder{
        public TextView mDouaa;
        public TextView mTimes;
        public AdkarViewHolder(View itemView) {
            super(itemView);
            mDouaa=itemView.findViewById(R.id.douaa);
            mTimes=itemView.findViewById(R.id.times);
            new GeneralPrefs(itemView.getContext()).applyReadingFont(mDouaa);
        }
    }

    /**
     * Make two private subclasses for the ViewHolders.
     * One will hold a post item and the other will hold a Facebook Native Ad.
     */
    private static class PostHolder extends RecyclerView.ViewHolder {
        TextView mTimes;
        TextView mDouaa;

        PostHolder(View v) {
            super(v);
            mTimes = v.findViewById(R.id.times);
            mDouaa= v.findViewById(R.id.douaa);
            new GeneralPrefs(v.getContext()).applyReadingFont(mDouaa);
        }
    }

    private static class AdHolder extends RecyclerView.ViewHolder {

        NativeAdLayout nativeAdLayout;
        com.facebook.ads.MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        com.facebook.ads.MediaView ivAdIcon;
        LinearLayout adChoicesContainer;

        AdHolder(NativeAdLayout v) {
            super(v);
            nativeAdLayout = v;
            mvAdMedia = v.findViewById(R.id.native_ad_media);
            tvAdTitle = v.findViewById(R.id.native_ad_title);
            tvAdBody = v.findViewById(R.id.native_ad_body);
            tvAdSocialContext = v.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = v.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = v.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = v.findViewById(R.id.native_ad_icon);
            adChoicesContainer = v.findViewById(R.id.ad_choices_container);
        }
    }

    /**
     * Retrieve the layout (XML file) and return it in the correct ViewHolder for further use.
     * Remember that we return one of two layouts depending on if it is a post or an ad.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == AD_TYPE) {
            final NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_layout, parent, false);
            return new AdHolder(adLayout);
        }
        final View postLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adkar, parent, false);
        return new PostHolder(postLayout);
    }

    /**
     * Binds an ad to ad holders and an Adkar entry to post holders.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

           Log.e("position",""+position);
        // The returned value is unused; the branch below relies on the holder's view type, which
        // RecyclerView fixed when it created the holder.
        getItemViewType(position);
        Log.e("Ad_type",""+holder.getItemViewType());
        if (holder.getItemViewType() == AD_TYPE) {
            NativeAd item = null;
            // Check if there is an ad to display
            if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
                item = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
            } else {
                // nextNativeAd may return null when the manager has no loaded ad ready.
                item = mNativeAdsManager.nextNativeAd();
                // Get ads from the mNativeAdsManager. The number of ads we get is
                // determined by the state of the manager, so there is no guarantee it will return an ad.
                if (item != null) {
                    if (!item.isAdInvalidated()) {
                        mAdItems.add(item);
                    } else {
                        // This ad is unable to render, so log a warning and show none.
                        Log.w("AdkarAdapter", "Ad is invalidated!");
                        item = null;
                    }
                } else {
                    // The null result is stored too, so the list still grows on every miss even
                    // though nothing is shown.
                    mAdItems.add(item);
                    Log.e("Ad native",""+item);
                }
            }
            AdHolder adHolder = (AdHolder) holder;
            // Clears the AdOptionsView left by an earlier bind, so a recycled ad row never holds
            // two of them.
            adHolder.adChoicesContainer.removeAllViews();
            // When no ad is available the row keeps whatever text it had, or is left empty.
            if (item != null) {

                // Bind ad data to the ad view.

                adHolder.tvAdTitle.setText(item.getAdvertiserName());
                adHolder.tvAdBody.setText(item.getAdBodyText());
                adHolder.tvAdSocialContext.setText(item.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(item.getSponsoredTranslation());
                adHolder.btnAdCallToAction.setText(item.getAdCallToAction());
                adHolder.btnAdCallToAction.setVisibility(
                        item.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Create a AdOptionsView
                AdOptionsView adOptionsView = new AdOptionsView(mActivity, item, adHolder.nativeAdLayout);
                // Index 0 places the ad options view first in its container.
                adHolder.adChoicesContainer.addView(adOptionsView, 0);

                // Register the icon, media and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);
                // Icon, media view and call-to-action button are registered as the clickable parts
                // of the ad.
                item.registerViewForInteraction(
                        adHolder.nativeAdLayout,
                        adHolder.mvAdMedia,
                        adHolder.ivAdIcon,
                        clickableViews);
            }
        }
            else {

                PostHolder postHolder = (PostHolder) holder;
                // Rows after the ad row at position 2 show the entry one index back.
                Adkar adkar =mAdkarArrayList.get(position > 2 ? position - 1 : position);
                postHolder.mDouaa.setText(adkar.getDouaa());
                postHolder.mTimes.setText(adkar.getTimes());
        }
    }


    @Override
    public int getItemCount() {
        // One row per Adkar entry plus the ad row.
        return mAdkarArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 2 is an ad row; every other row is an Adkar entry.
        return (position == 2) ? AD_TYPE : POST_TYPE;
    }

}
