/*
 * Binds images addressed by URL to views, either as a View background or as an ImageView source,
 * and leaves lookup, download and caching to subclasses through abstract methods. Two maps record,
 * for each view, either the URL it is still waiting for (a String) or the DrawableProxy already
 * shown on it. The public set methods show an image from memory at once, or record the URL,
 * optionally show a progress placeholder and start a download. Subclasses report completion,
 * failure and progress through the protected onImage* methods, which only post messages to a
 * handler on the main looper. handleMessage then binds the result to every view still waiting for
 * that URL, and optional listeners may take over placing each drawable.
 */
package android.taobao.imagebinder;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.CalledFromWrongThreadException;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.taobao.tao.imagepool.BitmapConvertor;
import com.taobao.tao.imagepool.BitmapCreator;
import com.taobao.tao.imagepool.ImagePool;
import com.taobao.tao.imagepool.utility.TBDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ImageBinder这个类是一个抽象类，图片的绑定操作都要求在Android的UI线程中调用
 */
public abstract class ImageBinder implements Handler.Callback {
    /**
     * System property name read by reflection in flushImg2Cache(boolean) to decide whether
     * hardware UI is forced.
     */
    private static final String HARDWARE_UI_PROPERTY = "persist.sys.ui.hw";

    /**
     * Message codes posted to mMainHandler and dispatched in handleMessage.
     */
    private static final int UPDATE_IMG = 1001;
    private static final int UPDATE_PROGRESS = 1002;
    private static final int UPDATE_IMG_FAILED = 1003;

    /**
     * Used only to load the bind animation; left null by the no-argument constructor.
     */
    private Application mContext;
    /**
     * Animation resource played on a view after a downloaded image is bound; 0 disables the
     * animation.
     */
    private int mAnimId;
    /**
     * Base delay in milliseconds, multiplied by the per-download delay factor in
     * onImageDownloaded; 0 means post immediately.
     */
    private long mDelayTime = 0;

    /**
     * Set only by flushImg2Cache(boolean) from the system property; while true, flushCache2Img
     * rebinds URL entries.
     */
    private boolean mForceGPU = false;
    private boolean mShowProgress = false;
    private ProgressImageMaker mPercentImageMaker;
    /**
     * Scale type applied to an ImageView while a progress placeholder is shown on it.
     */
    private ScaleType mProgressScaleType = ScaleType.CENTER;

    /**
     * Set only by the three-argument constructor and left for subclasses to use.
     */
    protected BitmapConvertor mConvertor;//位图转换器

    /**
     * Per ImageView: the pending URL String while downloading, or the bound DrawableProxy once
     * shown.
     */
    private Map<ImageView, Object> mSrcMap;
    /**
     * Same as mSrcMap but for view backgrounds.
     */
    private Map<View, Object> mBkgMap;
    /**
     * Progress placeholder currently shown on each waiting view; TBDrawable placeholders hold an
     * ImagePool handle that must be released.
     */
    private Map<View, Drawable> mProgressMap;
    /**
     * Scale type an ImageView had before a placeholder changed it, restored by bindImg when the
     * real image arrives.
     */
    private Map<View, ScaleType> mScaleTypeMap;
    /**
     * Handler on the main looper with this binder as callback, so handleMessage always runs on the
     * UI thread.
     */
    private SafeHandler mMainHandler;
    private ImageBinderListener mImageBinderListener;
    private ImageBinderFailedListener mBinderFailedListener;

    public boolean isShowProgress() {
        return mShowProgress;
    }

    /**
     * Concurrent maps let download callbacks on other threads call containsValue while the UI
     * thread edits the maps.
     */
    public ImageBinder() {
        mSrcMap = new ConcurrentHashMap<ImageView, Object>();
        mBkgMap = new ConcurrentHashMap<View, Object>();
        mProgressMap = new ConcurrentHashMap<View, Drawable>();
        mScaleTypeMap = new ConcurrentHashMap<View, ScaleType>();
        mMainHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    /**
     * Context is needed only when animId is non-zero.
     */
    public ImageBinder(int animId, Application context) {
        this();
        mAnimId = animId;
        mContext = context;
    }

    public ImageBinder(int animId, Application context, BitmapConvertor convertor) {
        this();
        mAnimId = animId;
        mContext = context;
        mConvertor = convertor;
    }

    /**
     * 设置图片加载后的异步通知的延迟时间
     * @param 延迟时间
     */
    public void setDelayTime(long time) {
        // Example: a delay of 100 with a per-image factor of 3 posts the bind message 300 ms after
        // the download finishes.
        mDelayTime = time;
    }

    /**
     * 设置View的背景
     * @param url图片地址，bkg view的背景
     * @return 图片是否加载了
     */
    public boolean setBackgroundDrawable(String url, View bkg) {
        // Returns true when the view now shows a loaded image (or the URL was null); false means a
        // download is pending and the image will arrive through handleMessage.
        return setDrawable(url, bkg, mBkgMap, true);
    }

    /**
     * 设置View的背景
     * @param url图片地址，bkg view的背景, bc 位图转换器
     * @return 图片是否加载了
     */
    public boolean setBackgroundDrawable(String url, View bkg, BitmapCreator bc) {
        // The creator is passed to downloadImg only when the image is not already in memory.
        return setDrawable(url, bkg, mBkgMap, true, bc);
    }

    /**
     * 设置View的图片
     * @param url图片地址，view 图片控件
     * @return 图片是否加载了
     */
    public boolean setImageDrawable(String url, ImageView view) {
        return setDrawable(url, view, mSrcMap, false);
    }

    /**
     * 设置View的图片
     * @param url图片地址，view 图片控件, bc 位图转换器
     * @return 图片是否加载了
     */
    public boolean setImageDrawable(String url, ImageView view, BitmapCreator bc) {
        return setDrawable(url, view, mSrcMap, false, bc);
    }

    //释放所有已绑定的图片并清空记录
    public void recycle(){
        // Every view is touched here, so a call from any thread other than the main looper's
        // throws.
        if ( Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException();
        }
        // Iterating a snapshot array lets entries be processed while the map is cleared
        // afterwards.
        Object[] entrys = mBkgMap.entrySet().toArray();
        for ( int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry)entrys[i]).getValue();
            // Only bound proxies are recycled and detached; pending URL strings are dropped
            // without a cancelDownload call.
            if ( bkUrl instanceof DrawableProxy ) {
                ((DrawableProxy) bkUrl).recycle();
                View focusView = (View) ((Map.Entry)entrys[i]).getKey();
                focusView.setBackgroundDrawable(null);
            }
        }
        mBkgMap.clear();
        entrys = mSrcMap.entrySet().toArray();
        for ( int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry)entrys[i]).getValue();
            if ( bkUrl instanceof DrawableProxy ) {
                ((DrawableProxy) bkUrl).recycle();
                View focusView = (View) ((Map.Entry)entrys[i]).getKey();
                ((ImageView)focusView).setImageDrawable(null);
            }
        }
        mSrcMap.clear();

        // Placeholders from ImagePool hold a handle that is returned to the pool here.
        entrys = mProgressMap.entrySet().toArray();
        for (int i = 0; i < entrys.length; ++i) {
            final Drawable drawable = (Drawable) ((Map.Entry) entrys[i]).getValue();
            if ( drawable != null && drawable instanceof TBDrawable ) {
                ImagePool.instance().releaseImageHandler(((TBDrawable) drawable).getImageHandler());
            }
        }
        mProgressMap.clear();
        mScaleTypeMap.clear();

        // Subclass cache is cleared only after every view has let go of its drawable.
        clearCache();
    }

    //强制GPU时，重新绑定尚未加载的图片地址
    public void flushCache2Img(){
        // Has effect only after flushImg2Cache(true) found hardware UI forced, which replaced each
        // bound proxy with its URL.
        if ( mForceGPU ) {
            Object[] entrys = mBkgMap.entrySet().toArray();
            for ( int i = 0; i < entrys.length; ++i) {
                Object bkUrl = ((Map.Entry)entrys[i]).getValue();
                View focusView = (View) ((Map.Entry)entrys[i]).getKey();
                if ( bkUrl instanceof String ) {
                   // The entry is removed first, otherwise setDrawable would see the same pending
                   // URL, return early and never rebind.
                   mBkgMap.remove(focusView);
                    setBackgroundDrawable((String) bkUrl, focusView);
                }
            }
            entrys = mSrcMap.entrySet().toArray();
            for ( int i = 0; i < entrys.length; ++i) {
                Object bkUrl = ((Map.Entry)entrys[i]).getValue();
                ImageView focusView = (ImageView) ((Map.Entry)entrys[i]).getKey();
                if ( bkUrl instanceof String ) {
                    mSrcMap.remove(focusView);
                    setImageDrawable((String) bkUrl, focusView);
                }
            }
        }
    }

    //刷新图片内容到Cache当中
    public void flushImg2Cache(){
        // Flushes each bound proxy's image into the cache without unbinding any view.
        if ( Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId() ) {
            throw new CalledFromWrongThreadException();
        }
        Object[] entrys = mBkgMap.entrySet().toArray();
        for ( int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry)entrys[i]).getValue();
            if ( bkUrl instanceof DrawableProxy ) {
                ((DrawableProxy) bkUrl).flushImg2Cache();
            }
        }
        entrys = mSrcMap.entrySet().toArray();
        for ( int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry)entrys[i]).getValue();
            if ( bkUrl instanceof DrawableProxy ) {
                ((DrawableProxy) bkUrl).flushImg2Cache();
            }
        }
    }

    //flush data to cache; with hardware UI forced, unbind drawables and keep their urls
    void flushImg2Cache(boolean flush2BMP){
        if ( Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId() ) {
            throw new CalledFromWrongThreadException();
        }
        // Reset on every call, so a call with flush2BMP false switches the forced mode off.
        mForceGPU = false;
        if ( flush2BMP ) {
            try {
                // SystemProperties is reached by reflection; getBoolean is static, so the receiver
                // passed to invoke is ignored, and any reflection failure leaves mForceGPU false.
                Class sysPropCls = Class
                        .forName("android.os.SystemProperties");
                Method setValMethod = sysPropCls.getMethod("getBoolean",
                        String.class, boolean.class);
                mForceGPU = (Boolean) setValMethod.invoke(sysPropCls,
                        HARDWARE_UI_PROPERTY, false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        Object[] entrys = mBkgMap.entrySet().toArray();
        for (int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry) entrys[i]).getValue();
            if (bkUrl instanceof DrawableProxy) {
                ((DrawableProxy) bkUrl).flushImg2Cache();
            }
            // In forced mode the view is detached and its map entry reverts to the URL, so
            // flushCache2Img can bind it again later.
            if ( mForceGPU ) {
                View focusView = (View) ((Map.Entry) entrys[i]).getKey();
                focusView.setBackgroundDrawable(null);
                if ( bkUrl instanceof DrawableProxy )
                    mBkgMap.put(focusView, ((DrawableProxy) bkUrl).getUrl());
            }
        }
        entrys = mSrcMap.entrySet().toArray();
        for (int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry) entrys[i]).getValue();
            if (bkUrl instanceof DrawableProxy) {
                ((DrawableProxy) bkUrl).flushImg2Cache();
            }
            if ( mForceGPU ) {
                ImageView focusView = (ImageView) ((Map.Entry) entrys[i]).getKey();
                focusView.setImageDrawable(null);
                if ( bkUrl instanceof DrawableProxy )
                    mSrcMap.put(focusView, ((DrawableProxy) bkUrl).getUrl());
            }
        }
    }

    /**
     * May be called from a download thread; the map check skips lookup and posting when no view
     * has this URL recorded.
     */
    protected void onImageDownloaded(String url, int delay) {
        TaoLog.Logd("ImageBinder", "image download:" + url);
        if (mBkgMap.containsValue(url) || mSrcMap.containsValue(url)) {
            Message msg = Message.obtain();
            msg.what = UPDATE_IMG;
            // The drawable is fetched on the calling thread; a null result is still posted so the
            // UPDATE_IMG handler can report a failure.
            msg.obj = getDrawableInner(url);
            msg.getData().putString("url", url);
            // The delay factor is used only when mDelayTime is non-zero.
            if(mDelayTime != 0)
                mMainHandler.sendMessageDelayed(msg, mDelayTime * delay);
            else
                mMainHandler.sendMessage(msg);
        }
    }

    /**
     * Unlike success, the delay factor is ignored and the failure is posted at once.
     */
    protected void onImageDownloadedFailed(String url, int delay) {
        TaoLog.Logd("ImageBinder", "image download Failed:" + url);
        if (mBkgMap.containsValue(url) || mSrcMap.containsValue(url)) {
            Message msg = Message.obtain();
            msg.what = UPDATE_IMG_FAILED;
            msg.obj = url;
            mMainHandler.sendMessage(msg);
        }
    }

    /**
     * Runs only while progress display is enabled and some view has this URL recorded.
     */
    protected void onImageProgress(String url, int current, int total) {
        if (isShowProgress()) {
            TaoLog.Logd("ImageBinder", "image onProgress:" + current + "/" + total);
            if (mBkgMap.containsValue(url) || mSrcMap.containsValue(url)) {
                Message msg = Message.obtain();
                msg.what = UPDATE_PROGRESS;
                // Rounds down to a multiple of ten: current 37 of total 100 gives 370/100 = 3,
                // then 30.
                int progress = ((current * 10 / total) * 10);// 百分比按10取整
                msg.obj = getPercentImage(progress, url);
                msg.getData().putString("url", url);

                // A null from the progress maker (or no maker at all) means nothing is posted.
                if (msg.obj != null) {
                    mMainHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Binds a downloaded image to every view in imgMap whose entry is still the pending URL,
     * replacing its placeholder.
     */
    private void bindImg(Map imgMap, String url, boolean isBackGround, DrawableProxy drawable) {
        Object[] entrys = imgMap.entrySet().toArray();
        for ( int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry)entrys[i]).getValue();
            if ( bkUrl instanceof String && url.equals(bkUrl) ) {
                // the passed-in proxy is bound to the first matching view only
                DrawableProxy proxy;
                if (drawable != null) {
                    proxy = drawable;
                    drawable = null;
                } else {
                    // Later views get their own proxy from getDrawable; a null result leaves that
                    // view pending.
                    proxy = getDrawableInner(url);
                    if (proxy == null) {
                        continue;
                    }
                }
                View focusView = (View) ((Map.Entry)entrys[i]).getKey();
                // The placeholder is no longer needed, so its ImagePool handle is released and its
                // entry dropped.
                Drawable progress = mProgressMap.get(focusView);
                if( progress != null && progress instanceof TBDrawable) {
                    ImagePool.instance().releaseImageHandler(((TBDrawable) progress).getImageHandler());
                    mProgressMap.remove(focusView);
                }
                boolean done = false;
                if (mImageBinderListener != null) {
                    done = mImageBinderListener.onImageBind(url, isBackGround, proxy.getRealDrawable(),
                            focusView);
                }
                // When the listener placed the image itself, the view is no longer tracked, so
                // later recycle calls will not touch it.
                if (done) {
                    imgMap.remove(focusView);
                } else {
                    if (isBackGround) {
                        focusView.setBackgroundDrawable(proxy);
                    } else {
                        if (focusView instanceof ImageView) {
                            ImageView image = (ImageView) focusView;
                            // Restores the scale type recorded before the progress placeholder
                            // replaced it.
                            if( mScaleTypeMap.get(focusView) != null )
                                image.setScaleType(mScaleTypeMap.get(focusView));
                            image.setImageDrawable(proxy);
                        }
                    }
                    if (mAnimId != 0) {
                        Animation anim = AnimationUtils.loadAnimation(mContext, mAnimId);
                        focusView.startAnimation(anim);
                        TaoLog.Logd("ImageBinder", "animation:" + focusView.toString());
                    }
                    // Marking the proxy bound lets handleMessage know it is in use and must not be
                    // recycled.
                    proxy.setBindedView(focusView);
                    imgMap.put(focusView, proxy);
                    TaoLog.Logd("ImageBinder", "image download and bind:" + url);
                }
            }
        }
    }

    /**
     * Runs on the UI thread for messages posted by the onImage* callbacks; returns false for any
     * other code.
     */
    public boolean handleMessage(Message msg) {
        if (msg.what == UPDATE_IMG) {
            DrawableProxy draw = (DrawableProxy)msg.obj;

            // A null proxy means getDrawable found nothing after the download, so waiting views
            // are treated as failed.
            if (draw == null) {
                //保证在加载失败后同样的通过listener来回调到view上
                String url = msg.getData().getString("url");
                bindImageFail(mBkgMap, url, true);
                bindImageFail(mSrcMap, url, false);
                return true;
            }
            bindImg(mBkgMap, draw.getUrl(), true, draw);
            // If the background pass did not use the posted proxy, the source pass gets it;
            // otherwise each source view obtains its own.
            if (draw.getBindedView() == null) {
                bindImg(mSrcMap, draw.getUrl(), false, draw);
            } else {
                bindImg(mSrcMap, draw.getUrl(), false, null);
            }
            // A proxy bound to no view was not used by either pass and is recycled.
            if (draw.getBindedView() != null)
                return true;
            draw.recycle();
            return true;
        } else if (msg.what == UPDATE_PROGRESS) {
            String url = msg.getData().getString("url");
            Drawable progress = (Drawable) msg.obj;
            bindProgressImg(mBkgMap, url, true, progress);
            bindProgressImg(mSrcMap, url, false, progress);
            return true;
        } else if(msg.what == UPDATE_IMG_FAILED) {
            String url = (String) msg.obj;
            bindImageFail(mBkgMap, url, true);
            bindImageFail(mSrcMap, url, false);
            return true;
        }

        return false;
    }

    /**
     * Shows the same progress drawable on every view still waiting for the URL, releasing each
     * view's previous placeholder handle.
     */
    private void bindProgressImg(Map imgMap, String url, boolean isBackGround, Drawable progress) {
        if (progress == null) {
            return;
        }
        Object[] entrys = imgMap.entrySet().toArray();
        for ( int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry)entrys[i]).getValue();
            if ( bkUrl instanceof String && url.equals(bkUrl) ) {
                View focusView = (View) ((Map.Entry)entrys[i]).getKey();
                Drawable oldProgress = mProgressMap.get(focusView);
                if( oldProgress != null && oldProgress instanceof TBDrawable)
                    ImagePool.instance().releaseImageHandler(((TBDrawable) oldProgress).getImageHandler());
                mProgressMap.put(focusView, progress);
                boolean done = false;
                if (mImageBinderListener != null) {
                    done = mImageBinderListener.onProgressBind(url, progress, focusView);
                }
                // An ImageView gets the placeholder as its source with mProgressScaleType; any
                // other view gets it as background.
                if (!done) {
                    if (focusView instanceof ImageView) {
                        ((ImageView) focusView).setScaleType(mProgressScaleType);
                        ((ImageView) focusView).setImageDrawable(progress);
                    } else {
                        focusView.setBackgroundDrawable(progress);
                    }
                }
            }
        }
    }

    /**
     * Without a failure listener, or when it returns false, the view's entry is removed, so a
     * later success for that URL will not bind it.
     */
    private void bindImageFail(Map imgMap, String url, boolean isBackGround) {
        Object[] entrys = imgMap.entrySet().toArray();
        for ( int i = 0; i < entrys.length; ++i) {
            Object bkUrl = ((Map.Entry)entrys[i]).getValue();
            if ( bkUrl instanceof String && url.equals(bkUrl) ) {
                View focusView = (View) ((Map.Entry)entrys[i]).getKey();
                boolean done = false;
                if(mBinderFailedListener != null) {
                    done = mBinderFailedListener.onBindFailed(url, isBackGround, focusView);
                }
                if(!done) {
                    imgMap.remove(focusView);
                }
            }
        }
    }
    
    /**
     * Memory-only lookup used synchronously by setDrawable; wraps a hit in a proxy tied to this
     * binder.
     */
    private DrawableProxy getDrawableInMemInner(String url) {
        Drawable drawable = getDrawableInMem(url);
        return drawable != null ? DrawableProxy.obtain(drawable, url, this) : null;
    }
    
    /**
     * Full lookup used once a download has finished.
     */
    private DrawableProxy getDrawableInner(String url) {
        Drawable drawable = getDrawable(url);
        return drawable != null ? DrawableProxy.obtain(drawable, url, this) : null;
    }

    private boolean setDrawable(String url, View bkg, Map imgMap, boolean isBackGround) {
        return setDrawable(url, bkg, imgMap, isBackGround, null);
    }

    @SuppressWarnings( {
            "unchecked"
    })
    private boolean setDrawable(String url, View bkg, Map imgMap, boolean isBackGround,BitmapCreator bc) {
        // Must run on the UI thread because it changes the view immediately.
        if ( Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException();
        }

        // Previous entry for this view decides whether the call can return early or must release
        // an earlier binding first.
        Object bkUrl = imgMap.get(bkg);
        if (bkUrl != null) {
            if ( bkUrl instanceof DrawableProxy ) {
                // Same URL already shown and not recycled: nothing to do, and true reports the
                // image as loaded.
                if (url != null && url.equals(((DrawableProxy)bkUrl).getUrl()) && !((DrawableProxy)bkUrl).isRecycled() ) {
                    TaoLog.Logi("ImageBinder", "rebind and loaded:" + url);
                    return true;
                }
                // A different image is shown, so the view is detached before its proxy is
                // recycled.
                if ( isBackGround )
                    bkg.setBackgroundDrawable(null);
                else
                    ((ImageView)bkg).setImageDrawable(null);
                ((DrawableProxy)bkUrl).recycle(); 
            } else {
                // Same URL still downloading: returns false without starting another download.
                if (bkUrl.equals(url)) {
                    TaoLog.Logi("ImageBinder", "rebind and loading:" + url);
                    return false;
                }
                // The view now wants another URL, so the old download is cancelled; a null url
                // also reaches here because equals(null) is false.
                cancelDownload((String)bkUrl);
            }
        }
        // A null URL only unbinds: the entry is removed and true is returned.
        if ( url == null ) {
            TaoLog.Logi("ImageBinder", "url is null error");
            imgMap.remove(bkg);
            return true;
        }
        DrawableProxy drawable = getDrawableInMemInner(url);
        //内存中已有则直接设置
        if ( drawable != null ) {
            drawable.setBindedView(bkg);
            boolean done = false;
            if (mImageBinderListener != null) {
                done = mImageBinderListener.onImageBind(url, isBackGround,
                        drawable.getRealDrawable(), bkg);
            }
            if (!done) {
                TaoLog.Logd("ImageBinder", "done:" + url);
                if (isBackGround) {
                    bkg.setBackgroundDrawable(drawable);
                } else {
                    ((ImageView) bkg).setImageDrawable(drawable);
                }
            }
            // The entry is recorded even when the listener placed the drawable itself.
            imgMap.put(bkg, drawable);
            TaoLog.Logd("ImageBinder", "image binded:" + url);

            return true;
        } else {
            TaoLog.Logd("ImageBinder", "image to be downloaded:" + url);
            // show the progress image as a placeholder while downloading
            if (isShowProgress() && mPercentImageMaker != null) {
                // record oldScaleType
                if (!isBackGround && (bkg instanceof ImageView)) {
                    // Original scale type is saved so bindImg can restore it after the
                    // placeholder's scale type was applied.
                    mScaleTypeMap.put(bkg, ((ImageView) bkg).getScaleType());
                }
                // Initial placeholder is requested at 0 percent; null means the view is left
                // unchanged.
                Drawable percentDrawable = mPercentImageMaker.getProgressImage(0, url);
                if( percentDrawable != null ) {
                    boolean done = false;
                    if (mImageBinderListener != null) {
                        done = mImageBinderListener.onProgressBind(url, percentDrawable, bkg);
                    }
                    if (!done) {
                        if (isBackGround) {
                            bkg.setBackgroundDrawable(percentDrawable);
                        } else {
                            ((ImageView) bkg).setScaleType(mProgressScaleType);
                            ((ImageView) bkg).setImageDrawable(percentDrawable);
                        }
                    }
                    mProgressMap.put(bkg, percentDrawable);
                }
            }
            // The pending URL string is what onImageDownloaded and the bind passes match against.
            imgMap.put(bkg, url);
            
            //下载图片
            if ( bc == null ) {
                downloadImg(url);
            } else {
                downloadImg(url,bc);
            }
        }

        return false;
    }

    /**
     * Placeholders appear only if a ProgressImageMaker is also set.
     */
    public void showProgress(boolean showProgress) {
        this.mShowProgress = showProgress;
    }

    /**
     * Returns null when no maker is set, which suppresses progress messages.
     */
    private Drawable getPercentImage(int percent, String url) {
        return mPercentImageMaker != null ? mPercentImageMaker.getProgressImage(percent,
                url) : null;
    }

    public void setProgressImageMaker(ProgressImageMaker p) {
        mPercentImageMaker = p;
    }

    /**
     * Applies to ImageViews only, whenever a placeholder is shown on them.
     */
    public void setProgressScaleType(ScaleType scaleType) {
        mProgressScaleType = scaleType;
    }
    

    /**
     * The listener is asked before each image or placeholder is placed; returning true means it
     * placed it itself.
     */
    public void setImageBinderListener(ImageBinderListener listener) {
        mImageBinderListener = listener;
    }

    public void setImageBinderFailedListener(ImageBinderFailedListener listener) {
        mBinderFailedListener = listener;
    }

    /**
     * 释放对应图片资源
     * 
     * @param drawable
     */
    protected abstract void releaseDrawable(Drawable drawable);

    /**
     * 取消下载图片
     * 
     * @param url
     */
    protected abstract void cancelDownload(String url);

    /**
     * 获得内存中的图片
     */
    protected abstract Drawable getDrawableInMem(String url);
    
    /**
     * 获得图片
     */
    protected abstract Drawable getDrawable(String url);
    
    /**
     * 下载图片
     */
    protected abstract void downloadImg(String url);
    /**
     * 下载图片
     */
    protected abstract void downloadImg(String url, BitmapCreator bc);

    /**
     * 清除Cache
     */
    protected abstract void clearCache();
    
    /**
     * Lifecycle and delayed-bind operations are left entirely to subclasses; nothing in this class
     * calls them.
     */
    public abstract void resumeDownload();

    public abstract void pauseDownload();

    public abstract void stop();

    public abstract void resume();

    public abstract void destroy();

    public abstract boolean setImageDrawableDelay(String url, ImageView view);

    /**
     * Called with 0 for the first placeholder and with multiples of ten from onImageProgress;
     * returning null shows no placeholder.
     */
    public interface ProgressImageMaker {
        public Drawable getProgressImage(int percent, String url);
    }

    /**
     * ImageView图片下载完成后和进度改变时候的回调
     */
    public interface ImageBinderListener {
        /**
         * 图片下载成功的回调
         * @param 图片地址，是否存储在背景中，图片对象，View对象
         * @return 是否已经处理完，如果需要外部接花后设置View背景，那么这儿需要返回成功
         */
        public boolean onImageBind(String url, boolean isBackground, Drawable drawable, View view);
        /**
         * 图片进度的回调回调
         * @param 图片地址，当前图片，View对象
         * @return 是否已经处理完，如果需要外部接花后设置其进度背景，那么这儿需要返回成功
         */
        public boolean onProgressBind(String url, Drawable drawable, View view);
    }

    /**
     * Called on the UI thread for each view still waiting for a URL whose download failed or
     * produced no drawable.
     */
    public interface ImageBinderFailedListener {
        /**
         * 图片绑定失败的回调
         * @param 图片地址，是否存储在背景中，View对象
         * @return 是否已经处理完，返回false时该View的绑定记录会被移除
         */
        public boolean onBindFailed(String url, boolean isBackground, View view);
    }
}
