/*
 * Wraps remote account operations as blocking calls that each fill and return a BaseModel held in
 * a field: fetching account status, opening and cancelling an account, requesting a verification
 * code, checking a redeem code, and turning delegation on or off. Every method resets the result
 * it owns, starts its request through RemoteBusiness with a listener, and lets the first callback
 * settle a one-count latch. Methods that write the same model share a lock. getAccountInfo,
 * openAccount and cancelAccount use accountLock because all three touch accountInfo, and delegate
 * and cancelDelegation use delegationLock because both fill delegationResult. A successful
 * cancelAccount also sets open to false on the account object that getAccountInfo or openAccount
 * last stored.
 */
package com.syrelia.ixnelor.jalrezo.remote;

import com.belrezo.jalrezo.sdk.abstracts.data.service.TravelAccountService;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;
import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderDelegateRequest;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderDelegateResponse;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderDelegateResponseData;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderOpenRequest;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderOpenResponse;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderOpenResponseData;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderStatusQueryRequest;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderStatusQueryResponse;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderStatusQueryResponseData;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderTicketCheckRequest;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderTicketCheckResponse;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderTicketCheckResponseData;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderVerifySendRequest;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderVerifySendResponse;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderVerifySendResponseData;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Each operation blocks until its request reports back or 10 seconds pass; a reply after that
 * finds the latch counted down and is dropped. It returns a result model held in a field, so
 * callers of the same operation share and overwrite one instance.
 */
public class RemoteTravelAccountService implements TravelAccountService {
    /**
     * Filled and returned by both getAccountInfo and openAccount, so these two methods hand back
     * the same object; cancelAccount edits its result in place.
     */
    public BaseModel<JalreZoAccountInfo> accountInfo = new BaseModel<>();
    /**
     * Shared by getAccountInfo, openAccount and cancelAccount, so no two of them run at once, and
     * cancelAccount's in-place change to the stored account cannot interleave with a fetch that is
     * replacing it.
     */
    public Object accountLock = new Object();

    public BaseModel<Boolean> verifyCodeResult = new BaseModel<>();
    public Object verifyCodeLock = new Object();

    /**
     * Returned by checkRedeemCode and guarded by redeemCodeLock, so redeem checks run one at a
     * time but can overlap with calls holding the other locks.
     */
    public BaseModel<Boolean> redeemCodeResult = new BaseModel<>();
    public Object redeemCodeLock = new Object();

    /**
     * Written only inside cancelAccount, which holds accountLock, so that lock serializes it as
     * well.
     */
    public BaseModel<Boolean> cancelAccountResult = new BaseModel<>();

    /**
     * Shared by delegate and cancelDelegation under delegationLock, so an object returned by
     * either is overwritten by the next call to either.
     */
    public BaseModel<Boolean> delegationResult = new BaseModel<>();
    public Object delegationLock = new Object();

    /**
     * Asks the server to set the account for phoneNumber to not open. The result is true only for
     * a reply with an "OK" code; failures, other codes, timeouts and interrupted waits all leave
     * it false.
     */
    @Override
    public BaseModel<Boolean> cancelAccount(String phoneNumber) {
        synchronized (accountLock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MtopDorsarixRtcAppDemoWanderOpenRequest openRequest = new MtopDorsarixRtcAppDemoWanderOpenRequest();
            // The open flag set to false is what separates this from openAccount, which sends the
            // same request type with true plus the caller's verify code and ticket.
            openRequest.setOpen(false);
            openRequest.setPhoneNumber(phoneNumber);
            openRequest.setTicket("xxxx");
            openRequest.setVerifyCode("xxxx");

            // Only the result is reset, so a successful call comes back carrying whatever code and
            // message an earlier failed cancelAccount stored.
            cancelAccountResult.setResult(false);
            RemoteBusiness.build(openRequest).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderOpenResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        cancelAccountResult.setResult(false);
                        // A failed request keeps the false result and records the network
                        // response's return code and message.
                        cancelAccountResult.setCode(mtopResponse.getRetCode());
                        cancelAccountResult.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderOpenResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        if ("OK".equals(data.getCode())) {
                            cancelAccountResult.setResult(true);
                            // The account model may hold no result after a failed or timed-out
                            // fetch, so the in-place update happens only when one is there; the
                            // change stays local and no status is fetched again.
                            if (accountInfo.getResult() != null) {
                                accountInfo.getResult().setOpen(false);
                            }
                        } else {
                            cancelAccountResult.setResult(false);
                            cancelAccountResult.setCode(data.getCode());
                            cancelAccountResult.setMessage(data.getMessage());
                        }
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderOpenResponse.class);

            // An interrupt ends the wait early just like a timeout, and the method then returns
            // the model as it stands, which is the reset value if no reply has arrived.
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }

            return cancelAccountResult;
        }
    }

    /**
     * Sends the delegate request with the flag false, where delegate sends true; the result is
     * true only for an "OK" reply, and both methods report through delegationResult.
     */
    @Override
    public BaseModel<Boolean> cancelDelegation() {
        synchronized (delegationLock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MtopDorsarixRtcAppDemoWanderDelegateRequest delegationRequest = new MtopDorsarixRtcAppDemoWanderDelegateRequest();
            delegationRequest.setDelegate(false);

            // Reset to false before sending, so a timeout reports that nothing changed; code and
            // message left by earlier delegation calls are not cleared.
            delegationResult.setResult(false);
            RemoteBusiness.build(delegationRequest).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderDelegateResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        delegationResult.setResult(false);
                        delegationResult.setCode(mtopResponse.getRetCode());
                        delegationResult.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderDelegateResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        if ("OK".equals(data.getCode())) {
                            delegationResult.setResult(true);
                        } else {
                            delegationResult.setResult(false);
                            delegationResult.setCode(data.getCode());
                            delegationResult.setMessage(data.getMessage());
                        }
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderDelegateResponse.class);
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }

            return delegationResult;
        }
    }

    /**
     * Checks a redeem code with the server. Success needs both an "OK" code and a valid field
     * equal to "true"; for example, an "OK" reply whose valid field is "false" yields false and
     * stores the reply's "OK" code and message.
     */
    @Override
    public BaseModel<Boolean> checkRedeemCode(String redeemCode) {
        synchronized (redeemCodeLock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MtopDorsarixRtcAppDemoWanderTicketCheckRequest openRequest = new MtopDorsarixRtcAppDemoWanderTicketCheckRequest();
            openRequest.setTicket(redeemCode);

            redeemCodeResult.setResult(false);
            RemoteBusiness.build(openRequest).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderTicketCheckResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        redeemCodeResult.setResult(false);
                        redeemCodeResult.setCode(mtopResponse.getRetCode());
                        redeemCodeResult.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderTicketCheckResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        // The valid field is compared as text and case-sensitively, so any value
                        // other than exactly "true", such as "TRUE" or null, counts as not valid.
                        if ("OK".equals(data.getCode()) && "true".equals(data.getData().getValid())) {
                            redeemCodeResult.setResult(true);
                        } else {
                            redeemCodeResult.setResult(false);
                            redeemCodeResult.setCode(data.getCode());
                            redeemCodeResult.setMessage(data.getMessage());
                        }
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderTicketCheckResponse.class);
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }

            return redeemCodeResult;
        }
    }

    /**
     * Turns delegation on. It shares delegationLock and delegationResult with cancelDelegation, so
     * the two never overlap, and the later call decides what the shared model holds.
     */
    @Override
    public BaseModel<Boolean> delegate() {
        synchronized (delegationLock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MtopDorsarixRtcAppDemoWanderDelegateRequest delegationRequest = new MtopDorsarixRtcAppDemoWanderDelegateRequest();
            delegationRequest.setDelegate(true);

            delegationResult.setResult(false);
            RemoteBusiness.build(delegationRequest).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderDelegateResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        delegationResult.setResult(false);
                        delegationResult.setCode(mtopResponse.getRetCode());
                        delegationResult.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderDelegateResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        if ("OK".equals(data.getCode())) {
                            delegationResult.setResult(true);
                        } else {
                            delegationResult.setResult(false);
                            delegationResult.setCode(data.getCode());
                            delegationResult.setMessage(data.getMessage());
                        }
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderDelegateResponse.class);
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }

            return delegationResult;
        }
    }

    /**
     * Fetches the current account status. The returned model carries the server's account only on
     * an "OK" reply and a null result otherwise; code and message are not reset before sending, so
     * after a success they may still hold an earlier failure's values.
     */
    @Override
    public BaseModel<JalreZoAccountInfo> getAccountInfo() {
        synchronized (accountLock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // Cleared before sending, so a timeout returns no account rather than the previous one.
            accountInfo.setResult(null);
            // The status query takes no parameters, so a fresh request is built inline and passed
            // straight to RemoteBusiness.
            RemoteBusiness.build(new MtopDorsarixRtcAppDemoWanderStatusQueryRequest()).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderStatusQueryResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        accountInfo.setResult(null);
                        accountInfo.setCode(mtopResponse.getRetCode());
                        accountInfo.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderStatusQueryResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        if ("OK".equals(data.getCode())) {
                            // Stores the server's copy. On a non-OK code the result stays cleared and
                            // only the code and message change.
                            accountInfo.setResult(data.getData());
                        } else {
                            accountInfo.setCode(data.getCode());
                            accountInfo.setMessage(data.getMessage());
                        }
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderStatusQueryResponse.class);
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }

            return accountInfo;
        }
    }

    /**
     * Opens the account for phoneNumber by sending the open flag as true with the caller's verify
     * code, ticket and phone number. On an "OK" reply it stores the returned account in
     * accountInfo, stamped with phoneNumber, and returns that model.
     */
    @Override
    public BaseModel<JalreZoAccountInfo> openAccount(final String verifyCode, final String ticket, final String phoneNumber) {
        synchronized (accountLock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MtopDorsarixRtcAppDemoWanderOpenRequest openRequest = new MtopDorsarixRtcAppDemoWanderOpenRequest();
            // Same request type as cancelAccount; only the open flag and the caller-supplied
            // fields differ.
            openRequest.setOpen(true);
            openRequest.setPhoneNumber(phoneNumber);
            openRequest.setTicket(ticket);
            openRequest.setVerifyCode(verifyCode);

            // Cleared before sending, so a timeout returns no account rather than the previous one.
            accountInfo.setResult(null);
            RemoteBusiness.build(openRequest).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderOpenResponseData>() {
                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderOpenResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        if ("OK".equals(data.getCode())) {
                            // Only an "OK" code stores the account. Otherwise the result stays cleared
                            // next to the new code and message.
                            accountInfo.setResult(data.getData());
                        } else {
                            accountInfo.setCode(data.getCode());
                            accountInfo.setMessage(data.getMessage());
                        }

                        // The result is non-null only when the "OK" branch stored a non-null
                        // account, so the phone number from the request is written onto the
                        // account just received, replacing any phone number the reply carried.
                        if (accountInfo.getResult() != null) {
                            accountInfo.getResult().setPhoneNumber(phoneNumber);
                        }
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        // The result stays cleared; only the code and message are updated.
                        accountInfo.setCode(mtopResponse.getRetCode());
                        accountInfo.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderOpenResponse.class);
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            // Taken under the latch's monitor, so a callback midway through storing and stamping
            // the account finishes before the model is returned.
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }
            return accountInfo;
        }
    }

    /**
     * Asks the server to send a verification code for phoneNumber and ticket; the result is true
     * only for a reply with an "OK" code.
     */
    @Override
    public BaseModel<Boolean> requestVerifyCode(String phoneNumber, String ticket) {
        synchronized (verifyCodeLock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MtopDorsarixRtcAppDemoWanderVerifySendRequest verifySendRequest = new MtopDorsarixRtcAppDemoWanderVerifySendRequest();
            verifySendRequest.setPhoneNumber(phoneNumber);
            verifySendRequest.setTicket(ticket);

            // Reset to false before sending, so timeouts, interrupted waits and failures all
            // report false.
            verifyCodeResult.setResult(false);
            RemoteBusiness.build(verifySendRequest).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderVerifySendResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        verifyCodeResult.setResult(false);
                        verifyCodeResult.setCode(mtopResponse.getRetCode());
                        verifyCodeResult.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderVerifySendResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        // A reply with any other code leaves the result at the false set before
                        // sending and only records that reply's code and message.
                        if ("OK".equals(data.getCode())) {
                            verifyCodeResult.setResult(true);
                        } else {
                            verifyCodeResult.setCode(data.getCode());
                            verifyCodeResult.setMessage(data.getMessage());
                        }
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderVerifySendResponse.class);
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }
            return verifyCodeResult;
        }
    }
}
