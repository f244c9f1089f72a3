/*
 * Drives a RecyclerView grid that mixes NewsItem images with native ads from two ad libraries, all
 * held in one Object list. getItemViewType picks the row kind from each element's runtime type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * element back and fills that holder. Every holder sizes its card from the screen width, so all
 * three kinds share one cell size. Tapping an image opens ImageZoomActivity with the image's index
 * and the feed title.
 */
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

public class MixedFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Elements must be NewsItem, UnifiedNativeAd or NativeAd; anything else falls to type 0 and
     * fails the NewsItem cast when bound. The adapter keeps the caller's list itself, not a copy.
     */
    List<Object> items;
    /**
     * Passed on as the "title" extra when an image is opened.
     */
    String title = "";

    public MixedFeedAdapter(Context context, ArrayList<Object> items, String title) {
        super();
        this.context = context;
        this.items = items;
        this.title = title;
    }

    /**
     * Only the headline gets text here; the media and call-to-action views are registered in
     * UnifiedAdHolder's constructor, which always runs before this call for a given holder.
     */
    private void populateUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The headline is shown for every {@link com.google.android.gms.ads.formats.UnifiedNativeAd}.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, final int position) {
        // The switch reuses getItemViewType, so each cast below matches the holder
        // onCreateViewHolder built for the same type.
        int viewtype = getItemViewType(position);
        switch (viewtype) {
            case 1:
                populateUnifiedAd((UnifiedNativeAd) items.get(position), ((UnifiedAdHolder) hold).getAdView());
                break;

            case 2:
                FacebookAdHolder fbAdHolder = (FacebookAdHolder) hold;
                NativeAd ad = (NativeAd) items.get(position);
                fbAdHolder.adLayout.removeAllViews();
                fbAdHolder.adLayout.addView(fbAdHolder.card);
                if (ad != null) {
                    fbAdHolder.titleText.setText(ad.getAdvertiserName());
                    fbAdHolder.callToActionButton.setText(ad.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the card's layout.
                    fbAdHolder.callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // The options view is created anew on every bind and added to the layout after
                    // it is cleared above and its card put back. Recycled holders therefore do not
                    // stack copies.
                    AdOptionsView adOptionsView = new AdOptionsView(context, ad, fbAdHolder.adLayout);

                    fbAdHolder.adLayout.addView(adOptionsView);

                    List<View> clickableViews = new ArrayList<>();
                    //Icon, mediaview and CallToAction button are clickable
                    clickableViews.add(fbAdHolder.iconView);
                    clickableViews.add(fbAdHolder.mediaView);
                    clickableViews.add(fbAdHolder.callToActionButton);

                    // Binds the ad to the whole layout, naming the media and icon views for its
                    // images and the list above as the views that take clicks.
                    ad.registerViewForInteraction(
                            fbAdHolder.adLayout,
                            fbAdHolder.mediaView,
                            fbAdHolder.iconView,
                            clickableViews);
                }
                break;
            default:
                ImageHolder imageHolder = ((ImageHolder) hold);
                NewsItem item = (NewsItem) items.get(position);
                imageHolder.imageView.setImageUrl(item.getImageUrl());
                // A new listener is set on every bind, replacing the one left by the holder's
                // previous item.
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent showPicture = new Intent(context, ImageZoomActivity.class);
                        // "order" indexes the viewer's images, which hold no ads.
                        showPicture.putExtra("order", ImageZoomActivity.images.indexOf(item));
                        showPicture.putExtra("title", title);
                        context.startActivity(showPicture);
                    }
                });
                break;
        }
    }

    // Determines the view type for the given position.
    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a UnifiedNativeAd, 2 a NativeAd, and 0 every other element, which binding
        // then treats as a NewsItem.
        Object item = items.get(position);
        if (item instanceof UnifiedNativeAd) {
            return 1;
        }
        if (item instanceof NativeAd) {
            return 2;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here we use the passed in `viewType` to choose which type to inflate.
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.ad_unified, parent, false);
                holder = new UnifiedAdHolder(v);
                break;
            case 2:
                // The layout's root must be a NativeAdLayout, since the holder keeps the root
                // itself as its ad layout.
                NativeAdLayout adFacebook = (NativeAdLayout) inflater.inflate(R.layout.adfb_layout, parent, false);
                holder = new FacebookAdHolder(adFacebook);
                break;
            default:
                v = inflater.inflate(R.layout.image_grid, parent, false);
                holder = new ImageHolder(v);
                break;
        }

        return holder;
    }

    /**
     * Holds an assembled unified ad view whose asset views are registered once here, so binding
     * only sets text and the ad.
     */
    public class UnifiedAdHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;
        CardView card;

        UnifiedAdHolder(View v) {
            super(v);
            adView = v.findViewById(R.id.ad_view);
            card = v.findViewById(R.id.card);
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            // Width is 47% of the screen width, so two cards take 94% of it. Height is width
            // pixels * 0.31 / 0.66, about 0.47 of the screen width as well; on a 1080 px screen
            // both come to 507 px, giving near-square cards.
            int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.47);
            int height = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.31 / (0.66));

            card.getLayoutParams().width = width;
            card.getLayoutParams().height = height;
        }
        public UnifiedNativeAdView getAdView() {
            return adView;
        }
    }

    /**
     * Keeps references into the NativeAdLayout so binding can fill the title and button and
     * register clickable views without lookups each time.
     */
    private class FacebookAdHolder extends RecyclerView.ViewHolder {
        NativeAdLayout adLayout;
        CardView card;
        TextView titleText;
        com.facebook.ads.MediaView mediaView, iconView;
        Button callToActionButton;

        public FacebookAdHolder(NativeAdLayout itemView) {
            super(itemView);
            adLayout = itemView;
            // Kept so binding can put the card back after clearing the layout.
            card = adLayout.findViewById(R.id.fbcard);
            mediaView = adLayout.findViewById(R.id.native_ad_media);
            titleText = adLayout.findViewById(R.id.native_ad_title);
            callToActionButton = adLayout.findViewById(R.id.native_ad_call_to_action);
            iconView = adLayout.findViewById(R.id.native_ad_icon);

            // Same sizing as UnifiedAdHolder, so ad cards match image cards.
            int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.47);
            int height = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.31 / (0.66));
            card.getLayoutParams().width = width;
            card.getLayoutParams().height = height;

        }
    }

    /**
     * Shows a single NewsItem image. A tap opens ImageZoomActivity at that image.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        CustomeImageView imageView;
        CardView card;

        public ImageHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            imageView = itemView.findViewById(R.id.nt_image);
            // Same formula again; the three holders must keep it in step or grid cells differ in
            // size.
            int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.47);
            int height = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.31 / (0.66));
            card.getLayoutParams().width = width;
            card.getLayoutParams().height = height;
        }
    }
}
