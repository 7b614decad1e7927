package com.synolor.global.ui.activity.profile;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;

/**
 * Shows the picked pictures one at a time (a tap shows the next) with a delete menu. Whichever way
 * it is left, it returns the selection as it stands, in the form BrarelioMatisseActivity returns.
 */
public class BrarelioSelectedPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    private ArrayList<Item> mItems;
    private int mIndex;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_brarelio_selected_preview;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.pic_preview));
        Bundle bundle = getIntent().getBundleExtra("extra_default_bundle");
        mItems = bundle != null ? bundle.<Item>getParcelableArrayList("state_selection") : null;
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mIndex = getIntent().getIntExtra("currentIndex", 0);
        setTextMenu(getString(R.string.pic_delete), view -> {
            if (!mItems.isEmpty()) {
                mItems.remove(mIndex);
            }
            showCurrent();
        });
        ivPreview.setOnClickListener(view -> {
            mIndex++;
            showCurrent();
        });
        showCurrent();
    }

    /**
     * Closes the screen once nothing is left to show.
     */
    private void showCurrent() {
        setResult(RESULT_OK, BrarelioMatisseActivity.resultIntent(mItems));
        if (mItems.isEmpty()) {
            finish();
            return;
        }
        if (mIndex >= mItems.size() || mIndex < 0) {
            mIndex = 0;
        }
        Glide.with(this).load(mItems.get(mIndex).getContentUri()).into(ivPreview);
    }
}
