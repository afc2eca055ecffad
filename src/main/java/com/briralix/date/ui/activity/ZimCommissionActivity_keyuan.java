/*
 * Shows a text box and a confirm button. Confirming shows a toast, posts a TextStore event on the
 * default EventBus with the entered text, and closes the screen. The left icon closes the screen
 * without posting anything.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.event.TextStore;
import com.briralix.date.R;
import com.briralix.date.utils.ChatHelper;

import org.greenrobot.eventbus.EventBus;

public class ZimCommissionActivity_keyuan extends AppCompatActivity {

    @BindView(R.id.ivLeft) ImageView ivLeft;
    @BindView(R.id.btnConfirmationShould) Button btnConfirmationShould;
    @BindView(R.id.edtContent) EditText edtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commission_keyuan_keyuan);
        ChatHelper.setStatusBarTransparent(this);
        // Binding comes after setContentView so that the three views exist when they are looked
        // up.
        ButterKnife.bind(this);


        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirmationShould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(ZimCommissionActivity_keyuan.this, "应约成功", Toast.LENGTH_SHORT).show();

                TextStore textEvent = new TextStore();

                // If the input is empty, the event's text is left unset, but the event is still
                // posted.
                if (!TextUtils.isEmpty(edtContent.getText().toString())) {
                    textEvent.setText(edtContent.getText().toString());
                }

                // The event is posted before finish, so it goes out before the screen closes.
                EventBus.getDefault().post(textEvent);
                finish();
            }
        });

    }
}
