/*
 * Stores and reads the feature's settings through PrefStore. Some values live in the app-wide
 * scope (getAppPref/putAppPref) and some in the per-user scope (getUserPref/putUsePref). Several
 * boolean getters read a flag that defaults to true and then store false under the same key. They
 * return true on the first call and false afterwards, until something writes true again. Lists and
 * JSON objects are kept as fastjson strings with "[]" or "{}" defaults and are parsed anew on each
 * read. IxnelorSorter keeps its card order here through getIxnelorSortConfigs and
 * setIxnelorSortConfigs.
 */
package app.ixnelor.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrelia.ixnelor.model.SlotDTO;

import app.common.PrefStore;

import java.util.List;

public class IxnelorPrefs {

    /**
     * True until agreeIxnelorProtocol stores false.
     */
    public static boolean isFirstOpenIxnelor() {
        // The true default makes a store without this key, such as one where agreeIxnelorProtocol
        // has never run, read as a first open.
        return PrefStore.getAppPref("SP_IXNELOR_FIRST_OPEN", true);
    }

    public static void agreeIxnelorProtocol() {
        PrefStore.putAppPref("SP_IXNELOR_FIRST_OPEN", false);
    }

    public static long getIxnelorCodeSendTime() {
        // Returns 0 when no send time has been saved in the user scope.
        return PrefStore.getUserPref("SP_IXNELOR_CODE_TIME", 0L);
    }

    public static void putIxnelorCodeSendTime(long time) {
        PrefStore.putUsePref("SP_IXNELOR_CODE_TIME", time);
    }

    // Returns the stored flag once, then clears it.
    public static boolean isShow106Switch() {
        // Example: with no stored value, the first call returns true from the default and writes
        // false, so the second and every later call returns false.
        boolean showSwitch = PrefStore
                .getUserPref("SP_IXNELOR_SHOW_106_SWITCH", true);
        PrefStore.putUsePref("SP_IXNELOR_SHOW_106_SWITCH", false);
        return showSwitch;
    }

    public static void putIxnelorShowIncomingCall(boolean status) {
        PrefStore.putUsePref("SP_IXNELOR_SHOW_INCOMINGCALL", status);
    }

    public static boolean getIxnelorShowIncomingCall() {
        return PrefStore.getUserPref("SP_IXNELOR_SHOW_INCOMINGCALL", true);
    }

    public static void putIxnelorShowLockScreen(boolean status) {
        PrefStore.putUsePref("SP_IXNELOR_SHOW_LOCKSCREEN", status);
    }

    public static boolean getIxnelorShowLockScreen() {
        return PrefStore.getUserPref("SP_IXNELOR_SHOW_LOCKSCREEN", false);
    }

    public static Boolean isShowAskDailog() {
        // Same read-then-clear pattern as isShow106Switch but in the app scope; the primitive is
        // boxed on return, so the result is never null.
        boolean isShowDailog = PrefStore
                .getAppPref("SP_IXNELOR_SHOW_ASK_DIALOG", true);
        PrefStore.putAppPref("SP_IXNELOR_SHOW_ASK_DIALOG", false);
        return isShowDailog;
    }

    public static void putIxnelorConstans(String constants) {
        PrefStore.putAppPref("SP_IXNELOR_CONSTANT", constants);
    }

    public static String getIxnelorConstans() {
        // The "{}" default means a caller gets a JSON object string, empty when nothing was saved.
        return PrefStore.getAppPref("SP_IXNELOR_CONSTANT", "{}");
    }

    public static Boolean isShownIxnelorCallnTip() {
        // One-shot like isShowAskDailog: true only until this first read stores false.
        boolean isShown = PrefStore.getAppPref("SP_IXNELOR_SHOWN_CALL_TIP", true);
        PrefStore.putAppPref("SP_IXNELOR_SHOWN_CALL_TIP", false);
        return isShown;
    }

    public static Boolean isShownIxnelorShowLockScreenTip() {
        // Same one-shot pattern with its own key, so showing the call tip does not affect this
        // flag.
        boolean isShown = PrefStore.getAppPref("SP_IXNELOR_SHOWN_LOCKSCREEN_TIP",
                true);
        PrefStore.putAppPref("SP_IXNELOR_SHOWN_LOCKSCREEN_TIP", false);
        return isShown;
    }

    public static void putIxnelorRealNumber(String number) {
        PrefStore.putAppPref("SP_IXNELOR_REAL_NUMBER", number);
    }

    // Falls back to the user's own phone number when no real number is stored.
    public static String getIxnelorRealNumber() {
        String realNumber = PrefStore.getAppPref("SP_IXNELOR_REAL_NUMBER", "");
        // TextUtils.isEmpty treats null and "" alike, so storing an empty string also selects the
        // fallback, which itself returns "" when no phone number is saved.
        if (TextUtils.isEmpty(realNumber)) {
            return PrefStore.getAppPref("USER_PHONE_NUM", "");
        }
        return realNumber;
    }

    public static void putIxnelorCalllogId(String number) {
        PrefStore.putUsePref("SP_IXNELOR_CALLLOG_ID", number);
    }

    public static String getIxnelorCalllogId() {
        // The id is stored as a string, with "0" returned when none is saved.
        return PrefStore.getUserPref("SP_IXNELOR_CALLLOG_ID", "0");
    }

    public static JSONObject getIxnelorContactKey() {
        // Each call parses the stored string into a new JSONObject, so edits to it are kept only
        // after it is passed back to putIxnelorContactKey.
        return JSON.parseObject(PrefStore.getUserPref("SP_IXNELOR_CONTACT_KEY", "{}"));
    }

    public static void putIxnelorContactKey(JSONObject contacts) {
        // The whole object is serialized and replaces the earlier value; it is not merged with
        // stored keys.
        PrefStore.putUsePref("SP_IXNELOR_CONTACT_KEY", JSON.toJSONString(contacts));
    }

    public static void setshouldUpdateDataFromOldIxnelor(boolean flag){
        PrefStore.putAppPref("SP_IXNELOR_OLD_DATA_UPDATE", flag);
    }

    public static Boolean shouldUpdateDataFromOldIxnelor(){
        // Read-then-clear through the setter above: the first call after an install, or after the
        // setter stores true, returns true.
        boolean flag = PrefStore.getAppPref("SP_IXNELOR_OLD_DATA_UPDATE",true);
        setshouldUpdateDataFromOldIxnelor(false);
        return flag;
    }

    public static void setshouldUpdateDataFromAlitelecom(boolean flag){
        PrefStore.putAppPref("SP_DORSARIX_OLD_DATA_UPDATE", flag);
    }

    public static Boolean shouldUpdateDataFromAlitelecom(){
        boolean flag = PrefStore.getAppPref("SP_DORSARIX_OLD_DATA_UPDATE",true);
        setshouldUpdateDataFromOldIxnelor(false);
        return flag;
    }

    /**
     * The "[]" default gives an empty list when nothing is saved. The stored order is the one
     * IxnelorSorter writes.
     */
    public static List<String> getIxnelorSortConfigs(){
        String configs = PrefStore.getUserPref("SP_IXNELOR_CARD_SORT", "[]");
        return JSON.parseArray(configs, String.class);
    }

    public static void setIxnelorSortConfigs(List<String> secretNos){
        // Writing replaces the whole saved order; IxnelorSorter.sort calls this after every
        // reorder.
        PrefStore.putUsePref("SP_IXNELOR_CARD_SORT", JSON.toJSONString(secretNos));
    }


    public static void setUserSlotInfo(List<SlotDTO> slotDTOS){
        PrefStore.putUsePref("KEY_USER_SLOT_INFO", JSON.toJSONString(slotDTOS));
    }

    public static void setLockWidGetX(int x){
        PrefStore.putUsePref("KEY_LOCK_WIDGET_X", x);
    }

    public static void setLockWidGetY(int y){
        PrefStore.putUsePref("KEY_LOCK_WIDGET_Y", y);
    }

    public static int getLockWidGetX(){
        // Returns -1 when no position has been saved for the user.
        return PrefStore.getUserPref("KEY_LOCK_WIDGET_X", -1);
    }

    public static int getLockWidGetY(){
        return PrefStore.getUserPref("KEY_LOCK_WIDGET_Y", -1);
    }

    public static List<SlotDTO> getUserSlotInfo(){
        // The "[]" default yields an empty list when no slot info is saved.
        String slotJson = PrefStore.getUserPref("KEY_USER_SLOT_INFO", "[]");
        return JSON.parseArray(slotJson, SlotDTO.class);
    }

}
