/*
 * Builds a full-width popup with one tappable text row per selector string and an optional cancel
 * row, and applies a ScreenUtils shadow while it is shown. The constructor inflates the layout and
 * adds a row for each selector, wired to the listener at the same index. It hides the selector
 * list when the array is empty and hides the cancel row when the cancel text is empty.
 * showAtLocation turns the shadow on before showing, and dismiss removes it after closing, so both
 * the parent view's context and the stored context must be Activities.
 */
package com.synolor.global.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.synolor.global.R;
import com.synolor.global.util.ScreenUtils;

/**
 * Bottom selector dialog box (selector selector or cancel)
 */

public class BottomSelectorsPopupWindow extends PopupWindow {
    /**
     * Kept so dismiss can pass it to ScreenUtils; it is cast to Activity there.
     */
    private Context context;

    /**
     *
     * @param context activity context
     * @param selectors selector text collection
     * @param cancel cancel text
     * @param listener  click Listener
     * @param cancelListener cancel text Click Listener
     */
    public BottomSelectorsPopupWindow(Context context, String[] selectors,String cancel,View.OnClickListener[] listener,View.OnClickListener cancelListener) {
        super(context);
        this.context = context;
        // be responsible for content ascension
        setHeight(-2);
        // The -2 height and -1 width are WRAP_CONTENT and MATCH_PARENT, so the popup is as tall as
        // its content and spans the full width.
        setWidth(-1);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches do not close the popup, and focusable lets it take input focus.
        setOutsideTouchable(false);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        setBackgroundDrawable(dw);
        //Load animation style
        setAnimationStyle(R.style.bottom_pop);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_selectors_pop, null);
        LinearLayoutCompat ll_selectors = contentView.findViewById(R.id.ll_selectors);
        TextView tv_pop_cancel = contentView.findViewById(R.id.tv_pop_cancel);
        // listener must be at least as long as selectors, because row i uses listener[i]; three
        // selectors need listener[0] through listener[2], and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        if (selectors.length ==0){
            ll_selectors.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < selectors.length; i++) {
                // Each selector row is inflated from the cancel-row layout, so it matches that
                // style, and it is added at the dp_50 height.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_bottom_pop_cancel, null);
                textView.setText(selectors[i]);
                textView.setOnClickListener(listener[i]);
                ll_selectors.addView(textView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_50)));
            }
            ll_selectors.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the cancel row.
        if (TextUtils.isEmpty(cancel)) {
            tv_pop_cancel.setVisibility(View.GONE);
        } else {
            tv_pop_cancel.setText(cancel);
            tv_pop_cancel.setOnClickListener(cancelListener);
            tv_pop_cancel.setVisibility(View.VISIBLE);
        }
        setContentView(contentView);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The shadow is applied before the window appears; the parent's context must be an
        // Activity for this cast.
        ScreenUtils.popupWindowShowShadow((Activity) parent.getContext());
        super.showAtLocation(parent, gravity, x, y);

    }

    @Override
    public void dismiss() {
        // The window closes first, and then the shadow is removed.
        super.dismiss();
        ScreenUtils.popupWindowDismissShadow((Activity) context);
    }

}
