/*
 * Turns a vertical ScrollView into a wheel picker by stacking one TextView per item in a
 * LinearLayout and padding the list with offset blank rows at both ends, so that the first and
 * last real items can reach the middle row. When the finger lifts, a runnable polls the scroll
 * position every scrollDelay ms until it stops changing, snaps to the nearest row and reports the
 * choice to the listener. Every scroll change restyles the row nearest the middle. selectedIndex
 * counts padded rows, and the getters and the listener subtract offset. setOffset must come before
 * setItems, because padding, visibleCount and the view height are fixed when the rows are built.
 */
package com.briralix.date.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briralix.date.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器
 */
public class ZimWheelView extends ScrollView {
    /**
     * Used to build the TextViews and convert dp, and cast to Activity when the view width is
     * still unknown.
     */
    private Context context;
    /**
     * The only child of the scroll view; child index i is the TextView for padded item i, which
     * updateHighlight depends on.
     */
    private LinearLayout itemContainer;

    /**
     * 选项内容
     */
    List<String> items;

    /**
     * 选中项上下各显示的条目数
     */
    int offset = 1;

    /**
     * 选中的项
     */
    int selectedIndex = 1;

    /**
     * 每项item的高度
     */
    int itemHeight = 0;

    /**
     * 记录上次滑动的坐标
     */
    int lastScrollY;

    /**
     * 滚动检测的间隔时间
     */
    int scrollDelay = 50;

    /**
     * 分隔线画笔
     */
    Paint paint;

    /**
     * 控件宽度
     */
    int viewWidth;

    /**
     * 显示的条目数
     */
    int visibleCount;

    /**
     * 监听项被选中的接口
     */
    private OnWheelViewListener wheelViewListener;

    /**
     * The callback gets the unpadded index, so 0 is the first real item.
     */
    public abstract static class OnWheelViewListener {
        /**
         * 项被选中的时候调用，回调函数
         *
         * @param selectedIndex 选中的项在aray的索引值
         * @param item          选中项的内容
         */
        public abstract void onItemSelected(int selectedIndex, String item);
    }

    public ZimWheelView(Context context) {
        super(context);
        init(context);
    }

    public ZimWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ZimWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by all three constructors: builds the row container and the scroll checker, but adds
     * no rows until setItems is called.
     */
    private void init(Context context) {
        this.context = context;

        this.setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(itemContainer);

        // Polls until the scroll position stays the same between two checks, then rounds it to a
        // row. Example with itemHeight 100 and offset 1: at 250 the remainder 50 is not over half,
        // so it scrolls to 200 and selectedIndex becomes 3 (index 2 reported); at 260 it scrolls
        // to 300 and selectedIndex becomes 4.
        scrollChecker = new Runnable() {
            public void run() {
                int newY = getScrollY();
                if (lastScrollY - newY == 0) {
                    int remainder = lastScrollY % itemHeight;
                    int divided = lastScrollY / itemHeight;
                    // Already on a row boundary, so there is no snap and the selection is reported
                    // straight away.
                    if (remainder == 0) {	// 停止滚动
                        selectedIndex = divided + offset;
                        notifySelected();
                    }
                    else {
                        // 停在两项之间
                        if (remainder > itemHeight / 2) {   // 超过item一半
                            // The snap is posted to the message queue, and the listener is told
                            // the target row at once, before the smooth scroll ends; the checker
                            // is not rescheduled, so the snap causes no second report.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // 滚到下一项
                                    ZimWheelView.this.smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedIndex = divided + offset + 1;
                                    notifySelected();
                                }
                            });
                        } else {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // 滚到上一项
                                    ZimWheelView.this.smoothScrollTo(0, lastScrollY - remainder);
                                    selectedIndex = divided + offset;
                                    notifySelected();
                                }
                            });
                        }
                    }
                }
                else {
                    // Still moving: record the new position and check again after scrollDelay.
                    lastScrollY = ZimWheelView.this.getScrollY();
                    postDelayed(scrollChecker, scrollDelay);
                }
            }
        };
    }

    Runnable scrollChecker;

    /**
     * Reuses the same list object, copies the caller's items, then adds offset blanks at both
     * ends, e.g. ["a","b"] with offset 1 becomes ["","a","b",""].
     */
    public void setItems(List<String> list) {
        if ( items == null )
            items = new ArrayList<String>();

        items.clear();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        populateItems();
    }

    private void populateItems() {
        // Set before any row is built, because createItemView sizes the container from it.
        visibleCount = offset * 2 + 1;
        itemContainer.removeAllViews();
        for (String item : items) {
            itemContainer.addView(createItemView(item));
        }
        // Styles the rows for scroll position 0, which puts padded row offset (the first real
        // item) in the middle.
        updateHighlight(0);
    }

    private TextView createItemView(String item) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemView.setText(item);
        itemView.setGravity(Gravity.CENTER);
        int padding = dp2px(14);
        itemView.setPadding(padding, padding, padding, padding);

        // Only the first row ever built is measured; every row is taken to be that tall, and
        // itemHeight is never reset, so later setItems calls keep the first height and container
        // size.
        if (itemHeight == 0) {
            itemHeight = measureHeight(itemView);
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            // The parent must give this view LinearLayout.LayoutParams; the height becomes
            // visibleCount rows, e.g. 3 rows of 100 px give 300 px.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
        }

        return itemView;
    }


    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel, e.g. 14 dp at density 3.0 gives 42.5, cast to 42.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 获取元素
     */
    private List<String> getItems()
    {
        return items;
    }
    /**
     * 开启定时器,检测当前点位置是否停止滑动
     */
    public void scheduleScrollCheck()
    {
        // Sets the baseline position that the first poll compares against.
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }
    @Override
    public void fling(int velocityY)
    {
        // Passes on a third of the velocity, so a fling travels a shorter distance before the
        // checker snaps it.
        super.fling(velocityY / 3);
    }

    /**
     * 获取offsets
     *
     * @return
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 获取监听
     *
     * @return
     */
    public OnWheelViewListener getOnWheelViewListener() {
        return wheelViewListener;
    }

    /**
     * 获取选中的列表索引
     *
     * @return
     */
    public int getSeletedIndex() {
        // Converts the padded index back to a position in the caller's list.
        return selectedIndex - offset;
    }

    /**
     * 获取选中的列表
     *
     * @return
     */
    public String getSeletedItem() {
        // Indexes the padded list, so this is the real item at the selected position.
        return items.get(selectedIndex);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll offset.
        updateHighlight(t);
    }


    /**
     * 测量view的高度
     *
     * @return
     */
    private int measureHeight(View view) {
        // The unspecified width and very large AT_MOST height let the TextView report its natural
        // one-line height with padding.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        view.measure( width, expandSpec );
        return view.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Goes through the override below, which swaps null for an empty drawable; viewWidth is
        // set first, so the Activity lookup there is skipped.
        setBackgroundDrawable( null );

    }


    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the lift starts polling; a fling keeps scrolling afterwards, and the checker waits
        // until it stops.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                scheduleScrollCheck();
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifySelected() {
        if ( wheelViewListener != null ) {
            wheelViewListener.onItemSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    /**
     * 改变颜色
     */
    private void updateHighlight( int t )
    {
        // Uses the same rounding as the scroll checker: with itemHeight 100 and offset 1, t = 160
        // gives remainder 60 > 50, so row 1 + 1 + 1 = 3 is highlighted.
        int index = t / itemHeight + offset;
        int remainder = t % itemHeight;
        int outDivided = t / itemHeight;

        if(remainder == 0){
            index = outDivided + offset;
        }else{
            if(remainder > itemHeight/2) {
                index = outDivided + offset + 1;
            }
        }

        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView text = (TextView)itemContainer.getChildAt(i);
            // Stops styling at the first missing child.
            if ( text == null ) return;

            if (index == i) {
                // The middle row is dark, 16 sp and bold on its own background; every other row is
                // grey and 14 sp on white.
                text.setTextColor(Color.parseColor( "#1D1D1D" ));
                text.setTextSize(16);
                text.getPaint().setFakeBoldText(true);
                text.setBackgroundResource(R.drawable.wheel_view_bg_1_shape);
            } else {
                text.setTextColor( Color.parseColor( "#A5A5A5" ) );
                text.setTextSize(14);
                text.getPaint().setFakeBoldText(false);
                text.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * 重写背景
     */
    @SuppressLint("WrongConstant")
    @Override
    public void setBackgroundDrawable(Drawable background) {

        // Falls back to the display width before the first layout; the context must be an Activity
        // here.
        if ( viewWidth == 0 ) {
            Activity activity = (Activity)context;
            viewWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        }

        // The paint is created only once and keeps its color and 1 dp stroke across calls.
        if ( paint == null ) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#83cde6"));
            paint.setStrokeWidth(dp2px(1f));
        }

        // Whatever drawable is passed in is replaced by one that draws nothing; getOpacity returns
        // 0, which is why the WrongConstant warning is suppressed.
        background = new Drawable() {
            @Override
            public void draw(Canvas canvas) {

            }
            @Override
            public void setAlpha(int alpha) {

            }
            @Override
            public void setColorFilter(ColorFilter cf) {

            }
            @Override
            public int getOpacity() {
                return 0;
            }
        };

        super.setBackgroundDrawable( background );
    }

    /**
     * 选中回调
     *
     * @param onWheelViewListener
     */
    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.wheelViewListener = onWheelViewListener;
    }

    /**
     * 设置偏移
     *
     * @param offset
     *            偏移数量，为了达到好的效果，设置1即可（2*1+1=3，即显示3条数据）
     */
    public void setOffset(int offset) {
        // Only changes the value; rows, padding and height change on the next setItems call.
        this.offset = offset;
    }

    /**
     * 设置选择位置
     *
     * @param position
     */
    public void setSeletion(int position) {
        // Stores the padded index right away and scrolls on a later pass; scrolling to position *
        // itemHeight puts that item in the middle row, e.g. position 2 with 100 px rows scrolls to
        // 200. The listener is not notified.
        selectedIndex = position + offset;
        this.post(new Runnable() {
            @Override
            public void run() {
                ZimWheelView.this.smoothScrollTo(0, position * itemHeight);
            }
        });
    }
}
