/*
 * A bottom bar with four tabs that inflates its layout into itself, binds its child views, and
 * shows either a login prompt or the stored user portrait. A click on a tab first notifies the
 * registered OnTabChangeListener with that tab's view and constant, then highlights the tab
 * through setSelect. The login prompt and the portrait both act as the profile tab. Portrait state
 * is read from shared preferences at construction and in refresh(), and is also updated by
 * Picturevent messages, which the bar receives only while it is attached to a window.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.R;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabBar extends RelativeLayout {

    /**
     * The context passed to the constructor, used for preference reads, the pad check and Glide
     * requests.
     */
    Context mContext;
    /**
     * These tab ids are the case labels in setSelect and the flag passed to OnTabChangeListener. A
     * value outside 0 to 3 changes nothing.
     */
    public static final int TAB_EXHIBITION = 0;
    public static final int TAB_CHAT = 1;
    public static final int TAB_FAVORITES = 2;
    public static final int TAB_PROFILE = 3;

    @BindView(R.id.rl_tab_exhibition)
    public RelativeLayout rlExhibition;
    @BindView(R.id.rl_tab_chat)
    public RelativeLayout rlChat;
    @BindView(R.id.rl_tab_favorites)
    public RelativeLayout rlFavorites;
    @BindView(R.id.rl_tab_profile)
    public RelativeLayout rlProfile;
    @BindView(R.id.iv_tab_exhibition)
    public ImageView ivExhibition;
    @BindView(R.id.iv_tab_chat)
    public ImageView ivChat;
    @BindView(R.id.iv_tab_favorites)
    public ImageView ivFavorites;
    @BindView(R.id.iv_tab_profile)
    public ImageView ivProfile;
    @BindView(R.id.iv_portrait)
    public ImageView ivportrait;
    @BindView(R.id.tv_tab_exhibition)
    public TextView tvExhibition;
    @BindView(R.id.tv_tab_chat)
    public TextView tvChat;
    @BindView(R.id.tv_tab_favorites)
    public TextView tvFavorites;
    @BindView(R.id.tv_tab_profile)
    public TextView tvProfile;
    @BindView(R.id.tv_login_status)
    public TextView tvLoginstatus;


    /**
     * May stay null; clicks still update the highlight without it.
     */
    public OnTabChangeListener onTabChangeListener;

    /**
     * Receives the clicked tab's container and its TAB_ constant. Clicks on the prompt or the
     * portrait report the profile container.
     */
    public interface OnTabChangeListener {
        void setOnTab(View view, int flag);
    }

    public TabBar(Context context) {
        super(context);
        // mContext must be set before initView, because initView reads preferences through it.
        mContext = context;
        initView();
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        // The bound views come from this layout, so binding has to come after inflation.
        inflate(getContext(), R.layout.layout_bar_dark, this);
        ButterKnife.bind(this);
        // A non-empty stored userId counts as logged in. An empty string, which is also the
        // default when nothing is stored, leaves the prompt showing and the portrait untouched.
        String userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        if (userId != null && !(userId.length() == 0)) {
            tvLoginstatus.setVisibility(View.GONE);
            // The portrait is made visible only where UIUtils reports a pad. Elsewhere it is still
            // loaded, but its visibility stays as the layout set it.
            if (UIUtils.isPad(mContext)) {
                ivportrait.setVisibility(View.VISIBLE);
            }
            String sculpture = (String) SharedPreferenceUtils.getData(mContext, "sculpture", "");
            // Loads the stored portrait address, which defaults to empty, and crops it to a
            // circle.
            Glide.with(mContext).load(sculpture).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivportrait);
        }
        // The prompt routes to the profile tab the same way the profile container does.
        tvLoginstatus.setOnClickListener(view -> {
            if (onTabChangeListener != null) {
                onTabChangeListener.setOnTab(rlProfile, TAB_PROFILE);
            }
            // The listener runs before setSelect, so the views still show the previous selection
            // when it is called.
            setSelect(TAB_PROFILE);
        });
        ivportrait.setOnClickListener(view -> {
            if (onTabChangeListener != null) {
                onTabChangeListener.setOnTab(rlProfile, TAB_PROFILE);
            }
            setSelect(TAB_PROFILE);
        });
        rlExhibition.setOnClickListener(view -> {
            if (onTabChangeListener != null) {
                onTabChangeListener.setOnTab(rlExhibition, TAB_EXHIBITION);
            }
            setSelect(TAB_EXHIBITION);
        });
        rlChat.setOnClickListener(view -> {
            if (onTabChangeListener != null) {
                onTabChangeListener.setOnTab(rlChat, TAB_CHAT);
            }
            setSelect(TAB_CHAT);
        });
        rlFavorites.setOnClickListener(view -> {
            if (onTabChangeListener != null) {
                onTabChangeListener.setOnTab(rlFavorites, TAB_FAVORITES);
            }
            setSelect(TAB_FAVORITES);

        });
        rlProfile.setOnClickListener(view -> {
            if (onTabChangeListener != null) {
                onTabChangeListener.setOnTab(rlProfile, TAB_PROFILE);
            }
            setSelect(TAB_PROFILE);
        });
    }

    /**
     * Repeats the logged-in branch of initView, so the bar can pick up a new login without being
     * rebuilt. When userId is empty it does nothing, so a prompt already hidden or a portrait
     * already shown stays as it is.
     */
    public void refresh() {
        String userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        if (userId != null && !(userId.length() == 0)) {
            tvLoginstatus.setVisibility(View.GONE);
            if (UIUtils.isPad(mContext)) {
                ivportrait.setVisibility(View.VISIBLE);
            }
            String sculpture = (String) SharedPreferenceUtils.getData(mContext, "sculpture", "");
            Glide.with(mContext).load(sculpture).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivportrait);
        }
    }

    /**
     * Marks exactly one tab's icon and label as selected and bolds that label, clearing the other
     * three. For example, setSelect(TAB_CHAT) selects ivChat and tvChat, and sets tvExhibition,
     * tvFavorites and tvProfile to normal. Any other value reaches default and leaves the current
     * state as it is.
     */
    public void setSelect(int i) {
        switch (i) {
            case TAB_EXHIBITION:
                ivExhibition.setSelected(true);
                ivChat.setSelected(false);
                ivFavorites.setSelected(false);
                ivProfile.setSelected(false);
                tvExhibition.setSelected(true);
                tvChat.setSelected(false);
                tvFavorites.setSelected(false);
                tvProfile.setSelected(false);
                // Passing a null typeface applies the style to the default typeface, not to the
                // label's current one.
                tvExhibition.setTypeface(null, Typeface.BOLD);
                tvChat.setTypeface(null, Typeface.NORMAL);
                tvFavorites.setTypeface(null, Typeface.NORMAL);
                tvProfile.setTypeface(null, Typeface.NORMAL);
                break;
            case TAB_CHAT:
                ivExhibition.setSelected(false);
                ivChat.setSelected(true);
                ivFavorites.setSelected(false);
                ivProfile.setSelected(false);
                tvExhibition.setSelected(false);
                tvChat.setSelected(true);
                tvFavorites.setSelected(false);
                tvProfile.setSelected(false);
                tvExhibition.setTypeface(null, Typeface.NORMAL);
                tvChat.setTypeface(null, Typeface.BOLD);
                tvFavorites.setTypeface(null, Typeface.NORMAL);
                tvProfile.setTypeface(null, Typeface.NORMAL);
                break;
            case TAB_FAVORITES:
                ivExhibition.setSelected(false);
                ivChat.setSelected(false);
                ivFavorites.setSelected(true);
                ivProfile.setSelected(false);
                tvExhibition.setSelected(false);
                tvChat.setSelected(false);
                tvFavorites.setSelected(true);
                tvProfile.setSelected(false);
                tvExhibition.setTypeface(null, Typeface.NORMAL);
                tvChat.setTypeface(null, Typeface.NORMAL);
                tvFavorites.setTypeface(null, Typeface.BOLD);
                tvProfile.setTypeface(null, Typeface.NORMAL);
                break;
            case TAB_PROFILE:
                ivExhibition.setSelected(false);
                ivChat.setSelected(false);
                ivFavorites.setSelected(false);
                ivProfile.setSelected(true);
                tvExhibition.setSelected(false);
                tvChat.setSelected(false);
                tvFavorites.setSelected(false);
                tvProfile.setSelected(true);
                tvExhibition.setTypeface(null, Typeface.NORMAL);
                tvChat.setTypeface(null, Typeface.NORMAL);
                tvFavorites.setTypeface(null, Typeface.NORMAL);
                tvProfile.setTypeface(null, Typeface.BOLD);
                break;
            default:
                break;
        }

    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;

    }

    /**
     * Runs on the main thread because it changes views. The event's message is used as the
     * portrait address, and it hides the prompt and loads the image without checking the stored
     * userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Picturevent picturevent) {
        LogUtil.d("event==" + picturevent);
        String msg = picturevent.getMsg();
        tvLoginstatus.setVisibility(View.GONE);
        if (UIUtils.isPad(mContext)) {
            ivportrait.setVisibility(View.VISIBLE);
        }

        Glide.with(mContext).load(msg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivportrait);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach stops the bus from delivering events
        // to a bar that is no longer in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each attach registers again, so this unregister must stay paired with it. EventBus
        // throws if an object is registered twice without being unregistered in between.
        EventBus.getDefault().unregister(this);
    }
}
