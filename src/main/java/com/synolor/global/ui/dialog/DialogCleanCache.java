package com.synolor.global.ui.dialog;

import android.content.Context;

import com.synolor.global.R;

/**
 * Asks before clearing the cache. It is the confirm/cancel CommonDialog with its own question;
 * its listener type is the one CommonDialog takes.
 */
public class DialogCleanCache extends CommonDialog {

    public DialogCleanCache(Context context) {
        super(context);
        setTitle(context.getString(R.string.acc_clean_cache_title));
        setButtonText(context.getString(R.string.yes), context.getString(R.string.no));
    }

    public interface OnClickListener {
        void onConfirm();

        void onExit();
    }
}
