/*
 * Filters the full contact list by a dialed digit string and publishes the matches ordered by
 * match quality. Each contact's formatted numbers are checked before its raw phone numbers. Within
 * each source a match is ranked complete when the string equals the query, first when the string
 * starts with it, and other when it appears later. Six lists collect these ranks and are joined in
 * that order, so exact formatted matches lead and partial raw-number matches come last. assignment
 * sets the source list, and contacts with several numbers are split into single-number copies.
 */
package com.dorsarix.smartdail.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.alibaba.fastjson.JSON;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;

import java.util.ArrayList;
import java.util.List;

public class DailSerachT9Adapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private List<ContactBean> allContactList;//全部联系人
    private List<ContactBean> mContactData;// 需要在adapter上显示的联系人
    /**
     * Keeps the query exactly as typed; it is never lowercased.
     */
    private String filterNum;// 过滤的字符串

    public DailSerachT9Adapter(Context ct ,List<ContactBean> mContactsList) {
        mContactData = mContactsList;
        inflater = LayoutInflater.from(ct);
    }

    /**
     * Makes list both the filtering source and the displayed list, so everything is shown until a
     * filter result arrives.
     */
    public void assignment(List<ContactBean> list) {
        allContactList = list;
        mContactData = allContactList;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result still replaces the displayed list, and notifyDataSetInvalidated
                // is then sent instead of notifyDataSetChanged.
                setContactData((List<ContactBean>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }


            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                String pre = prefix.toString();
                //不设置小写
                setFilterNum(pre);

                // The six buckets hold contacts per rank. With the query 138, a formatted number
                // 138 goes to complete, 1385 to first and 51385 to other; the same test on the raw
                // phone number fills the three number lists.
                FilterResults results = new FilterResults();
                List<ContactBean> numberCompleteMatchContactList = new ArrayList<ContactBean>();
                List<ContactBean> numberFirstMatchContactList = new ArrayList<ContactBean>();
                List<ContactBean> numberOtherMatchContactList = new ArrayList<ContactBean>();

                List<ContactBean> formattedNumberCompleteMatchContactList = new ArrayList<ContactBean>();
                List<ContactBean> formattedNumberFirstMatchContactList = new ArrayList<ContactBean>();
                List<ContactBean> formattedNumberOtherMatchContactList = new ArrayList<ContactBean>();


                if (allContactList != null && allContactList.size() != 0) {

                    for (ContactBean cb : allContactList) {


                        ArrayList<PhoneInfos> phoneInfos = cb.getPhoneInfos();
                        List<String> formattedNumbers = cb.getFormattedNumber();
                        cb.getWholeFormattedNumber();
                        cb.getPinyin();

                        // Contacts without a phone list are skipped entirely.
                        if(phoneInfos !=null) {
                            // With several numbers and a non-empty query, each number becomes its
                            // own single-number copy that is tested and ranked separately.
                            // Otherwise the contact itself is tested, using only its first number
                            // for the raw test.
                            if (phoneInfos.size() > 1 && !TextUtils.isEmpty(pre)) {
                                for (int i = 0; i < phoneInfos.size(); i++) {

                                    boolean isFormatStringMatch = false;

                                    // The JSON round trip gives a separate ContactBean whose phone
                                    // list can be narrowed without changing the contact in
                                    // allContactList.
                                    String gsonData = JSON.toJSONString(cb);
                                    ContactBean cbTemp = JSON.parseObject(gsonData, ContactBean.class);
                                    ArrayList<PhoneInfos> phoneInfosTemp = new ArrayList<PhoneInfos>();
                                    phoneInfosTemp.add(phoneInfos.get(i));
                                    cbTemp.setPhoneInfos(phoneInfosTemp);


                                    // formattedNumbers belongs to the whole contact, not to number
                                    // i. When one of them matches, every copy of this contact
                                    // lands in the same formatted bucket and the raw-number test
                                    // below is skipped. The first formatted string containing the
                                    // query decides the rank.
                                    for (int z = 0; z < formattedNumbers.size(); z++) {
                                        String formattedNumber = formattedNumbers.get(z);

                                        if(-1 == formattedNumber.indexOf(pre)){
                                            continue;
                                        }
                                        if (formattedNumber.equals(pre)) {
                                            formattedNumberCompleteMatchContactList.add(cbTemp);
                                            isFormatStringMatch = true;
                                            break;
                                        }else if(formattedNumber.indexOf(pre) == 0){
                                            formattedNumberFirstMatchContactList.add(cbTemp);
                                            isFormatStringMatch = true;
                                            break;
                                        }else  if (formattedNumber.indexOf(pre) >= 0) {
                                            formattedNumberOtherMatchContactList.add(cbTemp);
                                            isFormatStringMatch = true;
                                            break;
                                        }
                                    }

                                    if (isFormatStringMatch) {
                                        continue;
                                    }

                                    // Reached only when no formatted number matched. The copy is
                                    // ranked by where the query sits in its own raw number; a
                                    // number without the query adds nothing.
                                    if(phoneInfos.get(i).getPhoneNumber().indexOf(pre) > -1){//电话号码匹配
                                        if(phoneInfos.get(i).getPhoneNumber().equals(pre)){
                                            numberCompleteMatchContactList.add(cbTemp);
                                            continue;
                                        }else  if(phoneInfos.get(i).getPhoneNumber().indexOf(pre) == 0){
                                            numberFirstMatchContactList.add(cbTemp);
                                            continue;
                                        }else  if(phoneInfos.get(i).getPhoneNumber().indexOf(pre) > 0){
                                            numberOtherMatchContactList.add(cbTemp);
                                            continue;
                                        }

                                    }

                                }
                            } else {

                                // Single-number path: formatted strings are tested first, in the
                                // same order, and the first one containing the query sets the
                                // rank.
                                boolean isFormatStringMatch = false;

                                for (int z = 0; z < formattedNumbers.size(); z++) {
                                    String formattedNumber = formattedNumbers.get(z);

                                    if(-1 == formattedNumber.indexOf(pre)){
                                        continue;
                                    }
                                    if (formattedNumber.equals(pre)) {
                                        formattedNumberCompleteMatchContactList.add(cb);
                                        isFormatStringMatch = true;
                                        break;
                                    }else if(formattedNumber.indexOf(pre) == 0){
                                        formattedNumberFirstMatchContactList.add(cb);
                                        isFormatStringMatch = true;
                                        break;
                                    }else if (formattedNumber.indexOf(pre) < 0) {
                                        continue;
                                    }else if (formattedNumber.indexOf(pre) > 0) {
                                        formattedNumberOtherMatchContactList.add(cb);
                                        isFormatStringMatch = true;
                                        break;
                                    }
                                }

                                if (isFormatStringMatch) {
                                    continue;
                                }

                                // An empty query reaches here only when the contact has no
                                // formatted numbers. It sits at index 0 of the first number, so
                                // the contact goes to the raw first-match list, or to the complete
                                // list when that number is itself empty.
                                if(phoneInfos.get(0).getPhoneNumber().equals(pre)){
                                    numberCompleteMatchContactList.add(cb);
                                    continue;
                                }else  if(phoneInfos.get(0).getPhoneNumber().indexOf(pre) == 0){
                                    numberFirstMatchContactList.add(cb);
                                    continue;
                                }else  if(phoneInfos.get(0).getPhoneNumber().indexOf(pre) > 0){
                                    numberOtherMatchContactList.add(cb);
                                    continue;
                                }

                            }

                        }
                    }
                }

                // The ranked lists are appended to the formatted-complete list, which becomes the
                // result. The order is formatted first and other matches, then raw complete, first
                // and other matches, each in the order the contacts were found.
                if(formattedNumberFirstMatchContactList.size() > 0){
                    for(int i = 0;i < formattedNumberFirstMatchContactList.size() ;i++){
                        formattedNumberCompleteMatchContactList.add(formattedNumberFirstMatchContactList.get(i));
                    }
                }

                if(formattedNumberOtherMatchContactList.size() > 0){
                    for(int i = 0;i < formattedNumberOtherMatchContactList.size() ;i++){
                        formattedNumberCompleteMatchContactList.add(formattedNumberOtherMatchContactList.get(i));
                    }
                }

                if(numberCompleteMatchContactList.size() > 0){
                    for(int i = 0;i < numberCompleteMatchContactList.size() ;i++){
                        formattedNumberCompleteMatchContactList.add(numberCompleteMatchContactList.get(i));
                    }
                }

                if(numberFirstMatchContactList.size() > 0){
                    for(int i = 0;i < numberFirstMatchContactList.size() ;i++){
                        formattedNumberCompleteMatchContactList.add(numberFirstMatchContactList.get(i));
                    }
                }

                if(numberOtherMatchContactList.size() > 0){
                    for(int i = 0;i < numberOtherMatchContactList.size() ;i++){
                        formattedNumberCompleteMatchContactList.add(numberOtherMatchContactList.get(i));
                    }
                }

                // results.count decides which notify method publishResults calls.
                results.values = formattedNumberCompleteMatchContactList;
                results.count = formattedNumberCompleteMatchContactList.size();
                return results;
            }
        };

        return filter;
    }

    public List<ContactBean> getContactData() {
        return mContactData;
    }

    public void setContactData(List<ContactBean> mContactData) {
        this.mContactData = mContactData;
    }

    public String getFilterNum() {
        return filterNum;
    }

    public void setFilterNum(String filterNum) {
        this.filterNum = filterNum;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setInflater(LayoutInflater mInflater) {
        this.inflater = mInflater;
    }
}
