/*
 * Holds fixed lookup data for the app: integer codes for order status and order category, string
 * arrays of option labels for selection lists, and code-to-label maps for hotel and provider
 * filter conditions. Each map starts empty and is filled the first time one of its getters sees it
 * empty; later calls reuse the same filled map. The map getters return the live static map, so a
 * change made by one caller is seen by every later lookup. getOrderStatusDesc, getCdlx and getFflx
 * turn codes into text with chained conditionals and return a fixed default for any code they do
 * not list.
 */
package com.lanvetec.srh.shangronghui.common;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and there is no constructor logic, so the maps filled here are shared for
 * the life of the process rather than per object.
 */
public class GateConstant {

	//当前版本号
	public final static int CURRENT_VERSON=202000101;

	//订单状态
	//预定成功-待支付-进行中-已取消-已完成-尾款支付
	public final static int ORDERA_STATUS_YYD=1;//预定成功
	/**
	 * Status codes 1 to 6 run in the same order as ORDER_STATUS_DATAS, so code n lines up with
	 * index n-1; for example ORDERA_STATUS_JXZ (3) lines up with index 2, "活动进行中".
	 */
	public final static int ORDERA_STATUS_DZF=2;//待支付
	public final static int ORDERA_STATUS_JXZ=3;//进行中
	public final static int ORDERA_STATUS_YQX=4;//已取消
	public final static int ORDERA_STATUS_YWC=5;//已完成
	public final static int ORDERA_STATUS_WKZ=6;//尾款支付


	//	订单类别
	public final static int ORDERA_LET_XING_HYCB=1;//会议承办
	/**
	 * Category codes 1 to 6 follow the order of ORDER_LEI_XING, so code n lines up with index n-1;
	 * for example ORDERA_LET_XING_YCZL (5) lines up with index 4, "用车租赁".
	 */
	public final static int ORDERA_LET_XING_HJLY=2;//会奖旅游
	public final static int ORDERA_LET_XING_TJLY=3;//团建旅游
	public final static int ORDERA_LET_XING_HDZL=4;//活动展览
	public final static int ORDERA_LET_XING_YCZL=5;//用车租赁
	public final static int ORDERA_LET_XING_QITA=6;//其他

	// 外部存储图片目录
	public static final String EXT_BASE_PIC_ZIP_PATH = Environment
			.getExternalStorageDirectory() + "/shangronghui/picture/";

	//订单状态描述
	public static final String[] ORDER_STATUS_DATAS={"预定成功","等待支付","活动进行中","已取消","已完成","尾款结算"};

	//订单类型描述
	public static final String[] ORDER_LEI_XING={"会议承办","会奖旅游","团建旅游","活动展览","用车租赁","其他"};

	//地区选择描述
	public static final String[] ADDR_DATAS = {"成都及周边","北京","上海","广州","深圳","杭州","重庆","西安","贵阳","乌鲁木齐","其他"};

	//活动方案对接类型描述
	public static final String[] TYPE_ACT_DATAS = {"商演活动", "娱乐活动", "文艺展览", "开业庆典", "体育赛事", "公共活动","其他"};

	//车辆租赁类型描述
	public static final String[] TYPE_CAR_DATAS = {"自驾", "专车接送"};
	/**
	 * These models have no code constants, so a choice is identified only by its position;
	 * inserting or reordering an entry shifts the position of every label after it.
	 */
	public static final String[] TYPE_CAR_CX_DATAS = {"大众帕萨特", "奥迪A6", "梅赛德斯奔驰", "别克商务", "丰田埃尔法" , "奔驰商务", "考斯特11座", "考斯特19座", "考斯特23座", "金龙23座", "金龙30座", "金龙39", "金龙49", "金龙53","更多"};

	//会议类型描述
	public static final String[] TYPE_DATAS = {"年会/宴会", "研讨会/交流会", "经销招商/发布会", "培训会/论坛会", "婚庆/答谢会", "沙龙/休闲交流","其他"};

	//会议时长
	public static final String[] DURATION_DATAS = {"半天", "一天", "两天", "3-5天", "6-10天", "10天以上"};

	//参会人数描述
	public static final String[] PERSON_DATAS = {"50人以下", "50-100人", "100-150人", "150-300人", "300-500人", "500-1000人", "1000人以上"};

	//项目预算
	public static final String[] PRICE_DATAS = {"5000以下","5千-1万","1万-3万","3万-5万" ,"5万-10万", "10万-20万", "20万以上"};

	//会议附加需求
	public static final String[] MORE_DATAS = {"开会", "开会+用餐", "开会+住宿", "开会+用餐+住宿", "更多需求"};

	/**
	 * 酒店服务条件选择
	 */
	//酒店类型
	public static final String[] HOTEL_TYPE_DATAS = {"五星酒店", "四星酒店", "三星酒店", "三星以下酒店", "会展中心","度假村", "咖啡厅", "餐厅", "培训中心", "会所", "艺术中心", "酒吧", "剧院", "体育馆","其他"};

	//行政区
	private static Map<Integer, String> Condition_Hotel_Xzq_Datas = new HashMap<Integer, String>();
	/**
	 * Fills codes 1001 to 1017. The other hotel condition maps start at 2001, 3001 and so on up to
	 * 9001, so the thousands digit tells which hotel group a code belongs to.
	 */
	private static void initConditionHotelXzqDatas() {

		Condition_Hotel_Xzq_Datas.put(1001, "武侯区");
		Condition_Hotel_Xzq_Datas.put(1002, "青羊区");
		Condition_Hotel_Xzq_Datas.put(1003, "金牛区");
		Condition_Hotel_Xzq_Datas.put(1004, "成华区");
		Condition_Hotel_Xzq_Datas.put(1005, "锦江区");
		Condition_Hotel_Xzq_Datas.put(1006, "高新区");
		Condition_Hotel_Xzq_Datas.put(1007, "新都区");
		Condition_Hotel_Xzq_Datas.put(1008, "龙泉驿区");
		Condition_Hotel_Xzq_Datas.put(1009, "温江区");
		Condition_Hotel_Xzq_Datas.put(1010, "双流区");
		Condition_Hotel_Xzq_Datas.put(1011, "天府新区");
		Condition_Hotel_Xzq_Datas.put(1012, "浦江县");
		Condition_Hotel_Xzq_Datas.put(1013, "大邑县");
		Condition_Hotel_Xzq_Datas.put(1014, "金堂县");
		Condition_Hotel_Xzq_Datas.put(1015, "新津县");
		Condition_Hotel_Xzq_Datas.put(1016, "都江堰市");
		Condition_Hotel_Xzq_Datas.put(1017, "其他");
	}
	public static String getConditionHotelXzqData(int key) {
		// Emptiness serves as the not-yet-loaded flag, so no separate boolean is kept; if a caller
		// clears the map through getConditionHotelXzqMap, the next lookup refills it.
		if (Condition_Hotel_Xzq_Datas.size() <= 0) {
			initConditionHotelXzqDatas();
		}
		// HashMap.get returns null for a key outside 1001 to 1017, so callers must handle null
		// rather than a default label.
		return Condition_Hotel_Xzq_Datas.get(key);
	}
	/**
	 * Returns the shared map itself, not a copy. HashMap makes no promise about iteration order,
	 * so code that lists these entries should not rely on the order they were put in.
	 */
	public static Map<Integer, String> getConditionHotelXzqMap() {
		if (Condition_Hotel_Xzq_Datas.size() <= 0) {
			initConditionHotelXzqDatas();
		}
		return Condition_Hotel_Xzq_Datas;
	}

	//商业区
	private static Map<Integer, String> Condition_Hotel_Syq_Datas = new HashMap<Integer, String>();
	/**
	 * Business-area codes 2001 to 2012, with 2012 as the catch-all "其他".
	 */
	private static void initConditionHotelSyqDatas() {

		Condition_Hotel_Syq_Datas.put(2001, "高新区金融城");
		Condition_Hotel_Syq_Datas.put(2002, "世纪城新会展");
		Condition_Hotel_Syq_Datas.put(2003, "沙湾会展中心");
		Condition_Hotel_Syq_Datas.put(2004, "天府广场");
		Condition_Hotel_Syq_Datas.put(2005, "春熙路商圈");
		Condition_Hotel_Syq_Datas.put(2006, "宽窄巷子商圈");
		Condition_Hotel_Syq_Datas.put(2007, "锦里商圈");
		Condition_Hotel_Syq_Datas.put(2008, "武侯祠商圈");
		Condition_Hotel_Syq_Datas.put(2009, "青城山景区");
		Condition_Hotel_Syq_Datas.put(2010, "黄龙溪古镇");
		Condition_Hotel_Syq_Datas.put(2011, "龙泉驿地区");
		Condition_Hotel_Syq_Datas.put(2012, "其他");
	}
	/**
	 * Fills the map on first use like the district lookup, and yields null for any code outside
	 * 2001 to 2012.
	 */
	public static String getConditionHotelSyqData(int key) {
		if (Condition_Hotel_Syq_Datas.size() <= 0) {
			initConditionHotelSyqDatas();
		}
		return Condition_Hotel_Syq_Datas.get(key);
	}
	/**
	 * Same live-map behaviour as getConditionHotelXzqMap: edits by a caller change what every
	 * later lookup returns.
	 */
	public static Map<Integer, String> getConditionHotelSyqMap() {
		if (Condition_Hotel_Syq_Datas.size() <= 0) {
			initConditionHotelSyqDatas();
		}
		return Condition_Hotel_Syq_Datas;
	}

	//地铁线路
	private static Map<Integer, String> Condition_Hotel_Dtxl_Datas = new HashMap<Integer, String>();
	private static void initConditionHotelDtxlDatas() {

		Condition_Hotel_Dtxl_Datas.put(3001, "1号线");
		Condition_Hotel_Dtxl_Datas.put(3002, "2号线");
		Condition_Hotel_Dtxl_Datas.put(3003, "3号线");
		Condition_Hotel_Dtxl_Datas.put(3004, "4号线");
		Condition_Hotel_Dtxl_Datas.put(3005, "7号线");
		Condition_Hotel_Dtxl_Datas.put(3006, "10号线");
	}
	/**
	 * This group has no map getter, only single-code lookup; an unknown code gives null.
	 */
	public static String getConditionHotelDtxlData(int key) {
		if (Condition_Hotel_Dtxl_Datas.size() <= 0) {
			initConditionHotelDtxlDatas();
		}
		return Condition_Hotel_Dtxl_Datas.get(key);
	}

	//交通枢纽
	private static Map<Integer, String> Condition_Hotel_Jccz_Datas = new HashMap<Integer, String>();
	/**
	 * Transport-hub codes 4001 to 4006, with 4006 as the catch-all entry.
	 */
	private static void initConditionHotelJcczDatas() {

		Condition_Hotel_Jccz_Datas.put(4001, "双流国际机场");
		Condition_Hotel_Jccz_Datas.put(4002, "成都站");
		Condition_Hotel_Jccz_Datas.put(4003, "成都南站");
		Condition_Hotel_Jccz_Datas.put(4004, "成都东站");
		Condition_Hotel_Jccz_Datas.put(4005, "成都西站");
		Condition_Hotel_Jccz_Datas.put(4006, "其他");
	}
	/**
	 * Lazily fills the hub map on first call; unknown codes give null.
	 */
	public static String getConditionHotelJcczData(int key) {
		if (Condition_Hotel_Jccz_Datas.size() <= 0) {
			initConditionHotelJcczDatas();
		}
		return Condition_Hotel_Jccz_Datas.get(key);
	}

	//地理环线
	private static Map<Integer, String> Condition_Hotel_Dl_Datas = new HashMap<Integer, String>();
	/**
	 * Ring-road zones 5001 to 5006, ordered from the centre outward, with 5006 as the catch-all.
	 */
	private static void initConditionHotelDlDatas() {

		Condition_Hotel_Dl_Datas.put(5001, "一环内");
		Condition_Hotel_Dl_Datas.put(5002, "一环至二环");
		Condition_Hotel_Dl_Datas.put(5003, "二环至三环");
		Condition_Hotel_Dl_Datas.put(5004, "三环至绕城");
		Condition_Hotel_Dl_Datas.put(5005, "绕城外");
		Condition_Hotel_Dl_Datas.put(5006, "其他");
	}
	/**
	 * Same lazy fill and null-on-miss rule as the other single-code lookups.
	 */
	public static String getConditionHotelDlData(int key) {
		if (Condition_Hotel_Dl_Datas.size() <= 0) {
			initConditionHotelDlDatas();
		}
		return Condition_Hotel_Dl_Datas.get(key);
	}

	//热门景点
	private static Map<Integer, String> Condition_Hotel_Rmjd_Datas = new HashMap<Integer, String>();
	/**
	 * Attraction codes 6001 to 6013; unlike most groups here there is no "其他" entry.
	 */
	private static void initConditionHotelRmjdDatas() {

		Condition_Hotel_Rmjd_Datas.put(6001, "都江堰");
		Condition_Hotel_Rmjd_Datas.put(6002, "青城山");
		Condition_Hotel_Rmjd_Datas.put(6003, "黄龙溪");
		Condition_Hotel_Rmjd_Datas.put(6004, "春熙路");
		Condition_Hotel_Rmjd_Datas.put(6005, "武侯祠");
		Condition_Hotel_Rmjd_Datas.put(6006, "宽窄巷子");
		Condition_Hotel_Rmjd_Datas.put(6007, "锦里");
		Condition_Hotel_Rmjd_Datas.put(6008, "文殊院");
		Condition_Hotel_Rmjd_Datas.put(6009, "欢乐谷");
		Condition_Hotel_Rmjd_Datas.put(6010, "杜甫草堂");
		Condition_Hotel_Rmjd_Datas.put(6011, "成都大熊猫繁殖基地");
		Condition_Hotel_Rmjd_Datas.put(6012, "街子古镇");
		Condition_Hotel_Rmjd_Datas.put(6013, "三圣花乡");
	}
	/**
	 * Returns null for any code outside 6001 to 6013.
	 */
	public static String getConditionHotelRmjdData(int key) {
		if (Condition_Hotel_Rmjd_Datas.size() <= 0) {
			initConditionHotelRmjdDatas();
		}
		return Condition_Hotel_Rmjd_Datas.get(key);
	}

	//场地类型
	private static Map<Integer, String> Condition_Hotel_Cdlx_Datas = new HashMap<Integer, String>();
	/**
	 * The labels follow the same order as HOTEL_TYPE_DATAS, so array index i matches code 7001+i;
	 * for example index 4, "会展中心", matches 7005. Star ratings are written with digits here and
	 * with Chinese numerals in the array.
	 */
	private static void initConditionHotelCdlxDatas() {

		// This map uses the same 7001 to 7015 codes and texts as getCdlx below.
		Condition_Hotel_Cdlx_Datas.put(7001, "5星酒店");
		Condition_Hotel_Cdlx_Datas.put(7002, "4星酒店");
		Condition_Hotel_Cdlx_Datas.put(7003, "3星酒店");
		Condition_Hotel_Cdlx_Datas.put(7004, "3星以下酒店");
		Condition_Hotel_Cdlx_Datas.put(7005, "会展中心");
		Condition_Hotel_Cdlx_Datas.put(7006, "度假村");
		Condition_Hotel_Cdlx_Datas.put(7007, "咖啡厅");
		Condition_Hotel_Cdlx_Datas.put(7008, "餐厅");
		Condition_Hotel_Cdlx_Datas.put(7009, "培训中心");
		Condition_Hotel_Cdlx_Datas.put(7010, "会所");
		Condition_Hotel_Cdlx_Datas.put(7011, "艺术中心");
		Condition_Hotel_Cdlx_Datas.put(7012, "酒吧");
		Condition_Hotel_Cdlx_Datas.put(7013, "剧院");
		Condition_Hotel_Cdlx_Datas.put(7014, "体育馆");
		Condition_Hotel_Cdlx_Datas.put(7015, "其他");
	}
	/**
	 * For an unknown code this returns null, while getCdlx returns "-" for the same code, so the
	 * two need different handling by callers.
	 */
	public static String getConditionHotelCdlxData(int key) {
		if (Condition_Hotel_Cdlx_Datas.size() <= 0) {
			initConditionHotelCdlxDatas();
		}
		return Condition_Hotel_Cdlx_Datas.get(key);
	}

	//酒店品牌
	private static Map<Integer, String> Condition_Hotel_Jdpp_Datas = new HashMap<Integer, String>();
	/**
	 * Brand codes 8001 to 8005, with no catch-all entry.
	 */
	private static void initConditionHotelJdppDatas() {

		Condition_Hotel_Jdpp_Datas.put(8001, "香格里拉");
		Condition_Hotel_Jdpp_Datas.put(8002, "洲际");
		Condition_Hotel_Jdpp_Datas.put(8003, "希尔顿");
		Condition_Hotel_Jdpp_Datas.put(8004, "万豪");
		Condition_Hotel_Jdpp_Datas.put(8005, "万达集团");
	}
	/**
	 * Lazily fills the brand map; codes outside 8001 to 8005 give null.
	 */
	public static String getConditionHotelJdppData(int key) {
		if (Condition_Hotel_Jdpp_Datas.size() <= 0) {
			initConditionHotelJdppDatas();
		}
		return Condition_Hotel_Jdpp_Datas.get(key);
	}

	//附加特点
	private static Map<Integer, String> Condition_Hotel_Fgtd_Datas = new HashMap<Integer, String>();
	/**
	 * Feature codes 9001 to 9015, with 9015 as the catch-all.
	 */
	private static void initConditionHotelFgtdDatas() {

		Condition_Hotel_Fgtd_Datas.put(9001, "豪华");
		Condition_Hotel_Fgtd_Datas.put(9002, "温泉");
		Condition_Hotel_Fgtd_Datas.put(9003, "泳池");
		Condition_Hotel_Fgtd_Datas.put(9004, "高尔夫");
		Condition_Hotel_Fgtd_Datas.put(9005, "网球场");
		Condition_Hotel_Fgtd_Datas.put(9006, "西式装修");
		Condition_Hotel_Fgtd_Datas.put(9007, "有山有水");
		Condition_Hotel_Fgtd_Datas.put(9008, "园林草坪");
		Condition_Hotel_Fgtd_Datas.put(9009, "景区周边");
		Condition_Hotel_Fgtd_Datas.put(9010, "酒店水景");
		Condition_Hotel_Fgtd_Datas.put(9011, "经济实惠");
		Condition_Hotel_Fgtd_Datas.put(9012, "休闲度假");
		Condition_Hotel_Fgtd_Datas.put(9013, "会议中心");
		Condition_Hotel_Fgtd_Datas.put(9014, "酒吧咖啡");
		Condition_Hotel_Fgtd_Datas.put(9015, "其他");
	}
	/**
	 * Same lazy fill and null-on-miss rule as the other lookups.
	 */
	public static String getConditionHotelFgtdData(int key) {
		if (Condition_Hotel_Fgtd_Datas.size() <= 0) {
			initConditionHotelFgtdDatas();
		}
		return Condition_Hotel_Fgtd_Datas.get(key);
	}
	/**
	 * Returns the shared feature map, so edits by a caller affect all later lookups.
	 */
	public static Map<Integer, String> getConditionHotelFgtdMap() {
		if (Condition_Hotel_Fgtd_Datas.size() <= 0) {
			initConditionHotelFgtdDatas();
		}
		return Condition_Hotel_Fgtd_Datas;
	}

	/**
	 * 服务商排序条件选择
	 */
	//按相关性
	private static Map<Integer, String> Condition_Sort_Bdxz_Datas = new HashMap<Integer, String>();
	/**
	 * Provider relevance codes 1101 to 1104.
	 */
	private static void initConditionSortBdxzDatas() {

		Condition_Sort_Bdxz_Datas.put(1101, "会员单位");
		Condition_Sort_Bdxz_Datas.put(1102, "平台热推");
		Condition_Sort_Bdxz_Datas.put(1103, "品牌商家");
		Condition_Sort_Bdxz_Datas.put(1104, "十年商家");
	}
	public static String getConditionSortBdxzData(int key) {
		if (Condition_Sort_Bdxz_Datas.size() <= 0) {
			initConditionSortBdxzDatas();
		}
		return Condition_Sort_Bdxz_Datas.get(key);
	}
	public static Map<Integer, String> getConditionSortBdxzMap() {
		if (Condition_Sort_Bdxz_Datas.size() <= 0) {
			initConditionSortBdxzDatas();
		}
		return Condition_Sort_Bdxz_Datas;
	}

	//排列方式
	public static Map<Integer, String> Condition_Sort_Method_Datas = new HashMap<Integer, String>();
	/**
	 * Condition_Sort_Method_Datas is public, so code that reads the field directly before either
	 * getter has run sees an empty map.
	 */
	private static void initConditionSortMethodDatas() {

		Condition_Sort_Method_Datas.put(1201, "服务热度");
		Condition_Sort_Method_Datas.put(1202, "经营时间");
		Condition_Sort_Method_Datas.put(1203, "公司资质");
	}
	/**
	 * Fills the map on first call; codes other than 1201 to 1203 give null.
	 */
	public static String getConditionSortMethodData(int key) {
		if (Condition_Sort_Method_Datas.size() <= 0) {
			initConditionSortMethodDatas();
		}
		return Condition_Sort_Method_Datas.get(key);
	}

	/**
	 * Returns the live public map, the same object callers can reach through the field.
	 */
	public static Map<Integer, String> getConditionSortMethodMap() {
		if (Condition_Sort_Method_Datas.size() <= 0) {
			initConditionSortMethodDatas();
		}
		return Condition_Sort_Method_Datas;
	}


	//酒店排列方式
	private static Map<Integer, String> Condition_Hotel_Pxfs_Datas = new HashMap<Integer, String>();
	/**
	 * Reuses codes 1201 and 1202 from the provider sort map but gives 1202 a different label
	 * ("酒店资质" here, "经营时间" there), so a code must be read against the map it came from.
	 */
	private static void initConditionHotelPxfsDatas() {

		Condition_Hotel_Pxfs_Datas.put(1201, "服务热度");
		Condition_Hotel_Pxfs_Datas.put(1202, "酒店资质");
	}
	/**
	 * Same lazy fill; any code other than 1201 or 1202 gives null.
	 */
	public static String getConditionHotelPxfsData(int key) {
		if (Condition_Hotel_Pxfs_Datas.size() <= 0) {
			initConditionHotelPxfsDatas();
		}
		return Condition_Hotel_Pxfs_Datas.get(key);
	}

	/**
	 * Returns the shared hotel sort map rather than a copy.
	 */
	public static Map<Integer, String> getConditionSortHotelPxfsMap() {
		if (Condition_Hotel_Pxfs_Datas.size() <= 0) {
			initConditionHotelPxfsDatas();
		}
		return Condition_Hotel_Pxfs_Datas;
	}


	//按相关性
	private static Map<Integer, String> Condition_Sort_JdBdxz_Datas = new HashMap<Integer, String>();
	/**
	 * Holds the same codes and labels as the first three entries of Condition_Sort_Bdxz_Datas,
	 * without 1104 ("十年商家").
	 */
	private static void initConditionSortJdBdxzDatas() {

		Condition_Sort_JdBdxz_Datas.put(1101, "会员单位");
		Condition_Sort_JdBdxz_Datas.put(1102, "平台热推");
		Condition_Sort_JdBdxz_Datas.put(1103, "品牌商家");
	}
	/**
	 * Lazily fills the map; 1104 and any other missing code give null here.
	 */
	public static String getConditionSortJdBdxzData(int key) {
		if (Condition_Sort_JdBdxz_Datas.size() <= 0) {
			initConditionSortJdBdxzDatas();
		}
		return Condition_Sort_JdBdxz_Datas.get(key);
	}
	/**
	 * Returns the live map shared with getConditionSortJdBdxzData.
	 */
	public static Map<Integer, String> getConditionSortJdBdxzMap() {
		if (Condition_Sort_JdBdxz_Datas.size() <= 0) {
			initConditionSortJdBdxzDatas();
		}
		return Condition_Sort_JdBdxz_Datas;
	}


	//订单状态转换描述
	//1 已预订  2 待支付  3 进行中 4 已取消 5 已完成 6尾款支付
	public static String getOrderStatusDesc(int orderStatus){
		// The chain checks the six status constants in order, and any other value, including 0,
		// falls through to "未知"; for example 4 (ORDERA_STATUS_YQX) gives the cancellation message
		// about refunds within 1-3 days.
		return orderStatus == ORDERA_STATUS_YYD ? "您的方案正在生成，请您保持电话通畅" : orderStatus == ORDERA_STATUS_DZF ? "已根据您的需求生成需求订单，请及时支付"
				: orderStatus == ORDERA_STATUS_JXZ ? "云筹全程为您服务，您可随时联系我们" : orderStatus == ORDERA_STATUS_YQX ? "活动服务已取消，如果退款，1-3日内退还原支付路径"
				: orderStatus == ORDERA_STATUS_YWC ? "活动结束，期待您的再次光临" : orderStatus == ORDERA_STATUS_WKZ ? "您有尾款需要支付/或退款，请尽快处理/或等待" :"未知";
	}

	//场地类型转换
	//场地类型，5星酒店，4星酒店，3星酒店，3星以下酒店，会展中心，度假村，
	//咖啡厅，餐厅，培训中心，会所，艺术中心，酒吧，剧院，体育馆，其他
	public static String getCdlx(int cdlx){
		// The same codes and texts as Condition_Hotel_Cdlx_Datas, 7001 to 7015. Any other value
		// gives "-".
		return cdlx == 7001 ? "5星酒店": cdlx == 7002 ? "4星酒店": cdlx == 7003 ? "3星酒店"
				: cdlx == 7004 ? "3星以下酒店": cdlx == 7005 ? "会展中心": cdlx == 7006 ? "度假村"
				: cdlx == 7007 ? "咖啡厅": cdlx == 7008 ? "餐厅": cdlx == 7009 ? "培训中心"
				: cdlx == 7010 ? "会所": cdlx == 7011 ? "艺术中心": cdlx == 7012 ? "酒吧"
				: cdlx == 7013 ? "剧院": cdlx == 7014 ? "体育馆": cdlx == 7015 ? "其他" : "-";
	}

	//服务类型转换
	//51-会展服务 52-旅游服务  53-活动软件 54-鲜花茶歇 55-汽车租赁 56-广告制作 57-摄影摄像 58-器材租赁 59-礼仪节目 60-礼品定制 61-其他
	public static String getFflx(int cdlx){
		// Covers codes 51 to 61, and any other value gives "-"; for example 55 gives "汽车租赁". No
		// map in this class holds these codes, so this chain is the only place they are turned
		// into text.
		return cdlx == 51 ? "会展服务": cdlx == 52 ? "旅游服务": cdlx == 53 ? "活动软件"
				: cdlx == 54 ? "鲜花茶歇": cdlx == 55 ? "汽车租赁": cdlx == 56 ? "广告制作"
				: cdlx == 57 ? "摄影摄像": cdlx == 58 ? "器材租赁": cdlx == 59 ? "礼仪节目"
				: cdlx == 60 ? "礼品定制": cdlx == 61 ? "其他" : "-";
	}
}
