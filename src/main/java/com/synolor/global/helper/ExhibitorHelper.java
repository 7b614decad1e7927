/*
 * Opens the exhibitor detail page through ARouter for the given exhibitor id and stores the name
 * in an instance field; the other parameters do not affect the navigation.
 */
package com.synolor.global.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.callback.HttpErrorListener;

public class ExhibitorHelper {

    private String exhibitorName;

    public void goExhibitInfo(String expoId, String exhibitorId, String exhibitorName, BaseActivity activity, HttpErrorListener errorListener) {
        this.exhibitorName = exhibitorName;

        ARouter.getInstance().build("/app/expo_exhibitor_detail").withString("exhibitId", exhibitorId).navigation();

    }
}
