/*
 * Binds rows of a contact list that is searched by letters, using the contact list and filter text
 * kept by the parent adapter. getView lowercases the filter and highlights the name. It tries a
 * case-insensitive substring match first, then the contact's initialPinyin and pinyin strings,
 * with ToPinYin giving each character's possible readings. The first phone number is highlighted
 * when it contains the raw filter, shown plain when isDefaultShowNum is set, and hidden otherwise.
 * Group tags come from the slot cache and alias list in DailApplication.
 */
package com.dorsarix.smartdail.view.contactsFragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.VirtualGroupInfo;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.ToPinYin;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.adapter.ContactT9Adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SearchContactsListAdapter extends ContactT9Adapter {

    /**
     * Keeps the row's five TextViews in the row's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        public TextView contactsItemNameTV;
        public TextView contactsItemPhoneNumberTV;
        public TextView tv_category1;
        public TextView tv_category2;
        public TextView tv_category3;
    }

    private static DorsaRixLog logger = DorsaRixLog.getLogger(SearchContactsListAdapter.class.getSimpleName());

    private String phoneNumber;
    private boolean isDefaultShowNum;
    private boolean isContactList;
    private boolean isShowSortKey;

    /**
     * The list goes to the parent adapter, and getView reads it back through getContactData.
     */
    public SearchContactsListAdapter(List<ContactBean> mContactsList, boolean isDefaultShowNum, boolean isContactList) {
        super(mContactsList);
        this.isDefaultShowNum = isDefaultShowNum;
        this.isContactList = isContactList;
        isShowSortKey = true;
    }

    @Override
    public void assignment(List<ContactBean> list) {
        super.assignment(list);
    }

    public void setShowSortKey(boolean isShow) {
        this.isShowSortKey = isShow;
    }

    @Override
    public int getCount() {
        // A null backing list counts as zero rows.
        if (super.getContactData() != null) return super.getContactData().size();
        return 0;
    }

    @Override
    public ContactBean getItem(int position) {
        return super.getContactData().get(position);
    }

    /**
     * Only the backing list changes and no change notification is sent, so later rows move down
     * one position.
     */
    public void removeItem(int position) {
        super.getContactData().remove(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions and change after removeItem or a new assignment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder mHolder = null;
            // With no row to recycle, one is inflated and its holder is stored as the tag.
            // Otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = super.getInflater().inflate(R.layout.list_contact_item2, parent, false);
                mHolder = new ViewHolder();
                mHolder.contactsItemNameTV = (TextView) convertView.findViewById(R.id.contactsItemNameTV);
                mHolder.contactsItemPhoneNumberTV = (TextView) convertView.findViewById(R.id.contactsItemPhoneNumberTV);
                mHolder.tv_category1 = (TextView) convertView.findViewById(R.id.tv_category1);
                mHolder.tv_category2 = (TextView) convertView.findViewById(R.id.tv_category2);
                mHolder.tv_category3 = (TextView) convertView.findViewById(R.id.tv_category3);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }


            ContactBean contactBean = super.getContactData().get(position);
            if (contactBean.getPhoneInfos() != null && contactBean.getPhoneInfos().size() > 0)
                phoneNumber = contactBean.getPhoneInfos().get(0).getPhoneNumber();

            // highlight the part of the name matching the filter
            String filterStr = super.getFilterNum();
            // getFilterNum must not be null here, since toLowerCase runs before the emptiness
            // check below.
            filterStr = filterStr.toLowerCase(Locale.getDefault());
            String name = super.getContactData().get(position).getDisplayName();
            List<String> initialPinyins = super.getContactData().get(position).getInitialPinyin();
            List<String> pinyins = super.getContactData().get(position).getPinyin();
            if (!TextUtils.isEmpty(filterStr)) {
                if (name.toLowerCase(Locale.getDefault()).contains(filterStr)) {
                    // "(?i)" makes the match case-insensitive. Pattern.quote keeps regex
                    // characters in the filter literal, and "$0" keeps the matched letters in the
                    // name's own case. The name is escaped before the markers become font tags.
                    String seekStr = name.replaceAll("(?i)" + Pattern.quote(filterStr), "%%$0@@");
                    // For example, name "Anna" with filter "an" gives "%%An@@na", which shows a
                    // colored "An" followed by "na".
                    mHolder.contactsItemNameTV.setText(Html.fromHtml(TextUtils.htmlEncode(seekStr).replaceAll("%%", "<font color=#fd9e46>").replaceAll("@@", "</font>")));
                } else {
                    String htmlName = name;
                    // Holds one list of possible readings per character, so a character with
                    // several readings can match through any of them.
                    List<List<String>> PinYins = new ArrayList<List<String>>();
                    for (int i = 0; i < name.length(); i++) {
                        List<String> tempPinYins = new ArrayList<String>();
                        tempPinYins = ToPinYin.getPinYinList(String.valueOf(name.charAt(i)));
                        PinYins.add(tempPinYins);
                    }
                    // initialPinyins and pinyins are read at the same index j. Only the first j
                    // where either one contains the filter is used, and a null initialPinyins
                    // leaves the name unmarked.
                    for (int j = 0; initialPinyins != null && j < initialPinyins.size(); j++) {
                        String initialPinyin = initialPinyins.get(j);
                        String pinyin = pinyins.get(j);
                        if (initialPinyin.contains(filterStr)) {
                            // The offset in initialPinyin is used as a character index into name.
                            // For example, name "ABC" with initials "zsf" and filter "zs" marks A
                            // and B and appends "C", giving "%%A@@%%B@@C".
                            int index = initialPinyin.indexOf(filterStr);
                            for (int i = index; i < name.length(); i++) {
                                if (i >= index + filterStr.length()) {
                                    htmlName += name.substring(i);
                                    break;
                                } else {
                                    if (i == index) {
                                        htmlName = name.substring(0, index) + "%%" + name.charAt(i)
                                                + "@@";
                                        continue;
                                    }
                                    htmlName += "%%" + name.charAt(i) + "@@";
                                }
                            }
                            break;
                        }
                        if (!initialPinyin.contains(filterStr) && pinyin.contains(filterStr)) {
                            if (PinYins.size() > 0) {
                                htmlName = "";
                                for (int i = 0; i < PinYins.size(); i++) {
                                    logger.info("name = " + name);
                                    List<String> tempPinYins = PinYins.get(i);
                                    if (null != tempPinYins && tempPinYins.size() != 0) {
                                        // A character's readings are tried in order. The first one
                                        // that the remaining filter starts with, or that contains
                                        // the filter, marks the character, cuts that reading from
                                        // filterStr and ends the inner loop. If no reading
                                        // matches, the character is appended plain at the last
                                        // reading, and once filterStr is empty every later
                                        // character is plain. For example, readings ["zhang"],
                                        // ["san"] with filter "zhangs": "zhang" leaves "s", then
                                        // "san" contains "s" and empties the filter, so both
                                        // characters are marked.
                                        for (int k = 0; k < tempPinYins.size(); k++) {
                                            String tempPy = tempPinYins.get(k);
                                            if (!TextUtils.isEmpty(filterStr)
                                                    && (filterStr.indexOf(tempPy) == 0 || tempPy.indexOf(filterStr) >= 0)) {
                                                htmlName += "%%" + name.charAt(i) + "@@";
                                                if (filterStr.length() > tempPy.length()) {
                                                    if (filterStr.indexOf(tempPy) + tempPy.length() < filterStr.length()) {
                                                        filterStr = filterStr.substring(filterStr.indexOf(tempPy) + tempPy.length());
                                                        break;
                                                    } else {
                                                        filterStr = "";
                                                        break;
                                                    }
                                                } else {
                                                    filterStr = "";
                                                    break;
                                                }
                                            }
                                            if (k == (tempPinYins.size() - 1)) {
                                                htmlName += String.valueOf(name.charAt(i));
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // The name is escaped, then the markers become a fixed orange font tag. Both
                    // patterns match literally as regexes.
                    htmlName = TextUtils.htmlEncode(htmlName).replaceAll("%%", "<font color='#fd9e46'>");
                    htmlName = htmlName.replaceAll("@@", "</font>");
                    mHolder.contactsItemNameTV.setText(Html.fromHtml(htmlName));
                }
            } else {
                mHolder.contactsItemNameTV.setText(super.getContactData().get(position).getDisplayName());
            }

            // show the phone number, highlighting the part matching the filter
            boolean hasPhone = contactBean.getPhoneInfos() != null && contactBean.getPhoneInfos().size() > 0;
            if (!TextUtils.isEmpty(super.getFilterNum()) && hasPhone && super.getContactData().get(position).getPhoneInfos().get(0).getPhoneNumber().contains(super.getFilterNum())) {
                // String.replace wraps each literal occurrence of the filter in the first number,
                // and the number is shown unformatted.
                mHolder.contactsItemPhoneNumberTV.setVisibility(View.VISIBLE);
                // getFilterNum is read again instead of filterStr, so the lowercasing and the
                // letters consumed above do not affect the number. The hasPhone check ensures a
                // first phone entry here.
                mHolder.contactsItemPhoneNumberTV.setText(Html.fromHtml(super.getContactData().get(position).getPhoneInfos().get(0).getPhoneNumber().replace(super.getFilterNum(), "<font color='#fd9e46'>" + super.getFilterNum() + "</font>")));
            } else if (isDefaultShowNum && hasPhone) {
                // With no number match, the plain number is shown only when isDefaultShowNum is
                // set and the contact has a phone; otherwise the field is hidden.
                mHolder.contactsItemPhoneNumberTV.setVisibility(View.VISIBLE);
                mHolder.contactsItemPhoneNumberTV.setText(super.getContactData().get(position).getPhoneInfos().get(0).getPhoneNumber());
            } else {
                mHolder.contactsItemPhoneNumberTV.setVisibility(View.GONE);
            }

            // The slot cache is keyed by the contact id as a string. A missing entry, a slot id of
            // zero or less, or an empty alias list hides all three tags.
            VirtualGroupInfo slotInfo = DailApplication.virtualContactCacheMap.get(String.valueOf(super.getContactData().get(position).getContactId()));
            if (slotInfo != null && slotInfo.getSlotID() > 0 && DailApplication.alias != null && DailApplication.alias.size() > 0) {
                long slotID = 0;
                if (null != slotInfo) {
                    slotID = slotInfo.getSlotID();
                }

                TextView tv = null;
                // Tag i shows slot (i + 1) % 3, so tv_category1, 2 and 3 show slots 1, 2 and 0,
                // each with that slot's alias and background. A tag is visible only when its alias
                // is non-empty and VirtualGroupUtils.judgeSlotGroup places slotID in that slot.
                for (int i = 0; i <= 2; i++) {
                    String alias = DailApplication.alias.get((i + 1) % 3);
                    switch (i) {
                        case 0:
                            tv = mHolder.tv_category1;
                            break;
                        case 1:
                            tv = mHolder.tv_category2;
                            break;
                        case 2:
                            tv = mHolder.tv_category3;
                    }
                    int colorID = CommonUtils.getBGColorBySlotId((i + 1) % 3);

                    if (!TextUtils.isEmpty(alias) && VirtualGroupUtils.judgeSlotGroup(slotID, (i + 1) % 3)) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(alias);
                        tv.setBackgroundResource(colorID);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
            } else {
                mHolder.tv_category1.setVisibility(View.GONE);
                mHolder.tv_category2.setVisibility(View.GONE);
                mHolder.tv_category3.setVisibility(View.GONE);
            }
        }catch (Exception e){
            logger.error("error: " + e.toString());
        }

        return convertView;
    }

}
