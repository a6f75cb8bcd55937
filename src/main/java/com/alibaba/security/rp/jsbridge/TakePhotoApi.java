/*
 * Bridges a JS photo request to RPTakePhotoActivity: handle reads the photo types and gesture
 * image URLs, forces the URLs to https and starts the activity with a result receiver. When the
 * activity broadcasts back, onActivityResult stores each image path in PhotoCache. It returns
 * per-type entries keyed callBackPhoto_<type>, reported as success only when the image count
 * matches the requested type count.
 */
package com.alibaba.security.rp.jsbridge;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.rp.activity.RPTakePhotoActivity;
import com.alibaba.security.rp.utils.ImageData;
import com.alibaba.security.rp.utils.PhotoCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照接口
 */
public class TakePhotoApi extends JsApi {
    private static final String tag = "r";

    private String toAbsoluteUrl(String url) {
        String newUrl = url;
        if (TextUtils.isEmpty(newUrl)) {
            return newUrl;
        }
        if (newUrl.startsWith("https://")) {
            return newUrl;
        }
        if (newUrl.startsWith("//")) {
            newUrl = "https:" + newUrl;
        } else if (newUrl.startsWith("http://")) {
            newUrl = "https://" + newUrl.substring("http://".length());
        } else {
            newUrl = "https://" + newUrl;
        }

        return newUrl;
    }

    @Override
    public boolean handle(String jsonString) {
        int[] typeArray = null;
        String[] gestureUrlArray = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.toString();
            // Both arrays are required and each type must be an int; any failure sends an error
            // callback and returns false.
            JSONArray takePhotoType = jsonObject.getJSONArray("takePhotoType");
            JSONArray gestureUrlList = jsonObject.getJSONArray("gestureUrlArray");
            typeArray = new int[takePhotoType.length()];
            for (int i = 0; i < takePhotoType.length(); i++) {
                typeArray[i] = takePhotoType.getInt(i);
            }
            gestureUrlArray = new String[gestureUrlList.length()];
            for (int i = 0; i < gestureUrlList.length(); i++) {
                String url = gestureUrlList.getString(i);
                gestureUrlArray[i] = toAbsoluteUrl(url);
            }
        } catch (JSONException e) {
            callback.error();
            return false;
        }
        // An empty type list starts nothing and returns false without calling back.
        if (typeArray != null && typeArray.length > 0) {
            Intent intent = new Intent();
            intent.setClass(context, RPTakePhotoActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("urlArray", gestureUrlArray);
            intent.putExtra("typeArray", typeArray);
            // Passing true registers a receiver for this api's filter name, through which the
            // activity's reply reaches onActivityResult.
            startActivity(intent, true);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(Intent data) {
        // ret defaults to -1 when absent; any other value means the capture failed, and the page
        // gets an error with no data.
        int ret = data.getIntExtra("ret", -1);
        if (ret != -1) {
            // 拍照失败
            callback.error();
            return;
        } else {
            String errorMsg = data.getStringExtra("errorMsg");
            ArrayList<ImageData> imageList = data.getParcelableArrayListExtra("imageList");
            int[] typeArray = data.getIntArrayExtra("typeArray");
            WVResult result = new WVResult();
            if (typeArray != null) {
                if (imageList != null) {
                    // 保存图片路径至缓存
                    PhotoCache photoCache = PhotoCache.getInstance();
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageData imageData = imageList.get(i);
                        // The cache returns an id for the stored path; null or "0" signals
                        // allocation failure, checked below.
                        String photoId = photoCache.put(imageData.getPath());
                        String gestureUrl = imageData.getGestureUrl();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("photoType", String.valueOf(imageData.getType()));
                            if (!TextUtils.isEmpty(gestureUrl)) {
                                jsonObject.put("gestureUrl", gestureUrl);
                            }
                            // Fails on the first image that could not be cached and returns at
                            // once, so images after it are neither cached nor reported.
                            if (photoId == null || "0".equals(photoId)) {
                                // 内存缓存分配失败
                                jsonObject.put("errorMsg", "LOW_MEMORY");
                                result.addData("callBackPhoto_" + imageData.getType(), jsonObject);
                                callback.error(result);
                                return;
                            }
                            jsonObject.put("photoId", photoId);
                            jsonObject.put("urlPhoto", photoCache.getVirtualPath(photoId));
                            // Each entry is keyed by type, so type 2 gives callBackPhoto_2, with
                            // photoType stored as a string.
                            result.addData("callBackPhoto_" + imageData.getType(), jsonObject);
                        } catch (JSONException e) {
                            e.getLocalizedMessage();
                        }
                    }
                }
                // Success needs one image per requested type, such as typeArray {1, 2} with two
                // images; fewer means the user left before finishing.
                if (imageList != null && typeArray.length == imageList.size()) {
                    callback.success(result);
                    result.toJsonString();
                } else {
                    // 此时说明 photo 没有拍摄完成就退出了
                    for (int i = 0; i < typeArray.length; i++) {
                        // Only the first type that is not negative gets an error entry with the
                        // activity's errorMsg; photoType is a number here, and entries already
                        // added above stay in the result.
                        if (typeArray[i] > -1) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("photoType", typeArray[i]);
                                jsonObject.put("errorMsg", errorMsg);
                                result.addData("callBackPhoto_" + typeArray[i], jsonObject);
                                break;
                            } catch (JSONException e) {
                                Log.e("RPSDKLOG", e.getLocalizedMessage());
                                break;
                            }
                        }
                    }
                    callback.error(result);
                    result.toJsonString();
                }
            } else {
                // A reply with no typeArray is reported as a bare error, whatever images it
                // carries.
                callback.error();
            }
        }
    }
}
