package com.syrelia.ixnelor.tools;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import b.f.e_2;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.model.LocationDAO;
import com.syrelia.ixnelor.utils.PhoneNumberUtil;

import app.common.TaskExecutor;
import app.secret.cache.LocationDbLoader;
import util.string.StringHelper;

import java.util.HashMap;

public class LocationManager {

    public SQLiteDatabase database;
    public LocationDAO locationDao = null;
    public e_2<String> areaCodes;
    /**
     * Keyed by request id. Each entry is removed when its result is handled on the main thread.
     */
    public final SparseArray<SecretNumberCallback> callbacks = new SparseArray<SecretNumberCallback>();
    /**
     * Next request id to hand out. It starts at 1 because handleMessage ignores ids of 0 or less.
     */
    public volatile int requestId = 1;

    public LocationManager() {
        // Special service numbers; the map is built but not kept
        new HashMap<String, Boolean>() {
            private static final long serialVersionUID = -8327367032214735202L;

            {
                this.put("110", true);
                this.put("120", true);
                this.put("119", true);
                this.put("168", true);

                this.put("95588", true);
                this.put("95599", true);
                this.put("95533", true);
                this.put("95559", true);
                this.put("95566", true);
                this.put("95580", true);
                this.put("95555", true);
                this.put("95528", true);
                this.put("95501", true);
                this.put("95511", true);
                this.put("95561", true);
                this.put("95568", true);
                this.put("95558", true);
                this.put("95577", true);
                this.put("95595", true);
                this.put("96523", true);
                this.put("95574", true);
                this.put("96599", true);
                this.put("95526", true);
                this.put("96699", true);
                this.put("96299", true);
                this.put("96588", true);
                this.put("96400", true);
                this.put("96588", true);
                this.put("96666", true);
                this.put("95537", true);
                this.put("106902281052", true);
            }
        };

        // Landline area codes (without the leading zero) mapped to their location
        areaCodes = new e_2<String>(331) {
            {
                this.h(20, "广东广州  固话");
                this.h(20, "广东广州  固话");
                this.h(21, "上海  固话");
                this.h(22, "天津  固话");
                this.h(23, "重庆  固话");
                this.h(24, "辽宁沈阳  固话");
                this.h(25, "江苏南京  固话");
                this.h(27, "湖北武汉  固话");
                this.h(28, "四川成都  固话");
                this.h(29, "陕西西安  固话");
                this.h(310, "河北邯郸  固话");
                this.h(311, "河北石家庄  固话");
                this.h(312, "河北保定  固话");
                this.h(313, "河北张家口  固话");
                this.h(314, "河北承德  固话");
                this.h(315, "河北唐山  固话");
                this.h(316, "河北廊坊  固话");
                this.h(317, "河北沧州  固话");
                this.h(318, "河北衡水  固话");
                this.h(319, "河北邢台  固话");
                this.h(335, "河北秦皇岛  固话");
                this.h(349, "山西朔州  固话");
                this.h(350, "山西忻州  固话");
                this.h(351, "山西太原  固话");
                this.h(352, "山西大同  固话");
                this.h(353, "山西阳泉  固话");
                this.h(354, "山西晋中  固话");
                this.h(355, "山西长治  固话");
                this.h(356, "山西晋城  固话");
                this.h(357, "山西临汾  固话");
                this.h(358, "山西吕梁  固话");
                this.h(359, "山西运城  固话");
                this.h(370, "河南商丘  固话");
                this.h(371, "河南郑州  固话");
                this.h(372, "河南安阳  固话");
                this.h(373, "河南新乡  固话");
                this.h(374, "河南许昌  固话");
                this.h(375, "河南平顶山  固话");
                this.h(376, "河南信阳  固话");
                this.h(377, "河南南阳  固话");
                this.h(378, "河南开封  固话");
                this.h(379, "河南洛阳  固话");
                this.h(391, "河南焦作  固话");
                this.h(392, "河南鹤壁  固话");
                this.h(393, "河南濮阳  固话");
                this.h(394, "河南周口  固话");
                this.h(395, "河南漯河  固话");
                this.h(396, "河南驻马店  固话");
                this.h(398, "河南三门峡  固话");
                this.h(410, "辽宁铁岭  固话");
                this.h(411, "辽宁大连  固话");
                this.h(412, "辽宁鞍山  固话");
                this.h(413, "辽宁抚顺  固话");
                this.h(414, "辽宁本溪  固话");
                this.h(415, "辽宁丹东  固话");
                this.h(416, "辽宁锦州  固话");
                this.h(417, "辽宁营口  固话");
                this.h(418, "辽宁阜新  固话");
                this.h(419, "辽宁辽阳  固话");
                this.h(421, "辽宁朝阳  固话");
                this.h(427, "辽宁盘锦  固话");
                this.h(429, "辽宁葫芦岛  固话");
                this.h(431, "吉林长春  固话");
                this.h(432, "吉林省吉林市  固话");
                this.h(433, "吉林延边  固话");
                this.h(434, "吉林四平  固话");
                this.h(435, "吉林通化  固话");
                this.h(436, "吉林白城  固话");
                this.h(437, "吉林辽源  固话");
                this.h(438, "吉林松原  固话");
                this.h(439, "吉林白山  固话");
                this.h(448, "吉林梅河口  固话");
                this.h(451, "黑龙江哈尔滨  固话");
                this.h(452, "黑龙江齐齐哈尔  固话");
                this.h(453, "黑龙江牡丹江  固话");
                this.h(454, "黑龙江佳木斯  固话");
                this.h(455, "黑龙江绥化  固话");
                this.h(456, "黑龙江黑河  固话");
                this.h(457, "黑龙江大兴安岭  固话");
                this.h(458, "黑龙江伊春  固话");
                this.h(459, "黑龙江大庆  固话");
                this.h(464, "黑龙江七台河  固话");
                this.h(467, "黑龙江鸡西  固话");
                this.h(468, "黑龙江鹤岗  固话");
                this.h(469, "黑龙江双鸭山  固话");
                this.h(470, "内蒙古呼伦贝尔  固话");
                this.h(471, "内蒙古呼和浩特  固话");
                this.h(472, "内蒙古包头  固话");
                this.h(473, "内蒙古乌海  固话");
                this.h(474, "内蒙古乌兰察布  固话");
                this.h(475, "内蒙古通辽  固话");
                this.h(476, "内蒙古赤峰  固话");
                this.h(477, "内蒙古鄂尔多斯  固话");
                this.h(478, "内蒙古巴彦淖尔  固话");
                this.h(479, "内蒙古锡林郭勒盟  固话");
                this.h(482, "内蒙古兴安盟  固话");
                this.h(483, "内蒙古阿拉善盟  固话");
                this.h(510, "江苏无锡  固话");
                this.h(511, "江苏镇江  固话");
                this.h(512, "江苏苏州  固话");
                this.h(513, "江苏南通  固话");
                this.h(514, "江苏扬州  固话");
                this.h(515, "江苏盐城  固话");
                this.h(516, "江苏徐州  固话");
                this.h(517, "江苏淮安  固话");
                this.h(518, "江苏连云港  固话");
                this.h(519, "江苏常州  固话");
                this.h(523, "江苏泰州  固话");
                this.h(527, "江苏宿迁  固话");
                this.h(530, "山东菏泽  固话");
                this.h(531, "山东济南  固话");
                this.h(532, "山东青岛  固话");
                this.h(533, "山东淄博  固话");
                this.h(534, "山东德州  固话");
                this.h(535, "山东烟台  固话");
                this.h(536, "山东潍坊  固话");
                this.h(537, "山东济宁  固话");
                this.h(538, "山东泰安  固话");
                this.h(539, "山东临沂  固话");
                this.h(543, "山东滨州  固话");
                this.h(546, "山东东营  固话");
                this.h(550, "安徽滁州  固话");
                this.h(551, "安徽合肥  固话");
                this.h(552, "安徽蚌埠  固话");
                this.h(553, "安徽芜湖  固话");
                this.h(554, "安徽淮南  固话");
                this.h(555, "安徽马鞍山  固话");
                this.h(556, "安徽安庆  固话");
                this.h(557, "安徽宿州  固话");
                this.h(558, "安徽阜阳/亳州  固话");
                this.h(559, "安徽黄山  固话");
                this.h(561, "安徽淮北  固话");
                this.h(562, "安徽铜陵  固话");
                this.h(563, "安徽宣城  固话");
                this.h(564, "安徽六安  固话");
                this.h(565, "安徽巢湖  固话");
                this.h(566, "安徽池州  固话");
                this.h(570, "浙江衢州  固话");
                this.h(571, "浙江杭州  固话");
                this.h(572, "浙江湖州  固话");
                this.h(573, "浙江嘉兴  固话");
                this.h(574, "浙江宁波  固话");
                this.h(575, "浙江绍兴  固话");
                this.h(576, "浙江台州  固话");
                this.h(577, "浙江温州  固话");
                this.h(578, "浙江丽水  固话");
                this.h(579, "浙江金华  固话");
                this.h(580, "浙江舟山  固话");
                this.h(591, "福建福州  固话");
                this.h(592, "福建厦门  固话");
                this.h(593, "福建宁德  固话");
                this.h(594, "福建莆田  固话");
                this.h(595, "福建泉州  固话");
                this.h(596, "福建漳州  固话");
                this.h(597, "福建龙岩  固话");
                this.h(598, "福建三明  固话");
                this.h(599, "福建南平  固话");
                this.h(631, "山东威海  固话");
                this.h(632, "山东枣庄  固话");
                this.h(633, "山东日照  固话");
                this.h(634, "山东莱芜  固话");
                this.h(635, "山东聊城  固话");
                this.h(660, "广东汕尾  固话");
                this.h(662, "广东阳江  固话");
                this.h(663, "广东揭阳  固话");
                this.h(668, "广东茂名  固话");
                this.h(691, "云南西双版纳  固话");
                this.h(692, "云南德宏  固话");
                this.h(701, "江西鹰潭  固话");
                this.h(710, "湖北襄樊  固话");
                this.h(711, "湖北鄂州  固话");
                this.h(712, "湖北孝感  固话");
                this.h(713, "湖北黄冈  固话");
                this.h(714, "湖北黄石  固话");
                this.h(715, "湖北咸宁  固话");
                this.h(716, "湖北荆州  固话");
                this.h(717, "湖北宜昌  固话");
                this.h(718, "湖北恩施  固话");
                this.h(719, "湖北十堰  固话");
                this.h(722, "湖北随州  固话");
                this.h(724, "湖北荆门  固话");
                this.h(728, "湖北江汉/天门/仙桃/潜江  固话");
                this.h(730, "湖南岳阳  固话");
                this.h(731, "湖南长沙/株洲/湘潭  固话");
                this.h(734, "湖南衡阳  固话");
                this.h(735, "湖南郴州  固话");
                this.h(736, "湖南常德  固话");
                this.h(737, "湖南益阳  固话");
                this.h(738, "湖南娄底  固话");
                this.h(739, "湖南邵阳  固话");
                this.h(743, "湖南湘西  固话");
                this.h(744, "湖南张家界  固话");
                this.h(745, "湖南怀化  固话");
                this.h(746, "湖南永州  固话");
                this.h(750, "广东江门  固话");
                this.h(751, "广东韶关  固话");
                this.h(752, "广东惠州  固话");
                this.h(753, "广东梅州  固话");
                this.h(754, "广东汕头  固话");
                this.h(755, "广东深圳  固话");
                this.h(756, "广东珠海  固话");
                this.h(757, "广东佛山/顺德  固话");
                this.h(758, "广东肇庆  固话");
                this.h(759, "广东湛江  固话");
                this.h(760, "广东中山  固话");
                this.h(762, "广东河源  固话");
                this.h(763, "广东清远  固话");
                this.h(766, "广东云浮  固话");
                this.h(768, "广东潮州  固话");
                this.h(769, "广东东莞  固话");
                this.h(770, "广西防城港  固话");
                this.h(771, "广西南宁/崇左  固话");
                this.h(772, "广西柳州/来宾  固话");
                this.h(773, "广西桂林  固话");
                this.h(774, "广西梧州/贺州  固话");
                this.h(775, "广西贵港/玉林  固话");
                this.h(776, "广西百色  固话");
                this.h(777, "广西钦州  固话");
                this.h(778, "广西河池  固话");
                this.h(779, "广西北海  固话");
                this.h(790, "江西新余  固话");
                this.h(791, "江西南昌  固话");
                this.h(792, "江西九江  固话");
                this.h(793, "江西上饶  固话");
                this.h(794, "江西抚州  固话");
                this.h(795, "江西宜春  固话");
                this.h(796, "江西吉安  固话");
                this.h(797, "江西赣州  固话");
                this.h(798, "江西景德镇  固话");
                this.h(799, "江西萍乡  固话");
                this.h(812, "四川攀枝花  固话");
                this.h(813, "四川自贡  固话");
                this.h(816, "四川绵阳  固话");
                this.h(817, "四川南充  固话");
                this.h(818, "四川达州  固话");
                this.h(825, "四川遂宁  固话");
                this.h(826, "四川广安  固话");
                this.h(827, "四川巴中  固话");
                this.h(830, "四川泸州  固话");
                this.h(831, "四川宜宾  固话");
                this.h(832, "四川内江  固话");
                this.h(833, "四川乐山  固话");
                this.h(834, "四川凉山  固话");
                this.h(835, "四川雅安  固话");
                this.h(836, "四川甘孜  固话");
                this.h(837, "四川阿坝  固话");
                this.h(838, "四川德阳  固话");
                this.h(839, "四川广元  固话");
                this.h(851, "贵州贵阳  固话");
                this.h(852, "贵州遵义  固话");
                this.h(853, "贵州安顺  固话");
                this.h(854, "贵州黔南  固话");
                this.h(855, "贵州黔东南  固话");
                this.h(856, "贵州铜仁  固话");
                this.h(857, "贵州毕节  固话");
                this.h(858, "贵州六盘水  固话");
                this.h(859, "贵州黔西南  固话");
                this.h(870, "云南昭通  固话");
                this.h(871, "云南昆明  固话");
                this.h(872, "云南大理  固话");
                this.h(873, "云南红河  固话");
                this.h(874, "云南曲靖  固话");
                this.h(875, "云南保山  固话");
                this.h(876, "云南文山  固话");
                this.h(877, "云南玉溪  固话");
                this.h(878, "云南楚雄  固话");
                this.h(879, "云南普洱  固话");
                this.h(883, "云南临沧  固话");
                this.h(886, "云南怒江  固话");
                this.h(887, "云南迪庆  固话");
                this.h(888, "云南丽江  固话");
                this.h(891, "西藏拉萨  固话");
                this.h(892, "西藏日喀则  固话");
                this.h(893, "西藏山南  固话");
                this.h(894, "西藏林芝  固话");
                this.h(895, "西藏昌都  固话");
                this.h(896, "西藏那曲  固话");
                this.h(897, "西藏阿里  固话");
                this.h(898, "海南海口  固话");
                this.h(899, "海南三亚  固话");
                this.h(901, "新疆塔城  固话");
                this.h(902, "新疆哈密  固话");
                this.h(903, "新疆和田  固话");
                this.h(906, "新疆阿勒泰  固话");
                this.h(908, "新疆克孜勒苏柯尔克孜  固话");
                this.h(909, "新疆博尔塔拉  固话");
                this.h(910, "陕西咸阳  固话");
                this.h(911, "陕西延安  固话");
                this.h(912, "陕西榆林  固话");
                this.h(913, "陕西渭南  固话");
                this.h(914, "陕西商洛  固话");
                this.h(915, "陕西安康  固话");
                this.h(916, "陕西汉中  固话");
                this.h(917, "陕西宝鸡  固话");
                this.h(919, "陕西铜川  固话");
                this.h(930, "甘肃临夏  固话");
                this.h(931, "甘肃兰州  固话");
                this.h(932, "甘肃定西  固话");
                this.h(933, "甘肃平凉  固话");
                this.h(934, "甘肃庆阳  固话");
                this.h(935, "甘肃金昌/武威  固话");
                this.h(936, "甘肃张掖  固话");
                this.h(937, "甘肃酒泉/嘉峪关  固话");
                this.h(938, "甘肃天水  固话");
                this.h(939, "甘肃陇南  固话");
                this.h(941, "甘肃甘南  固话");
                this.h(943, "甘肃白银  固话");
                this.h(951, "宁夏银川  固话");
                this.h(952, "宁夏石嘴山  固话");
                this.h(953, "宁夏吴忠  固话");
                this.h(954, "宁夏固原  固话");
                this.h(955, "宁夏中卫  固话");
                this.h(970, "青海海北  固话");
                this.h(971, "青海西宁  固话");
                this.h(972, "青海海东  固话");
                this.h(973, "青海黄南  固话");
                this.h(974, "青海海南  固话");
                this.h(975, "青海果洛  固话");
                this.h(976, "青海玉树  固话");
                this.h(977, "青海海西  固话");
                this.h(979, "青海海西  固话");
                this.h(990, "新疆克拉玛依  固话");
                this.h(991, "新疆乌鲁木齐  固话");
                this.h(992, "新疆奎屯  固话");
                this.h(993, "新疆石河子  固话");
                this.h(994, "新疆昌吉  固话");
                this.h(995, "新疆吐鲁番  固话");
                this.h(996, "新疆巴音郭楞  固话");
                this.h(997, "新疆阿克苏  固话");
                this.h(998, "新疆喀什  固话");
                this.h(999, "新疆伊犁  固话");
            }
        };
        // Started after areaCodes is built, so landline lookups work while the loader runs.
        // Lookups that finish before locationDao is set skip the database step.
        TaskExecutor.submit(new LocationDbLoader(this));
    }

    /**
     * Hands the lookup to a background task and reports the result later through handler on the
     * main thread. Each call gets its own request id, so the result reaches the callback that was
     * passed in, even when calls overlap.
     */
    public void queryLocation(final String number, final SecretNumberCallback<String> callback) {
        int id;
        // volatile alone does not make the read-and-increment atomic. The lock gives every call a
        // distinct id. Ids start at 1, which matches the arg1 > 0 test in handleMessage until the
        // counter wraps past Integer.MAX_VALUE.
        synchronized (this) {
            id = requestId;
            requestId = id + 1;
        }
        // The callback is registered before the task is submitted, so it is already in callbacks
        // by the time the result message is handled.
        callbacks.put(id, callback);
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The result message carries the request id in arg1 and the location string in
                // obj, with what = 0, so handleMessage reports it as a success.
                try {
                    handler.obtainMessage(0, id, 0, lookupLocation(number)).sendToTarget();
                } catch (Exception e) {
                    // Any failure, such as a NumberFormatException from a non-digit prefix, still
                    // sends a message with an empty string. The callback is then always answered
                    // once and its entry removed.
                    handler.obtainMessage(0, id, 0, "").sendToTarget();
                }
            }
        });
    }

    /**
     * Returns a display string, or an empty string when nothing is known. Fixed-line area codes
     * take priority over the database lookup. This runs on the background task, not on the main
     * thread.
     */
    public String lookupLocation(String number) {
        // Numbers of three characters or fewer, including short codes such as "110", always give
        // an empty result.
        if (TextUtils.isEmpty(number) || number.length() <= 3) {
            return "";
        }
        String ret = "";
        // Landline numbers: try a 2-digit area code first, then a 3-digit one
        if (areaCodes != null && number.startsWith("0")) {
            // The leading zero is lost when parsing, so keys are stored without it. For example,
            // "02012345678" takes "020", which parses to 20 and matches Guangzhou.
            ret = areaCodes.e(Long.parseLong(number.substring(0, 3)));
            // Three-digit codes need one more digit. For "03111234567", "031" gives 31, which is
            // not a key in the table, so "0311" is tried and gives 311, Shijiazhuang. The length
            // test always passes here, because numbers shorter than four characters were already
            // returned.
            if (TextUtils.isEmpty(ret)) {
                if (number.length() >= 4) {
                    ret = areaCodes.e(Long.parseLong(number.substring(0, 4)));
                }
            }
        }
        // A fixed-line match is returned as is, without a carrier suffix.
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        String location = null;
        // locationDao stays null until it is assigned elsewhere. Until then, only the area-code
        // table can produce a result.
        if (locationDao != null) {
            location = locationDao.queryLocationByNumber(number);
        }
        String serverProvider = null;
        // Numbers starting with "170" never get a carrier name appended.
        if (!number.startsWith("170")) {
            serverProvider = PhoneNumberUtil.getMobileSP(number);
        }
        // Without a database location, the result is empty even when a carrier is known. The
        // carrier alone is never returned.
        if (TextUtils.isEmpty(location)) {
            return "";
        } else if (!TextUtils.isEmpty(serverProvider)) {
            // Location and carrier are joined by two spaces, the same separator the area-code
            // entries use before "固话". For example, location "A" and carrier "B" give "A  B".
            return StringHelper.concat(location, "  ", serverProvider);
        } else {
            return location;
        }
    }

    // Delivers lookup results to the registered callback on the main thread
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            SecretNumberCallback callback = null;
            // An id of 0 or less never looks up or removes a callback, so callback stays null for
            // such messages.
            if (msg.arg1 > 0) {
                callback = callbacks.get(msg.arg1);
                // The entry is removed before the switch, so it is dropped for any what value, not
                // only for successful results.
                callbacks.remove(msg.arg1);
            }

            // queryLocation only ever sends what = 0. Other values leave the callback uncalled.
            switch (msg.what) {
                case 0:
                    SecretNumberCallback.onSucceedCallback(callback, msg.obj);
                    break;

                default:
                    break;
            }
        }

    };
}
