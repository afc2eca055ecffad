/*
 * Builds a horizontal bar of four text tabs in code and forwards taps to optional listeners. The
 * first three tabs share the width equally, while the last wraps its text. Taps on the people and
 * place tabs send the fixed page indexes 0 and 1. Selection colouring is left to callers through
 * setSelectItem.
 */
package com.briralix.date.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs of the appointment page: people, places, the city label and "my wants".
 */
public class ZimTabLayoutView extends LinearLayout {
    private final TextView tvPeople;
    private final TextView tvPlace;
    private final TextView tvCity;
    private OnItemClickListener onItemClickListener;
    /**
     * Each listener is null until its setter runs; a tap with no listener does nothing.
     */
    private OnChatPalceClickListener onChatPalceClickListener;
    private OnChatPeopleClickListener onChatPeopleClickListener;

    public ZimTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvPeople = addTab("约女生", 1);
        tvPlace = addTab("约地点", 1);
        // Starts empty and is filled by setCity; the city tab has no click listener.
        tvCity = addTab("", 1);
        TextView tvWant = addTab("我想要", 0);
        tvPeople.setOnClickListener(v -> {
            if (onChatPeopleClickListener != null) onChatPeopleClickListener.switchPage(0);
        });
        tvPlace.setOnClickListener(v -> {
            if (onChatPalceClickListener != null) onChatPalceClickListener.switchPage(1);
        });
        tvWant.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.openWant();
        });
        // Marks the people tab as selected at start.
        setSelectItem(0);
    }

    private TextView addTab(String text, float weight) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setTextSize(16);
        tab.setTextColor(Color.DKGRAY);
        // Text size is in sp, while padding is in raw pixels.
        tab.setPadding(24, 24, 24, 24);
        // Weight 0 means wrap content; weight 1 with width 0 takes an equal share of the space
        // left over.
        addView(tab, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return tab;
    }

    public void setSelectItem(int index) {
        // Only indexes 0 and 1 highlight a tab, and any other value leaves both grey. The tab
        // click handlers do not call this.
        tvPeople.setTextColor(index == 0 ? Color.rgb(255, 102, 0) : Color.DKGRAY);
        tvPlace.setTextColor(index == 1 ? Color.rgb(255, 102, 0) : Color.DKGRAY);
    }

    /**
     * gender 1 (a woman) looks for men, any other for women.
     */
    public void setCity(String city, int gender) {
        tvCity.setText(city);
        tvPeople.setText(gender == 1 ? "约男生" : "约女生");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnChatPalceClickListener(OnChatPalceClickListener listener) {
        onChatPalceClickListener = listener;
    }

    public void setOnChatPeopleClickListener(OnChatPeopleClickListener listener) {
        onChatPeopleClickListener = listener;
    }

    public interface OnItemClickListener {
        void openWant();
    }

    public interface OnChatPalceClickListener {
        void switchPage(int index);
    }

    public interface OnChatPeopleClickListener {
        void switchPage(int index);
    }
}
