/*
 * Declares the app's HTTP API as a Retrofit service interface. Each path constant is a relative
 * path built by joining the "api/" prefix with a resource path, and the annotated methods use
 * those constants as their endpoints. Retrofit turns each method into a request that returns an
 * RxJava Observable of the shared HttpResponse wrapper. GET methods send their arguments as named
 * query parameters. Most POST methods pass a string map through @QueryMap, so their fields also go
 * into the URL query rather than a request body.
 */
package com.calrelia.app.constant;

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

/**
 * The methods are only called through a proxy that Retrofit generates at runtime, and the
 * constants are only read inside annotations, so an IDE may wrongly flag them as unused; this
 * annotation silences that warning.
 */
@SuppressWarnings("unused")
public interface ApiService {
    String PHONE_SERVER = "api/";
    /**
     * The production host. It is the Retrofit base URL (RetrofitClient) unless the system property
     * api.base.url names another; the paths below are relative to it.
     */
    String REQUEST_BASE_URL = "https://api.motorhub.example/";
    String PHONE_API = PHONE_SERVER;
    //首 页 相 关
    // 获取启动页信息
    String API_GET_SPLASH_INFO = PHONE_API + "init/paras";
    // 获取首页推荐
    String API_GET_RECOMMEND_LIST = PHONE_API + "columns/recommend";
    //根据城市ID获取对应的美车坊门店列表
    String API_GET_STORE_LIST_BY_AREA = PHONE_API + "franchiser/listByArea";
    //根据当前用户所在经纬度查询附近的美车坊
    String API_GET_STORE_LIST_BY_GEO = PHONE_API + "franchiser/listByGeo";
    // 获取首页栏目推荐列表
    String API_GET_COLUMNS_LIST = PHONE_API + "columns/list";
    // 获取首页栏目下内容列表
    String API_GET_COLUMN_INFO_LIST = PHONE_API + "columns/info";
    // 获取文章相关推荐，分页获取内容
    String API_GET_COLUMN_ABOUT_LIST = PHONE_API + "columns/follow";
    //获取栏目关联的内容，推荐内容的时候
    String API_GET_COLUMNS_RECOMMEND_LIST = PHONE_API + "columns/focus";
    // 获取查询用户默认头像列表
    String API_GET_USER_DEFAULT_PHOTO_LIST = PHONE_API + "member/picList";

    //获取搜索热搜key列表
    String API_SEARCH_GET_HOT_LIST = PHONE_API + "search/hotkey";
    //搜索
    String API_SEARCH_FOR_KEY = PHONE_API + "search/so";

    //用户相关接口获取视频token 信息
    String API_GET_VIDEO_TOKEN_INFO = PHONE_API + "video/token";
    // 发送验证码
    String API_SEND_CODE = PHONE_API + "sms/sendRegisterCode";
    // 登录/注册接口
    String API_USER_LOGIN = PHONE_API + "member/login";
    //检测版本信息
    String API_UPDATE_INFO = PHONE_API + "init/versionUpgrades";
    //用户信息编辑接口
    String API_MEMBER_EDIT = PHONE_API + "member/edit";
    //token刷新
    String API_USER_UPDATE_TOKEN = PHONE_API + "member/refresh";

    //用户的点赞收藏取消收藏相关接口
    String API_USER_MEMBER_LIKE = PHONE_API + "memberLike/like";
    //用户的收藏接口
    String API_ADD_COLLECTION = PHONE_API + "memberCollection/collection";

    /**
     * The paged list of the user's collections, read by getUserCollectionList with pageNo and
     * pageSize.
     */
    String API_GET_USER_COLLECTION_LIST = PHONE_API + "memberCollection/list";

    /**
     * The follow action, posted by addFollow with a query map whose keys the caller decides.
     */
    String API_ADD_FOLLOW = PHONE_API + "memberFollow/follow";

    /**
     * The paged list of followed items, read by getUserFollowList.
     */
    String API_GET_USER_FOLLOW_LIST = PHONE_API + "memberFollow/list";

    //获取作者的基本信息
    String API_GET_AUTHOR_INFO = PHONE_API + "author/info";

    //获取作者的文章列表
    String API_GET_ARTICLE_LIST = PHONE_API + "author/articleList";

    //获取文章详情
    String API_GET_ARTICLE_DATA = PHONE_API + "article/info";

    /**
     * 车型相关接口
     */
    //根据品牌id获取对应的车系数据
    String API_GET_CAR_SERIES_INFO = PHONE_API + "car/firstVerModel";
    //获取车系下车型列表
    String API_GET_CAR_LIST_BY_MODEL_ID = PHONE_API + "car/carListByModelId";
    //获取车型结构列表
    String API_GET_CAR_STRUCTURE_LIST = PHONE_API + "car/list";
    //获取车辆的车系信息
    String API_GET_CAR_INSTRUCTIONS_LIST = PHONE_API + "car/carTypeInfo";
    //车型对比列表
    String API_GET_CAR_COMPARE_BY_ID_INFO = PHONE_API + "car/compareByIds";

    //最近浏览
    String API_GET_HISTORY_LIST = PHONE_API + "historyMsg/list";
    //最近浏览清空
    String API_CLAER_MESSAGE_ACTION = PHONE_API + "historyMsg/delAll";
    //删除历史消息
    String API_MESSAGE_DELETE = PHONE_API + "historyMsg/dels";

    //获取车系里面推荐车型
    String API_GET_CAR_COMPARE_BY_MODELID_INFO = PHONE_API + "car/compareByModel";

    /**
     * The paged list of collected car models, read by getCarCollectionList.
     */
    String API_GET_CAR_COLLECTION_LIST = PHONE_API + "memberCar/list";

    /**
     * Posted by carCollectionAction; what the action does depends entirely on the parameter map
     * the caller builds.
     */
    String API_CAR_COLLECTION_ACTION = PHONE_API + "memberCar/collection";

    //评论发布
    String API_COMMENTS_SUBMIT = PHONE_API + "comments/submit";
    //评论列表查询
    String API_GET_COMMENTS_LIST = PHONE_API + "comments/list";

    //评论回复列表查询
    String API_GET_COMMENTS_REPLYLIST = PHONE_API + "comments/replyList";


    /**
     * Read by getCarRecommendList, which sends no parameters.
     */
    String API_GET_CAR_RECOMMEND_LIST = PHONE_API + "car/recommend";

    //品牌列表
    String API_GET_CAR_BRAND = PHONE_API + "car/brand";

    //获取城市列表
    String API_GET_AMAP_LIST = PHONE_API + "amap/list";


    // 获取启动页信息
    @GET(API_GET_SPLASH_INFO)
    Observable<HttpResponse> getSplashInfo();

    // 获取首页推荐
    @GET(API_GET_RECOMMEND_LIST)
    Observable<HttpResponse> getColumnRecommendList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /**
     * The int argument is sent as the query parameter "area"; for example, area 310100 produces
     * "api/franchiser/listByArea?area=310100".
     */
    @GET(API_GET_STORE_LIST_BY_AREA)
    Observable<HttpResponse> getStoreListByArea(@Query("area") int area);


    /**
     * The latitude argument is sent under the query key "lan", not "lat". The server reads these
     * annotation names, so renaming the Java parameters is harmless, but changing the strings
     * changes the request.
     */
    @GET(API_GET_STORE_LIST_BY_GEO)
    Observable<HttpResponse> getStoreListByGeo(@Query("lan") double lat,
                                               @Query("lon") double lon);


    // 获取首页栏目推荐列表
    @GET(API_GET_COLUMNS_LIST)
    Observable<HttpResponse> getColumnsList();

    // 获取首页栏目下内容列表
    @GET(API_GET_COLUMN_INFO_LIST)
    Observable<HttpResponse> getColumnInfoList(@Query("columnsId") int columnsId,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    // 获取文章相关推荐，分页获取内容
    @GET(API_GET_COLUMN_ABOUT_LIST)
    Observable<HttpResponse> getColumnAboutList(@Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    //获取栏目关联的内容，推荐内容的时候
    @GET(API_GET_COLUMNS_RECOMMEND_LIST)
    Observable<HttpResponse> getColumnsRecommendList(@Query("columnsId") int columnsId);

    // 获取查询用户默认头像列表
    @GET(API_GET_USER_DEFAULT_PHOTO_LIST)
    Observable<HttpResponse> getUserDefaultPhotoLists();

    //获取搜索热搜key列表
    @GET(API_SEARCH_GET_HOT_LIST)
    Observable<HttpResponse> getSearchHotKey();

    //搜索
    @GET(API_SEARCH_FOR_KEY)
    Observable<HttpResponse> searchForKey(@Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize,
                                          @Query("key") String searchKey,
                                          @Query("searchType") int searchType);

    /**
     * Takes no arguments, so nothing in this call sets what the token applies to.
     */
    @GET(API_GET_VIDEO_TOKEN_INFO)
    Observable<HttpResponse> getVideoTokenInfo();

    /**
     * Because this is a GET, the phone number travels in the URL as the "mobile" query parameter.
     */
    @GET(API_SEND_CODE)
    Observable<HttpResponse> sendCode(@Query("mobile") String phone);

    @POST(API_USER_LOGIN)
    Observable<HttpResponse> userLogin(@QueryMap Map<String,String> body);

    /**
     * The client's current version number is sent as "versionCode" so the server can decide
     * whether an upgrade applies.
     */
    @GET(API_UPDATE_INFO)
    Observable<HttpResponse> checkUpdateInfo(@Query("versionCode") int currentVersion);

    /**
     * Sends the edited profile fields as query parameters with no file. The overload below posts
     * to the same path when a file also has to be uploaded.
     */
    @POST(API_MEMBER_EDIT)
    Observable<HttpResponse> memberEdit(@QueryMap Map<String,String> body);

    @Multipart
    @POST(API_MEMBER_EDIT)
    Observable<HttpResponse> memberEdit(@QueryMap Map<String,String> params, @Part MultipartBody.Part file);

    /**
     * Posts to the refresh path with no parameters from this interface, so the request carries no
     * query fields or body parts.
     */
    @POST(API_USER_UPDATE_TOKEN)
    Observable<HttpResponse> userTokenRefresh();

    //用户点赞
    @POST(API_USER_MEMBER_LIKE)
    Observable<HttpResponse> userLike(@QueryMap Map<String,String> body);
    // 收藏接口
    @POST(API_ADD_COLLECTION)
    Observable<HttpResponse> addCollection(@QueryMap Map<String,String> body);

    //获取用户的收藏列表
    @GET(API_GET_USER_COLLECTION_LIST)
    Observable<HttpResponse> getUserCollectionList(@Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize);
    //关注
    @POST(API_ADD_FOLLOW)
    Observable<HttpResponse> addFollow(@QueryMap Map<String,String> body);
    //获取用户的关注列表
    @GET(API_GET_USER_FOLLOW_LIST)
    Observable<HttpResponse> getUserFollowList(@Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    //获取作者的基本信息
    @GET(API_GET_AUTHOR_INFO)
    Observable<HttpResponse> getAuthorInfo(@Query("authorId") int authorId);

    //获取作者的文章列表
    @GET(API_GET_ARTICLE_LIST)
    Observable<HttpResponse> getAuthorArticleList(@Query("authorId") int authorId,
                                                  @Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);

    //获取文章详情
    @GET(API_GET_ARTICLE_DATA)
    Observable<HttpResponse> getArticleData(@Query("articleId") int articleId);



    //根据品牌id获取对应的车系数据
    @GET(API_GET_CAR_SERIES_INFO)
    Observable<HttpResponse> getCarSeriesInfo(@Query("brandId") int brandId);

    //获取车系下车型列表
    @GET(API_GET_CAR_LIST_BY_MODEL_ID)
    Observable<HttpResponse> getCarListByModelId(@Query("modelId") int modelId);

    //获取车型结构列表
    @GET(API_GET_CAR_STRUCTURE_LIST)
    Observable<HttpResponse> getCarStructureList(@Query("carTypeId") int carTypeId,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

    //获取车辆的车系信息
    @GET(API_GET_CAR_INSTRUCTIONS_LIST)
    Observable<HttpResponse> getCarInstructionList(@Query("carTypeId") int carTypeId);

    //车型对比列表
    @GET(API_GET_CAR_COMPARE_BY_ID_INFO)
    Observable<HttpResponse> getCarCompareById(@Query("carIds") String carIds);

    //最近浏览
    @GET(API_GET_HISTORY_LIST)
    Observable<HttpResponse> getHistoryList(@Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize);
    //最近浏览清空
    @POST(API_CLAER_MESSAGE_ACTION)
    Observable<HttpResponse> clearAllMessage();

    //删除历史消息
    @POST(API_MESSAGE_DELETE)
    Observable<HttpResponse> deleteMessageAction(@QueryMap Map<String,String> body);

    //获取车系中的推荐车型
    @GET(API_GET_CAR_COMPARE_BY_MODELID_INFO)
    Observable<HttpResponse> getCarCompareByModelId(@Query("modelId") int modelId);

    //收藏的车型列表查询
    @GET(API_GET_CAR_COLLECTION_LIST)
    Observable<HttpResponse> getCarCollectionList(@Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);
    //收藏功能
    @POST(API_CAR_COLLECTION_ACTION)
    Observable<HttpResponse> carCollectionAction(@QueryMap Map<String,String> params);

    //评论发布
    @POST(API_COMMENTS_SUBMIT)
    Observable<HttpResponse> commentsSbumit(@QueryMap Map<String,String> params);
    //评论列表查询
    @GET(API_GET_COMMENTS_LIST)
    Observable<HttpResponse> getCommentsList(@Query("articleId") int articleId,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);
    //评论回复列表查询
    @GET(API_GET_COMMENTS_REPLYLIST)
    Observable<HttpResponse> getCommentsReplyList(@Query("commentsId") int commentsId,
                                                  @Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);

    //获取车辆的推荐车型
    @GET(API_GET_CAR_RECOMMEND_LIST)
    Observable<HttpResponse> getCarRecommendList();

    //获取品牌列表
    @GET(API_GET_CAR_BRAND)
    Observable<HttpResponse> getCarBrandList();

    //获取城市列表
    @GET(API_GET_AMAP_LIST)
    Observable<HttpResponse> getAmapList();
}
