/*
 * Sets a layout with a message field, a target field, a send button and a message view, and binds
 * them with ButterKnife. No listener or send action is attached, and the two string fields stay
 * unused.
 */
package com.synolor.global.demo.rongim;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.BaseAppCompatActivity;
import com.synolor.global.R;

public class ChatUIActivity extends BaseAppCompatActivity {
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.et_target)
    EditText etTarget;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    String messageStr = "";
    String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart_ui);
        ButterKnife.bind(this);

    }
}
