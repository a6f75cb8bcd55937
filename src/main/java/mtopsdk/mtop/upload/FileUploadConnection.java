/*
 * Runs one file upload on a pool thread. upload() checks the input and submits this Runnable.
 * run() fetches an upload token, sends the first part, then resumes from a computed or
 * server-reported byte offset until the service reports the file finished. needLogin picks the
 * login or anonymous upload service. Each finish or error path calls the listener's onFinish or
 * onError, sends a UT record and removes the task from FileUploadMgr; a cancellation seen through
 * the listener returns silently without any of these.
 */
package mtopsdk.mtop.upload;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.UTAdapter;
import mtopsdk.mtop.upload.domain.FileBaseInfo;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.domain.UploadResult;
import mtopsdk.mtop.upload.domain.UploadToken;
import mtopsdk.mtop.upload.service.AnonymousUploadFileSeviceImpl;
import mtopsdk.mtop.upload.service.UploadFileService;
import mtopsdk.mtop.upload.service.UploadFileServiceImpl;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;
import mtopsdk.mtop.util.Result;

/**
 * 文件上传的Connection线程。
 * 1、处理获取上传凭证、文件上传、断点续传、结果回调以及UT统计等
 */
public class FileUploadConnection implements Runnable {
    private static final String TAG = "mtopsdk.FileUploadConnection";

    /**
     * Joins the fields inside each UT argument, e.g. "SUCCESS" alone or
     * "NETWORK_ERROR|ANDROID_SYS_NETWORK_ERROR".
     */
    private static final String SEPERATOR         = "|";
    /**
     * Receives all progress, finish and error callbacks and is also polled for cancellation, so it
     * must be non-null before run() starts; upload() checks this.
     */
    private DefaultFileUploadListenerWrapper listener;
    private UploadFileInfo                 fileInfo;
    /**
     * Selects UploadFileServiceImpl when true and AnonymousUploadFileSeviceImpl when false; the
     * two-argument constructor keeps the default true.
     */
    private boolean                        needLogin = true;

    public FileUploadConnection(UploadFileInfo fileInfo, DefaultFileUploadListenerWrapper listenerWrapper) {
        this.fileInfo = fileInfo;
        this.listener = listenerWrapper;
    }

    public FileUploadConnection(UploadFileInfo fileInfo, DefaultFileUploadListenerWrapper listener, boolean needLogin) {
        this.fileInfo = fileInfo;
        this.listener = listener;
        this.needLogin = needLogin;
    }

    /**
     * 上传文件入口
     */
    public void upload() {
        // Invalid input is only logged: no listener callback fires and nothing is submitted.
        if (fileInfo == null || !fileInfo.isValid() || listener == null) {
            TBSdkLog.e(TAG, "fileInfo or listener is invalid");
        } else {
            //添加到线程池,执行上传任务
            try {
                // run() executes later on a pool thread, so upload() returns before any network
                // work is done.
                MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(this);
                TBSdkLog.d(TAG, "add FileUploadConnection to taskExecutorPool succeed.");
            }catch(Exception t){
                TBSdkLog.e(TAG,"add FileUploadConnection to taskExecutorPool error",t);
                // If submission throws, the caller still gets an error callback and the task is
                // removed from FileUploadMgr.
                listener.onError("OTHER_UPLOAD_ERROR","ANDROID_SYS_FILE_ADD_TASK_FAIL","添加文件上传任务失败");
                FileUploadMgr.getInstance().removeTask(fileInfo);
            }
        }
    }


    @Override
    public void run() {
        // Cancellation is checked here and before each network step; a cancelled run returns
        // without callbacks, UT record or removeTask.
        if (isCancelled()) {
            return;
        }
        //回调文件上传开始
        listener.onStart();
        //根据文件上传类型创建对应的uploadService实例
        UploadFileService uploadService = getUploadFileServiceInstance();
        //获取上传文件凭证Token
        Result<UploadToken> getTokenRlt = uploadService.getUploadToken(fileInfo);
        UploadToken token = getTokenRlt.getModel();
        if (!getTokenRlt.isSuccess()) {
            //获取上传token失败的错误回调
            listener.onError(getTokenRlt.getErrType(), getTokenRlt.getErrCode(), getTokenRlt.getErrInfo());
            commitUTRecord(fileInfo.getBizCode(), getTokenRlt.getErrType(), getTokenRlt.getErrCode(), token);
            FileUploadMgr.getInstance().removeTask(fileInfo);
        } else {
            //检查uploadToken 对于无效的参数设置为默认值
            checkUploadToken(token);

            //获取上传文件的字节数
            long fileSize = token.getFileBaseInfo().fileSize;

            if (isCancelled()) {
                return;
            }
            //开始文件上传
            Result<UploadResult> uploadRlt = uploadService.fileUpload(token);

            // One request can complete the whole file; only an explicit finish flag counts as
            // done, while a plain success means more parts remain.
            if (uploadRlt.isSuccess() && uploadRlt.getModel().isFinish()) {
                //文件上传已经明确返回成功，回调finish接口
                notifyProgress(fileSize, fileSize);//通知进度
                listener.onFinish(fileInfo, uploadRlt.getModel().getTfsLocation());
                commitUTRecord(fileInfo.getBizCode(), "SUCCESS", null, token);
                FileUploadMgr.getInstance().removeTask(fileInfo);
            } else {
                // After checkUploadToken this is positive; e.g. a token with maxBodyLength 0 gets
                // 131072.
                long minSize = token.getMaxBodyLength();//单个分片最大字节数
                long offset = 0;//文件字节偏移量，从0开始

                if (isCancelled()) {
					return;
				}

                if (uploadRlt.isSuccess()) {
                    //文件上传响应成功，但没返回成功标示，进行断点续传
                    offset = minSize;
                    patchFileUntilFinish(token, listener, uploadService, offset);
                } else {
                    // On NETWORK_ERROR, isConitueRetry has already called onError, committed the
                    // UT record and removed the task, so nothing more is done here.
                    boolean isContinue = isConitueRetry(uploadRlt.getErrType(), uploadRlt.getErrCode(), token);
                    // Any failure other than NETWORK_ERROR, including one with a blank type or
                    // code, reaches here; the server is asked for the offset it already holds,
                    // repeating until it answers or the token becomes invalid.
                    if (isContinue) {
                        boolean headerSuccess = false;
                        do {
                            if (isCancelled()) {
                                return;
                            }
                            Result<Long> getOffsetRlt = uploadService.getResumeOffset(token);
                            if (getOffsetRlt.isSuccess()) {
                                offset = getOffsetRlt.getModel().longValue();
                                // The resume loop reports its own finish or error, so run()
                                // returns at once.
                                patchFileUntilFinish(token, listener, uploadService, offset);
                                return;
                            }
                        } while (!headerSuccess && token.isValid());

                        //获取断点失败且token已失效，回调上传失败并清理掉相关的上传状态
                        listener.onError("OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_UPLOAD_FAIL", "文件上传失败");
                        commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_UPLOAD_FAIL", token);
                        FileUploadMgr.getInstance().removeTask(fileInfo);
                    }
                }
            }
        }
    }

    /**
     * 通知文件上传的上传进度
     *
     * @param currentLen 表示文件上传的当前的字节数
     * @param fileSize   表示文件的总字节数
     */
    private void notifyProgress(long currentLen, long fileSize) {
        // A zero or negative file size skips the callback rather than computing a ratio against
        // it.
        if (listener != null && fileSize > 0) {
            // Example: 65536 of 200000 bytes gives 32.768, rounded to 33; the cap at 100 matters
            // because offsets advance by whole part sizes and can pass the file size.
            int percentage = Math.min(Math.abs(Math.round((float) currentLen / fileSize * 100f)), 100);//计算上传进度
            listener.onProgress(percentage);
        }
    }

    /**
     * 断点续传
     *
     * @param token   UploadToken
     * @param listener   上传listener
     * @param uploadService 对应的文件上传服务的处理实例
     * @param offset 断点的文件偏移量
     */
    private void patchFileUntilFinish(UploadToken token, FileUploadBaseListener listener, UploadFileService uploadService, long offset) {
        // The listener parameter receives the callbacks here, while notifyProgress and
        // commitUTRecord use the field; run() passes the field, so both are the same object.
        if (listener == null || uploadService == null) {
            return;
        }
        // A missing or invalid token ends the task with an invalid-token error before any part is
        // sent.
        if (token == null || !token.isValid()) {
            listener.onError("OTHER_UPLOAD_ERROR", "ANDROID_SYS_INVALID_UPLOAD_TOKEN", "上传token为空或者token已失效");
            commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR", "ANDROID_SYS_INVALID_UPLOAD_TOKEN", token);
            FileUploadMgr.getInstance().removeTask(fileInfo);
            return;
        }
        long fileSize = token.getFileBaseInfo().fileSize;
        long minSize = token.getMaxBodyLength();

        // Reports the starting percentage, so a resumed upload does not appear to restart from
        // zero.
        notifyProgress(offset, fileSize);//初始进度

        // Each pass sends the part at offset; the loop ends only on finish, an invalid token or
        // cancellation.
        while (!isCancelled()) {
            //执行断点续传
            boolean finish = false;

            Result<UploadResult> resumeRlt = uploadService.resumeUpload(token,offset);
            if (resumeRlt.isSuccess() && resumeRlt.getModel().isFinish()) {
                finish = true;
            }

            if (finish) {
                //回调上传进度100%和finish事件
                notifyProgress(fileSize, fileSize);
                listener.onFinish(fileInfo, resumeRlt.getModel().getTfsLocation());
                commitUTRecord(fileInfo.getBizCode(), "SUCCESS", null, token);
                FileUploadMgr.getInstance().removeTask(fileInfo);
                return;
            }

            // After a failed part the next offset comes from the server instead of being computed;
            // the query repeats until it succeeds or the token becomes invalid, and the next pass
            // resumes from that offset.
            if (!resumeRlt.isSuccess()) {
                boolean headerSuccess = false;
                do {
                    if (isCancelled()) {
                        return;
                    }
                    Result<Long> getOffsetRlt = uploadService.getResumeOffset(token);
                    if (getOffsetRlt.isSuccess()) {
                        offset = getOffsetRlt.getModel().longValue();
                        headerSuccess = true;
                    } else {
                        if (!token.isValid()) {
                            headerSuccess = true;
                        }
                    }
                } while (!headerSuccess);
            } else {
                //分片上传成功，更新偏移量和上传进度
                offset = offset + minSize;
                // The offset grows by one part per success, e.g. 131072 then 262144.
                notifyProgress(offset, fileSize);
            }

            // A token that became invalid during this pass ends the upload with a generic failure.
            if (finish || !token.isValid()) {
                //文件上传token已无效，回调上传出错接口
                listener.onError("OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_UPLOAD_FAIL", "文件上传失败");
                commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_UPLOAD_FAIL", token);
                FileUploadMgr.getInstance().removeTask(fileInfo);
                return;
            }
        }
    }

    /**
     * 判断是否继续重试上传
     *
     * errType =NETWORK_ERROR    表示网络请求出错，不再重试
     *
     * @param errorType 错误类型
     * @param errorCode 错误码
     * @param token  文件上传对应的token
     * @return 是否继续重试
     */
    private boolean isConitueRetry(String errorType, String errorCode, UploadToken token) {
        boolean isContinue = true;
        // A failure without both a type and a code is treated as retryable.
        if(StringUtils.isBlank(errorType) || StringUtils.isBlank(errorCode)){
            return isContinue;
        }

        //网络错误导致上传文件失败的错误回调
        if ("NETWORK_ERROR".equalsIgnoreCase(errorType)) {
            // Matching is case-insensitive; any other non-blank type returns true and is left to
            // the caller's resume logic.
            listener.onError("NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR", "网络错误");
            commitUTRecord(fileInfo.getBizCode(), "NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR", token);
            FileUploadMgr.getInstance().removeTask(fileInfo);
            isContinue = false;
        }

        return isContinue;
    }

    //判断是否取消
    private boolean isCancelled() {
        boolean isCancelled = false;
        // Delegates to the listener; this class keeps no cancellation state of its own.
        if (listener.isCancelled()) {
            isCancelled = true;
            TBSdkLog.d(TAG, "File Upload Task is cancelled");
        }
        return isCancelled;
    }

    /**
     * 检查uploadToken 对于无效的参数设置为默认值
     */
    private void checkUploadToken(UploadToken uploadToken){
        //最大重试次数默认为10
        long retryCount = uploadToken.getRetryCount();
        // Values from 0 to 10 are kept; e.g. -1 or 15 becomes 10.
        if(retryCount < 0 || retryCount > 10) {
            uploadToken.setRetryCount(10);
        }

        //分片大小默认为128k
        long patchSize = uploadToken.getMaxBodyLength();
        // A zero part size would never advance the offset in the resume loop, so zero or negative
        // becomes 131072 bytes.
        if(patchSize <= 0) {
            uploadToken.setMaxBodyLength(128 * 1024);
        }
    }

    /**
     * commit ut记录
     * @param bizCode  业务code
     * @param errType  错误类型
     * @param errCode  错误码
     * @param token    文件上传对应的token
     */
    private void commitUTRecord(String bizCode,String errType,String errCode,UploadToken token) {
        // Any exception while building the record, such as from a null token or file info, is
        // caught and logged, so reporting never changes the upload outcome.
        try {
            StringBuilder errorBuilder = new StringBuilder(errType);
            if(StringUtils.isNotBlank(errCode)) {
                errorBuilder.append(SEPERATOR).append(errCode);
            }
            // Time argument: total upload time and the token's retry time, e.g. "2350|1".
            StringBuilder timeBuilder = new StringBuilder(String.valueOf(listener.getUploadTotalTime()));
            timeBuilder.append(SEPERATOR).append(token.getRetryTime());
            FileBaseInfo basefileInfo = token.getFileBaseInfo();
            // File argument: type and size in bytes, e.g. "jpg|204800".
            StringBuilder fileBuilder = new StringBuilder(basefileInfo.fileType);
            fileBuilder.append(SEPERATOR).append(basefileInfo.fileSize);

            //utAdapter
            UTAdapter.commit("mtop.fileupload", 64303,bizCode,errorBuilder.toString(),timeBuilder.toString(),fileBuilder.toString());

            // The debug line repeats the committed values only when SDK logging is enabled.
            if(TBSdkLog.isPrintLog()) {
                StringBuilder commitLog = new StringBuilder("[commitUTRecord] ");
                commitLog.append("pageName=").append("mtop.fileupload");
                commitLog.append(",eventId=").append(64303);
                commitLog.append(",arg1=").append(bizCode);
                commitLog.append(",arg2=").append(errorBuilder.toString());
                commitLog.append(",arg3=").append(timeBuilder.toString());
                commitLog.append(",ext=").append(fileBuilder.toString());
                TBSdkLog.d(TAG, commitLog.toString());
            }
        }catch (Exception t){
            TBSdkLog.e(TAG,"[commitUTRecord] print UT record error.---" + t.toString());
        }

    }

    //根据文件上传类型获取对应的文件上传服务的处理实例
    private UploadFileService getUploadFileServiceInstance() {
        UploadFileService uploadService = null;
        // A new service instance is created on each call, so no service state carries over between
        // uploads.
        if (needLogin) {
            uploadService = new UploadFileServiceImpl();
        } else {
            uploadService = new AnonymousUploadFileSeviceImpl();
        }
        return uploadService;
    }

}
