/*
 * Builds a horizontal row of equal-width tabs from fragments given to addItem and switches the
 * visible fragment when a tab is tapped. The setters store the sizes, colours and container id
 * that build and select read, so they and every addItem belong before build; build creates each
 * tab's views, keeps them in its Item and selects tab 0. select is the single path for the first
 * display and for later taps, restyling the old and new tab alongside one fragment transaction.
 * release resets the bar so items can be added and built again.
 */
package com.brasano.common.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasano.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏: one tab (icon over title) per added fragment. The selected tab's fragment is shown in
 * the container through the activity's support FragmentManager: each fragment is added on its
 * first selection and shown or hidden afterwards.
 */
public class BottomBar extends LinearLayout {

    /**
     * Id of the view that receives the fragments; it must be set before build, since build selects
     * tab 0 and adds its fragment there.
     */
    private int containerId;
    /**
     * Title size in sp, icon size in dp.
     */
    private int titleSize = 12;
    private int iconWidth = 24;
    private int iconHeight = 24;
    private int titleColorNormal = Color.GRAY;
    private int titleColorSelected = Color.BLACK;

    private final List<Item> items = new ArrayList<>();
    /**
     * -1 means no tab is selected yet, so select skips hiding an old fragment.
     */
    private int currentIndex = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar setContainer(@IdRes int containerId) {
        this.containerId = containerId;
        return this;
    }

    public BottomBar setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public BottomBar setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        return this;
    }

    public BottomBar setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        return this;
    }

    /**
     * @param normal   "#rrggbb" of an unselected title
     * @param selected "#rrggbb" of the selected title
     */
    public BottomBar setTitleColor(String normal, String selected) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read; if only the
        // selected one fails, the normal colour has already changed.
        this.titleColorNormal = Color.parseColor(normal);
        this.titleColorSelected = Color.parseColor(selected);
        return this;
    }

    public BottomBar addItem(Fragment fragment, @StringRes int titleRes, @DrawableRes int iconNormal, @DrawableRes int iconSelected) {
        // Tabs appear in the order of these calls, and the first one added is the one build
        // selects.
        items.add(new Item(fragment, titleRes, iconNormal, iconSelected));
        return this;
    }

    /**
     * 生成底部栏 from the added items and shows the first tab.
     */
    public void build() {
        // Clearing first lets build run again without doubling the tabs.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);

            // The views are kept in the Item so that select can restyle them later.
            item.icon = new ImageView(getContext());
            item.icon.setImageResource(item.iconNormal);
            // Sizes are given in dp and converted here: 24dp at density 2 is 48 px.
            tab.addView(item.icon, new LayoutParams(SystemUtils.dp2px(getContext(), iconWidth),
                    SystemUtils.dp2px(getContext(), iconHeight)));

            item.title = new TextView(getContext());
            item.title.setText(item.titleRes);
            item.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            item.title.setTextColor(titleColorNormal);
            tab.addView(item.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The click lambda needs an effectively final copy of i.
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 gives each tab an equal share: four tabs on a 1080 px bar get
            // 270 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (!items.isEmpty()) {
            // On a fresh or released bar currentIndex is -1, so this shows the first fragment.
            select(0);
        }
    }

    /**
     * 切换: hides the current fragment and adds or shows the one of the tab.
     */
    private void select(int index) {
        // Tapping the selected tab again does nothing, so no empty transaction is committed.
        if (index == currentIndex) {
            return;
        }
        // Fragments go to the activity's FragmentManager, not a child manager of any fragment.
        FragmentManager manager = findActivity(getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentIndex >= 0) {
            Item current = items.get(currentIndex);
            transaction.hide(current.fragment);
            current.icon.setImageResource(current.iconNormal);
            current.title.setTextColor(titleColorNormal);
        }
        Item item = items.get(index);
        // A fragment is added only on its first selection; later selections show the hidden
        // instance, so its view and state survive tab switches.
        if (item.fragment.isAdded()) {
            transaction.show(item.fragment);
        } else {
            transaction.add(containerId, item.fragment);
        }
        // One commit covers both the hide and the show or add; commit runs later on the main
        // thread, while the tab styling below applies at once.
        transaction.commit();
        item.icon.setImageResource(item.iconSelected);
        item.title.setTextColor(titleColorSelected);
        currentIndex = index;
    }

    /**
     * 释放: drops the tabs and the fragment references.
     */
    public void release() {
        removeAllViews();
        items.clear();
        currentIndex = -1;
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed context, until the activity is reached.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // The bar must sit in a FragmentActivity; otherwise the unwrapped context fails this cast
        // with ClassCastException.
        return (FragmentActivity) context;
    }

    /**
     * Pairs a fragment with its tab's resources; icon and title stay null until build creates
     * them.
     */
    private static class Item {
        final Fragment fragment;
        final int titleRes;
        final int iconNormal;
        final int iconSelected;
        ImageView icon;
        TextView title;

        Item(Fragment fragment, int titleRes, int iconNormal, int iconSelected) {
            this.fragment = fragment;
            this.titleRes = titleRes;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
        }
    }
}
