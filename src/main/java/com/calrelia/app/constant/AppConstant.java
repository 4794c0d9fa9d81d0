/*
 * Collects the app's shared constants as nested interfaces, each grouping one area: log text,
 * avatar source, login, home tabs, intent extra keys, error codes, network parameters, permission
 * lists, list item view types and event-bus codes. Every field is implicitly public, static and
 * final, so the primitive and String values are compile-time constants copied into each class that
 * uses them, and changing one needs those classes rebuilt. No methods run here; the only objects
 * built are the permission arrays, created once when PermissValue is initialized. Numbers repeat
 * freely across groups and sometimes inside one, so a value only means something next to the group
 * it came from.
 */
package com.calrelia.app.constant;

import android.Manifest;

/**
 * 文件描述：App共用字段定义
 */
public interface AppConstant {

    /**
     * 日志相关
     */
    interface LogValue {
        /**
         * Written as Unicode escapes so the source stays ASCII; the compiler turns them into the
         * real characters before the string is used.
         */
        String AUTOPLAYVIDEO = "\u81ea\u52a8\u64ad\u653e\u89c6\u9891\u6d4b\u8bd5";
    }

    /**
     * 头像选择方式
     */
    interface CheckUserPhotoValues {
        /**
         * Each TYPE pairs with a VALUE of the same number (1, 2, 3), so either name gives the same
         * int when matching the chosen avatar source.
         */
        int TAK_PICTURES_PHOTO_TYPE = 1;// 拍照
        int TAK_PICTURES_PHOTO_VALUE = 1;
        int SELECTED_PHOTO_TYPE = 2;// 相册选择
        int SELECTED_PHOTO_VALUE = 2;
        int SYSTEM_PHOTO_TYPE = 3;// 系统头像
        int SYSTEM_PHOTO_VALUE = 3;
    }

    /**
     * 关注相关
     */
    interface MyFocusValues {
        /**
         * 300 is also PermissValue.REQUESTCODE and EventBusValues.SERIES_CAR_MENU_TYPE, so one
         * handler comparing against more than one of these cannot tell them apart.
         */
        int FOCUS_JUMP_ACTION = 300;
    }

    interface MATH {
        /**
         * NO_F_1 holds -1; every other entry equals the number in its suffix, 0 to 10.
         */
        int NO_F_1 = -1;
        int NO_0 = 0;
        int NO_1 = 1;
        int NO_2 = 2;
        int NO_3 = 3;
        int NO_4 = 4;
        int NO_5 = 5;
        int NO_6 = 6;
        int NO_7 = 7;
        int NO_8 = 8;
        int NO_9 = 9;
        int NO_10 = 10;
    }

    /**
     * 友盟相关
     */
    interface AppValues {
        String UMENG_AKID = "YOUR_UMENG_APP_KEY";
        /**
         * 15 * 1000 = 15000, a millisecond count for the 15 seconds named in the note.
         */
        int DOWNLOAD_TIME_OUT = 15 * 1000;//下载APK超时时间 15S
        int SHARED_DEFAULT_TIME = 5;//分享失败延期时间
        int APP_SOURCE = 2;//App来源,android:2
    }

    /**
     * 数据库相关
     */
    interface DBValue {
        String DB_NAME = "calrelia.db";
    }

    /**
     * 下载相关配置文件
     */
    interface DownLoadValue {
        /**
         * Equals the root package name of this file, com.calrelia.app.
         */
        String ANDROID_M_AUTHOR = "com.calrelia.app";
        String APP_APK_FILE = "apk";//ApK下载位置
        String APP_APK_NAME = "calrelia.apk";//APK固定名称
        /**
         * APP_SPLASH_PIC carries no extension, while the _JPG and _GIF entries include one, so
         * only those two give a complete file name.
         */
        String APP_SPLASH_PIC_FILE = "photo";//闪屏图片路径
        String APP_SPLASH_PIC = "splash";//闪屏图片名称
        String APP_SPLASH_PIC_JPG = "photo.jpg";//闪屏图片名称
        String APP_SPLASH_PIC_GIF = "photo.gif";//闪屏图片名称
        /**
         * Each intent key equals its own constant name, so the key seen in a bundle matches the
         * name in code.
         */
        String DOWNLOAD_INTENT_FILE_NAME = "DOWNLOAD_INTENT_FILE_NAME";
        String DOWNLOAD_INTENT_PIC = "DOWNLOAD_INTENT_PIC";
        String DOWNLOAD_INTENT_APK_PATH = "DOWNLOAD_INTENT_APK_PATH";
        String DOWNLOAD_INTENT_APK_URL = "DOWNLOAD_INTENT_APK_URL";
    }

    /**
     * 动态权限
     */
    interface PermissValue {
        /**
         * Only the array references are final; the elements stay assignable and every caller
         * shares the same array instances. splashPermiss holds just the two storage permissions,
         * permiss adds phone state, both location levels and camera, and phonePermiss swaps camera
         * for call phone.
         */
        String[] splashPermiss = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        //初始化动态权限
        String[] permiss = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        //请求相机权限
        String[] camera_premiss = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        //请求手机权限
        String[] phonePermiss = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE
        };
        //动态权限请求码
        int REQUESTCODE = 300;

    }

    /**
     * 登录特有参数
     */
    interface LoginValue {
        /**
         * Distinct values 1 to 4, one per login channel, so a single switch can cover all four.
         */
        int SMS_LOGIN_TYPE = 1; //手机登录类型
        int WECHAT_LOGIN_TYPE = 2;  //微信登录类型
        int SINA_LOGIN_TYPE = 3; //新浪登录类型
        int QQ_LOGIN_TYPE = 4;  //QQ登录类型
    }

    /**
     * 登录验证码
     */
    interface UserLoginValues {
        int SEND_CODE_TIMER = 60;// 验证码重发倒计时
    }

    /**
     * ABOUTTAG, CHANGEHOMEFRAGMENT_VIDEO and HOMETOARTICLEDETAIL all equal 1, while FOCUSTAG,
     * RECOMMEND, SELECTEDCARTAG and MYTAG are 0, 2, 3 and 4; these names cannot be told apart from
     * each other by value alone.
     */
    interface HomeValue {
        int ABOUTTAG = 1;
        int CHANGEHOMEFRAGMENT_VIDEO = 1;
        int HOMETOARTICLEDETAIL = 1;
        int FOCUSTAG = 0;
        int RECOMMEND = 2;
        int SELECTEDCARTAG = 3;
        int MYTAG = 4;
        int HOME_TAB_TYPE_PICTURE = 1;//图集
        int HOME_TAB_TYPE_VIDEOS = 2;//视频
        int HOME_TAB_TYPE_LONGPICTURE = 3;//长图
        int HOME_TAB_TYPE_BANNER = 0;//Banner
        //banner点击事件参数
        int BIZTYPE_WIKI_TYPE = 1;//跳转资料库
        int BIZTYPE_VIDEO_TYPE = 2;//跳转阿里云视频

        //首页推荐在空时的数据请求视频恢复参数
        int RECOMMEND_NOT_VIDEO_TYPE = 0; //不可以请求视频
        int RECOMMEND_VIDEO_TYPE = 1; //可以请求视频

        //滚动播放视频
        int SCROLL_VIDEO = 0;

        //首页 Tab类型
        int HOME_TAB_TYPE_RECOMMEND = 2;//推荐-图集
        /**
         * HOME_TAB_TYPE_TITLE and HOME_TAB_TYPE_IMAGE_BLUR below are both 3, and
         * HOME_TAB_TYPE_RECOMMEND equals HOME_TAB_TYPE_HOT_VALUE at 2; Java rejects duplicate case
         * labels, so one switch can list only one of each such pair.
         */
        int HOME_TAB_TYPE_HOT = 1;//热点-视频
        int HOME_TAB_TYPE_HOT_VALUE = 2;//热点-视频
        int HOME_TAB_TYPE_RECOMMEND_VALUE = 0;//推荐-视频
        int HOME_TAB_TYPE_TITLE_VALUE = 1;
        int HOME_TAB_TYPE_VIDEO = 3;//热车-长图
        int HOME_TAB_TYPE_IMAGE_TITLE_WHILE = 1;//热车-图集-白底图文
        int HOME_TAB_TYPE_IMAGE_TITLE_BLACK = 2;//热车-图集-黑底图文
        int HOME_TAB_TYPE_TITLE = 3;//热车-图集-只有文字
        int HOME_TAB_TYPE_IMAGE_BLUR = 3;//热车-图集-虚化背景
        int HOME_TAB_TYPE_IMAGE_LONG = 5;
        int HOME_TAB_TYPE_IMAGE_TITLE_WHILE_BG = 4;//热车-图集-白底图片
        int HOME_TAB_TYPE_VIDEO_VALUE = 4;//精选车-视频

        /**
         * 0 and 1 mark the two ends of a title divider.
         */
        int COLUMNS_START_TYPE = 0;//标题分割线起点
        int COLUMNS_END_TYPE = 1;//标题分割线终点
        //tab标题跳转与本地不跳转
        int HOME_TAB_MOVE = 1;//tab标题需要移动
        int HOME_TAB_NO_MOVE = 0;//tab标题不需要移动

        //选中与未选中
        int HOME_TAB_NORMAL_TYPE = 0;//tab标题未选中
        int HOME_TAB_SELECTED_TYPE = 1;//tab标题选中
    }

    /**
     * intent 传值字段
     */
    interface IntentValue {
        /**
         * Keys are mostly upper-case copies of their names; ARTICLEID is the lowercase articleId,
         * which differs from HttpValue.ARTICLEID (articleIds).
         */
        String BRANDID = "BRANDID";//car品牌id
        String MODELID = "MODELID";//车款id
        String PLAYER_BG_URL = "PLAYER_BG_URL";//播放器背景图
        String SELECTED_CAR_INFO = "SELECTED_CAR_INFO";//热评榜任务跳转车详情参数
        String VID = "VID";  // 精选推荐车辆id
        String CARID = "CARID";  // 精选推荐车辆id
        String HOMECOLUMNINFOENTITY = "HOMECOLUMNINFOENTITY";  // 首页频道id
        String ARTICLEDETAILTYPE = "ARTICLEDETAILTYPE";   // 首页频道类别
        String TYPEPLAYERDETAIL = "TYPEPLAYERDETAIL";  //区分从文章详情点击车型获取的车款和车型类别
        String CARDETAILVALUE_MODELID = "CARDETAILVALUE_MODELID";   //推荐车款id
        String CARDETAILVALUE_LIST = "CARDETAILVALUE_LIST";   //推荐车型车款集合
        String FORCE_UPDATE_INFO = "FORCE_UPDATE_INFO";   //强制更新信息
        String AUTHOR_INFO = "AUTHOR_INFO";   //创作者信息
        String CHECK_PHOTOT_ITEM_INFO = "CHECK_PHOTOT_ITEM_INFO";   //单张选择图片的信息
        String CHECK_PHOTOT_ITEM_OUT_PUT_URI = "CHECK_PHOTOT_ITEM_OUT_PUT_URI";   //单张选择图片的输出实体
        String CHECK_PHOTO_SELECTED_TYPE = "CHECK_PHOTO_SELECTED_TYPE";   //单张选择图片的输出实体（类型）
        String PHOTO_LIST_ARRAY = "PHOTO_LIST_ARRAY";   //图片列表数组
        String PHOTO_LIST_POSITIO_INFO = "PHOTO_LIST_POSITIO_INFO";   //图片浏览与位置
        String SERIES_INFO_LIST = "SERIES_INFO_LIST";   //车系参数类别
        String INSTRUCTIONS_INFO = "INSTRUCTIONS_INFO";   //车型参数主体
        String INSTRUCTIONS_INFO_LIST = "INSTRUCTIONS_INFO_LIST";   //车型参数类别集合
        String SEARCH_CAR_LIST_MORE_NAME = "SEARCH_CAR_LIST_MORE_NAME";   //搜索车品牌名
        String OUTHER_INFO = "OUTHER_INFO";   //其他参数
        String TYPETOARTICLEDETAIL = "TYPETOARTICLEDETAIL";   //标记从哪里跳转到文章详情
        String ARTICLEID = "articleId";  // 文章id
        String SOURCE = "SOURCE";  // 文章类型

        /*TYPETOARTICLEDETAIL的来源类型*/
        int FROMCARINSTRUCATION = 0;
        /**
         * The TYPETOARTICLEDETAIL source codes run 0 to 4 with no gaps or repeats, so every sender
         * gets its own value.
         */
        int FROMSEARCH = 1;
        int FROMARTICLEDETAIL = 2;
        int FROMPLAYER = 3;
        int FROMSEARCHCARLISTMORE = 4;  // 从搜索车品牌列表跳转到车详情列表
    }

    /**
     * 视频清晰度
     */
    interface DefinitionValues {
        /**
         * Sizes rise strictly from 510 to 3425, so comparing two of them orders the definitions
         * from fluent to super.
         */
        int FLUENT_DEFINITION_SIZE = 510;//流畅
        int DEFAULT_DEFINITION_SIZE = 1060;//标清
        int HINT_DEFINITION_SIZE = 1780;//高清
        int SUPER_HINT_DEFINITION_SIZE = 3425;//超清
    }

    /**
     * 登录错误码
     */
    interface ErrorValues {
        /**
         * Codes are Strings, not ints, so they must be compared with equals against a response
         * code string rather than with ==.
         */
        String VALUE_ERROR = "400";
        String REQUEST_ERROR = "404";//请求资源失败
        String TOKEN_ERROR = "401";
        String REGISTER_ERROR = "101";
        String UN_BIND_PHONE = "102";
        String SMS_CODE_ERROR = "103";
        String LOGIN_COUNT_TO_MAX = "104";
        String LOGIN_TOKEN_IS_NULL = "105";
    }

    /**
     * push推送相关文案
     */
    interface PushValue {
        String PUSH_TYPE = "calrelia";  // 推送type
        /**
         * Ends with an underscore, so appending an id such as 42 gives the alias calrelia_42.
         */
        String PUSH_ALIAS = "calrelia_";  // 推送别名
    }

    /**
     * 定位返回值
     */
    interface LocationValue {
        int NORMAL_TYPE = 0;// 定位未选中
        int SELECTED_TYPE = 1;  // 定位选中
    }

    /**
     * 车系参数
     */
    interface CarConstantValues {
        int CAR_LIST_DEFAULT_POSITIO = 3;// 车系默认选中item
        /**
         * The page size of 20 equals HttpValue.LIST_PAGE_SIZE, and the upper limit of 10 on the
         * next line is half of one page.
         */
        int CAR_CONSTANT_SIZE = 20;// 车系参数每页size
        int CONSTANT_TO_INFO_MAX_SIZE = 10;// 车参数量上限
    }

    /**
     * 首页文章详情多类型取值字段
     */
    interface ArticleValue {
        /**
         * Each TYPE equals its VALUE and together they cover 0 to 11 with no gaps, one number per
         * detail row kind.
         */
        int PLAYER_INFO_TYPE = 0;// 播放器类型
        int PLAYER_INFO_VALUE = 0;// 播放器类型取值
        int AUTHOR_TYPE = 1;// 作者类型
        int AUTHOR_VALUE = 1;// 作者类型取值
        int ARTICLE_MESSAGE_TYPE = 2;// 详情简介类型
        int ARTICLE_MESSAGE_VALUE = 2;// 详情简介类型取值
        int ARTICLEPHOTO_TYPE = 3;// 文章图片类型
        int ARTICLEPHOTO_VALUE = 3;// 文章图片类型取值
        int ARTICLETITLE_TYPE = 4;// 文章标题类型
        int ARTICLETITLE_VALUE = 4;// 文章标题类型取值
        int RECOMMENDSERIES_TYPE = 5;// 推荐车系及车型
        int RECOMMENDSERIES_VALUE = 5;// 推荐车系及车型取值
        int RECOMMENDMESSAGE_TYPE = 6;// 更多好文
        int RECOMMENDMESSAGE_VALUE = 6;//更多好文取值
        int COMMENT_TYPE = 7;//详情评论
        int COMMENT_VALUE = 7;
        int SECTION_TYPE = 8;// 详情分割线
        int SECTION_VALUE = 8;//详情分割线取值
        int AUTIO_TYPE = 9;// 底部声音爆料功能
        int AUTIO_VALUE = 9;//底部声音爆料功能取值
        int VIDEO_TYPE = 10;// 已经有视频的百科中图集床位，用与展示视频
        int VIDEO_VALUE = 10;//取值
        int CONTINUE_PHOTO_TYPE = 11;// 连续图片
        int CONTINUE_PHOTO_TYPE_VALUE = 11;//取值

        /**
         * -99 lies outside the 0 to 11 range above, so it cannot collide with any detail row type.
         */
        int ARTICLE_HEADER_VIDEO_POSITION = -99;//详情列表头部视频高度


    }

    /**
     * 车款数量
     */
    interface CarDetailValues {
        int CAR_DETAIL_LIST_TYPE = 1;// 车型type
        int CAR_DETAIL_LIST_VALUE = 1;// 车型type
        int CAR_DETAIL_GROUP_TYPE = 2;// 车型排序type
        int CAR_DETAIL_GROUP_VALUE = 2;// 车型排序type
    }

    /**
     * 线程池配置
     */
    interface ExecutorServiceValues {
        /**
         * Upper bound of 15 threads for a pool.
         */
        int THREAD_MAX_NUMBER = 15;// 最大线程数
    }

    /**
     * 文章播放器
     */
    interface PlayerValue {
        int SCREEN_PLAYER_TYPE = 1;// 大屏播放器
        int SMALL_PLAYER_TYPE = 2;// 小屏播放器
        String ALI_ACID = "YOUR_ALI_ACCESS_KEY_ID";   //阿里云播放器认证
        String ALI_AKSCERET = "YOUR_ALI_ACCESS_KEY_SECRET";   //阿里云播放器认证

    }

    /**
     * 搜索列表取值字段
     */
    interface SearchValue {
        /**
         * Item types 1 to 7 each match their VALUE; the result categories below restart at 1, so
         * item types and result categories overlap and must be checked separately.
         */
        int SEARCH_HOT_TITLE_TYPE = 1;// 热门搜索标题
        int SEARCH_HOT_TITLE_VALUE = 1;
        int SEARCH_HOT_LIST_TYPE = 2;// 热门搜索列表
        int SEARCH_HOT_LIST_VALUE = 2;
        int SEARCH_KEY_WORDS_LIST_TYPE = 3;// 关键词列表
        int SEARCH_KEY_WORDS_LIST_VALUE = 3;
        int SEARCH_TITLE_TYPE = 4;// 搜索标题
        int SEARCH_TITLE_VALUE = 4;
        int SEARCH_LIST_CAR_TYPE = 5;// 搜索车列表
        int SEARCH_LIST_CAR_VALUE = 5;
        int SEARCH_LIST_CAR_MORE_TYPE = 6;// 搜索车列表更多
        int SEARCH_LIST_CAR_MORE_VALUE = 6;
        int SEARCH_LIST_WIKI_TYPE = 7;// 搜索资料库列表
        int SEARCH_LIST_WIKI_VALUE = 7;

        //搜索结果分类
        int SEARCH_RESULT_ALL_TYPE = 1;// 全部
        int SERACH_RESULT_CAR_TYPE = 2;// 车
        int SEARCH_RESULT_ARTICLE_TYPE = 3;// 文章
    }

    /**
     * 系列车选取返回
     */
    interface CarseriesPopValue {
        /**
         * 200 also appears as EventBusValues.HOME_TAB_BUS_RECOMMEND_TITLE.
         */
        int MESSAGE_ITEM_CLICK_TYPE = 200;// 系列车选取
    }

    /**
     * 消息取值字段
     */
    interface MessageValues {
        /**
         * TYPE and VALUE match for each of 1, 2 and 3.
         */
        int MESSAGE_TYPE = 1;// 系统消息
        int MESSAGE_VALUE = 1;// 系统消息
        int MESSAGE_PRAISE_TYPE = 2;// 赞项
        int MESSAGE_PRAISE_VALUE = 2;// 赞项
        int SYSTEM_MESSAGE_TYPE = 3;// 系统通知
        int SYSTEM_MESSAGE_VALUE = 3;// 系统通知

    }

    /**
     * 精选车列表取值字段
     */
    interface SelectedCarValue {
        /**
         * Unlike most groups, here each VALUE is ten times its TYPE: 1 to 10, 2 to 20, 3 to 30.
         */
        int SELECTED_CAR_TYPE = 1;// 精选车列表
        int SELECTED_CAR_VALUE = 10;// 一级标题
        int SELECTED_CAR_RECOMMEND_TYPE = 2;// 推荐选项
        int SELECTED_CAR_RECOMMEND_VALUE = 20;// 热点车
        int SELECTED_CAR_TITLE_TYPE = 3;// 总分割线
        int SELECTED_CAR_TITLE_VALUE = 30;// 总分割线

        /**
         * The SERIES_INFO, SELECTED_MODEL and INSTRUCTION_CAR sets each reuse small numbers on
         * their own; for example SERIES_INFO_CAR_INF_TYPE, INSTRUCTION_CAR_MENU_TYPE and
         * SELECTED_CAR_RECOMMEND_TYPE are all 2.
         */
        int SERIES_INFO_HORIZONT_TYPE = 1;// 横向RecycleView
        int SERIES_INFO_HORIZONT_VALUE = 1;// 横向RecycleView

        int SERIES_INFO_CAR_INF_TYPE = 2;// 车系推荐详情
        int SERIES_INFO_CAR_INF_VALUE = 2;// 车系推荐详情
        int SERIES_INFO_CHAR_LIST_TYPE = 3;// 车系排名
        int SERIES_INFO_CHAR_LIST_VALUE = 3;// 车系排名

        int SELECTED_MODEL_LIST_TYPE = 6;// 精选车型列表
        int SELECTED_MODEL_LIST_VALUE = 6;// 精选车型列表
        int SELECTED_MODEL_TITLE_TYPE = 7;// 精选车型标题
        int SELECTED_MODEL_TITLE_VALUE = 7;// 精选车型标题

        /**
         * With the banner entry at 1 this set covers 1 to 5 with no gaps.
         */
        int INSTRUCTION_CAR_MENU_TYPE = 2;// 精选车菜单
        int INSTRUCTION_CAR_MENU_VALUE = 2;// 精选车菜单
        int INSTRUCTION_CAR_MENU_TITLE_TYPE = 3;// 精选车标题
        int INSTRUCTION_CAR_MENU_TITLE_VALUE = 3;// 精选车标题
        int INSTRUCTION_CAR_PHOTO_TYPE = 4;// 精选车图片列表
        int INSTRUCTION_CAR_PHOTO_VALUE = 4;// 精选车图片列表
        int INSTRUCTION_CAR_BIG_TYPE = 5;// 精选车列表
        int INSTRUCTION_CAR_BIG_VALUE = 5;// 精选车列表

        int INSTRUCTION_CAR_BANNER_TYPE = 1;// 精选车banner
        int INSTRUCTION_CAR_BANNER_VALUE = 1;// 精选车banner

    }

    /**
     * 图片加载配置
     */
    interface ImageLoadValue {
        /**
         * false means loads keep using the memory cache.
         */
        boolean SKIPMEMORYCACHE = false;// 是否跳过内存缓存
    }

    /**
     * 网络请求配置
     */
    interface HttpValue {
        /**
         * Parameter names are plain strings that go out exactly as spelled, so their exact case
         * and spelling must be kept.
         */
        String MOBILE = "mobile";
        String OPENID = "openId";
        String LOGINTYPE = "loginType";
        String SMSCODE = "smsCode";
        String COMMENTS = "comments";
        String ARTICLEID = "articleIds";//列表页面资料库id
        String MSGIDS = "msgIds";
        String PIC = "pic";
        String FILE = "file";
        String NIKENAME = "nikeName";
        String SEX = "sex";
        String TYPE = "type";
        String PICID = "picId";
        String BRIEF = "brief";//简介
        String COMMENTSID = "commentsId";//评论id
        String AUTHORID = "authorId";
        String CONTENTID = "contentId";
        String COMMENTSTYPE = "commentsType";//评论之间的回复
        String FLAG = "flag";
        //文章收藏（1：添加 0：删除）
        String ADD_TYPE = "1";
        /**
         * Collection flags are the strings "1" to add and "0" to remove, not ints.
         */
        String DEL_TYPE = "0";
        int ARTICLE_TYPE = 1;
        int COMMENTS_TYPE = 2;
        /**
         * All three timeouts share the same value of 30.
         */
        int CONNECT_TIME_OUT = 30;
        int READ_TIME_OUT = 30;
        int WRITE_TIME_OUT = 30;
        int LIST_PAGE_SIZE = 20;//默认列表页size
        String RESPONSE_SUCCESS_CODE = "200";
        //车系首页参数
        String CARIDS = "carIds";//车系id

        //wiki点赞类型
        int WIKI_LIKE_TYPE = 1; //点赞
        /**
         * Like toggles use 1 to like and 2 to cancel, not 1 and 0.
         */
        int WIKI_CANCLE_LIKE_TTPE = 2;//取消点赞

        /**
         * 100 * 1024 * 1024 = 104857600, which is 100 MiB in bytes and well below
         * Integer.MAX_VALUE (2147483647).
         */
        int CACHE_SIZE_MAX = 100 * 1024 * 1024;
        /**
         * 24 * 60 * 60 * 1000 = 86400000, the milliseconds in one day; it fits an int, but
         * multiplying it by 25 or more would overflow.
         */
        int CACHE_STALE_SEC = 24 * 60 * 60 * 1000; //缓存保存时间,初始为1天


    }

    /**
     * eventBus相关取值
     */
    interface EventBusValues {
        /**
         * Codes 500 to 539 each appear exactly once in this group, though 535 to 539 are not
         * listed in order.
         */
        int SEARCH_KEYWORD_TYPE = 500;//标签点击
        int SERACH_HIRSTORY_CLEAR_TYPE = 501;//删除历史记录
        int CANCLE_FOCUS_TYPE = 502;//取消关注
        int ARTICLE_AUTHOR_TYPE = 503;//文章作者点击
        int COMMENT_LIKE_TYPE = 504;//评论点赞
        int COMMENT_SEE_HISTORY_TYPE = 505;//评论查看历史评论
        int COMMENT_SEND_MESSAGE = 506;//评论回复引用原评论
        int COMMENT_SEE_HISTORY_CLOSE_TYPE = 507;//评论历史评论列表关闭点击
        int COMMENT_SEE_HISTORY_LOAD_MORE_TYPE = 508;//评论历史加载更多
        int COMMENT_CANCLE_BUTTON_TYPE = 509;//评论取消引用
        int COMMENT_SEND_BUTTON_TYPE = 510;//评发送多条评论
        int PLAYER_SCREEN_TYPE = 511;//播放器全屏
        int PLAYER_SMALL_TYPE = 512;//播放器小屏
        int PLAYER_CLOSE_TYPE = 513;//播放器关闭
        int PLAYER_COMPLETION_TYPE = 514;//视频播放完成
        int PLAYER_COMPLETION_SHARED_TYPE = 515;//播放完成重播/分享
        int CAR_SERIES_INFO_BUTTON_TYPE = 516;//车系信息参数跳转按钮
        int SELECTED_CAR_SERIES_HOR_ITEM_TYPE = 517;//车系信息车图点击跳转按钮
        int SERIES_INFO_CAR_CONSTANT_STATE_TYPE = 518;//车系信息参数稍后完善或者完善点击
        int LOCATION_ITEM_CLICK_TYPE = 519;//4S店列表每个item点击弹出导航界面
        int LOCATION_NAVIGATION_TYPE = 520;//4S店地图导航点击
        int LOCATION_PHONE_TYPE = 521;//4S店列表点击打电话
        int RELOAD_CITY_LIST_TYPE = 522;//4S重新刷新城市列表（城市发生变化）
        int SELECTED_CITY_TYPE = 523;//4S选择城市完成返回
        int HOME_ABOUT_ADD_TYPE = 524;//首页跳转相关车关注
        int HOME_ABOUT_JUMP_TYPE = 525;//首页跳转相关车跳转
        int COMMENTS_RELOAD_HISTORY_LIST = 526;//刷新相关车里面所有历史评论
        int GET_VIDEO_TOKEN_ACTION_TYPE = 527;//视频权限获取完成现在播放vid
        int PLAYER_PRAISE_TYPE = 528;//视频root点赞数
        int MESSAGE_DELETE_TYPE = 529;//视频答复删除单个
        int RECOMMEND_ABOUT_TYPE = 530;//如果文章没有相关车推荐本文章
        int BIG_PIC_CLICK_TYPE = 531;// 相关车图片点击甩出大图
        int ARTICLE_LIKE_TYPE = 532;// 文章点赞
        int ARTICLE_COLLECTION_TYPE = 533;// 文章收藏
        int ARTICLE_SHARED_TYPE = 534;// 文章分享
        int ARTICLE_VIDEO_SCREEN_TYPE = 537;// 文章全屏
        int ARTICLE_VIDEO_SMALL_TYPE = 538;// 文章取消全屏
        int ARTICLE_VIDEO_SCREEN_INFO_TYPE = 539;// 详情播放器信息变化


        int MY_CAR_COLLECTION_CHECK_ITEM_TYPE = 536;// 车型收藏
        int MY_COLLECTION_DEL_SINGLE_TYPE = 535;// 我的收藏删除单个
        //精选推荐
        int HOME_TAB_BUS_TYPE_MENU = 100;////精选推荐进入车详情页
        /**
         * The codes 100 to 400 here overlap other groups: 200 equals
         * CarseriesPopValue.MESSAGE_ITEM_CLICK_TYPE, and 300 equals PermissValue.REQUESTCODE and
         * MyFocusValues.FOCUS_JUMP_ACTION.
         */
        int HOME_TAB_BUS_RECOMMEND_TITLE = 200;////精选推荐进入车详情页
        int HOME_TAB_BUS_ABOUT_TITLE = 201;//精选推荐进入车推荐文章
        int SERIES_CAR_MENU_TYPE = 300;//车详情菜单点击切换菜单
        int CAR_CONSTANTS_DEL_TYPE = 400;//删除车型参数缓存中最后一个对象
    }

}
