/*
 * Filters a full contact list by a typed query and publishes the matches as the adapter's display
 * list. assignment must be called first to set the source list, because filtering reads only that
 * list; until then the constructor's list is shown. Each contact is tested in order against its
 * display name, initial-letter pinyin, full pinyin and then phone numbers. The first stage that
 * matches adds it, so a contact normally appears once. Contacts with several numbers may instead
 * be split into single-number copies, one per matching number.
 */
package com.dorsarix.smartdail.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.alibaba.fastjson.JSON;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 联系人T9搜索适配器
 */
public class ContactT9Adapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private List<ContactBean> allContactList;//全部联系人
    private List<ContactBean> mContactData;// 需要在adapter上显示的联系人
    /**
     * Holds the last query after lowercasing; it is set from performFiltering, which Android's
     * Filter runs on a worker thread.
     */
    private String filterNum;// 过滤的字符串

    public ContactT9Adapter(List<ContactBean> mContactsList) {
        mContactData = mContactsList;
        inflater = LayoutInflater.from(DailApplication.mContext);
    }

    /**
     * Makes the same list both the filtering source and the displayed list, so everything is shown
     * until a filter result arrives.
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
                // The result replaces the displayed list even when it is empty; an empty result
                // calls notifyDataSetInvalidated instead of notifyDataSetChanged.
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
                //设置小写
                pre = pre.toLowerCase(Locale.getDefault());
                // The query and every name and pinyin string are lowercased with the default
                // locale, so "Li" and "li" match the same contacts; phone numbers are compared as
                // stored.
                setFilterNum(pre);

                FilterResults results = new FilterResults();
                List<ContactBean> contactList = new ArrayList<ContactBean>();
                // The query is quoted before it is compiled, so characters such as '.', '+' or
                // '(' match as literals. An empty query matches every name.
                Pattern pattern = Pattern.compile(Pattern.quote(pre));
                if (allContactList != null && allContactList.size() != 0) {

                    for (ContactBean cb : allContactList) {

                        if (pattern.matcher(cb.getDisplayName().toLowerCase(Locale.getDefault())).find()) {//匹配是否有相同的字母组合（名字）
                            contactList.add(cb);
                            continue;
                        }

                        // If reading the initial pinyin throws, for example on a null list, the
                        // full-pinyin stage is skipped and the contact falls through to number
                        // matching.
                        boolean isInitialPinMatch = false;
                        boolean isInitialPinException = false;
                        try {
                            for (int j = 0; j < cb.getInitialPinyin().size(); j++) {
                                if (pattern.matcher(cb.getInitialPinyin().get(j).toLowerCase(Locale.getDefault())).find()) {//首字母拼音匹配
                                    contactList.add(cb);
                                    isInitialPinMatch = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            isInitialPinException = true;
                        }

                        if (isInitialPinMatch) {
                            continue;
                        }

                        if (!isInitialPinException) {
                            boolean isPinMatch = false;
                            for (int j = 0; j < cb.getPinyin().size(); j++) {
                                if (pattern.matcher(cb.getPinyin().get(j).toLowerCase(Locale.getDefault())).find()) {//全名拼音匹配
                                    contactList.add(cb);
                                    isPinMatch = true;
                                    break;
                                }
                            }
                            if (isPinMatch) {
                                continue;
                            }
                        }

                        ArrayList<PhoneInfos> phoneInfos = cb.getPhoneInfos();
                        // With more than one number and a non-empty query, each number is checked
                        // on its own. For numbers 13800 and 13900 and the query 139, only a copy
                        // holding 13900 is added. An empty query or a single number checks only
                        // the first number and adds the contact itself.
                        if (phoneInfos.size() > 1 && !TextUtils.isEmpty(pre)) {
                            for (int i = 0; i < phoneInfos.size(); i++) {

                                if (pattern.matcher(phoneInfos.get(i).getPhoneNumber()).find()) {

                                    // The JSON round trip builds a separate ContactBean, so
                                    // narrowing its phone list leaves the contact in
                                    // allContactList unchanged.
                                    String gsonData = JSON.toJSONString(cb);
                                    ContactBean cbTemp = JSON.parseObject(gsonData, ContactBean.class);
                                    ArrayList<PhoneInfos> phoneInfosTemp = new ArrayList<PhoneInfos>();
                                    phoneInfosTemp.add(phoneInfos.get(i));
                                    cbTemp.setPhoneInfos(phoneInfosTemp);

                                    contactList.add(cbTemp);

                                }

                            }
                        } else {
                            if (pattern.matcher(phoneInfos.get(0).getPhoneNumber()).find()) {
                                contactList.add(cb);
                            }
                        }

                    }
                }
                // The count decides which notify method publishResults calls.
                results.values = contactList;
                results.count = contactList.size();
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
