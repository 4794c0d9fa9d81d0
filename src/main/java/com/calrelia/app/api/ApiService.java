/*
 * Declares the backend endpoints as a Retrofit interface. Each method's annotation fixes the HTTP
 * method and path, and its parameters become query parameters; only uploadMemberProfile also sends
 * a multipart part. Each call returns an RxJava Observable of the raw envelope and leaves parsing
 * to the subscriber. Several endpoints are reached through two or three methods with identical
 * annotations and parameters, so any of those names sends the same request. Write calls take their
 * fields as a string map, so the field names are chosen by the caller, not fixed here.
 */
package com.calrelia.app.api;

import com.calrelia.app.service.entity.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import static com.calrelia.app.constant.ApiService.*;

/**
 * The backend calls the presenters make, through RetrofitClient.create(ApiService.class). Paths are
 * constant.ApiService's, relative to the Retrofit base URL; POST fields go in the query string.
 * Every call answers the HttpResponse envelope, checked by RxHelper.
 */
public interface ApiService {

    // Calls with no constant in constant.ApiService.
    String API_GET_LIVE_LIST = PHONE_API + "live/list";
    /**
     * These seven paths are PHONE_API plus a fixed suffix. The annotations below use them, so
     * PHONE_API and these fields must stay compile-time constants or the interface no longer
     * compiles.
     */
    String API_GET_LIVE_ROOM_INFO = PHONE_API + "live/roomInfo";
    String API_GET_LIVE_INFO = PHONE_API + "live/info";
    String API_SEND_BARRAGE = PHONE_API + "live/sendBarrage";
    String API_GET_BARRAGE_LIST = PHONE_API + "live/barrageList";
    String API_GET_MEMBER_LIVE = PHONE_API + "live/memberLive";
    String API_GET_SEARCH_SUGGEST = PHONE_API + "search/suggest";
    /**
     * Used by getLogAccessToken. There a null device leaves the parameter out, since Retrofit
     * omits null query values.
     */
    String API_GET_LOG_ACCESS_TOKEN = PHONE_API + "log/accessToken";

    // Start, update, video

    @GET(API_GET_SPLASH_INFO)
    Observable<HttpResponse> getInitParams();

    /**
     * Same path and parameter as checkUpdate, so both methods send one request. versionCode is
     * always sent because an int cannot be null.
     */
    @GET(API_UPDATE_INFO)
    Observable<HttpResponse> getVersionUpgrade(@Query("versionCode") int versionCode);

    @GET(API_UPDATE_INFO)
    Observable<HttpResponse> checkUpdate(@Query("versionCode") int versionCode);

    @GET(API_GET_VIDEO_TOKEN_INFO)
    Observable<HttpResponse> getVideoToken();

    // Home columns

    @GET(API_GET_COLUMNS_LIST)
    Observable<HttpResponse> getColumnList();

    /**
     * Only the column id is sent; for example, columnsId 3 becomes ?columnsId=3 on the
     * recommend-list path.
     */
    @GET(API_GET_COLUMNS_RECOMMEND_LIST)
    Observable<HttpResponse> focusColumn(@Query("columnsId") int columnsId);

    /**
     * Paged like the other list calls: pageNo and pageSize are sent exactly as given, for example
     * columnsId=3&pageNo=2&pageSize=10.
     */
    @GET(API_GET_COLUMN_INFO_LIST)
    Observable<HttpResponse> getColumnInfo(@Query("columnsId") int columnsId,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    @GET(API_GET_RECOMMEND_LIST)
    Observable<HttpResponse> getRecommendColumns(@Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

    @GET(API_GET_COLUMN_ABOUT_LIST)
    Observable<HttpResponse> getFollowedColumns(@Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    // Articles, authors, comments

    @GET(API_GET_ARTICLE_DATA)
    Observable<HttpResponse> getArticleDetail(@Query("articleId") int articleId);

    @GET(API_GET_AUTHOR_INFO)
    Observable<HttpResponse> getAuthorInfo(@Query("authorId") int authorId);

    @GET(API_GET_ARTICLE_LIST)
    Observable<HttpResponse> getAuthorWorks(@Query("authorId") int authorId,
                                            @Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize);

    /**
     * POSTs with every map entry as a query parameter and no body. Retrofit throws
     * IllegalArgumentException if a key or value is null, so leave absent fields out of the map
     * instead of mapping them to null.
     */
    @POST(API_COMMENTS_SUBMIT)
    Observable<HttpResponse> sendComment(@QueryMap Map<String, String> params);

    /**
     * Identical request to sendComment; the same null rule applies to the map.
     */
    @POST(API_COMMENTS_SUBMIT)
    Observable<HttpResponse> postComment(@QueryMap Map<String, String> params);

    @GET(API_GET_COMMENTS_LIST)
    Observable<HttpResponse> getArticleComments(@Query("articleId") int articleId,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    @GET(API_GET_COMMENTS_REPLYLIST)
    Observable<HttpResponse> getCommentList(@Query("commentsId") int commentsId,
                                            @Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize);

    // Like (contentId, type, flag)

    @POST(API_USER_MEMBER_LIKE)
    Observable<HttpResponse> like(@QueryMap Map<String, String> params);

    /**
     * like, likeItem and updatePraise send identical requests, so a change to one path or
     * parameter style must be made in all three.
     */
    @POST(API_USER_MEMBER_LIKE)
    Observable<HttpResponse> likeItem(@QueryMap Map<String, String> params);

    @POST(API_USER_MEMBER_LIKE)
    Observable<HttpResponse> updatePraise(@QueryMap Map<String, String> params);

    // Article collection (articleIds, flag)

    @POST(API_ADD_COLLECTION)
    Observable<HttpResponse> addCollection(@QueryMap Map<String, String> params);

    /**
     * Identical request to addCollection and updateCollect.
     */
    @POST(API_ADD_COLLECTION)
    Observable<HttpResponse> collectArticle(@QueryMap Map<String, String> params);

    @POST(API_ADD_COLLECTION)
    Observable<HttpResponse> updateCollect(@QueryMap Map<String, String> params);

    @GET(API_GET_USER_COLLECTION_LIST)
    Observable<HttpResponse> getCollectionList(@Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    // Follow (authorId, flag)

    @POST(API_ADD_FOLLOW)
    Observable<HttpResponse> followAuthor(@QueryMap Map<String, String> params);

    /**
     * Identical request to followAuthor and updateFollow.
     */
    @POST(API_ADD_FOLLOW)
    Observable<HttpResponse> followMember(@QueryMap Map<String, String> params);

    @POST(API_ADD_FOLLOW)
    Observable<HttpResponse> updateFollow(@QueryMap Map<String, String> params);

    @GET(API_GET_USER_FOLLOW_LIST)
    Observable<HttpResponse> getFollowList(@Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    // Member

    @GET(API_SEND_CODE)
    Observable<HttpResponse> sendRegisterCode(@Query("mobile") String mobile);

    /**
     * The login fields go in the query string like the other maps, so a null value makes Retrofit
     * throw before anything is sent.
     */
    @POST(API_USER_LOGIN)
    Observable<HttpResponse> login(@QueryMap Map<String, String> params);

    /**
     * No query parameter or body is built by this method.
     */
    @POST(API_USER_UPDATE_TOKEN)
    Observable<HttpResponse> refreshMember();

    @POST(API_MEMBER_EDIT)
    Observable<HttpResponse> editMember(@QueryMap Map<String, String> params);

    @Multipart
    @POST(API_MEMBER_EDIT)
    Observable<HttpResponse> uploadMemberProfile(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    @GET(API_GET_USER_DEFAULT_PHOTO_LIST)
    Observable<HttpResponse> getMemberPics();

    // Messages

    @GET(API_GET_HISTORY_LIST)
    Observable<HttpResponse> getHistoryList(@Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize);

    /**
     * A POST with nothing built by this method, like refreshMember.
     */
    @POST(API_CLAER_MESSAGE_ACTION)
    Observable<HttpResponse> clearHistory();

    /**
     * Same map rule as the other POSTs: no null keys or values.
     */
    @POST(API_MESSAGE_DELETE)
    Observable<HttpResponse> deleteHistory(@QueryMap Map<String, String> params);

    // Search

    @GET(API_SEARCH_GET_HOT_LIST)
    Observable<HttpResponse> getHotKeys();

    /**
     * key is percent-encoded by Retrofit, so a space or reserved character in it is safe to pass.
     * A null key is left out, while the three ints are always sent.
     */
    @GET(API_SEARCH_FOR_KEY)
    Observable<HttpResponse> search(@Query("pageNo") int pageNo,
                                    @Query("pageSize") int pageSize,
                                    @Query("key") String key,
                                    @Query("searchType") int searchType);

    /**
     * A null key omits the parameter, and other keys are encoded as in search.
     */
    @GET(API_GET_SEARCH_SUGGEST)
    Observable<HttpResponse> getSearchSuggest(@Query("key") String key);

    // Cars

    @GET(API_GET_CAR_RECOMMEND_LIST)
    Observable<HttpResponse> getRecommendCars();

    @GET(API_GET_CAR_BRAND)
    Observable<HttpResponse> getCarBrands();

    /**
     * Identical request to getCarSeries.
     */
    @GET(API_GET_CAR_SERIES_INFO)
    Observable<HttpResponse> getFirstVerModels(@Query("brandId") int brandId);

    @GET(API_GET_CAR_SERIES_INFO)
    Observable<HttpResponse> getCarSeries(@Query("brandId") int brandId);

    /**
     * Identical request to getCarModels.
     */
    @GET(API_GET_CAR_LIST_BY_MODEL_ID)
    Observable<HttpResponse> getCarsByModel(@Query("modelId") int modelId);

    @GET(API_GET_CAR_LIST_BY_MODEL_ID)
    Observable<HttpResponse> getCarModels(@Query("modelId") int modelId);

    /**
     * Paged by carTypeId, with pageNo and pageSize sent as given.
     */
    @GET(API_GET_CAR_STRUCTURE_LIST)
    Observable<HttpResponse> getCarList(@Query("carTypeId") int carTypeId,
                                        @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize);

    @GET(API_GET_CAR_INSTRUCTIONS_LIST)
    Observable<HttpResponse> getCarInfo(@Query("carTypeId") int carTypeId);

    /**
     * carIds travels as one string, unchanged apart from percent-encoding, so the caller builds
     * the whole id list.
     */
    @GET(API_GET_CAR_COMPARE_BY_ID_INFO)
    Observable<HttpResponse> getCarDetailList(@Query("carIds") String carIds);

    @GET(API_GET_CAR_COMPARE_BY_MODELID_INFO)
    Observable<HttpResponse> getCarDetail(@Query("modelId") int modelId);

    // Car collection (carIds, flag)

    @POST(API_CAR_COLLECTION_ACTION)
    Observable<HttpResponse> addCarCollection(@QueryMap Map<String, String> params);

    /**
     * Identical request to addCarCollection.
     */
    @POST(API_CAR_COLLECTION_ACTION)
    Observable<HttpResponse> updateCarCollection(@QueryMap Map<String, String> params);

    @GET(API_GET_CAR_COLLECTION_LIST)
    Observable<HttpResponse> getCarCollectionList(@Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);

    // Stores

    /**
     * The latitude travels under the key "lan".
     */
    @GET(API_GET_STORE_LIST_BY_GEO)
    Observable<HttpResponse> getFranchisersByGeo(@Query("lan") double lat,
                                                 @Query("lon") double lon);

    @GET(API_GET_AMAP_LIST)
    Observable<HttpResponse> getAmapList();

    // Live

    @GET(API_GET_LIVE_LIST)
    Observable<HttpResponse> getLiveList(@Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize);

    @GET(API_GET_LIVE_ROOM_INFO)
    Observable<HttpResponse> getLiveRoomInfo(@Query("liveRoomId") int liveRoomId);

    @GET(API_GET_LIVE_INFO)
    Observable<HttpResponse> getLiveInfo(@Query("liveId") int liveId);

    /**
     * A POST whose three values all go in the query string with no body. msg is percent-encoded,
     * and a null msg is left out.
     */
    @POST(API_SEND_BARRAGE)
    Observable<HttpResponse> sendBarrage(@Query("liveRoomId") int liveRoomId,
                                         @Query("type") int type,
                                         @Query("msg") String msg);

    /**
     * All three ints are always sent as given.
     */
    @GET(API_GET_BARRAGE_LIST)
    Observable<HttpResponse> getBarrageList(@Query("liveRoomId") int liveRoomId,
                                            @Query("time") int time,
                                            @Query("duration") int duration);

    /**
     * A null token, as App.getToken returns when nobody is logged in, leaves the token parameter
     * out.
     */
    @GET(API_GET_MEMBER_LIVE)
    Observable<HttpResponse> getMemberLive(@Query("memberId") int memberId,
                                           @Query("token") String token);

    // Log service

    @GET(API_GET_LOG_ACCESS_TOKEN)
    Observable<HttpResponse> getLogAccessToken(@Query("device") String device);
}
