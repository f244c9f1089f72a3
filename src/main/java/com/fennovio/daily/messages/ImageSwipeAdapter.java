/*
 * Supplies a ViewPager with one page per NewsItem, each page showing that item's image loaded from
 * its URL. Each page view is inflated when the pager asks for it, added to the pager's container,
 * and returned as its own key, so the key check compares the view with itself and destroyItem
 * removes that same view.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageSwipeAdapter extends PagerAdapter {

    Context context;
    List<NewsItem> items = new ArrayList();
    LayoutInflater inflater;

    public ImageSwipeAdapter(Context context, ArrayList<NewsItem> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Page keys are the inflated views themselves, so identity decides the match; the cast needs
     * the root of swipe_layout to be a LinearLayout.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.swipe_layout, container, false);
        NewsItem item = items.get(position);
        CustomeImageView imageView = itemView.findViewById(R.id.nt_image);
        imageView.setImageUrl(item.getImageUrl());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
