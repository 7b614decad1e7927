/*
 * Shows one exhibitor's detail screen, built from the exhibitor id in the launching intent.
 * Start-up sends three signed requests: the exhibitor card, the collect status and the assigned
 * service id. A fourth request, the visit record, follows once the card arrives. Each request runs
 * on the IO scheduler and delivers its result on the main thread, where it fills a shared field
 * (mExhibitorBean, isCollected, mTargetId) that the click handlers read later. The card response
 * builds the two tabs, and the contact and share actions show a toast while their field is still
 * empty.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionDetailFragmentAdapter;
import com.synolor.global.bean.ExhibitorBean;
import com.synolor.global.bean.WechatShareBean;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.dialog.DialogAppointment;
import com.synolor.global.ui.dialog.DialogExchangeCard;
import com.synolor.global.ui.dialog.DialogShareWechat;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.fragment.exhibition.BoothExhibitsFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitorInfoFragment;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.wxapi.WXEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 展商详情
 */
public class ExhibitorDetailActivity extends BaseActivity {

	/**
	 * Filled by the ButterKnife binding class from the layout before initValue runs, since
	 * onCreate calls it after super.
	 */
	@BindView(R.id.tab_layout) TabLayout tabLayout;

	@BindView(R.id.viewPager) ViewPager viewPager;
	@BindView(R.id.iv_collect) ImageView ivCollect;
	@BindView(R.id.tv_collect) TextView tvCollect;
	@BindView(R.id.tv_contact_service) TextView tvContactService;
	/**
	 * Built only after the card response arrives, so the pager has no adapter until then.
	 */
	ExhibitionDetailFragmentAdapter fragmentAdapter;
	/**
	 * Exhibitor id from the intent extra "exhibitId". Every request made here sends it, and it
	 * also goes into the share link.
	 */
	private String exhibitId;
	/** true 收藏  false 没收藏*/
	private boolean isCollected;
	/**
	 * Read once in initValue. setexhibitionId and the meeting dialog read the login manager again
	 * at call time instead of using this field.
	 */
	private String userId;
	/**
	 * Null until the card request succeeds. Both tab fragments and the share action take their
	 * data from it.
	 */
	private ExhibitorBean mExhibitorBean;
	/**
	 * Kept in a field so the exchange response callbacks can dismiss the dialog that started the
	 * request.
	 */
	DialogExchangeCard dialogExchangeCard;
	/**
	 * Set only by a successful getServiceId. It stays null on an error code or a failure, and
	 * contactService then refuses with a toast.
	 */
	private String mTargetId;
	/**
	 * Copied from the card response and passed as an extra to both chat routes.
	 */
	private String exhibitorName;

	/**
	 * Created on the first share tap and reused after that.
	 */
	private DialogShareWechat mShareDialog;

	/**
	 * initTabLayout fills it with the info fragment first and booth exhibits second, in the same
	 * order as titles.
	 */
	List<BaseFragment> fragmentList = new ArrayList<>();
	// tab标题
	private int[] titles = {R.string.exhibitor_info, R.string.booth_exhibits};


	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override protected int provideRootLayout() {
		return R.layout.activity_exhibitor_detail;
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initValue();

	}

	/**
	 * The toolbar exists only on phones, and initValue likewise sets up the title, divider and
	 * share menu only there.
	 */
	@Override
	protected boolean hasToolBar() {
		return !App.isPad();
	}

	/**
	 * The three requests start together and can finish in any order. Each callback touches only
	 * its own field and views, so no ordering between them is needed.
	 */
	private void initValue() {
		exhibitId = getIntent().getStringExtra("exhibitId");
		userId = LoginManager.getInstance().getUserId();
		if (!App.isPad()) {
			setTitle(getString(R.string.exhibitor_details));
			addDivider();
			setMenuDrawableRes(R.drawable.share);
			setMenuListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showShareDialog();
				}
			});

		}
		// The visit record is not sent from here because it needs the expositionId from this
		// response.
		findExhibitingCard();
		ifcollect(exhibitId, userId);

		getServiceId(exhibitId);
	}

	/**
	 * The listener is attached only when the dialog is first built. Each choice passes true for
	 * sharing to a friend and false for the timeline.
	 */
	private void showShareDialog() {
		if (mShareDialog == null) {
			mShareDialog = new DialogShareWechat(this);
			mShareDialog.setOnShareListener(new DialogShareWechat.OnShareListener() {
				@Override
				public void onClickShare(boolean isShareFirend) {
					shareWecat(isShareFirend);
				}
			});
		}
		mShareDialog.show();
	}

	/**
	 * 获取展商信息
	 */
	private void findExhibitingCard() {
		// Every request signs the same way: the millisecond time string is appended to a fixed key
		// and hashed with SHA-1, and that time string is sent alongside the sign.
		Date date = new Date();
		String time = String.valueOf(date.getTime());
		String signtext = "YOUR_SIGN_KEY" + time;
		String sign = Util.SHA1(signtext );
		JsonObject json = new JsonObject();
		json.addProperty("exhibitingId", exhibitId);

		// The body is the JSON text with exhibitingId. Subscribing on IO and observing on the main
		// thread lets the callbacks touch views directly.
		BaseRequest.getInstance().getApiService().findExhibitingCard("YOUR_APP_ID", "YOUR_APP_SECRET", time, sign,
			"findExhibitingCard", json.toString())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<ExhibitorBean>() {
				// Order matters. The bean must be stored before initTabLayout because both
				// fragments receive it in their arguments, and the visit record then uses the
				// expositionId from this same response.
				@Override public void onSuccess(BaseResponse<ExhibitorBean> t) {
					ExhibitorBean results = t.getResults();
					mExhibitorBean = results;
					exhibitorName = mExhibitorBean.getName();
					initTabLayout();
					setexhibitionId(mExhibitorBean.getExpositionId(), exhibitId);
				}

				// On an error code the server's message is shown and initTabLayout is never
				// called, so the pager stays without an adapter.
				@Override public void onCodeError(BaseResponse t) {
					ToastUtils.show(t.getMessage());
				}

				// A network or parse failure shows a fixed toast, with no retry.
				@Override public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
					Toast.makeText(mContext, "展商信息加载失败", Toast.LENGTH_SHORT).show();
				}
			});
	}

	/**
	 * 记录用户进入的哪一个展馆
	 * @param positionId 展馆Id
	 * @param exhibitionId 展商Id
	 */
	public void setexhibitionId(String positionId, String exhibitionId) {

		// The exhibitor id goes in as exhibitionId and the card's expositionId as positionId.
		// userId is read from the login manager at call time.
		Date date = new Date();
		String time = String.valueOf(date.getTime());
		String signtext = "YOUR_SIGN_KEY" + time;
		String sign = Util.SHA1(signtext );
		JsonObject json = new JsonObject();
		json.addProperty("userId", LoginManager.getInstance().getUserId());
		json.addProperty("exhibitionId", exhibitionId);
		json.addProperty("positionId", positionId);

		BaseRequest.getInstance().getApiService().setexhibitionId("YOUR_APP_ID", "YOUR_APP_SECRET", time, sign,
			"setexhibitionId", json.toString())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<String>() {
				// All three outcomes are ignored, so a failed record has no visible effect.
				@Override public void onSuccess(BaseResponse<String> baseResponse) {

				}

				@Override public void onCodeError(BaseResponse baseResponse) {

				}

				@Override public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

				}
			});

	}

	/**
	 * 绑定viewpager,tablayout
	 */
	private void initTabLayout() {

		// One bundle is shared by both fragments, so both read the same serialized exhibitor under
		// the key "ExhibitorBean".
		Bundle bundle = new Bundle();
		bundle.putSerializable("ExhibitorBean", mExhibitorBean);
		ExhibitorInfoFragment workFragment = new ExhibitorInfoFragment();
		workFragment.setArguments(bundle);
		fragmentList.add(workFragment);

		BoothExhibitsFragment meFragment = new BoothExhibitsFragment();
		meFragment.setArguments(bundle);
		fragmentList.add(meFragment);

		fragmentAdapter = new ExhibitionDetailFragmentAdapter(getSupportFragmentManager(), fragmentList);

		// The adapter must be set before setupWithViewPager, which creates one tab per adapter
		// page. getTabAt below depends on those tabs existing.
		viewPager.setAdapter(fragmentAdapter);
		// 绑定tabLayout和viewPager

		tabLayout.setupWithViewPager(viewPager);

		// A transparent ripple colour removes the touch highlight on the tabs.
		tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));

		// Each tab gets the custom item layout. Only tab 0 is styled as selected here, because the
		// selection listener is added afterwards and never sees the initial selection. titles[i]
		// relies on the adapter having exactly the two pages added above.
		for (int i = 0; i < fragmentAdapter.getCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(R.layout.item_tablayout);
			if (i == 0) {
				setTabView(tab, true);
			}
			TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
			textView.setText(getString(titles[i]));
		}

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			// Selecting a tab restyles it and moves the pager. Unselecting only restyles the old
			// tab, so the previous selection loses its highlight.
			@Override public void onTabSelected(TabLayout.Tab tab) {
				setTabView(tab, true);
				viewPager.setCurrentItem(tab.getPosition());

			}

			@Override public void onTabUnselected(TabLayout.Tab tab) {
				setTabView(tab, false);

			}

			@Override public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Styling follows the selected state set on the title text. The indicator view is shown or
	 * hidden only on phones and is left untouched on pads.
	 */
	private void setTabView(TabLayout.Tab tab, boolean isSelect) {
		View customView = tab.getCustomView();
		TextView textView = (TextView) customView.findViewById(R.id.tv_title);
		textView.setSelected(isSelect);
		if (!isPad()) {
			View indicator = customView.findViewById(R.id.indicator);
			indicator.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
		}
	}

	// 页面点击事件
	@OnClick({R.id.rl_title,R.id.tv_contact_service,R.id.rl_change_card,R.id.rl_meeting,R.id.rl_collect})
	public void onViewClicked(View view) {
		// One handler serves all five bound click targets and dispatches by view id. rl_title
		// closes the screen through the overridden finish below.
		switch (view.getId()) {
			case R.id.rl_title:
				finish();
				break;
			case R.id.tv_contact_service:// 联系客服
				contactService();
				break;
			case R.id.rl_change_card:// 换卡
				changeCard();
				break;
			case R.id.rl_meeting://预约会议
				reserveMeeting();
				break;
			case R.id.rl_collect://收藏
				collectExhibitor();
				break;
		}
	}

	/**
	 * 联系客服
	 */
	private void contactService() {
		// A tap before the service-id response arrives also lands in the toast branch, because
		// mTargetId is still null.
		if (mTargetId != null) {
			// The logo is read with a null check because the card may not have loaded yet. Only
			// the phone route passes it.
			String exhibitorLogo = mExhibitorBean == null ? null : mExhibitorBean.getLogo();
			// Pads and phones open different routes with different extra keys (exhibit/exhibitName
			// versus exhibitId/exhibitorName). Keep each key as written when changing either
			// route.
			if (App.isPad()) {
				ARouter.getInstance().build("/app/chat")
					.withString("exhibit", exhibitId)
					.withString("mtargetId", mTargetId)
					.withString("exhibitName", exhibitorName)
					.withString("conversationType", "PRIVATE")
					.navigation();
			} else {
				ARouter.getInstance().build("/app/conversation")
					.withString("exhibitId", exhibitId)
					.withString("mtargetId", mTargetId)
					.withString("exhibitorName", exhibitorName)
					.withString("exhibitorLogo", exhibitorLogo)
					.navigation();
			}
		} else {
			Toast.makeText(this, "该展商没有分配客服", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取对接客服客服id
	 * @param exhibitId 展商Id
	 */
	private void getServiceId(String exhibitId) {
		Date date = new Date();
		String time = String.valueOf(date.getTime());
		String signtext = "YOUR_SIGN_KEY" + time;
		String sign = Util.SHA1(signtext );

		JsonObject json = new JsonObject();
		json.addProperty("exhibitId", exhibitId);
		BaseRequest.getInstance().getApiService().getServiceId("YOUR_APP_ID", "YOUR_APP_SECRET", time, sign,
			"getServiceId", json.toString())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<String>() {
				@Override public void onSuccess(BaseResponse<String> baseResponse) {
					// The returned string becomes the chat target used by contactService.
					String results = baseResponse.getResults();
					mTargetId = results;
				}

				@Override public void onCodeError(BaseResponse baseResponse) {
					// Only code "1" hides the contact button. Other error codes and failures leave
					// it visible with mTargetId null, so a tap shows the no-service toast.
					String code = baseResponse.getCode();
					if ("1".equals(code)) {// 没有客服隐藏联系客服按钮
						tvContactService.setVisibility(View.GONE);
					}
				}

				@Override public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

				}
			});

	}

	/**
	 * 收藏展商
	  */
	private void collectExhibitor() {
		// The flag is flipped before the request and picks collect or cancel, and each request's
		// error callbacks flip it back. For example, when not collected, a tap sets true and calls
		// like; an error code restores false, and the view, redrawn only on success, still shows
		// not collected.
		isCollected = !isCollected;
		if (isCollected) {
			like(userId, exhibitId);
		} else {
			unlike(userId, exhibitId);
		}
	}

	/**
	 * 收藏展商
	 * @param userId 用户Id
	 * @param exhibitId 展商Id
	 */
	private void like(String userId, String exhibitId) {// 收藏

		// The body carries userId, flag "01" and the exhibitor id under collectIds. unlike sends
		// an identical body to the cancel endpoint.
		Date date = new Date();
		String time = String.valueOf(date.getTime());
		String signtext = "YOUR_SIGN_KEY" + time;
		String sign = Util.SHA1(signtext );
		JsonObject json = new JsonObject();
		json.addProperty("userId", userId);
		json.addProperty("flag", "01");
		json.addProperty("collectIds", exhibitId);

		BaseRequest.getInstance().getApiService().collect("YOUR_APP_ID", "YOUR_APP_SECRET", time, sign,
			"collect", json.toString())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<String>() {
				// Logs the code, shows the server message, then redraws from isCollected, which
				// already holds the new state.
				@Override public void onSuccess(BaseResponse<String> baseResponse) {
					String results = baseResponse.getCode();
					LogUtil.e(results);
					String message = baseResponse.getMessage();
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
					showCollectView();
				}

				@Override public void onCodeError(BaseResponse baseResponse) {
					isCollected = !isCollected;
					ToastUtils.show(baseResponse.getMessage());
				}

				@Override public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
					// A network failure reverts the flag without a toast.
					isCollected = !isCollected;
				}
			});
	}

	/**
	 * 取消收藏
	 * @param userId 用户Id
	 * @param exhibitId 展商Id
	 */
	private void unlike(String userId, String exhibitId) {//取消收藏

		Date date = new Date();
		String time = String.valueOf(date.getTime());
		String signtext = "YOUR_SIGN_KEY" + time;
		String sign = Util.SHA1(signtext );
		JsonObject json = new JsonObject();
		json.addProperty("userId", userId);
		json.addProperty("flag", "01");
		json.addProperty("collectIds", exhibitId);

		BaseRequest.getInstance().getApiService().cancelCollect("YOUR_APP_ID", "YOUR_APP_SECRET", time, sign,
			"cancelCollect", json.toString())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<String>() {
				@Override public void onSuccess(BaseResponse<String> baseResponse) {

					String message = baseResponse.getMessage();
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
					// The redraw reads isCollected, which was already set to false before the
					// request.
					showCollectView();
				}

				@Override public void onCodeError(BaseResponse baseResponse) {
					isCollected = !isCollected;
					ToastUtils.show(baseResponse.getMessage());
				}

				@Override public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
					isCollected = !isCollected;
				}
			});
	}

	/**
	 * 预约会议
	 */
	private void reserveMeeting(){
		// A new dialog is created on each tap, and both buttons only dismiss it. initvalue
		// receives the current user id and the exhibitor id after show.
		DialogAppointment dialogAppointment = new DialogAppointment(this);
		dialogAppointment.setOnClickListener(new DialogAppointment.OnClickListener() {
			@Override
			public void onConfirm() {
				dialogAppointment.dismiss();
			}

			@Override
			public void onExit() {
				dialogAppointment.dismiss();
			}
		});
		dialogAppointment.setCancelable(true);
		dialogAppointment.show();
		dialogAppointment.initvalue(LoginManager.getInstance().getUserId(),exhibitId);
	}

	/**
	 * 与展商交换名片
	 */
	private void changeCard(){

		// Reads the stored card JSON from preferences under "custCardInfo", with an empty string
		// as the default. A null parse result gives the edit-card prompt.
		JSONObject jsonObject = (JSONObject) com.alibaba.fastjson.JSONObject.parse((String) SharedPreferenceUtils.getData(mContext, "custCardInfo", ""));
		if (jsonObject == null) {
			ToastUtils.show(getString(R.string.edit_my_card_first));
			return;
		}
		// rowId becomes the card id sent in the exchange. An empty contact counts as a card never
		// edited and gives the same prompt.
		String cardId = (String) jsonObject.get("rowId");//名片信息cardId
		String contact = (String) jsonObject.get("contact");
		if (TextUtils.isEmpty(contact)) {
			//如果没有编辑过名片，提示先去编辑名片
			ToastUtils.show(getString(R.string.edit_my_card_first));
		}else  {
			showDialogExchangeCard(cardId);
		}

	}

	/**
	 * 交换名片确认dialog
	 * @param cardId 名片id
	 */
	private void showDialogExchangeCard(String cardId){
		// Each call replaces the field with a new dialog. Confirm starts the exchange and leaves
		// the dialog open until a response callback dismisses it, while exit dismisses it at once.
		dialogExchangeCard = new DialogExchangeCard(this);
		dialogExchangeCard.setOnClickListener(new DialogExchangeCard.OnClickListener() {
			@Override
			public void onConfirm() {
				changcard(exhibitId,cardId);//调交换名片接口
			}
			@Override
			public void onExit() {
				dialogExchangeCard.dismiss();

			}
		});
		dialogExchangeCard.setCancelable(true);
		dialogExchangeCard.show();
	};

	/**
	 * 交换名片
	 * @param exhibitId 展商id
	 * @param userCardId 用户名片id
	 */
	private void changcard(String exhibitId, String userCardId) {

		Date date = new Date();
		String time = String.valueOf(date.getTime());
		String signtext = "YOUR_SIGN_KEY" + time;
		String sign = Util.SHA1(signtext );
		JsonObject json = new JsonObject();
		// The body pairs the exhibitor id with the user's own card id read from preferences.
		json.addProperty("exhibitId", exhibitId);
		json.addProperty("userCardId",userCardId);
		BaseRequest.getInstance().getApiService().changeCard("YOUR_APP_ID", "YOUR_APP_SECRET", time, sign,
			"changeCard", json.toString())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<String>() {
				// Both a success and an error code show the server message and close the dialog. A
				// network failure leaves the dialog open.
				@Override public void onSuccess(BaseResponse<String> baseResponse) {
					String results = baseResponse.getCode();
					LogUtil.e(results);
					String message = baseResponse.getMessage();
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
					dialogExchangeCard.dismiss();
				}
				@Override public void onCodeError(BaseResponse baseResponse) {
					String message = baseResponse.getMessage();
					ToastUtils.show(message);
					dialogExchangeCard.dismiss();
				}
				@Override public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

				}
			});
	}

	/**
	 * 判断该展商是否被收藏
	 * @param exhibitId 展商id
	 * @param userId 用户id
	 */
	private void ifcollect(String exhibitId, String userId) {

		Date date = new Date();
		String time = String.valueOf(date.getTime());
		String signtext = "YOUR_SIGN_KEY" + time;
		String sign = Util.SHA1(signtext );
		JsonObject json = new JsonObject();
		json.addProperty("exhibitId", exhibitId);
		json.addProperty("userId", userId);

		BaseRequest.getInstance().getApiService().ifcollect("YOUR_APP_ID", "YOUR_APP_SECRET", time, sign,
			"ifCollect", json.toString())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<String>() {
				// results holds JSON text whose collectFlag is parsed as an integer. 1 means
				// collected and any other number means not collected; for example "0" gives false.
				// The icon is redrawn afterwards.
				@Override public void onSuccess(BaseResponse<String> baseResponse) {
					String results = baseResponse.getCode();
					LogUtil.e(results);
					Object resultsData = baseResponse.getResults();
					com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resultsData.toString());
					Object value;
					value = jsonObject.get("collectFlag");
					int i = Integer.parseInt(value.toString());
					isCollected = i == 1 ? true : false;
					showCollectView();
				}

				// An error code or a failure keeps the default false, so the screen shows not
				// collected.
				@Override public void onCodeError(BaseResponse baseResponse) {

				}

				@Override public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

				}
			});
	}

	/**
	 * Renders isCollected as text and icon. It is called after the initial status check and after
	 * each successful toggle.
	 */
	private void showCollectView() {
		if (isCollected) {
			tvCollect.setText(getString(R.string.collected));
			ivCollect.setImageResource(R.mipmap.collect_sel);
		} else {
			tvCollect.setText(getString(R.string.collect_exhibitor));
			ivCollect.setImageResource(R.mipmap.collect_nor);
		}
	}

	/**
	 * 分享展商
	 */
	private void shareWecat(boolean isShareFriend) {
		// Name, abbreviation and logo come from the loaded card, so sharing stops with a toast
		// until the card has arrived.
		if (mExhibitorBean == null) {
			ToastUtils.show(getString(R.string.exhibitor_empty_shared));
			return;
		}
		Intent intent = new Intent(this, WXEntryActivity.class);
		WechatShareBean bean = new WechatShareBean();
		// The link query carries the exhibitor id, the userId cached at start-up and a fixed type.
		String shareUrl = "https://share.example/mobile/share/?" +
			"exhibitorId=" + exhibitId + "&userId=" + userId + "&type=exhibitor";
		bean.setWebpageUrl(shareUrl); // 网址

		String exhibitorName = mExhibitorBean.getName();
		String abb = mExhibitorBean.getAbbreviation();
		// The title is the app name plus the abbreviation when there is one, else the full name.
		// For example, with no abbreviation and the name X it is app name + "-X"; the description
		// is always the full name.
		String title = TextUtils.isEmpty(abb) ? getString(R.string.app_name) + "-" + exhibitorName : getString(R.string.app_name) + "-" + abb;
		bean.setTitle(title);
		bean.setDescription(exhibitorName); // 描述
		bean.setImageUrl(mExhibitorBean.getLogo()); // 展商logo，
		bean.setShareFriend(isShareFriend); // true 分享给朋友, false 分享到朋友圈

		// The share bean goes to the share entry activity as a serializable extra under
		// "wechatShare".
		Bundle bundle = new Bundle();
		bundle.putSerializable("wechatShare", bean);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	/**
	 * The size is checked right after super.finish. When the app's activity list holds exactly one
	 * entry, the exhibition index route is opened.
	 */
	@Override
	public void finish() {
		super.finish();
		if (App.getListActivity().size() == 1) {
			ARouter.getInstance()
				.build("/app/exhibition_index")
				.navigation();
		}

	}
}
