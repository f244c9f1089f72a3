package com.fennovio.daily.messages;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows GIF items mixed with AdMob and Facebook
 * native ads.
 */
public class GifListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The GIF items and native ads ({@link UnifiedNativeAd} or {@link NativeAd})
     * shown in the list.
     */
    List<Object> items;
    /**
     * Used for inflating, for the screen width that sizes every card, and for starting
     * GifZoomActivity. An Activity context lets startActivity run without FLAG_ACTIVITY_NEW_TASK.
     */
    Context context;


    /**
     * The list is kept by reference, not copied, so later changes by the caller reach the list
     * only after the caller notifies the adapter. Every entry must be a UnifiedNativeAd, a
     * NativeAd or a NewsItem; anything else falls to type 0 and fails the NewsItem cast in
     * onBindViewHolder.
     */
    public GifListAdapter(Context context, ArrayList<Object> items, String title) {
        this.context = context;
        this.items = items;
        this.title = title;

    }

    /**
     * Field initializers run before the constructor body, so this "" is always replaced by the
     * constructor's title even though it is declared after the constructor.
     */
    String title = "";


    private void bindUnifiedAd(UnifiedNativeAd ad, UnifiedNativeAdView layout) {
        ((TextView) layout.getHeadlineView()).setText(ad.getHeadline());
        layout.setNativeAd(ad);
    }



    // Holder for an AdMob unified native ad.
    public class AdMobViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;
        CardView cardView;

        /**
         * This is an inner (non-static) class so it can read the adapter's context for sizing; the
         * same holds for the other two holders.
         */
        AdMobViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            cardView = view.findViewById(R.id.card);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            // The card is 97% of the screen width wide and widthPixels*0.31/0.66 (about 47% of the
            // width) tall, truncated to int. For example, 1080 px gives 1047 x 507. All three
            // holders use the same formula so ads and GIF cards line up; change them together.
            cardView.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.97);
            cardView.getLayoutParams().height= (int) (context.getResources().getDisplayMetrics().widthPixels*0.31/0.66);

        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

    }


    // Holder for a GIF item.
    class GifViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        CustomeImageView imageView;
        TextView nameView;

        public GifViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            imageView = itemView.findViewById(R.id.nt_image);
            nameView = itemView.findViewById(R.id.txt_name);
            cardView.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.97);
            cardView.getLayoutParams().height= (int) (context.getResources().getDisplayMetrics().widthPixels*0.31/0.66);

        }

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Determines the view type for the given position:
     * 1 for an AdMob ad, 2 for a Facebook ad, 0 for a GIF item.
     */
    @Override
    public int getItemViewType(int position) {
        // A null entry matches neither ad type and so returns 0.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {

            // Codes 1, 2 and 0 must match the cases in onCreateViewHolder and onBindViewHolder.
            return 1;
        }
        if (recyclerViewItem instanceof NativeAd) {

            return 2;
        }


        return 0;
    }

    /**
     * Creates a new view for a view type in the list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context. LAYOUT_INFLATER_SERVICE);

        switch (viewType) {

            case 1:
                view = layoutInflater.inflate(R.layout.ad_unified, parent, false);
                return new AdMobViewHolder(view);

            case 2:
                // The cast requires the root element of adfb_layout to be a NativeAdLayout.
                NativeAdLayout adView = (NativeAdLayout)layoutInflater.inflate(R.layout.adfb_layout, parent, false);
                return new FbAdViewHolder(adView);


            default:
                view = layoutInflater.inflate(R.layout.gif_list, parent, false);
                return new GifViewHolder(view);

        }
    }

    /**
     * Replaces the content in the views that make up the RecyclerView.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The type is recomputed from the position. If items changes between creating and binding
        // a holder without notifying the adapter, the holder casts below may not match.
        int viewType = getItemViewType(position);

        switch (viewType) {

            case 1:


                // The UnifiedNativeAd contains the data used to populate the ad view.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                bindUnifiedAd(nativeAd, ((AdMobViewHolder) holder).getAdView());

                break;

            case 2:


                NativeAd fbNativeAd = (NativeAd) items.get(position);

                FbAdViewHolder fbAdViewHolder = (FbAdViewHolder) holder;
                // Clear the ad container of an earlier options view, and put the card back.
                fbAdViewHolder.adLayout.removeAllViews();
                fbAdViewHolder.adLayout.addView(fbAdViewHolder.cardView);


                if (fbNativeAd != null) {

                    // Set the Text.
                    fbAdViewHolder.titleView.setText(fbNativeAd.getAdvertiserName());
                    fbAdViewHolder.callToActionView.setText(fbNativeAd.getAdCallToAction());
                    fbAdViewHolder.callToActionView.setVisibility(
                            fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Create the AdChoicesView.
                    AdOptionsView adChoicesView = new AdOptionsView(context, fbNativeAd, fbAdViewHolder.adLayout);
                    fbAdViewHolder.adLayout.addView(adChoicesView);


                    // Create a list of clickable views.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(fbAdViewHolder.iconView);
                    clickableViews.add(fbAdViewHolder.mediaView);
                    clickableViews.add(fbAdViewHolder.callToActionView);
                    // Register the icon, media and CTA button to listen for clicks.

                    fbNativeAd.registerViewForInteraction(
                            fbAdViewHolder.adLayout,
                            fbAdViewHolder.mediaView,
                            fbAdViewHolder.iconView,
                            clickableViews);


                }


                break;

            default:


                GifViewHolder gifViewHolder = (GifViewHolder) holder;
                final NewsItem newsItem = (NewsItem) items.get(position);
                gifViewHolder.imageView.setImageUrl(newsItem.getThumbUrl());
                gifViewHolder.nameView.setText(newsItem.getTitle());

                // A new listener is set on every bind, replacing the one a recycled holder carried
                // from its previous item.
                gifViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GifZoomActivity.class);
                        // "order" indexes gifList, which holds the GIFs without the ads.
                        intent.putExtra("order", GifZoomActivity.gifList.indexOf(newsItem));
                        intent.putExtra("title", title);
                        context.startActivity(intent);
                    }
                });

                break;

        }
    }

    private class FbAdViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        NativeAdLayout adLayout;
        MediaView mediaView;
        MediaView iconView;
        TextView titleView;
        Button callToActionView;

        public FbAdViewHolder(NativeAdLayout itemView) {
            super(itemView);
            adLayout = itemView;
            cardView = itemView.findViewById(R.id.fbcard);
            mediaView = itemView.findViewById(R.id.native_ad_media);
            titleView = itemView.findViewById(R.id.native_ad_title);
            callToActionView = itemView.findViewById(R.id.native_ad_call_to_action);
            iconView = itemView.findViewById(R.id.native_ad_icon);
            cardView.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.97);
            cardView.getLayoutParams().height= (int) (context.getResources().getDisplayMetrics().widthPixels*0.31/0.66);


        }
    }
}
