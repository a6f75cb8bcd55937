/*
 * Shows one contact's phone numbers as list rows, each with an SMS icon and a blacklist icon. The
 * Callback owner supplies each number's blacklist state and carries out add and remove. Each row's
 * holder wires a single click listener once. That listener reads the row position that getView
 * stores in the holder on every bind, so a recycled row always acts on the number it currently
 * shows.
 */
package com.dorsarix.smartdail.view.contactsFragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;

/**
 * 联系人特定号码的适配器
 *
 */
public class ContactPhoneNumberAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<PhoneInfos> mPhoneList;
    private Callback callback;
    /**
     * Read once in the constructor, so later changes to the stored page status are not picked up
     * by this adapter.
     */
    private int mCurrentPageStatus;//当前页面的状态

    public ContactPhoneNumberAdapter(Activity activity, ArrayList<PhoneInfos> phoneList, Callback callback) {
        this.mActivity = activity;
        this.mPhoneList = phoneList;
        mCurrentPageStatus = PreferenceHelper.getPageStatus();
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        return mPhoneList == null?0:mPhoneList.size();
    }

    @Override
    public PhoneInfos getItem(int position) {
        return mPhoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Inflated without a parent, so the list does not apply the root layout attributes
            // from the XML.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_person_phone_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_detail_phonenum.setText(mPhoneList.get(position).getPhoneNumber());
        // The listener is created once per holder and outlives rebinds, so this field must be
        // refreshed on every bind or clicks would hit a stale number.
        holder.position = position;//点击事件依赖此位置

        if (callback!=null) {
            // The codes are: -1 hides the icon, 1 shows the selected icon and 0 shows the
            // unselected one. Any other value, or a null callback, leaves the icon as the recycled
            // row had it.
            int isInBlacklist = callback.getIsInBlacklist(mPhoneList.get(position).getPhoneNumber());
            if (isInBlacklist==-1) {
                holder.ll_blacklist.setVisibility(View.GONE);
            }else {
                if (isInBlacklist==1) {
                    holder.ll_blacklist.setVisibility(View.VISIBLE);
                    holder.ll_blacklist.setImageResource(R.drawable.ic_blacklist_select);
                }else if (isInBlacklist==0) {
                    holder.ll_blacklist.setVisibility(View.VISIBLE);
                    holder.ll_blacklist.setImageResource(R.drawable.ic_grid_5);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ll_detail_msg;
        TextView tv_detail_phonenum;
        ImageView ll_blacklist;
        int position;
        public ViewHolder(View view){
            ll_detail_msg = (ImageView) view.findViewById(R.id.iv_detail_msg);
            tv_detail_phonenum = (TextView) view.findViewById(R.id.tv_detail_phonenum);
            ll_blacklist = (ImageView) view.findViewById(R.id.iv_blacklist);

            // One listener serves both icons and chooses the action by view id.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.iv_detail_msg) {
                        // Taps repeated inside the window given to isFastDoubleClick are dropped,
                        // and nothing happens unless callAvilible allows it.
                        if (!CommonUtils.isFastDoubleClick(3000) && CreateDialog.callAvilible(mActivity, true)) {
                            TBS.Page.ctrlClicked(CT.ListItem, "SendSMS");
                            // The cache is keyed by the filtered number, so the raw number is
                            // normalised first. On a cache miss the SMS screen gets a null name.
                            ContactBean contactBean = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(mPhoneList.get(position).getPhoneNumber()));
                            if (contactBean!=null) {
                                CommunicationUtils.sendSMS(mActivity, mPhoneList.get(position).getPhoneNumber(), contactBean.getDisplayName());
                            }else {
                                CommunicationUtils.sendSMS(mActivity, mPhoneList.get(position).getPhoneNumber(), null);
                            }
                        }
                    } else if (v.getId() == R.id.iv_blacklist) {
                        if (callback!=null) {
                            String phoneNumber = mPhoneList.get(position).getPhoneNumber();
                            // The state is asked for again at click time. Only 1 removes the
                            // number; 0 or -1 adds it. The icon is not redrawn here, only on the
                            // next getView.
                            int isInBlacklist = callback.getIsInBlacklist(phoneNumber);
                            if (isInBlacklist==1) {
                                callback.delBlacklist(phoneNumber);
                            }else {
                                callback.addBlacklist(phoneNumber);
                            }
                        }
                    }

                }
            };
            ll_detail_msg.setOnClickListener(onClickListener);
            ll_blacklist.setOnClickListener(onClickListener);
        }
    }

    public interface Callback {
        public int getIsInBlacklist(String phoneNumber);
        public void addBlacklist(String phoneNumber);
        public void delBlacklist(String phoneNumber);
    }
}
