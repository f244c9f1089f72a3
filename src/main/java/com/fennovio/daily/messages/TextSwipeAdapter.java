/*
 * Supplies a ViewPager with one text page per NewsItem, showing its message. Pages are inflated
 * when the pager asks, added to its container, and returned as their own keys, so destroyItem
 * removes the very view instantiateItem added.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextSwipeAdapter extends PagerAdapter {

    Context context;
    List<NewsItem> items = new ArrayList();
    LayoutInflater inflater;

    public TextSwipeAdapter(Context context, ArrayList<NewsItem> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Keys are the page views themselves, so identity decides the match; text_layout's root
        // must be a LinearLayout for the cast to succeed.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false leaves attaching to the addView call below, so the page joins the
        // container only once.
        View itemView = inflater.inflate(R.layout.text_layout, container, false);
        NewsItem item = items.get(position);
        TextView textView = itemView.findViewById(R.id.txt_msgtxt);
        textView.setText(item.getMessage());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
