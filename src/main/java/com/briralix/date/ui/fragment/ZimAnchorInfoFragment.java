/*
 * Shows an anchor's profile details. Name, height and id come from the arguments set in
 * newInstance. Weight, hobby and job come from the "UserInfo_"+id preference, which is created on
 * first view and saved back, so later views show the same values.
 */
package com.briralix.date.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimUserInfoEntity;
import com.briralix.date.utils.SharedPrefsUtil;

/**
 * 主播资料：名字、身高，以及她的资料（"UserInfo_"+id，主页第一次打开时生成）里的体重、爱好、职业
 */
public class ZimAnchorInfoFragment extends Fragment {
    TextView tvPersonalName;
    TextView tvGrilHeight;
    TextView tvGrilWeight;
    TextView tvGrilHobby;
    TextView tvGrilJob;

    /**
     * Height is passed as an int and shown with "cm" added. The id goes in as a String and is only
     * used to build the preference key.
     */
    public static ZimAnchorInfoFragment newInstance(String userid, String name, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("name", name);
        bundle.putInt("height", height);
        ZimAnchorInfoFragment fragment = new ZimAnchorInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anchor_info_keyuan, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // An empty string means no profile has been saved for this id yet.
        String userInfoStr = SharedPrefsUtil.getString(getContext(), "UserInfo_" + bundle.getString("userid"), "");
        // When nothing is stored, initData() builds a new profile. Otherwise the stored JSON is
        // parsed back into the entity.
        ZimUserInfoEntity userInfo = TextUtils.isEmpty(userInfoStr) ? new ZimUserInfoEntity().initData() : JSON.parseObject(userInfoStr, ZimUserInfoEntity.class);
        // Written back every time, so a newly built profile is kept and the next view reads it
        // instead of building another.
        SharedPrefsUtil.putString(getContext(), "UserInfo_" + bundle.getString("userid"), JSON.toJSONString(userInfo));
        tvPersonalName.setText(bundle.getString("name"));
        tvGrilHeight.setText(bundle.getInt("height") + "cm");
        // Weight is shown with "kg" added; hobby and job are shown as stored.
        tvGrilWeight.setText(userInfo.getWeight() + "kg");
        tvGrilHobby.setText(userInfo.getHobby());
        tvGrilJob.setText(userInfo.getJob());
        return view;
    }
}
