/*
 * Shows and edits the call-card settings for the current slot: a show-card switch, a show-name
 * switch and a sign template. onCreate loads the slot from the in-memory cache, falling back to
 * stored preferences, and starts a background fetch of the available templates. Each change sets
 * the shared field flag (1 template, 2 name, 3 card) and calls setCallCardContent. That method
 * sends all three current values to the server, writes the changed value back into the slot and
 * persists it. Its updateUI step then refreshes the preview, or rolls the change back if the
 * request failed. Templates are chosen in AliasSignActivity, and the choice comes back through
 * onActivityResult.
 */
package com.dorsarix.smartdail.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignTemplatesGetResponseData;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.view.dailFragment.DailActivity;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State lives in the mCurrent* fields, and the SlotDTO is updated only after the server accepts a
 * change, so the screen and the stored slot agree except while a request is in flight.
 */
public class CallCardActivity extends BaseActivity {

    private RelativeLayout mTitleRL,mChoiceSignRL;

    private ImageView mBackIV;
    private TextView mTitleTV, mCardSignContent;
    private LinearLayout mCallTry,mSettingChildLL;
    private SwitchButton mShowCardSB, mShowNameSB;

    private ShowCardOnCheckedChangeListener mShowCardOnCheckedChangeListener;

    private ShowNameOnCheckedChangeListener mShowNameOnCheckedChangeListener;
    /**
     * Used as the request code when starting AliasSignActivity; onActivityResult compares the
     * returned result code against this same value.
     */
    public static final int RESULT_CODE_SIGN = 0;
    /**
     * Set in handleData from the server call and read afterwards in updateUI to choose between the
     * success path and the rollback path.
     */
    private boolean msetSignSwitchRes = false;
    // flag为1表示更改签名选择，flag为2表示更改称呼开关，flag为3表示更改名片开关。
    private int flag = 0;

    /**
     * -1 means the slot gave no template, 0 means no template is used, and any other value is a
     * server template ID; -1 is sent to the server as "0".
     */
    private long mCurrentSignTemplateID = -1;

    private String mCurrentSignTemplate = "";

    /**
     * Snapshot of the template ID and text taken just before a picker result is applied, so a
     * failed request can restore them.
     */
    private long mCurrentSignTemplateID_TMP = -1;

    private String mCurrentSignTemplate_TMP = "";

    /**
     * Defaults to true when the slot or its secret-number data is missing, so both switches then
     * start checked.
     */
    private boolean mCurrentNameSwitch = true;

    private boolean mCurrentShowMyCard = true;

    /**
     * Read once here, but setCallCardContent reads the number again from PreferenceHelper on each
     * request.
     */
    private String mUserSecretNum;

    /**
     * Parallel lists: index i of the text list pairs with index i of the ID list. GetSignContent
     * rebuilds both while holding the lock on mSignTemplateArrayList.
     */
    private ArrayList<String> mSignTemplateArrayList;
    private ArrayList<Long> mSignTemplateIDArrayList;
    public static final int UPDATE_UI_SIGN_CONTENT = 1;
    public static final int UPDATE_UI_NAME = 2;
    public static final int UPDATE_UI_CARD = 3;


    private SlotDTO mSlotDTO;

    /**
     * Stays null until a fetch returns data; the sign row's click handler uses null to decide
     * between retrying and opening the picker.
     */
    private MtopDorsarixSecretSignTemplatesGetResponseData mSignData;
    /**
     * isFinish becomes true once a non-empty template list is loaded. canCheckAgain permits a
     * refetch after the 5-second wait. mToastFlag stops a second wait from starting while one is
     * pending.
     */
    private boolean isFinish = false, canCheckAgain = false, mToastFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_call_card); // 布局文件

        //get the mSlotDTO from the map
        mSlotDTO = DailApplication.slotInfoCacheMap
                .get(DailApplication.mCurrentSlotID);
        // The fallback reads the stored slot list at mCurrentPosition, so that index must be valid
        // for the list.
        if (mSlotDTO==null&& PreferenceHelper.getSlotInfo()!=null){
            mSlotDTO = PreferenceHelper.getSlotInfo().get(DailApplication.mCurrentPosition);
        }

        //get the mUserSecretNum
        mUserSecretNum = PreferenceHelper.getUserSecretPhoneNum();

        //create two new arraylist
        mSignTemplateIDArrayList = new ArrayList<Long>();
        mSignTemplateArrayList = new ArrayList<String>();
        // get the signTemplate info from the server
        new Thread(new GetSignContent()).start();
        // initTilte must run before initView, because it sets mCurrentSignTemplateID and
        // mCurrentSignTemplate, which initView checks for the no-template case.
        initTilte();
        initView();
    }


    private void initTilte() {
        mTitleRL = (RelativeLayout) findViewById(R.id.titleRL);
        mTitleRL.setBackgroundResource(CommonUtils.getBGColor());
        mBackIV = (ImageView) findViewById(R.id.back_iv);
        mBackIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTV = (TextView) findViewById(R.id.title_tv);
        mTitleTV.setText("任性名片");
        mTitleRL.setBackgroundResource(CommonUtils.getBGColor());
        mBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
        mBackIV.setImageResource(R.drawable.icon_back1_w);
        mTitleTV.setTextColor(getResources().getColor(R.color.white));

        // Template ID and text come from the slot; a null text is replaced with an empty string so
        // the later replace calls on it do not throw.
        if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
            mCurrentSignTemplateID = mSlotDTO.getSecretNoDTO().getSignTemplateId();
            mCurrentSignTemplate = mSlotDTO.getSecretNoDTO().getSignTemlate();
        }
        if (mCurrentSignTemplate == null) {
            mCurrentSignTemplate = "";
        }
    }

    private void initView() {

        mCallTry = (LinearLayout) findViewById(R.id.call_try_ll);
        mCallTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CallCardActivity.this, DailActivity.class);
                startActivity(intent);
            }
        });

        mCardSignContent = (TextView) findViewById(R.id.card_sign_content);

        // ID 0 means no template, so the text is replaced by the display label shown in the
        // settings row.
        if (mCurrentSignTemplateID == 0) {
            mCurrentSignTemplate = "不使用";
        }

        mShowCardSB = (SwitchButton) findViewById(R.id.settings_shownameSB);
        mShowNameSB = (SwitchButton) findViewById(R.id.settings_ameSB);

        if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
            // A status of 1 means on; any other value means off.
            mCurrentNameSwitch = (mSlotDTO.getSecretNoDTO().getSignNameSwitch().getStatus() == 1) ? true : false;
            mSignName = mSlotDTO.getSecretNoDTO().getSignName();
        }

        if (mCurrentNameSwitch) {
            mShowNameSB.setChecked(true);
        } else {
            mShowNameSB.setChecked(false);
        }

        mSettingChildLL = (LinearLayout) findViewById(R.id.setting_childLL);
        mChoiceSignRL = (RelativeLayout) findViewById(R.id.setting_signRL);
        mChoiceSignRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry flow while no data has arrived. On the first click a wait message is shown
                // and a 5 s timer starts; clicks during those 5 s do nothing. After the timer
                // fires, the next click refetches. canCheckAgain is cleared only when a fetch
                // yields a non-empty list, so until then every click starts another fetch.
                if (mSignData == null) {
                    // if there is an exception happen to the server
                    if (canCheckAgain == true) {
                        MyToast myToast = new MyToast(CallCardActivity.this);
                        myToast.showinfo("正在查询签名模板");
                        new Thread(new GetSignContent()).start();;
                    } else if (mToastFlag == false) {
                        mToastFlag = true;
                        MyToast myToast = new MyToast(CallCardActivity.this);
                        myToast.showinfo("请5秒后再试");
                        // The timer runs on its own thread and cancels itself after its one run.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                canCheckAgain = true;
                                mToastFlag = false;
                                timer.cancel();
                            }
                        }, 5000);
                    }

                } else {
                    Intent intent = new Intent(CallCardActivity.this,
                            AliasSignActivity.class);
                    // The extra carries the inverse of isFinish, so true tells the picker that the
                    // template lists were not loaded; the lists are attached only when they were.
                    intent.putExtra("isFinish", !isFinish);
                    intent.putExtra("SignTemplate", mCurrentSignTemplate);
                    intent.putExtra("mCurrentNameSwitch", mCurrentNameSwitch);
                    intent.putExtra("SignTemplateID", mCurrentSignTemplateID);
                    intent.putExtra("mSignName", mSignName);
                    if (isFinish) {
                        intent.putStringArrayListExtra("signTemplateAL", mSignTemplateArrayList);
                        intent.putExtra("signIDAL", mSignTemplateIDArrayList);
                    }
                    startActivityForResult(intent, RESULT_CODE_SIGN);
                }
            }

        });

        if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
            mCurrentShowMyCard = (mSlotDTO.getSecretNoDTO().getSignSwitch().getStatus() == 1) ? true : false;
        }
        // With the card off, the name switch and the sign row are disabled. The group is dimmed to
        // 0.4 alpha at once (duration 0).
        if (mCurrentShowMyCard) {
            mShowCardSB.setChecked(true);
        } else {
            mShowCardSB.setChecked(false);
            mShowNameSB.setEnabled(false);
            mChoiceSignRL.setEnabled(false);
            setAlphaAnimation(mSettingChildLL, 1, (float) 0.4, 0);
        }

        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // state does not send a server request.
        mShowCardOnCheckedChangeListener = new ShowCardOnCheckedChangeListener();
        mShowCardSB.setOnCheckedChangeListener(mShowCardOnCheckedChangeListener);

        mShowNameOnCheckedChangeListener = new ShowNameOnCheckedChangeListener();
        mShowNameSB.setOnCheckedChangeListener(mShowNameOnCheckedChangeListener);

        setSignContent();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The previous template is saved to the _TMP fields before the picker's values replace it,
        // and a missing ID defaults to 0 (no template).
        switch (resultCode) {
            case RESULT_CODE_SIGN:
                mCurrentSignTemplateID_TMP = mCurrentSignTemplateID;
                mCurrentSignTemplate_TMP = mCurrentSignTemplate;

                mCurrentSignTemplateID = data.getLongExtra("signTemplateID", 0);
                mCurrentSignTemplate = data.getStringExtra("signTemplateContent");
                flag = 1;
                setCallCardContent();
                break;
            default:
                break;
        }
    }

    /**
     * fillAfter keeps the final alpha after the animation ends. The dimming is only visual, which
     * is why callers set the enabled state separately.
     */
    public void setAlphaAnimation(View view, float fromAlpha, float toAlpha, int duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Records the new card state and sends it. If the request fails, updateUI flips the switch and
     * the field back.
     */
    class ShowCardOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            flag = 3;
            if (isChecked) {
                mCurrentShowMyCard = true;
                setCallCardContent();

            } else {
                mCurrentShowMyCard = false;
                setCallCardContent();
            }
        }
    }

    /**
     * Turning the name off is refused when no template is used (ID 0), since the card would then
     * show nothing. The switch is set back to checked with its listener detached, so this handler
     * is not re-entered, and no request is sent even though flag is set to 2.
     */
    class ShowNameOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            flag = 2;
            if (isChecked) {
                mCurrentNameSwitch = true;
                setCallCardContent();
            } else if (mCurrentSignTemplateID == 0) {
                MyToast myToast = new MyToast(CallCardActivity.this);
                myToast.showinfo(getResources().getString(R.string.cannot_deal));
                mShowNameSB.setOnCheckedChangeListener(null);
                mShowNameSB.setChecked(true);
                mShowNameSB.setOnCheckedChangeListener(mShowNameOnCheckedChangeListener);
                mCurrentNameSwitch = true;
            } else {
                mCurrentNameSwitch = false;
                setCallCardContent();
            }

        }
    }


    /**
     * Name substituted into the template preview; it is filled from the slot in initView and is
     * otherwise empty.
     */
    private String mSignName = "";

    /**
     * Builds the card preview. With ID 0 it shows the name followed by a fixed suffix, or nothing
     * when the name is off. With a template, ${symbol} becomes " - - " and ${alipayRealName}
     * becomes the name, or both are removed. For example, "${alipayRealName}${symbol}X" with name
     * "A" gives "A - - X" when the name is on and "X" when it is off.
     */
    private void setSignContent() {

        if (mCurrentSignTemplateID == 0) {
            // 不使用签名情况下的名片内容
            String content = "";
            if (mCurrentNameSwitch) {
                mCardSignContent.setText(mSignName + " 来电");
            } else {
                mCardSignContent.setText(content);
            }
        } else {
            if (mCurrentNameSwitch) {
                String content = mCurrentSignTemplate
                        .replace("${symbol}", " - - ")
                        .replace("${alipayRealName}", mSignName);
                mCardSignContent.setText(content);
            } else {
                String content = mCurrentSignTemplate
                        .replace("${symbol}", "")
                        .replace("${alipayRealName}", "");
                mCardSignContent.setText(content);
            }
        }

        // The settings row always shows the template with both placeholders removed, whatever the
        // name switch says.
        TextView mSignContent = (TextView) findViewById(R.id.setting_sign_usedTV);
        mSignContent.setText(mCurrentSignTemplate.replace("${symbol}", "")
                .replace("${alipayRealName}", ""));
    }

    /**
     * The cache entry is replaced only if one already exists for the current slot ID. The stored
     * list is replaced at mCurrentPosition and written back, and nothing is stored when that list
     * is null.
     */
    private void saveSlotDataToMapAndXML() {
        if (DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID) != null)
            DailApplication.slotInfoCacheMap.put(DailApplication.mCurrentSlotID, mSlotDTO);

        List<SlotDTO> tmp = PreferenceHelper.getSlotInfo();
        if (tmp != null) {
            tmp.set(DailApplication.mCurrentPosition, mSlotDTO);

            PreferenceHelper.setSlotInfo(this, tmp);
        }
    }

    /**
     * All three values are sent on every change, whichever one changed: card and name as "1" or
     * "0", and the template ID as a string, with -1 sent as "0".
     */
    private void setCallCardContent() {
        new ProgressDialogHandle(this) {
            @Override
            public String[] initialContent() {
                return null;
            }

            @Override
            public void handleData() {
                msetSignSwitchRes = RequestManager
                        .invokeSignSwitch(PreferenceHelper.getUserSecretPhoneNum(),
                                mCurrentShowMyCard == true ? "1" : "0",
                                mCurrentNameSwitch == true ? "1" : "0",
                                mCurrentSignTemplateID == -1 ? "0" : "" + mCurrentSignTemplateID);
                // Only the field named by flag is copied into the slot. Choosing ID 0 also clears
                // the stored template text.
                if (msetSignSwitchRes) {
                    if (flag == 1) {
                        if (mCurrentSignTemplateID == 0 && mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
                            mSlotDTO.getSecretNoDTO().setSignTemplateId(0L);
                            mSlotDTO.getSecretNoDTO().setSignTemlate("");
                        } else if (mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
                            mSlotDTO.getSecretNoDTO().setSignTemplateId(mCurrentSignTemplateID);
                            mSlotDTO.getSecretNoDTO().setSignTemlate(mCurrentSignTemplate);
                        }
                    } else if (flag == 2 && mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
                        mSlotDTO.getSecretNoDTO().getSignNameSwitch().setStatus(mCurrentNameSwitch ? (long) 1 : (long) 0);
                    } else if (flag == 3 && mSlotDTO != null && mSlotDTO.getSecretNoDTO() != null) {
                        mSlotDTO.getSecretNoDTO().getSignSwitch().setStatus(mCurrentShowMyCard ? (long) 1 : (long) 0);
                    }
                    // Save data to xml and map;
                    saveSlotDataToMapAndXML();
                }
            }

            @Override
            public void updateUI() {
                // Flags 1 and 2 only need the preview rebuilt. Flag 3 fades the settings group in
                // or out over 400 ms and sets whether its rows are enabled.
                if (msetSignSwitchRes) {
                    if (flag == 1) {
                        setSignContent();
                    } else if (flag == 2) {
                        setSignContent();
                    } else if (flag == 3) {
                        if (mCurrentShowMyCard) {
                            setAlphaAnimation(mSettingChildLL, (float) 0.4, 1, 400);
                            mShowNameSB.setEnabled(true);
                            mChoiceSignRL.setEnabled(true);
                        } else {
                            setAlphaAnimation(mSettingChildLL, 1, (float) 0.4, 400);
                            mShowNameSB.setEnabled(false);
                            mChoiceSignRL.setEnabled(false);
                        }
                    }
                } else {
                    // On failure the template is rolled back to the _TMP copy only when flag is 1,
                    // since flag 2 or 3 did not change the template.
                    if (flag == 1) {
                        mCurrentSignTemplate = mCurrentSignTemplate_TMP;
                        mCurrentSignTemplateID = mCurrentSignTemplateID_TMP;
                    }

                    if (flag == 2) {
                        // The switch is flipped back with its listener detached, so the revert
                        // does not fire onCheckedChanged and start another request.
                        // mCurrentNameSwitch is then set back to match the switch.
                        if (mCurrentNameSwitch) {
                            mShowNameSB
                                    .setOnCheckedChangeListener(null);
                            mShowNameSB.setChecked(false);
                            mShowNameSB
                                    .setOnCheckedChangeListener(mShowNameOnCheckedChangeListener);
                        } else {
                            mShowNameSB
                                    .setOnCheckedChangeListener(null);
                            mShowNameSB.setChecked(true);
                            mShowNameSB
                                    .setOnCheckedChangeListener(mShowNameOnCheckedChangeListener);
                        }
                        mCurrentNameSwitch = !mCurrentNameSwitch;
                        setSignContent();
                    } else if (flag == 3) {

                        // This undoes the card switch in the same way, with the listener detached.
                        // The enabled state and dimming change only on success, so nothing else
                        // needs undoing.
                        if (mCurrentShowMyCard) {
                            mShowCardSB
                                    .setOnCheckedChangeListener(null);
                            mShowCardSB.setChecked(false);
                            mShowCardSB
                                    .setOnCheckedChangeListener(mShowCardOnCheckedChangeListener);
                        } else {
                            mShowCardSB
                                    .setOnCheckedChangeListener(null);
                            mShowCardSB.setChecked(true);
                            mShowCardSB
                                    .setOnCheckedChangeListener(mShowCardOnCheckedChangeListener);
                        }
                        mCurrentShowMyCard = !mCurrentShowMyCard;

                    }
                    // Shown for every failed request, whichever flag started it.
                    MyToast myToast = new MyToast(CallCardActivity.this);
                    myToast.showinfo("设置失败，请检查网络！");
                }
            }
        }.show(0);
    }

    private void print() {
        SlotDTO info = DailApplication.slotInfoCacheMap
                .get(DailApplication.mCurrentSlotID);
        if (info.getSecretNoDTO().getSignNameSwitch().getStatus() == 1) {
        }
        if (info.getSecretNoDTO().getSignSwitch().getStatus() == 1) {
        }


    }

    /**
     * Runs on a worker thread. mSignData is stored even when the list is empty, and in that case
     * the picker opens without lists.
     */
    class GetSignContent implements Runnable {
        @Override
        public void run() {

            mSignData = RequestManager.getUserSignTemplateData();
            if (mSignData != null) {
                List<MtopDorsarixSecretSignTemplatesGetResponseData.SignTemplates> tmplist = mSignData.getResult();
                if (tmplist != null &&tmplist.size() != 0) {
                    // Both lists are cleared before refilling, so a retry does not append
                    // duplicates.
                    synchronized (mSignTemplateArrayList) {
                        mSignTemplateIDArrayList.clear();
                        mSignTemplateArrayList.clear();
                        for (int i = 0; i < tmplist.size(); i++) {
                            mSignTemplateIDArrayList.add(tmplist.get(i).getId());
                            String res = tmplist.get(i).getContext();
                            mSignTemplateArrayList.add(res);
                        }
                    }
                    canCheckAgain = false;
                    isFinish = true;
                }
            } else {
                // A null response is reported through runOnUiThread because a Toast must be shown
                // from the UI thread; mSignData stays null, so the sign row's retry flow still
                // applies.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CallCardActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }

}
