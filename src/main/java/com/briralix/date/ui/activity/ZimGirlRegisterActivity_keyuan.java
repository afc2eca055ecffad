/*
 * Registration form with nickname, age wheel and invite code. onCreate fills the wheel with ages
 * 18 to 60. onClick handles back, a random nickname and the next step, which checks the name,
 * stores sex and passes the fields to ZimLoginSelectActivity_first.register.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.ToastHelper;
import com.briralix.date.widget.ZimWheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册：昵称（可随机）、年龄、邀请码，注册成功后进入首页
 */
public class ZimGirlRegisterActivity_keyuan extends AppCompatActivity {

    EditText inviteCode;
    TextView boyTv;
    ZimWheelView age_wv;
    EditText nickName;

    /**
     * sex is fixed at 1 in this class; it picks the heading text and is saved to preferences on
     * submit.
     */
    int sex = 1;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.random_name:
                String[] names = getResources().getStringArray(R.array.random_names);
                // Picks one entry of R.array.random_names by index through RandomUtils.
                nickName.setText(names[RandomUtils.randomInt(0, names.length - 1)]);
                break;
            case R.id.next_step:
                String name = nickName.getText().toString().trim();
                // The name is trimmed first, so a name made only of spaces is refused with a toast
                // and nothing is saved or sent.
                if (name.isEmpty()) {
                    ToastHelper.showToast(this, "请输入昵称");
                    return;
                }
                SharedPrefsUtil.putInt(this, "sex", sex);
                HashMap<String, String> params = new HashMap<>();
                params.put("nickName", name);
                params.put("age", age_wv.getSeletedItem());
                // The invite code is sent trimmed and may be empty.
                params.put("inviteCode", inviteCode.getText().toString().trim());
                ZimLoginSelectActivity_first.register(this, params);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_register_keyuan);
        ButterKnife.bind(this);
        boyTv.setText(sex == 1 ? "女生注册" : "男生注册");
        List<String> ages = new ArrayList<>();
        // Produces 43 entries, "18" through "60", stored as strings; the selected string is sent
        // as age.
        for (int i = 18; i <= 60; i++) {
            ages.add(i + "");
        }
        age_wv.setOffset(1);
        age_wv.setItems(ages);
        age_wv.setSeletion(4);
    }
}
