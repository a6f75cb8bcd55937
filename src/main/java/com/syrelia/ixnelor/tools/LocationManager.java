/*
 * Resolves a phone number to a location label and hands the result to a callback on the main
 * thread. The constructor fills an in-memory table of landline area codes and submits a
 * LocationDbLoader that receives this instance, so the DAO used for other numbers may be set later
 * on another thread. queryLocation assigns a request id, stores the callback under it, runs
 * lookupLocation on the TaskExecutor and posts the result to handler, which removes the callback
 * and invokes it. lookupLocation checks the area-code table for numbers beginning with 0, then
 * falls back to the DAO and appends a carrier name from PhoneNumberUtil when one is found.
 */
package com.syrelia.ixnelor.tools;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.model.LocationDAO;
import com.syrelia.ixnelor.utils.PhoneNumberUtil;

import app.common.TaskExecutor;
import app.secret.cache.LocationDbLoader;
import util.string.StringHelper;

import java.util.HashMap;

/**
 * All fields are public, so other classes can read or replace the database, the DAO, the area-code
 * table and the callback map directly. Every request shares one callback map keyed by request id.
 */
public class LocationManager {

    public SQLiteDatabase database;
    /**
     * Stays null until something assigns it. While it is null, lookupLocation can answer only from
     * areaCodes and returns an empty string for every other number.
     */
    public LocationDAO locationDao = null;
    /**
     * Keys are area codes with the leading zero dropped, so 010 is stored as 10 and 0311 as 311. A
     * miss returns null, which lookupLocation treats the same as an empty label.
     */
    public LongSparseArray<String> areaCodes;
    /**
     * Written by queryLocation on the calling thread and read and cleared by handler on the main
     * thread. Each entry lives only until its result message is handled.
     */
    public final SparseArray<SecretNumberCallback> callbacks = new SparseArray<SecretNumberCallback>();
    /**
     * Starts at 1 so that every id handed out is positive, which is what handleMessage checks
     * before looking up a callback. The increment is done inside synchronized (this) because
     * volatile alone does not make the read-then-write step atomic.
     */
    public volatile int requestId = 1;

    public LocationManager() {
        // Special service numbers; the map is built but not kept
        new HashMap<String, Boolean>() {
            // Present because the anonymous class extends HashMap, which is Serializable, so the
            // subclass carries its own serialization id.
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
        areaCodes = new LongSparseArray<String>(331) {
            {
                // Only 10 to 29 are two-digit keys, covering numbers dialled as 0 plus two digits.
                // Every other key is three digits and is matched from a four-character prefix such
                // as 0311.
                this.put(10, "北京  固话");
                this.put(20, "广东广州  固话");
                this.put(21, "上海  固话");
                this.put(22, "天津  固话");
                this.put(23, "重庆  固话");
                this.put(24, "辽宁沈阳  固话");
                this.put(25, "江苏南京  固话");
                this.put(27, "湖北武汉  固话");
                this.put(28, "四川成都  固话");
                this.put(29, "陕西西安  固话");
                this.put(310, "河北邯郸  固话");
                this.put(311, "河北石家庄  固话");
                this.put(312, "河北保定  固话");
                this.put(313, "河北张家口  固话");
                this.put(314, "河北承德  固话");
                this.put(315, "河北唐山  固话");
                this.put(316, "河北廊坊  固话");
                this.put(317, "河北沧州  固话");
                this.put(318, "河北衡水  固话");
                this.put(319, "河北邢台  固话");
                this.put(335, "河北秦皇岛  固话");
                this.put(349, "山西朔州  固话");
                this.put(350, "山西忻州  固话");
                this.put(351, "山西太原  固话");
                this.put(352, "山西大同  固话");
                this.put(353, "山西阳泉  固话");
                this.put(354, "山西晋中  固话");
                this.put(355, "山西长治  固话");
                this.put(356, "山西晋城  固话");
                this.put(357, "山西临汾  固话");
                this.put(358, "山西吕梁  固话");
                this.put(359, "山西运城  固话");
                this.put(370, "河南商丘  固话");
                this.put(371, "河南郑州  固话");
                this.put(372, "河南安阳  固话");
                this.put(373, "河南新乡  固话");
                this.put(374, "河南许昌  固话");
                this.put(375, "河南平顶山  固话");
                this.put(376, "河南信阳  固话");
                this.put(377, "河南南阳  固话");
                this.put(378, "河南开封  固话");
                this.put(379, "河南洛阳  固话");
                this.put(391, "河南焦作  固话");
                this.put(392, "河南鹤壁  固话");
                this.put(393, "河南濮阳  固话");
                this.put(394, "河南周口  固话");
                this.put(395, "河南漯河  固话");
                this.put(396, "河南驻马店  固话");
                this.put(398, "河南三门峡  固话");
                this.put(410, "辽宁铁岭  固话");
                this.put(411, "辽宁大连  固话");
                this.put(412, "辽宁鞍山  固话");
                this.put(413, "辽宁抚顺  固话");
                this.put(414, "辽宁本溪  固话");
                this.put(415, "辽宁丹东  固话");
                this.put(416, "辽宁锦州  固话");
                this.put(417, "辽宁营口  固话");
                this.put(418, "辽宁阜新  固话");
                this.put(419, "辽宁辽阳  固话");
                this.put(421, "辽宁朝阳  固话");
                this.put(427, "辽宁盘锦  固话");
                this.put(429, "辽宁葫芦岛  固话");
                this.put(431, "吉林长春  固话");
                this.put(432, "吉林省吉林市  固话");
                this.put(433, "吉林延边  固话");
                this.put(434, "吉林四平  固话");
                this.put(435, "吉林通化  固话");
                this.put(436, "吉林白城  固话");
                this.put(437, "吉林辽源  固话");
                this.put(438, "吉林松原  固话");
                this.put(439, "吉林白山  固话");
                this.put(448, "吉林梅河口  固话");
                this.put(451, "黑龙江哈尔滨  固话");
                this.put(452, "黑龙江齐齐哈尔  固话");
                this.put(453, "黑龙江牡丹江  固话");
                this.put(454, "黑龙江佳木斯  固话");
                this.put(455, "黑龙江绥化  固话");
                this.put(456, "黑龙江黑河  固话");
                this.put(457, "黑龙江大兴安岭  固话");
                this.put(458, "黑龙江伊春  固话");
                this.put(459, "黑龙江大庆  固话");
                this.put(464, "黑龙江七台河  固话");
                this.put(467, "黑龙江鸡西  固话");
                this.put(468, "黑龙江鹤岗  固话");
                this.put(469, "黑龙江双鸭山  固话");
                this.put(470, "内蒙古呼伦贝尔  固话");
                this.put(471, "内蒙古呼和浩特  固话");
                this.put(472, "内蒙古包头  固话");
                this.put(473, "内蒙古乌海  固话");
                this.put(474, "内蒙古乌兰察布  固话");
                this.put(475, "内蒙古通辽  固话");
                this.put(476, "内蒙古赤峰  固话");
                this.put(477, "内蒙古鄂尔多斯  固话");
                this.put(478, "内蒙古巴彦淖尔  固话");
                this.put(479, "内蒙古锡林郭勒盟  固话");
                this.put(482, "内蒙古兴安盟  固话");
                this.put(483, "内蒙古阿拉善盟  固话");
                this.put(510, "江苏无锡  固话");
                this.put(511, "江苏镇江  固话");
                this.put(512, "江苏苏州  固话");
                this.put(513, "江苏南通  固话");
                this.put(514, "江苏扬州  固话");
                this.put(515, "江苏盐城  固话");
                this.put(516, "江苏徐州  固话");
                this.put(517, "江苏淮安  固话");
                this.put(518, "江苏连云港  固话");
                this.put(519, "江苏常州  固话");
                this.put(523, "江苏泰州  固话");
                this.put(527, "江苏宿迁  固话");
                this.put(530, "山东菏泽  固话");
                this.put(531, "山东济南  固话");
                this.put(532, "山东青岛  固话");
                this.put(533, "山东淄博  固话");
                this.put(534, "山东德州  固话");
                this.put(535, "山东烟台  固话");
                this.put(536, "山东潍坊  固话");
                this.put(537, "山东济宁  固话");
                this.put(538, "山东泰安  固话");
                this.put(539, "山东临沂  固话");
                this.put(543, "山东滨州  固话");
                this.put(546, "山东东营  固话");
                this.put(550, "安徽滁州  固话");
                this.put(551, "安徽合肥  固话");
                this.put(552, "安徽蚌埠  固话");
                this.put(553, "安徽芜湖  固话");
                this.put(554, "安徽淮南  固话");
                this.put(555, "安徽马鞍山  固话");
                this.put(556, "安徽安庆  固话");
                this.put(557, "安徽宿州  固话");
                this.put(558, "安徽阜阳/亳州  固话");
                this.put(559, "安徽黄山  固话");
                this.put(561, "安徽淮北  固话");
                this.put(562, "安徽铜陵  固话");
                this.put(563, "安徽宣城  固话");
                this.put(564, "安徽六安  固话");
                this.put(565, "安徽巢湖  固话");
                this.put(566, "安徽池州  固话");
                this.put(570, "浙江衢州  固话");
                this.put(571, "浙江杭州  固话");
                this.put(572, "浙江湖州  固话");
                this.put(573, "浙江嘉兴  固话");
                this.put(574, "浙江宁波  固话");
                this.put(575, "浙江绍兴  固话");
                this.put(576, "浙江台州  固话");
                this.put(577, "浙江温州  固话");
                this.put(578, "浙江丽水  固话");
                this.put(579, "浙江金华  固话");
                this.put(580, "浙江舟山  固话");
                this.put(591, "福建福州  固话");
                this.put(592, "福建厦门  固话");
                this.put(593, "福建宁德  固话");
                this.put(594, "福建莆田  固话");
                this.put(595, "福建泉州  固话");
                this.put(596, "福建漳州  固话");
                this.put(597, "福建龙岩  固话");
                this.put(598, "福建三明  固话");
                this.put(599, "福建南平  固话");
                this.put(631, "山东威海  固话");
                this.put(632, "山东枣庄  固话");
                this.put(633, "山东日照  固话");
                this.put(634, "山东莱芜  固话");
                this.put(635, "山东聊城  固话");
                this.put(660, "广东汕尾  固话");
                this.put(662, "广东阳江  固话");
                this.put(663, "广东揭阳  固话");
                this.put(668, "广东茂名  固话");
                this.put(691, "云南西双版纳  固话");
                this.put(692, "云南德宏  固话");
                this.put(701, "江西鹰潭  固话");
                this.put(710, "湖北襄樊  固话");
                this.put(711, "湖北鄂州  固话");
                this.put(712, "湖北孝感  固话");
                this.put(713, "湖北黄冈  固话");
                this.put(714, "湖北黄石  固话");
                this.put(715, "湖北咸宁  固话");
                this.put(716, "湖北荆州  固话");
                this.put(717, "湖北宜昌  固话");
                this.put(718, "湖北恩施  固话");
                this.put(719, "湖北十堰  固话");
                this.put(722, "湖北随州  固话");
                this.put(724, "湖北荆门  固话");
                this.put(728, "湖北江汉/天门/仙桃/潜江  固话");
                this.put(730, "湖南岳阳  固话");
                this.put(731, "湖南长沙/株洲/湘潭  固话");
                this.put(734, "湖南衡阳  固话");
                this.put(735, "湖南郴州  固话");
                this.put(736, "湖南常德  固话");
                this.put(737, "湖南益阳  固话");
                this.put(738, "湖南娄底  固话");
                this.put(739, "湖南邵阳  固话");
                this.put(743, "湖南湘西  固话");
                this.put(744, "湖南张家界  固话");
                this.put(745, "湖南怀化  固话");
                this.put(746, "湖南永州  固话");
                this.put(750, "广东江门  固话");
                this.put(751, "广东韶关  固话");
                this.put(752, "广东惠州  固话");
                this.put(753, "广东梅州  固话");
                this.put(754, "广东汕头  固话");
                this.put(755, "广东深圳  固话");
                this.put(756, "广东珠海  固话");
                this.put(757, "广东佛山/顺德  固话");
                this.put(758, "广东肇庆  固话");
                this.put(759, "广东湛江  固话");
                this.put(760, "广东中山  固话");
                this.put(762, "广东河源  固话");
                this.put(763, "广东清远  固话");
                this.put(766, "广东云浮  固话");
                this.put(768, "广东潮州  固话");
                this.put(769, "广东东莞  固话");
                this.put(770, "广西防城港  固话");
                this.put(771, "广西南宁/崇左  固话");
                this.put(772, "广西柳州/来宾  固话");
                this.put(773, "广西桂林  固话");
                this.put(774, "广西梧州/贺州  固话");
                this.put(775, "广西贵港/玉林  固话");
                this.put(776, "广西百色  固话");
                this.put(777, "广西钦州  固话");
                this.put(778, "广西河池  固话");
                this.put(779, "广西北海  固话");
                this.put(790, "江西新余  固话");
                this.put(791, "江西南昌  固话");
                this.put(792, "江西九江  固话");
                this.put(793, "江西上饶  固话");
                this.put(794, "江西抚州  固话");
                this.put(795, "江西宜春  固话");
                this.put(796, "江西吉安  固话");
                this.put(797, "江西赣州  固话");
                this.put(798, "江西景德镇  固话");
                this.put(799, "江西萍乡  固话");
                this.put(812, "四川攀枝花  固话");
                this.put(813, "四川自贡  固话");
                this.put(816, "四川绵阳  固话");
                this.put(817, "四川南充  固话");
                this.put(818, "四川达州  固话");
                this.put(825, "四川遂宁  固话");
                this.put(826, "四川广安  固话");
                this.put(827, "四川巴中  固话");
                this.put(830, "四川泸州  固话");
                this.put(831, "四川宜宾  固话");
                this.put(832, "四川内江  固话");
                this.put(833, "四川乐山  固话");
                this.put(834, "四川凉山  固话");
                this.put(835, "四川雅安  固话");
                this.put(836, "四川甘孜  固话");
                this.put(837, "四川阿坝  固话");
                this.put(838, "四川德阳  固话");
                this.put(839, "四川广元  固话");
                this.put(851, "贵州贵阳  固话");
                this.put(852, "贵州遵义  固话");
                this.put(853, "贵州安顺  固话");
                this.put(854, "贵州黔南  固话");
                this.put(855, "贵州黔东南  固话");
                this.put(856, "贵州铜仁  固话");
                this.put(857, "贵州毕节  固话");
                this.put(858, "贵州六盘水  固话");
                this.put(859, "贵州黔西南  固话");
                this.put(870, "云南昭通  固话");
                this.put(871, "云南昆明  固话");
                this.put(872, "云南大理  固话");
                this.put(873, "云南红河  固话");
                this.put(874, "云南曲靖  固话");
                this.put(875, "云南保山  固话");
                this.put(876, "云南文山  固话");
                this.put(877, "云南玉溪  固话");
                this.put(878, "云南楚雄  固话");
                this.put(879, "云南普洱  固话");
                this.put(883, "云南临沧  固话");
                this.put(886, "云南怒江  固话");
                this.put(887, "云南迪庆  固话");
                this.put(888, "云南丽江  固话");
                this.put(891, "西藏拉萨  固话");
                this.put(892, "西藏日喀则  固话");
                this.put(893, "西藏山南  固话");
                this.put(894, "西藏林芝  固话");
                this.put(895, "西藏昌都  固话");
                this.put(896, "西藏那曲  固话");
                this.put(897, "西藏阿里  固话");
                this.put(898, "海南海口  固话");
                this.put(899, "海南三亚  固话");
                this.put(901, "新疆塔城  固话");
                this.put(902, "新疆哈密  固话");
                this.put(903, "新疆和田  固话");
                this.put(906, "新疆阿勒泰  固话");
                this.put(908, "新疆克孜勒苏柯尔克孜  固话");
                this.put(909, "新疆博尔塔拉  固话");
                this.put(910, "陕西咸阳  固话");
                this.put(911, "陕西延安  固话");
                this.put(912, "陕西榆林  固话");
                this.put(913, "陕西渭南  固话");
                this.put(914, "陕西商洛  固话");
                this.put(915, "陕西安康  固话");
                this.put(916, "陕西汉中  固话");
                this.put(917, "陕西宝鸡  固话");
                this.put(919, "陕西铜川  固话");
                this.put(930, "甘肃临夏  固话");
                this.put(931, "甘肃兰州  固话");
                this.put(932, "甘肃定西  固话");
                this.put(933, "甘肃平凉  固话");
                this.put(934, "甘肃庆阳  固话");
                this.put(935, "甘肃金昌/武威  固话");
                this.put(936, "甘肃张掖  固话");
                this.put(937, "甘肃酒泉/嘉峪关  固话");
                this.put(938, "甘肃天水  固话");
                this.put(939, "甘肃陇南  固话");
                this.put(941, "甘肃甘南  固话");
                this.put(943, "甘肃白银  固话");
                this.put(951, "宁夏银川  固话");
                this.put(952, "宁夏石嘴山  固话");
                this.put(953, "宁夏吴忠  固话");
                this.put(954, "宁夏固原  固话");
                this.put(955, "宁夏中卫  固话");
                this.put(970, "青海海北  固话");
                this.put(971, "青海西宁  固话");
                this.put(972, "青海海东  固话");
                this.put(973, "青海黄南  固话");
                this.put(974, "青海海南  固话");
                this.put(975, "青海果洛  固话");
                this.put(976, "青海玉树  固话");
                this.put(977, "青海海西  固话");
                this.put(979, "青海海西  固话");
                this.put(990, "新疆克拉玛依  固话");
                this.put(991, "新疆乌鲁木齐  固话");
                this.put(992, "新疆奎屯  固话");
                this.put(993, "新疆石河子  固话");
                this.put(994, "新疆昌吉  固话");
                this.put(995, "新疆吐鲁番  固话");
                this.put(996, "新疆巴音郭楞  固话");
                this.put(997, "新疆阿克苏  固话");
                this.put(998, "新疆喀什  固话");
                this.put(999, "新疆伊犁  固话");
            }
        };
        // Submitted after areaCodes is assigned, so anything the loader reads from this instance
        // already includes the table. The task runs asynchronously, so the constructor returns
        // before it finishes, and early lookups may still see locationDao as null.
        TaskExecutor.submit(new LocationDbLoader(this));
    }

    /**
     * Returns immediately. The callback is invoked later on the main thread with the label, or
     * with an empty string if the lookup throws. Several queries can be in flight at once because
     * each gets its own id: the first two calls get ids 1 and 2, and their results can arrive in
     * either order.
     */
    public void queryLocation(final String number, final SecretNumberCallback<String> callback) {
        int id;
        // Copies the id into a local, so the map key and the worker's message use the same value
        // even if another call advances requestId in the meantime.
        synchronized (this) {
            id = requestId;
            requestId = id + 1;
        }
        // The callback is registered before the task is submitted, so the result message cannot
        // reach the handler before its entry exists.
        callbacks.put(id, callback);
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The message's what is 0 and arg1 carries the id. handleMessage uses arg1 to
                    // find and remove the callback, and it invokes the callback only when what is
                    // 0.
                    handler.obtainMessage(0, id, 0, lookupLocation(number)).sendToTarget();
                } catch (Exception e) {
                    // Any exception from the lookup still produces a message, so the callback is
                    // called and its map entry removed. An example is a NumberFormatException from
                    // a number such as 0abc, whose prefix is not all digits.
                    handler.obtainMessage(0, id, 0, "").sendToTarget();
                }
            }
        });
    }

    /**
     * Synchronous and callable from any thread. It returns an empty string rather than null when
     * nothing matches. Numbers of three characters or fewer, such as 110, return empty before any
     * table is checked.
     */
    public String lookupLocation(String number) {
        if (TextUtils.isEmpty(number) || number.length() <= 3) {
            return "";
        }
        String ret = "";
        // Landline numbers: try a 2-digit area code first, then a 3-digit one
        if (areaCodes != null && number.startsWith("0")) {
            // Takes the first three characters. For 01012345678 that is 010, which parses to 10
            // and is found among the two-digit keys. For 03111234567 it is 031, which parses to 31
            // and has no entry.
            ret = areaCodes.get(Long.parseLong(number.substring(0, 3)));
            if (TextUtils.isEmpty(ret)) {
                if (number.length() >= 4) {
                    // The four-character prefix drops the same leading zero, so 0311 becomes 311
                    // and matches. The length check always passes here, because shorter numbers
                    // already returned at the top of the method.
                    ret = areaCodes.get(Long.parseLong(number.substring(0, 4)));
                }
            }
        }
        // An area-code hit wins outright. The DAO and the carrier lookup are skipped, so landline
        // labels never gain a carrier suffix.
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        String location = null;
        if (locationDao != null) {
            // Reached for numbers not starting with 0 and for 0-prefixed numbers with no area-code
            // entry, such as 031 followed by digits when 0311 is also absent.
            location = locationDao.queryLocationByNumber(number);
        }
        String serverProvider = null;
        // Numbers starting with 170 skip PhoneNumberUtil.getMobileSP. serverProvider stays null
        // for them, so such a number gets only the DAO location.
        if (!number.startsWith("170")) {
            serverProvider = PhoneNumberUtil.getMobileSP(number);
        }
        // A carrier alone is not enough. Without a DAO location the result is empty even if
        // getMobileSP returned a name.
        if (TextUtils.isEmpty(location)) {
            return "";
        } else if (!TextUtils.isEmpty(serverProvider)) {
            // Passes the location, a two-space separator and the carrier to
            // StringHelper.concatThreeString. This matches the two-space spacing used inside the
            // area-code labels.
            return StringHelper.concatThreeString(location, "  ", serverProvider);
        } else {
            return location;
        }
    }

    // Delivers lookup results to the registered callback on the main thread
    public Handler handler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper, so callbacks execute on the UI thread whichever worker produced
        // the result. The callback is removed before dispatch, so each id is answered at most
        // once.
        @Override
        public void handleMessage(Message msg) {
            SecretNumberCallback callback = null;
            // Ids from queryLocation start at 1. A message with arg1 of 0 or less leaves callback
            // null, and null is what gets passed on.
            if (msg.arg1 > 0) {
                callback = callbacks.get(msg.arg1);
                callbacks.remove(msg.arg1);
            }

            switch (msg.what) {
                case 0:
                    // msg.obj is the label string, or an empty string after a failed lookup.
                    SecretNumberCallback.onSucceedCallback(callback, msg.obj);
                    break;

                // Other message codes are consumed without calling anything, but the callback for
                // their id has already been removed above.
                default:
                    break;
            }
        }

    };
}
