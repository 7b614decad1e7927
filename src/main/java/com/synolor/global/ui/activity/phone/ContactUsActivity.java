package com.synolor.global.ui.activity.phone;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;

/**
 * Shows how to reach customer service: phone, e-mail and service hours.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void init() {
        setTitle(getString(R.string.acc_contact_us));
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_contact_us;
    }
}
