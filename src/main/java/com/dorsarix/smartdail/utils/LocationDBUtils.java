/*
 * Resolves phone numbers to a region label and checks numbers against a fixed restricted list. A
 * lazily created shared instance submits a task to the application's executor. That task opens the
 * bundled location database and builds the DAO, so queries for longer numbers get no database
 * result until it has run. Numbers of 3 or 4 digits are answered from an in-memory table of
 * area-code prefixes, and other lengths are answered from the DAO plus a carrier label.
 * isRestrictNumber uses the same prefix table to strip a leading area code before checking the
 * list, and destroy releases the database, drops the shared instance and empties both tables.
 */
package com.dorsarix.smartdail.utils;

import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.LocationDAO;

import java.util.HashMap;

public class LocationDBUtils {
    /**
     * Used only by queryNumberLocation, to log the exception it swallows.
     */
    private static DorsaRixLog logger = DorsaRixLog.getLogger(LocationDBUtils.class.getSimpleName());
    /**
     * Stays null until the background task in initDataBase assigns it, and destroy sets it back to
     * null; queryNumberLocation checks for null before each use.
     */
    private LocationDAO dao = null;
    /**
     * The shared instance returned by getInstance; onDestroy clears it so the next getInstance
     * builds a new instance and starts a new open task.
     */
    private static LocationDBUtils locationDBUtils;
    /**
     * Database handle from the asset manager; it is only passed to the DAO and is cleared in
     * destroy.
     */
    private SQLiteDatabase sqliteDB;

    /**
     * Returns at once without waiting for the database, because initDataBase only submits the open
     * task; each constructed instance submits its own task.
     */
    public LocationDBUtils() {
        initDataBase();
    }

    /**
     * Synchronized on the class, so concurrent first callers share one instance; the instance it
     * returns may not have its DAO yet.
     */
    public static synchronized LocationDBUtils getInstance() {
        if (locationDBUtils == null) {
            locationDBUtils = new LocationDBUtils();
        }
        return locationDBUtils;
    }

    /**
     * Only clears the shared reference and closes nothing; destroy calls it as its first step.
     */
    public static synchronized void onDestroy() {
        locationDBUtils = null;
    }

    /**
     * 本方法做资源释放
     */
    public void destroy() {
        // The shared reference is dropped first, so a later getInstance builds a fresh instance
        // even if a close step fails; any exception ends the remaining steps silently because the
        // catch is empty.
        try {
            onDestroy();
            AssetsDatabaseManager.getAssetsDatabaseManager().closeDatabase("number_location.db");
            AssetsDatabaseManager.closeAllDatabase();
            sqliteDB = null;
            dao = null;
            // Once the maps are null, the null checks in queryNumberLocation make 3- and 4-digit
            // lookups on this instance fall through and return null.
            ghLocationMap.clear();
            ghLocationMap = null;
            blackListMap.clear();
            blackListMap = null;
        } catch (Exception e) {
        }
    }

    /**
     * 在后台线程中初始化数据库
     */
    private void initDataBase() {
        // Opening the asset database runs on the shared executor, off the calling thread; the
        // constructor does not wait for it.
        DailApplication.executorService.submit(new Runnable() {
            @Override
            public void run() {
                // 初始化ASSets管理器
                AssetsDatabaseManager.initManager(DailApplication.mContext);
                // 进一步获取到管理器
                AssetsDatabaseManager mg = AssetsDatabaseManager.getAssetsDatabaseManager();
                // 获取并打开归属地数据库
                sqliteDB = mg.getDatabase("number_location.zip");
                // From this assignment on, queryNumberLocation starts querying the database for
                // numbers that are not 3 or 4 digits long.
                dao = new LocationDAO(sqliteDB);
            }
        });
    }

    /* 固化的黑名单列表 */
    HashMap<String, Boolean> blackListMap = new HashMap<String, Boolean>() {
        // The anonymous subclass inherits Serializable from HashMap, so it declares its own
        // serialVersionUID.
        private static final long serialVersionUID = -8327367032214735202L;

        {
            // Only the keys matter: every value is true and lookups use containsKey. Keys are
            // matched as exact whole strings, so "110" matches but "0110" or "1100" do not.
            put("110", true);
            put("120", true);
            put("119", true);
            put("168", true);
            put("95588", true);
            put("95599", true);
            put("95533", true);
            put("95559", true);
            put("95566", true);
            put("95580", true);
            put("95555", true);
            put("95528", true);
            put("95501", true);
            put("95511", true);
            put("95561", true);
            put("95568", true);
            put("95558", true);
            put("95577", true);
            put("95595", true);
            put("96523", true);
            put("95574", true);
            put("96599", true);
            put("95526", true);
            put("96699", true);
            put("96299", true);
            put("96588", true);
            put("96400", true);
            put("96588", true);
            put("96666", true);
            put("95537", true);
            put("106902281052", true);
        }
    };

    /*服务号长度为3和4的时候，作为号码长度为3和4的写死*/
    private LongSparseArray<String> ghLocationMap = new LongSparseArray<String>(331) {
        {
            // Keys are longs, so area prefixes are stored without a leading zero, and
            // Long.parseLong("010") gives 10, which hits this entry. Only 10 and 20 to 29 are
            // two-digit keys; every later key has three digits. LongSparseArray keeps keys sorted,
            // so lookups work whatever order they are put in.
            put(10, "北京(固话)");
            put( 20, "广东广州(固话)");
            put( 21, "上海(固话)");
            put( 22, "天津(固话)");
            put( 23, "重庆(固话)");
            put( 24, "辽宁沈阳(固话)");
            put( 25, "江苏南京(固话)");
            put( 27, "湖北武汉(固话)");
            put( 28, "四川成都(固话)");
            put( 29, "陕西西安(固话)");
            // Three-digit keys start here and continue to the end of the table.
            put( 310, "河北邯郸(固话)");
            put( 311, "河北石家庄(固话)");
            put( 312, "河北保定(固话)");
            put( 313, "河北张家口(固话)");
            put( 314, "河北承德(固话)");
            put( 315, "河北唐山(固话)");
            put( 316, "河北廊坊(固话)");
            put( 317, "河北沧州(固话)");
            put( 318, "河北衡水(固话)");
            put( 319, "河北邢台(固话)");
            put( 335, "河北秦皇岛(固话)");
            put( 349, "山西朔州(固话)");
            put( 350, "山西忻州(固话)");
            put( 351, "山西太原(固话)");
            put( 352, "山西大同(固话)");
            put( 353, "山西阳泉(固话)");
            put( 354, "山西晋中(固话)");
            put( 355, "山西长治(固话)");
            put( 356, "山西晋城(固话)");
            put( 357, "山西临汾(固话)");
            put( 358, "山西吕梁(固话)");
            put( 359, "山西运城(固话)");
            put( 370, "河南商丘(固话)");
            put( 371, "河南郑州(固话)");
            put( 372, "河南安阳(固话)");
            put( 373, "河南新乡(固话)");
            put( 374, "河南许昌(固话)");
            put( 375, "河南平顶山(固话)");
            put( 376, "河南信阳(固话)");
            put( 377, "河南南阳(固话)");
            put( 378, "河南开封(固话)");
            put( 379, "河南洛阳(固话)");
            put( 391, "河南焦作(固话)");
            put( 392, "河南鹤壁(固话)");
            put( 393, "河南濮阳(固话)");
            put( 394, "河南周口(固话)");
            put( 395, "河南漯河(固话)");
            put( 396, "河南驻马店(固话)");
            put( 398, "河南三门峡(固话)");
            put( 410, "辽宁铁岭(固话)");
            put( 411, "辽宁大连(固话)");
            put( 412, "辽宁鞍山(固话)");
            put( 413, "辽宁抚顺(固话)");
            put( 414, "辽宁本溪(固话)");
            put( 415, "辽宁丹东(固话)");
            put( 416, "辽宁锦州(固话)");
            put( 417, "辽宁营口(固话)");
            put( 418, "辽宁阜新(固话)");
            put( 419, "辽宁辽阳(固话)");
            put( 421, "辽宁朝阳(固话)");
            put( 427, "辽宁盘锦(固话)");
            put( 429, "辽宁葫芦岛(固话)");
            put( 431, "吉林长春(固话)");
            put( 432, "吉林省吉林市(固话)");
            put( 433, "吉林延边(固话)");
            put( 434, "吉林四平(固话)");
            put( 435, "吉林通化(固话)");
            put( 436, "吉林白城(固话)");
            put( 437, "吉林辽源(固话)");
            put( 438, "吉林松原(固话)");
            put( 439, "吉林白山(固话)");
            put( 448, "吉林梅河口(固话)");
            put( 451, "黑龙江哈尔滨(固话)");
            put( 452, "黑龙江齐齐哈尔(固话)");
            put( 453, "黑龙江牡丹江(固话)");
            put( 454, "黑龙江佳木斯(固话)");
            put( 455, "黑龙江绥化(固话)");
            put( 456, "黑龙江黑河(固话)");
            put( 457, "黑龙江大兴安岭(固话)");
            put( 458, "黑龙江伊春(固话)");
            put( 459, "黑龙江大庆(固话)");
            put( 464, "黑龙江七台河(固话)");
            put( 467, "黑龙江鸡西(固话)");
            put( 468, "黑龙江鹤岗(固话)");
            put( 469, "黑龙江双鸭山(固话)");
            put( 470, "内蒙古呼伦贝尔(固话)");
            put( 471, "内蒙古呼和浩特(固话)");
            put( 472, "内蒙古包头(固话)");
            put( 473, "内蒙古乌海(固话)");
            put( 474, "内蒙古乌兰察布(固话)");
            put( 475, "内蒙古通辽(固话)");
            put( 476, "内蒙古赤峰(固话)");
            put( 477, "内蒙古鄂尔多斯(固话)");
            put( 478, "内蒙古巴彦淖尔(固话)");
            put( 479, "内蒙古锡林郭勒盟(固话)");
            put( 482, "内蒙古兴安盟(固话)");
            put( 483, "内蒙古阿拉善盟(固话)");
            put( 510, "江苏无锡(固话)");
            put( 511, "江苏镇江(固话)");
            put( 512, "江苏苏州(固话)");
            put( 513, "江苏南通(固话)");
            put( 514, "江苏扬州(固话)");
            put( 515, "江苏盐城(固话)");
            put( 516, "江苏徐州(固话)");
            put( 517, "江苏淮安(固话)");
            put( 518, "江苏连云港(固话)");
            put( 519, "江苏常州(固话)");
            put( 523, "江苏泰州(固话)");
            put( 527, "江苏宿迁(固话)");
            put( 530, "山东菏泽(固话)");
            put( 531, "山东济南(固话)");
            put( 532, "山东青岛(固话)");
            put( 533, "山东淄博(固话)");
            put( 534, "山东德州(固话)");
            put( 535, "山东烟台(固话)");
            put( 536, "山东潍坊(固话)");
            put( 537, "山东济宁(固话)");
            put( 538, "山东泰安(固话)");
            put( 539, "山东临沂(固话)");
            put( 543, "山东滨州(固话)");
            put( 546, "山东东营(固话)");
            put( 550, "安徽滁州(固话)");
            put( 551, "安徽合肥(固话)");
            put( 552, "安徽蚌埠(固话)");
            put( 553, "安徽芜湖(固话)");
            put( 554, "安徽淮南(固话)");
            put( 555, "安徽马鞍山(固话)");
            put( 556, "安徽安庆(固话)");
            put( 557, "安徽宿州(固话)");
            put( 558, "安徽阜阳/亳州(固话)");
            put( 559, "安徽黄山(固话)");
            put( 561, "安徽淮北(固话)");
            put( 562, "安徽铜陵(固话)");
            put( 563, "安徽宣城(固话)");
            put( 564, "安徽六安(固话)");
            put( 565, "安徽巢湖(固话)");
            put( 566, "安徽池州(固话)");
            put( 570, "浙江衢州(固话)");
            put( 571, "浙江杭州(固话)");
            put( 572, "浙江湖州(固话)");
            put( 573, "浙江嘉兴(固话)");
            put( 574, "浙江宁波(固话)");
            put( 575, "浙江绍兴(固话)");
            put( 576, "浙江台州(固话)");
            put( 577, "浙江温州(固话)");
            put( 578, "浙江丽水(固话)");
            put( 579, "浙江金华(固话)");
            put( 580, "浙江舟山(固话)");
            put( 591, "福建福州(固话)");
            put( 592, "福建厦门(固话)");
            put( 593, "福建宁德(固话)");
            put( 594, "福建莆田(固话)");
            put( 595, "福建泉州(固话)");
            put( 596, "福建漳州(固话)");
            put( 597, "福建龙岩(固话)");
            put( 598, "福建三明(固话)");
            put( 599, "福建南平(固话)");
            put( 631, "山东威海(固话)");
            put( 632, "山东枣庄(固话)");
            put( 633, "山东日照(固话)");
            put( 634, "山东莱芜(固话)");
            put( 635, "山东聊城(固话)");
            put( 660, "广东汕尾(固话)");
            put( 662, "广东阳江(固话)");
            put( 663, "广东揭阳(固话)");
            put( 668, "广东茂名(固话)");
            put( 691, "云南西双版纳(固话)");
            put( 692, "云南德宏(固话)");
            put( 701, "江西鹰潭(固话)");
            put( 710, "湖北襄樊(固话)");
            put( 711, "湖北鄂州(固话)");
            put( 712, "湖北孝感(固话)");
            put( 713, "湖北黄冈(固话)");
            put( 714, "湖北黄石(固话)");
            put( 715, "湖北咸宁(固话)");
            put( 716, "湖北荆州(固话)");
            put( 717, "湖北宜昌(固话)");
            put( 718, "湖北恩施(固话)");
            put( 719, "湖北十堰(固话)");
            put( 722, "湖北随州(固话)");
            put( 724, "湖北荆门(固话)");
            put( 728, "湖北江汉/天门/仙桃/潜江(固话)");
            put( 730, "湖南岳阳(固话)");
            put( 731, "湖南长沙/株洲/湘潭(固话)");
            put( 734, "湖南衡阳(固话)");
            put( 735, "湖南郴州(固话)");
            put( 736, "湖南常德(固话)");
            put( 737, "湖南益阳(固话)");
            put( 738, "湖南娄底(固话)");
            put( 739, "湖南邵阳(固话)");
            put( 743, "湖南湘西(固话)");
            put( 744, "湖南张家界(固话)");
            put( 745, "湖南怀化(固话)");
            put( 746, "湖南永州(固话)");
            put( 750, "广东江门(固话)");
            put( 751, "广东韶关(固话)");
            put( 752, "广东惠州(固话)");
            put( 753, "广东梅州(固话)");
            put( 754, "广东汕头(固话)");
            put( 755, "广东深圳(固话)");
            put( 756, "广东珠海(固话)");
            put( 757, "广东佛山/顺德(固话)");
            put( 758, "广东肇庆(固话)");
            put( 759, "广东湛江(固话)");
            put( 760, "广东中山(固话)");
            put( 762, "广东河源(固话)");
            put( 763, "广东清远(固话)");
            put( 766, "广东云浮(固话)");
            put( 768, "广东潮州(固话)");
            put( 769, "广东东莞(固话)");
            put( 770, "广西防城港(固话)");
            put( 771, "广西南宁/崇左(固话)");
            put( 772, "广西柳州/来宾(固话)");
            put( 773, "广西桂林(固话)");
            put( 774, "广西梧州/贺州(固话)");
            put( 775, "广西贵港/玉林(固话)");
            put( 776, "广西百色(固话)");
            put( 777, "广西钦州(固话)");
            put( 778, "广西河池(固话)");
            put( 779, "广西北海(固话)");
            put( 790, "江西新余(固话)");
            put( 791, "江西南昌(固话)");
            put( 792, "江西九江(固话)");
            put( 793, "江西上饶(固话)");
            put( 794, "江西抚州(固话)");
            put( 795, "江西宜春(固话)");
            put( 796, "江西吉安(固话)");
            put( 797, "江西赣州(固话)");
            put( 798, "江西景德镇(固话)");
            put( 799, "江西萍乡(固话)");
            put( 812, "四川攀枝花(固话)");
            put( 813, "四川自贡(固话)");
            put( 816, "四川绵阳(固话)");
            put( 817, "四川南充(固话)");
            put( 818, "四川达州(固话)");
            put( 825, "四川遂宁(固话)");
            put( 826, "四川广安(固话)");
            put( 827, "四川巴中(固话)");
            put( 830, "四川泸州(固话)");
            put( 831, "四川宜宾(固话)");
            put( 832, "四川内江(固话)");
            put( 833, "四川乐山(固话)");
            put( 834, "四川凉山(固话)");
            put( 835, "四川雅安(固话)");
            put( 836, "四川甘孜(固话)");
            put( 837, "四川阿坝(固话)");
            put( 838, "四川德阳(固话)");
            put( 839, "四川广元(固话)");
            put( 851, "贵州贵阳(固话)");
            put( 852, "贵州遵义(固话)");
            put( 853, "贵州安顺(固话)");
            put( 854, "贵州黔南(固话)");
            put( 855, "贵州黔东南(固话)");
            put( 856, "贵州铜仁(固话)");
            put( 857, "贵州毕节(固话)");
            put( 858, "贵州六盘水(固话)");
            put( 859, "贵州黔西南(固话)");
            put( 870, "云南昭通(固话)");
            put( 871, "云南昆明(固话)");
            put( 872, "云南大理(固话)");
            put( 873, "云南红河(固话)");
            put( 874, "云南曲靖(固话)");
            put( 875, "云南保山(固话)");
            put( 876, "云南文山(固话)");
            put( 877, "云南玉溪(固话)");
            put( 878, "云南楚雄(固话)");
            put( 879, "云南普洱(固话)");
            put( 883, "云南临沧(固话)");
            put( 886, "云南怒江(固话)");
            put( 887, "云南迪庆(固话)");
            put( 888, "云南丽江(固话)");
            put( 891, "西藏拉萨(固话)");
            put( 892, "西藏日喀则(固话)");
            put( 893, "西藏山南(固话)");
            put( 894, "西藏林芝(固话)");
            put( 895, "西藏昌都(固话)");
            put( 896, "西藏那曲(固话)");
            put( 897, "西藏阿里(固话)");
            put( 898, "海南海口(固话)");
            put( 899, "海南三亚(固话)");
            put( 901, "新疆塔城(固话)");
            put( 902, "新疆哈密(固话)");
            put( 903, "新疆和田(固话)");
            put( 906, "新疆阿勒泰(固话)");
            put( 908, "新疆克孜勒苏柯尔克孜(固话)");
            put( 909, "新疆博尔塔拉(固话)");
            put( 910, "陕西咸阳(固话)");
            put( 911, "陕西延安(固话)");
            put( 912, "陕西榆林(固话)");
            put( 913, "陕西渭南(固话)");
            put( 914, "陕西商洛(固话)");
            put( 915, "陕西安康(固话)");
            put( 916, "陕西汉中(固话)");
            put( 917, "陕西宝鸡(固话)");
            put( 919, "陕西铜川(固话)");
            put( 930, "甘肃临夏(固话)");
            put( 931, "甘肃兰州(固话)");
            put( 932, "甘肃定西(固话)");
            put( 933, "甘肃平凉(固话)");
            put( 934, "甘肃庆阳(固话)");
            put( 935, "甘肃金昌/武威(固话)");
            put( 936, "甘肃张掖(固话)");
            put( 937, "甘肃酒泉/嘉峪关(固话)");
            put( 938, "甘肃天水(固话)");
            put( 939, "甘肃陇南(固话)");
            put( 941, "甘肃甘南(固话)");
            put( 943, "甘肃白银(固话)");
            put( 951, "宁夏银川(固话)");
            put( 952, "宁夏石嘴山(固话)");
            put( 953, "宁夏吴忠(固话)");
            put( 954, "宁夏固原(固话)");
            put( 955, "宁夏中卫(固话)");
            put( 970, "青海海北(固话)");
            put( 971, "青海西宁(固话)");
            put( 972, "青海海东(固话)");
            put( 973, "青海黄南(固话)");
            put( 974, "青海海南(固话)");
            put( 975, "青海果洛(固话)");
            put( 976, "青海玉树(固话)");
            put( 977, "青海海西(固话)");
            put( 979, "青海海西(固话)");
            put( 990, "新疆克拉玛依(固话)");
            put( 991, "新疆乌鲁木齐(固话)");
            put( 992, "新疆奎屯(固话)");
            put( 993, "新疆石河子(固话)");
            put( 994, "新疆昌吉(固话)");
            put( 995, "新疆吐鲁番(固话)");
            put( 996, "新疆巴音郭楞(固话)");
            put( 997, "新疆阿克苏(固话)");
            put( 998, "新疆喀什(固话)");
            put( 999, "新疆伊犁(固话)");
            
        }
    };


    /**
     * 判断是否属于黑名单里的号码
     */
    public boolean isRestrictNumber(String number) {
        // Null or empty input returns false without any lookup.
        boolean restrict = false;
        if (!TextUtils.isEmpty(number)) {
            // Prefix stripping is only tried for numbers that start with 0 or are longer than 4
            // characters. A short service number such as "110" goes straight to the whole-number
            // check at the end.
            if (number.startsWith("0") || number.length() > 4) {
                // The length guard keeps substring from throwing on inputs such as "0" or "01". A
                // non-digit prefix makes parseLong throw NumberFormatException, which this method
                // does not catch. Example: for "010110", "010" parses to 10, which is a key, and
                // the remainder "110" is listed, so the result is true.
                if (number.length() >= 3 && ghLocationMap.indexOfKey(Long.parseLong(number.substring(0, 3))) >= 0) {
                    if (blackListMap.containsKey(number.substring(3, number.length()))) {
                        restrict = true;
                        return restrict;
                    }
                }

                // Reached when the 3-character prefix is not a key or its remainder is not listed.
                // Example: for "075595588", "075" gives 75, which is not a key, then "0755" gives
                // 755, which is a key, and the remainder "95588" is listed, so the result is true.
                if (number.length() >= 4 && ghLocationMap.indexOfKey(Long.parseLong(number.substring(0, 4))) >= 0) {
                    if (blackListMap.containsKey(number.substring(4, number.length()))) {
                        restrict = true;
                        return restrict;
                    }
                }

            }

            // Whole-number check. Example: "95588" is longer than 4, so it goes through the prefix
            // steps. "955" is a key but "88" is not listed, and "9558" is not a key, so only this
            // check matches it.
            if (blackListMap.containsKey(number)) {
                restrict = true;
            }
        }
        return restrict;
    }

    /**
     * 查询号码归属地
     */
    public String queryNumberLocation(String number) {
        // Any exception is caught and logged, and null is returned. This covers a
        // NullPointerException for a null number and a NumberFormatException for non-digit input.
        try {
            if (number.length() == 3) {  //等于3位，去固化的map里面取
                if (ghLocationMap!=null) {
                    // Example: "755" parses to 755 and returns that entry's label. get returns
                    // null for a key that is not present.
                    return ghLocationMap.get(Long.parseLong(number));
                }
            } else if (number.length() == 4) { //等于4位. 先拿4位拼接去拿一下，没拿到，再拿3位去拿一下
                String location = null;
                if (ghLocationMap != null) {
                    // The whole 4-digit string is tried first, and parsing drops a leading zero,
                    // so "0755" finds key 755.
                    location = ghLocationMap.get(Long.parseLong(number));
                    if (TextUtils.isEmpty(location)) {
                        // Fallback to the first three characters. Example: "0105" gives 105, which
                        // is not a key, so "010" gives 10 and returns that label.
                        // TextUtils.isEmpty treats a null result as empty.
                        return ghLocationMap.get(Long.parseLong(number.substring(0, 3)));
                    } else {
                        return location;
                    }
                }
            } else {
                // All other lengths take this path, including 0, 1, 2 and anything over 4.
                String location = null;
                // Before the background task has assigned dao, location stays null and the method
                // returns null.
                if (dao != null) {
                    location = dao.queryLocationByNumber(number);
                }

                String mobile = null;
                if (!number.startsWith("170")) {  // 170 开头的号码不查运营商
                    // The carrier label is fetched before the location is known, but it is only
                    // used when a location was found.
                    mobile = PhoneNumberSPUtil.getMobileSP(number);
                }

                if (TextUtils.isEmpty(location)) {
                    // With no location, the result is null even if a carrier label was found; the
                    // carrier label is never returned alone.
                    return null;
                } else {
                    if (!TextUtils.isEmpty(mobile)) {
                        // The location and carrier label are joined with two spaces, for example
                        // location + "  " + carrier.
                        return location + "  " + mobile;
                    } else {
                        return location;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("queryNumberLocation error = " + e.toString());
        }

        // Reached after a caught exception, or for 3- and 4-digit input once destroy has nulled
        // the prefix map.
        return null;
    }
}
