/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of a
 * BaseResponse wrapper whose type argument decides what the reply's results are parsed into. Every
 * method except alipay and wechatpay posts a URL-encoded form to the single path appClient/process
 * with the fields AppKey, Nonce, CurTime, CheckNum, txcode and data; searchExpoAdv leaves out
 * data. Because the path and field set are shared, the server can tell these calls apart only by
 * the field values, such as txcode and data, and never by the Java method name. Each Observable is
 * cold, so no request is sent until it is subscribed, and each subscription sends its own request.
 */
package com.synolor.global.util.http;

import com.synolor.global.bean.ActivityDetailsBean;
import com.synolor.global.bean.AgreementBean;
import com.synolor.global.bean.ExhibitInfo;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.bean.ExhibitVideo;
import com.synolor.global.bean.ExhibitorBean;
import com.synolor.global.bean.ExhibitorLiveBean;
import com.synolor.global.bean.ExhibitorLoginBean;
import com.synolor.global.bean.ExpoPosition;
import com.synolor.global.bean.ExpoType;
import com.synolor.global.bean.ExpoTypeTree;
import com.synolor.global.bean.FeedbackBean;
import com.synolor.global.bean.InviteUserBean;
import com.synolor.global.bean.LiveBroadcast;
import com.synolor.global.bean.LivePushData;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.bean.MyAllExhibition;
import com.synolor.global.bean.MyFavouriteExpo;
import com.synolor.global.bean.PayRecordBean;
import com.synolor.global.bean.PicBean;
import com.synolor.global.bean.PictureCode;
import com.synolor.global.bean.Position;
import com.synolor.global.bean.ProductType;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.bean.ReservationBean;
import com.synolor.global.bean.SearchAll;
import com.synolor.global.bean.SearchHistoryBean;
import com.synolor.global.bean.TicketBean;
import com.synolor.global.bean.UpdateAppInfo;
import com.synolor.global.bean.VideoPromotion;
import com.synolor.global.bean.WalletConsumerDetailInfo;
import com.synolor.global.bean.WalletInfo;
import com.synolor.global.bean.WeixinPay;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<LoginBean>> registerAndLogin(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                         @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Identical in path, fields and LoginBean result to registerAndLogin, so on the wire the two
     * calls differ only by the txcode and data values the caller supplies; switching which of the
     * two methods is called changes nothing by itself.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<LoginBean>> login(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                              @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Typed as BaseResponse<String>, so a successful reply must carry a JSON string as results (a
     * number is also accepted and turned into text). A JSON object or array there makes the Gson
     * parse fail, and that exception reaches the subscriber's onError.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> verificationCode(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                      @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * videoCount and viewCount share one signature and one String result, so only the txcode and
     * data arguments can make them behave differently on the server.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> videoCount(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> viewCount(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                               @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> mailAndPhoneVerificationCode(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                  @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> changePhone(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                 @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * As with the other String-result calls, a failed reply that includes results never reaches
     * this type, because the converter throws ResultException first and subscribers see it through
     * onError. A failure whose results are null is still delivered as an ordinary BaseResponse, so
     * isSuccess needs checking as well.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> changePWD(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                               @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> changeCard(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> cancelCollect(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                   @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    /**
     * Same form and String result as cancelCollect, so the two differ on the server only by the
     * txcode and data sent.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> collect(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                             @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> delSearchRecord(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                     @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> enrollExpo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Posts to the same endpoint as login but parses results as ExhibitorLoginBean rather than
     * LoginBean, so the two logins cannot share a result handler.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<ExhibitorLoginBean>> exhibitingLogin(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                     @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> postExhibitsStatistics(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                            @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Results are parsed into a FeedbackBean object, so a successful reply whose results is a bare
     * JSON string would fail to parse here, even though the String-typed calls accept one.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<FeedbackBean>> feedback(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                    @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> getDataStatistics(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                       @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<PictureCode>> pictureCode(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                      @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> setexhibitionId(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                     @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> updateCastCard(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                    @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * The answer is typed as String; Gson's string adapter also accepts a JSON boolean or number
     * and hands it over as text, so results true arrives as "true" and 1 arrives as "1".
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> ifcollect(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                               @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> orderBiznt(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<ActivityDetailsBean>> findActivityDetails(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                      @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> findActivityStatus(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                        @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Returns a single ExhibitorBean, while findExhibitingList parses a JSON array of the same
     * bean.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<ExhibitorBean>> findExhibitingCard(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                               @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * A JSON array in results becomes List<ExhibitorBean>, and an empty array gives an empty list.
     * Results that are null or absent leave getResults() null, so list callers must check for null
     * before iterating.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExhibitorBean>>> findExhibitingList(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                     @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Parsed into LivePushData, a different type from the ExhibitorLiveBean that
     * findExhibitingLive returns, so the two live lookups need separate handlers.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<LivePushData>> findExhibitingLiveAddress(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                     @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<ExhibitorLiveBean>> findExhibitingLive(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                   @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * findExpoById, findExpoByType, findExpoByTypeAndTime and findRecoExpo all parse into the
     * RecExpo bean: this one as a single object, the others as lists.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<RecExpo>> findExpoById(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                   @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<RecExpo>>> findExpoByType(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                           @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<RecExpo>>> findExpoByTypeAndTime(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                  @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<MyFavouriteExpo>>> findCollectExhibit(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                       @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Collected products reuse ExhibitProduct, the same bean as findProductList, findProductById
     * and findProduct, whereas collected exhibits from findCollectExhibit use their own
     * MyFavouriteExpo type.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExhibitProduct>>> findCollectProduct(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                      @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExhibitProduct>>> findProductList(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                   @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<ExhibitProduct>> findProductById(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                             @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExhibitProduct>>> findProduct(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                               @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<MyAllExhibition>>> findMyExpo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                               @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Each element of the results array becomes a PayRecordBean; the list is only as long as the
     * array the server returns, and this form carries no separate paging fields.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<PayRecordBean>>> findPayOrder(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                               @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<SearchHistoryBean>>> findSearchRecord(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                       @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<TicketBean>> findTicketEvent(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                         @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<WalletInfo>> findUserAccount(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                         @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Returns a list of WalletConsumerDetailInfo entries, separate from the single WalletInfo
     * object that findUserAccount returns.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<WalletConsumerDetailInfo>>> findUserAccountDetails(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                                    @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Parses a list of ReservationBean, while orderBiznt on the same endpoint returns only a
     * String.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ReservationBean>>> findUserBiznt(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                   @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExpoPosition>>> recoExpoPosition(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                  @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Parsed into the same List<ExpoPosition> type as recoExpoPosition, so the two replies are
     * handled identically on the client and differ only by the fields supplied.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExpoPosition>>> chat(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                      @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<VideoPromotion>>> videoPromotion(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                  @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExpoType>>> expoTypeAll(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                         @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * Parsed into ExpoTypeTree items, a different type from the ExpoType items of expoTypeAll, so
     * the two category lists are not interchangeable in callers; productTypeTree uses its own
     * ProductType.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ExpoTypeTree>>> expoTypeTree(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                              @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<ProductType>>> productTypeTree(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    /**
     * Returns only a String as results, unlike registerAndLogin, whose results are parsed into a
     * LoginBean.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> register(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                              @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<List<InviteUserBean>>> findInviteUsersRecord(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                   @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> getServiceId(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                  @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<UpdateAppInfo>> getAppinfo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                       @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<Position>> getPositionInfo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                       @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);

    /**
     * The token arrives as the plain String results with no wrapper bean, so any structure inside
     * it is left to the caller.
     */
    @FormUrlEncoded
    @POST("appClient/process")
    Observable<BaseResponse<String>> getImToken(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    @POST("aliPay/trade")
    @FormUrlEncoded
    Observable<BaseResponse<String>> alipay(@Field("cost") Double amount, @Field("expoId") String expoId, @Field("userId") String userId
            , @Field("type") String type, @Field("ticketId") String ticketId);


    /**
     * Takes the same fields as alipay plus from and posts them to weChatPay/trade. Results are
     * parsed into a WeixinPay object rather than alipay's String, so each payment route needs its
     * own result handling.
     */
    @POST("weChatPay/trade")
    @FormUrlEncoded
    Observable<BaseResponse<WeixinPay>> wechatpay(@Field("cost") Double cost, @Field("expoId") String expoId, @Field("userId") String userId, @Field("type") String type, @Field("ticketId") String ticketId, @Field("from") String from);

    /**
     * Although named as a payment call, this one goes through appClient/process with the six
     * common fields and has no cost field, so any amount has to be carried in one of those six
     * values.
     */
    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<String>> accountPay(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    /**
     * Results are parsed into a single SearchAll object rather than a list.
     */
    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<SearchAll>> searchAllInfo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                      @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<ExhibitInfo>> exhibitInfo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                      @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    /**
     * exhibitInfo returns one ExhibitInfo object, while this call returns a JSON array parsed as
     * List<ExhibitVideo>; an empty array gives an empty list rather than null.
     */
    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<List<ExhibitVideo>>> exhibitVideo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                              @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<AgreementBean>> secretSafe(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                       @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    /**
     * Results are parsed into a List<LiveBroadcast>; null or absent results leave the list null,
     * as with every list-typed call here.
     */
    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<List<LiveBroadcast>>> liveBroadcast(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                                @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    /**
     * Shares the List<RecExpo> result type with findExpoByType and findExpoByTypeAndTime.
     */
    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<List<RecExpo>>> findRecoExpo(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                         @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode, @Field("data") String data);


    /**
     * Has no data parameter, so its form carries only the first five fields. Passing null as data
     * to any other method ends the same way, because Retrofit omits null fields.
     */
    @POST("appClient/process")
    @FormUrlEncoded
    Observable<BaseResponse<List<PicBean>>> searchExpoAdv(@Field("AppKey") String key, @Field("Nonce") String Nonce,
                                                          @Field("CurTime") String CurTime, @Field("CheckNum") String CheckNum, @Field("txcode") String txcode);
}
