/*
 * Hosts a two-page pager of people and place lists under a custom tab bar, plus a drop-down popup
 * that chooses which user type the people page shows. onCreateView wires the tab, page and
 * EventBus listeners, builds the pages, links the people page as the type listener, builds the
 * popup and sets the pager adapter. This order matters because a tab click on page 0 uses the
 * popup. Choosing a type in the dialog updates the popup label, closes the popup and passes the
 * type's index to the people page. A location broadcast registered on the application context
 * updates the tab bar's city while the view is bound.
 */
package com.briralix.date.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.event.DynamicNoopEvent;
import com.briralix.date.ui.activity.ZimMyWantActivity_keyuan;
import com.briralix.date.ui.activity.ZimReleaseDateActivity_keyuan;
import com.briralix.date.ui.adapter.NavPagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.AppointTypeDialog;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.widget.ZimTabLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 约会页面
 */
public class ZimNavAppointFragment extends Fragment implements ViewPager.OnPageChangeListener, ZimTabLayoutView.OnItemClickListener, ZimTabLayoutView.OnChatPalceClickListener, ZimTabLayoutView.OnChatPeopleClickListener {

    @BindView(R.id.ivEditMarry)
    ImageView ivEditMarry;
    @BindView(R.id.lltabar)
    LinearLayout lltabar;
    @BindView(R.id.tablayout)
    ZimTabLayoutView tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private TextView typeText;
    private LocationReceiver locationReceiver;
    /**
     * Created once per fragment instance, so the same object serves as page 0 and as the type
     * listener even if the view is rebuilt.
     */
    private ZimChatPeopleFragment peopleFragment = new ZimChatPeopleFragment();
    private List<Fragment> pagerFragments;
    private PopupWindow typePopup;

    /**
     * 类型选择监听
     */
    private TypeSelectListener typeListener;


    private void bindTypeListener() {
        // The people page implements TypeSelectListener, so choices made in showTypePicker reach
        // it; while this is unset, a selection only updates the label.
        this.typeListener = this.peopleFragment;
    }


    @Override
    public void switchPage(int index) {
        viewPager.setCurrentItem(index);
        // Page 0 is the people list. Selecting it also dims the window to 0.7 alpha and drops the
        // type popup below the tab bar, and the popup's dismiss listener restores alpha 1.
        if (index == 0) {
            ChatHelper.setWindowAlpha(0.7f, getContext());
            typePopup.showAsDropDown(lltabar);
        }
    }

    @Override
    public void openWant() {
        Intent intentWant = new Intent(getContext(), ZimMyWantActivity_keyuan.class);
        startActivity(intentWant);
    }

    /**
     * viewPager初始化fragment
     */
    public void initFragments() {
        pagerFragments = new ArrayList<>();
        pagerFragments.add(peopleFragment);
        pagerFragments.add(new ZimChatPlaceFragment());
    }


    public void initTypePopup() {
        // Inflated with no parent, so the popup's explicit MATCH_PARENT width and WRAP_CONTENT
        // height set its size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_appoint_layout_keyuan, null);

        typePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable colorDrawable = new ColorDrawable(-872415232);
        typePopup.setBackgroundDrawable(colorDrawable);
        // Touches outside the popup dismiss it, and because it is not focusable the window beneath
        // keeps input focus.
        typePopup.setOutsideTouchable(true);
        typePopup.setFocusable(false);
        typePopup.setTouchable(true);
        typePopup.setAnimationStyle(R.style.Animation_Popwindow);
        typePopup.update();

        LinearLayout type = contentView.findViewById(R.id.llType);
        typeText = contentView.findViewById(R.id.tvTypeName);
        // Tapping the type row opens the dialog over the current filter categories from
        // ChatHelper.
        type.setOnClickListener(v -> {
            showTypePicker(ChatHelper.getFilterCategories());
        });

        typePopup.setOnDismissListener(() -> ChatHelper.setWindowAlpha(1f, getContext()));
    }

    /**
     * 显示类型选择对话框，切换显示的用户类型
     */
    public void showTypePicker(List<String> types) {
        AppointTypeDialog.Builder builder = new AppointTypeDialog.Builder(getActivity());
        builder.setItems(types, 800);
        builder.setOnItemSelectListener(new AppointTypeDialog.Builder.ItemSelectListener() {
            @Override
            public void onItemSelected(String typeName) {
                // The label is set first and its text is read back for ChatHelper.getTagIndex, so
                // the index sent to the listener matches the name the popup shows.
                typeText.setText(typeName);
                typePopup.dismiss();
                //调用修改筛选条件，观察onTypeSelected() 方法
                if (typeListener != null) {
                    typeListener.onTypeSelected(ChatHelper.getTagIndex(typeText.getText().toString()));
                }
            }
        });
        builder.create().show();
    }

    public void setupPager() {
        // pagerFragments must already be built; initFragments runs first in onCreateView. The pages
        // are this fragment's children, so they follow its view.
        NavPagerAdapter pagerAdapter = new NavPagerAdapter(getChildFragmentManager(), pagerFragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_appoint_keyuan, container, false);
        ButterKnife.bind(this, view);
        //绑定滑动监听
        viewPager.addOnPageChangeListener(this);

        tablayout.setOnItemClickListener(this);
        tablayout.setOnChatPalceClickListener(this);
        tablayout.setOnChatPeopleClickListener(this);
        // Paired with unregister in onDestroy; a view created again finds it still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //初始化viewPager所需的Fragment列表
        initFragments();
        //给用户类型修改值的地方绑定监听器
        bindTypeListener();
        // 初始化类型选择界面
        initTypePopup();
        //初始化viewPager
        setupPager();
        //点击跳转发布约会activity
        ivEditMarry.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ZimReleaseDateActivity_keyuan.class);
            startActivity(intent);
        });
        // When the stored isvipsuccess flag is true, setupPager runs a second time, giving the
        // ViewPager a fresh adapter over the same page list.
        if (SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "isvipsuccess", false)) {
            setupPager();
        }

        // The null check keeps one receiver per fragment instance even when the view is created
        // again.
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("location.reportsucc");
            // Registered once, on the application context, so onDestroy must unregister on that
            // same context.
            ContextCompat.registerReceiver(getActivity().getApplicationContext(), locationReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        if (SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "permission.use", "on").equals("on")) {
            return view;
        }
        return view;
    }

    /**
     * Implemented by the people page; the index is the value ChatHelper.getTagIndex returns for
     * the chosen type name.
     */
    public interface TypeSelectListener {
        void onTypeSelected(int index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(locationReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DynamicNoopEvent event) {
        if (SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "permission.use", "on").equals("on")) {
            return;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int index) {
        // Keeps the tab highlight in step with swipes; tab clicks move the pager the other way,
        // through switchPage.
        tablayout.setSelectItem(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tablayout check skips updates while no view is bound. The gender passed to
            // setCity comes from the saved sex preference, which defaults to 0 when unset.
            if (intent.getAction().equals("location.reportsucc") && tablayout != null) {
                String myCity = intent.getStringExtra("city");
                int myGender = SharedPrefsUtil.getInt(getContext(), "sex", 0);
                tablayout.setCity(myCity, myGender);
            }
        }
    }
}
