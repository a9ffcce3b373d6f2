/*
 * Server endpoint URLs and the result codes the app's responses use. HttpRequestManager sends
 * requests to these URLs. getRequestDataJObjSuccess compares the JSON code field against
 * HTTP_REQUEST_SUCCESS, and NetCallBack reports HTTP_REQUEST_FAIL when a call cannot complete.
 * HTTP_REQUEST_FAIL is 4000, outside the HTTP status range, so an onFail value can tell a
 * transport failure apart from a status such as 404. The URLs are static finals joined to the
 * base, so the property has to be set before anything first touches this class.
 */
package com.lanvetec.srh.shangronghui.http;

/**
 * Every endpoint below is built from the one base address at class load, read once from the system
 * property srh.server (e.g. http://127.0.0.1:8765/dfmeetserver) and else the literal below; changing
 * it moves all URLs together.
 */
public class HttpConstant {

    // 服务器地址
    private static final String HTTP_REQUEST_HEAD_JAVA = System.getProperty("srh.server", "https://www.server.example/dfmeetserver");//正式地址

    /**
     * 请求成功
     */
    public static final int HTTP_REQUEST_SUCCESS = 2000;
    /**
     * 请求失败
     */
    public static final int HTTP_REQUEST_FAIL = 4000;

    /**
     * 新版码点
     */
    public static final String HTTP_MAIDIAN_NORMAL = HTTP_REQUEST_HEAD_JAVA + "/wapresource/pushMaiDian";
    /**
     * Show and click tracking URLs, one per resource kind and event, all under wapresource; ad
     * clicks have their own URL.
     */
    public static final String HTTP_MAIDIAN_HOTEL_SHOW = HTTP_REQUEST_HEAD_JAVA + "/wapresource/pushHotelShow";
    public static final String HTTP_MAIDIAN_HOTEL_CLICK = HTTP_REQUEST_HEAD_JAVA + "/wapresource/pushHotelClick";
    public static final String HTTP_MAIDIAN_OTHER_SHOW = HTTP_REQUEST_HEAD_JAVA + "/wapresource/pushOtherShow";
    public static final String HTTP_MAIDIAN_OTHER_CLICK = HTTP_REQUEST_HEAD_JAVA + "/wapresource/pushOtherClick";
    public static final String HTTP_MAIDIAN_AD_CLICK = HTTP_REQUEST_HEAD_JAVA + "/wapresource/pushAdClick";

    /**
     * 获取特定协议的固定最新版本
     */
    public static final String HTTP_SYSMANAGER_VERSON_STATUS = HTTP_REQUEST_HEAD_JAVA + "/sysmanager/getVersonStatus";

    /**
     * 精选内容
     */
    public static final String HTTP_RESOURCE_CONTENT_HOTEL = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getContentHotelList";
    /**
     * Listing, detail and image URLs. Hotel and other resources have separate list, detail and
     * image paths. The news list and news detail sit under wapadrecommend rather than wapresource.
     */
    public static final String HTTP_RESOURCE_CONTENT_OTHER = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getContentOtherList";
    public static final String HTTP_RESOURCE_DETAIL_HOTEL = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getHotelDetailV2";
    public static final String HTTP_RESOURCE_NEWS_LIST = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/newList";
    public static final String HTTP_RESOURCE_MEETS = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getHotelMeets";
    public static final String HTTP_RESOURCE_ALL_IMGS = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getHotelAllStrImgs";
    public static final String HTTP_RESOURCE_ENWS_DETAIL = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/newDetail";
    public static final String HTTP_RESOURCE_OTHER_IMGS = HTTP_REQUEST_HEAD_JAVA + "/wapresource/otherImgsList";
    public static final String HTTP_RESOURCE_DETAIL_OTHER = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getOtherDetail";

    /**
     * 用户相关
     */
    public static final String HTTP_RESOURCE_USER_NUMBER_CODE = HTTP_REQUEST_HEAD_JAVA + "/wapuser/getNumberCode";
    /**
     * Account URLs under wapuser; each is a separate path, so pick the constant that matches the
     * server call exactly.
     */
    public static final String HTTP_RESOURCE_USER_LOGIN_BY_PHONE = HTTP_REQUEST_HEAD_JAVA + "/wapuser/userLoginByPhone";
    public static final String HTTP_RESOURCE_USER_INFO_BY_ID = HTTP_REQUEST_HEAD_JAVA + "/wapuser/userInfoById";
    public static final String HTTP_RESOURCE_USER_UPDATE_BY_ID = HTTP_REQUEST_HEAD_JAVA + "/wapuser/userUpdateById";
    public static final String HTTP_RESOURCE_USER_ZHANGHU = HTTP_REQUEST_HEAD_JAVA + "/wapuser/getUserZhStatus";
    public static final String HTTP_RESOURCE_USER_GUWEN = HTTP_REQUEST_HEAD_JAVA + "/wapuser/getUserGuWen";
    /**
     * The three collection URLs are grouped with the user ones but sit under wapresource, not
     * wapuser.
     */
    public static final String HTTP_RESOURCE_CHANGE_COLLECTION = HTTP_REQUEST_HEAD_JAVA + "/wapresource/userChangeCollection";
    public static final String HTTP_RESOURCE_GET_COLLECTION_STATUS = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getUserCollectionStatus";
    public static final String HTTP_RESOURCE_GET_COLLECTION_LIST = HTTP_REQUEST_HEAD_JAVA + "/wapresource/getUserCollectionOthers";
    public static final String HTTP_RESOURCE_USER_MESSAGE = HTTP_REQUEST_HEAD_JAVA + "/wapuser/getUserMessages";

    /**
     * 订单相关
     */
    public static final String HTTP_RESOURCE_ORDER_CREATE_PHONE = HTTP_REQUEST_HEAD_JAVA + "/waporder/ordercreate";
    /**
     * Order URLs, all under waporder; the four order list URLs differ only by path, so each
     * returns its own list.
     */
    public static final String HTTP_RESOURCE_ORDER_CANCEL = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderCancel";
    public static final String HTTP_RESOURCE_ORDER_LIST_PAY = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderListForPayList";
    public static final String HTTP_RESOURCE_ORDER_LIST_ALL = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderListForAll";
    public static final String HTTP_RESOURCE_ORDER_LIST_ACT = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderListForAct";
    public static final String HTTP_RESOURCE_ORDER_LIST_FAPIAO = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderFpListForFinish";
    public static final String HTTP_RESOURCE_ORDER_DETAIL = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderInfoDetail";
    public static final String HTTP_RESOURCE_ORDER_LIST_PRICE = HTTP_REQUEST_HEAD_JAVA + "/waporder/getPriceDetailList";
    public static final String HTTP_RESOURCE_ORDER_TOU_SU = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderTouSu";
    public static final String HTTP_RESOURCE_ORDER_PING_FEN = HTTP_REQUEST_HEAD_JAVA + "/waporder/orderPingFen";

    /**
     * 通用
     */
    public static final String HTTP_RESOURCE_REC_BY_TYPE = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/recommendByType";
    /**
     * Shared URLs: three under wapadrecommend, plus the upload under dffile, which upFileRequest
     * sends as a multipart body with one part named file.
     */
    public static final String HTTP_RESOURCE_REC_USER_COUPON = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/getCouponListById";
    public static final String HTTP_RESOURCE_REC_PAOMADENG = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/getPaoMaDeng";
    public static final String HTTP_RESOURCE_UPDATE_USER_TOUXIANG = HTTP_REQUEST_HEAD_JAVA + "/dffile/upload";

    /**
     * 广告
     */
    public static final String HTTP_RESOURCE_REC_AD_SPLASH = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/recommendAdSplash";
    /**
     * Ad recommendation URLs, one per path, all under wapadrecommend.
     */
    public static final String HTTP_RESOURCE_REC_AD_USER = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/recommendAdUser";
    public static final String HTTP_RESOURCE_REC_AD_FIND = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/recommendAdFind";
    public static final String HTTP_RESOURCE_REC_AD_MAIN = HTTP_REQUEST_HEAD_JAVA + "/wapadrecommend/recommendAdMain";

}
