/*
 * Shows one ViewPager page per NewsItem by inflating gif_layout, loading the item's link into its
 * image view with Glide and adding the page to the container. destroyItem and isViewFromObject
 * both cast the page key to LinearLayout, so gif_layout's root must be a LinearLayout.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class GifPagerAdapter extends PagerAdapter {

    /**
     * The constructor replaces this initial list with the caller's list, so later changes to that
     * list show up here after notifyDataSetChanged().
     */
    List<NewsItem> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public GifPagerAdapter(Context context, ArrayList<NewsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attachToRoot false and then added explicitly, so the returned
        // key is the page root itself.
        View view = inflater.inflate(R.layout.gif_layout, container, false);

        NewsItem item = items.get(position);

        ImageView imageView = view.findViewById(R.id.img_gif);

        // Load the GIF into the image view without disk caching.
      Glide.with(context).load(item.getLink()).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(imageView));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem; a root other than LinearLayout would
        // throw ClassCastException here.
        container.removeView((LinearLayout) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference identity: a page matches only the exact view created for it.
        return view == (LinearLayout) object;

    }
}
