/*
 * Feeds a list view with one row per NewsItem, showing the item's message text. getView reuses a
 * row view handed back by the list when there is one, inflates a new one otherwise, and then fills
 * its text view.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    Context context;
    List<NewsItem> items = new ArrayList<>();
    LayoutInflater inflater;

    public MessageListAdapter(Context context, ArrayList<NewsItem> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Ids are plain positions, so an item's id changes whenever earlier items are inserted or
     * removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewsItem item = items.get(i);
        if (view == null) {
            view = inflater.inflate(R.layout.text_list, null);
        }
        TextView txtMessage = view.findViewById(R.id.txt_msg);
        txtMessage.setText(item.getMessage());
        return view;
    }
}
