/*
 * Runs a two-level list on one screen. The ListView shows either the category names or, once one
 * is chosen, that category's messages, and a ViewPager over the same messages shows one message
 * per page. The category field holds this state: -1 means the name list is shown, and both the row
 * click handler and the back key branch on it. The feed buttons are visible only inside a category
 * and start the image or GIF screen with that category's key, menu id and name as extras.
 */
package com.fennovio.daily.messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The start: lists the message categories; a category lists its messages and opens its image and
 * GIF feeds; a message opens the category's messages one page each.
 */
public class MainActivity extends AppCompatActivity {

    static final String[] CATEGORY_NAMES = {"Good Morning", "Good Night", "Birthday", "Love", "Quotes", "Festival"};
    /** The main_id of each category, which is also the name of its folder in the assets. */
    static final String[] CATEGORY_KEYS = {"morning", "night", "birthday", "love", "quotes", "festival"};

    /**
     * Kept in the same order as CATEGORY_NAMES and CATEGORY_KEYS, so one list position picks all
     * three; position 3, for example, gives "Love", "love" and loveMessages.
     */
    String[][] categoryMessages = {MessageData.goodMorningMessages, MessageData.goodNightMessages,
            MessageData.birthdayMessages, MessageData.loveMessages, MessageData.quoteMessages,
            MessageData.festivalMessages};

    ListView listView;
    View feedButtons;
    ViewPager viewPager;
    int category = -1;
    ArrayList<NewsItem> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = findViewById(R.id.list);
        feedButtons = findViewById(R.id.feed_buttons);
        viewPager = findViewById(R.id.view_pager);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (category < 0) {
                    showCategory(position);
                } else {
                    showMessage(position);
                }
            }
        });
        findViewById(R.id.btn_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeed(ImageMsgActivity.class, "image");
            }
        });
        findViewById(R.id.btn_gifs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeed(GifMsgActivity.class, "gif");
            }
        });
        showCategories();
    }

    private void showCategories() {
        category = -1;
        feedButtons.setVisibility(View.GONE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CATEGORY_NAMES));
    }

    private void showCategory(int index) {
        category = index;
        // A fresh list on each choice, so the pager that showMessage builds later holds only this
        // category's items.
        messages = new ArrayList<>();
        for (String text : categoryMessages[index]) {
            NewsItem item = new NewsItem();
            item.setMessage(text);
            messages.add(item);
        }
        listView.setAdapter(new MessageListAdapter(this, messages));
        feedButtons.setVisibility(View.VISIBLE);
    }

    private void showMessage(int index) {
        // The pager gets the whole category and jumps to the tapped index without animating, so a
        // swipe moves to the neighbouring message.
        viewPager.setAdapter(new TextSwipeAdapter(this, messages));
        viewPager.setCurrentItem(index, false);
        listView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void openFeed(Class<?> feed, String menuId) {
        Intent intent = new Intent(this, feed);
        // This is reachable only while the buttons are visible, that is after showCategory has set
        // category to 0 or more, so the index is in range.
        intent.putExtra("main_id", CATEGORY_KEYS[category]);
        intent.putExtra("menu_id", menuId);
        intent.putExtra("title", CATEGORY_NAMES[category]);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time: from the pager to the message list, from the message
        // list to the categories, and only then to the default behaviour, which leaves the
        // activity.
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (category >= 0) {
            showCategories();
        } else {
            super.onBackPressed();
        }
    }
}
