/*
 * Loads expo categories from the server into a plain text list and opens the expo list for the
 * tapped one. init attaches an ArrayAdapter backed by typeNames and then starts the request. On
 * success, expoTypeAllList and typeNames are refilled together, so list row i corresponds to
 * expoTypeAllList entry i. A tap is ignored unless LoginManager reports a login. Otherwise the
 * whole list and the chosen entry are passed to the route.
 */
package com.synolor.global.ui.activity.exhibition;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.ExpoType;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists every expo category. A tap opens the expo list for that category, as the home screen's
 * category grid does.
 */
public class ExhibitionCategoryActivity extends BaseActivity {

    @BindView(R.id.lv_category)
    ListView lvCategory;

    /**
     * Parallel lists with the same order and length after every successful load; the adapter reads
     * typeNames directly.
     */
    private List<ExpoType> expoTypeAllList = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();
    private ArrayAdapter<String> typeAdapter;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_category;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(getString(R.string.all_categories));
        // The adapter is backed by typeNames itself, so refilling that list and calling
        // notifyDataSetChanged redraws the rows.
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, typeNames);
        lvCategory.setAdapter(typeAdapter);
        lvCategory.setOnItemClickListener((parent, view, position, id) -> {
            if (!LoginManager.getInstance().isLogin(this)) return;
            // The full list is passed as one Serializable. The tapped entry is looked up by
            // position, which lines up because both lists are filled in the same loop.
            ARouter.getInstance().build("/app/exhibition_list")
                    .withSerializable("expoTypeList", (Serializable) expoTypeAllList)
                    .withSerializable("expoType", expoTypeAllList.get(position))
                    .navigation();
        });
        expoTypeAll();
    }

    private void expoTypeAll() {
        // CurTime is the current epoch time in milliseconds, as text. CheckNum is Util.SHA1 of a
        // fixed prefix followed by that time, so each call sends a fresh checksum.
        String CurTime = String.valueOf(new Date().getTime());
        String CheckNum = Util.SHA1("YOUR_CHECKSUM_SECRET" + CurTime);
        // The request body is an empty JSON object.
        JsonObject jsonObject = new JsonObject();
        BaseRequest.getInstance().getApiService().expoTypeAll("YOUR_MASTER_KEY", "YOUR_APP_KEY", CurTime, CheckNum, "expoTypeAll", jsonObject.toString())
                .compose(IoMainTransformer.create(this))
                .subscribe(new BaseObserver<List<ExpoType>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExpoType>> response) {
                        // Both lists are cleared first, so a repeated load replaces the entries
                        // instead of appending to them.
                        expoTypeAllList.clear();
                        typeNames.clear();
                        for (ExpoType expoType : response.getResults()) {
                            expoTypeAllList.add(expoType);
                            typeNames.add(expoType.getName());
                        }
                        typeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }
}
