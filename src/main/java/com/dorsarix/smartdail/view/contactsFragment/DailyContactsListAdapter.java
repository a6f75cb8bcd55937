/*
 * Binds rows of a contact list that is searched by a filter string, using the contact list and
 * filter kept by the parent adapter. getView reuses or inflates a row, then shows the display name
 * and the first phone number. When a filter is set, it highlights the matched part of the name and
 * number. For the name it tries a literal match first, then the contact's formattedNumber strings,
 * then its wholeFormattedNumber strings. Matched characters are marked with "%%" and "@@" before
 * the markers become font tags. Last, up to three group tags are shown from the slot cache and
 * alias list in DailApplication.
 */
package com.dorsarix.smartdail.view.contactsFragment;

import android.app.Activity;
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
import com.dorsarix.smartdail.utils.PinyinUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.adapter.DailSerachT9Adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DailyContactsListAdapter extends DailSerachT9Adapter {

    /**
     * Keeps the row's five TextViews in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        public TextView contactsItemNameTV;
        public TextView contactsItemPhoneNumberTV;
        public TextView tv_category1;
        public TextView tv_category2;
        public TextView tv_category3;
    }
    private static DorsaRixLog logger = DorsaRixLog.getLogger(DailyContactsListAdapter.class.getSimpleName());

    /**
     * Holds the current row's first phone number. getView sets it back to null for each row before
     * reading it.
     */
    private String phoneNumber;
    private boolean isDefaultShowNum;
    private boolean isContactList;
    private boolean isShowSortKey;


    /**
     * The activity and list go to the parent adapter, and getView reads the rows back through
     * getContactData.
     */
    public DailyContactsListAdapter(Activity context, List<ContactBean> mContactsList, boolean isDefaultShowNum, boolean isContactList) {
        super(context, mContactsList);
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
        // A null backing list counts as empty, so the list view gets zero rows instead of failing.
        if (super.getContactData() != null) return super.getContactData().size();
        return 0;
    }

    @Override
    public ContactBean getItem(int position) {
        return super.getContactData().get(position);
    }

    /**
     * Only the backing list changes and no change notification is sent here, so later positions
     * move down by one.
     */
    public void removeItem(int position){
        super.getContactData().remove(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change after removeItem or a new assignment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            DailyContactsListAdapter.ViewHolder mHolder = null;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder is stored as the tag. Otherwise the holder saved at that earlier inflate is
            // reused.
            if (convertView == null) {
                convertView = super.getInflater().inflate(R.layout.list_contact_item2, parent, false);
                mHolder = new DailyContactsListAdapter.ViewHolder();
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
            // Without this reset, a contact with no phones would keep the previous row's number.
            phoneNumber = null;
            if (contactBean.getPhoneInfos() != null && contactBean.getPhoneInfos().size() > 0) {
                phoneNumber = contactBean.getPhoneInfos().get(0).getPhoneNumber();
            }

            String name = contactBean.getDisplayName();
            mHolder.contactsItemNameTV.setText(contactBean.getDisplayName());

            // Setting an empty string clears text left over from a recycled row.
            if (!TextUtils.isEmpty(phoneNumber))
                mHolder.contactsItemPhoneNumberTV.setText(CommonUtils.formatPhonenum(contactBean.getPhoneInfos().get(0).getPhoneNumber()));
            else mHolder.contactsItemPhoneNumberTV.setText("");

            String filterStr = super.getFilterNum();
            List<String> formattedNumbers = contactBean.getFormattedNumber();
            List<String> wholeFormattedNumbers = contactBean.getWholeFormattedNumber();

            if (!TextUtils.isEmpty(filterStr)) {
                if (name.contains(filterStr)) {
                    // The quoted filter is split with limit -1, which keeps empty leading and
                    // trailing parts, so a match at either end is still highlighted. For example,
                    // "Anna" with filter "An" gives ["", "na"], which joins to a colored "An"
                    // followed by "na". Each part and the filter are HTML-escaped first.
                    String[] nameParts = name.split(Pattern.quote(filterStr), -1);
                    for (int p = 0; p < nameParts.length; p++) nameParts[p] = TextUtils.htmlEncode(nameParts[p]);
                    mHolder.contactsItemNameTV.setText(Html.fromHtml(TextUtils.join("<font color='#fd9e46'>" + TextUtils.htmlEncode(filterStr) + "</font>", nameParts)));
                } else {
                    // "%%" and "@@" mark the start and end of a highlighted character
                    String htmlName = name;
                    // Both lists are read at the same index j. Only the first j whose
                    // formattedNumber or wholeFormattedNumber contains the filter is used, and if
                    // none match, the name stays unmarked.
                    for (int j = 0; j < formattedNumbers.size(); j++) {
                        String formattedNumber = formattedNumbers.get(j);
                        String wholeFormattedNumber = wholeFormattedNumbers.get(j);
                        if (formattedNumber.contains(filterStr)) {
                            // The match offset in the number string is used as a character index
                            // into name. For example, name "ABCD" with number "2223" and filter
                            // "22" marks A and B and appends "CD", giving "%%A@@%%B@@CD". An
                            // offset at or past the name's length leaves the name unmarked.
                            int index = formattedNumber.indexOf(filterStr);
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
                        if (!formattedNumber.contains(filterStr) && wholeFormattedNumber.contains(filterStr)) {
                            List<String> tempFormattedNumbers = new ArrayList<String>();
                            // Each character gets its own lowercased number string from
                            // PinyinUtils.getWholeNameNum, so the filter can be used up one
                            // character at a time below.
                            for (int i = 0; i < name.length(); i++) {
                                String charNumber = PinyinUtils.getWholeNameNum(String.valueOf(name.charAt(i))).toLowerCase(Locale.getDefault());
                                tempFormattedNumbers.add(charNumber);
                            }
                            if (tempFormattedNumbers.size() > 0) {
                                htmlName = "";
                                for (int i = 0; i < tempFormattedNumbers.size(); i++) {
                                    String charNumber = tempFormattedNumbers.get(i);
                                    // A character matches when the remaining filter starts with
                                    // its number string or lies inside it. The matched part is
                                    // then cut from filterStr, and once filterStr is empty no
                                    // later character matches. For example, number strings "26",
                                    // "46", "88" with filter "2646": the first character leaves
                                    // "46", the second uses up the rest, and the name "XYZ"
                                    // becomes "%%X@@%%Y@@Z".
                                    if (!TextUtils.isEmpty(filterStr)
                                            && (filterStr.indexOf(charNumber) == 0 || charNumber.indexOf(filterStr) >= 0)) {
                                        htmlName += "%%" + name.charAt(i) + "@@";
                                        if (filterStr.length() > charNumber.length()) {
                                            if (filterStr.indexOf(charNumber) + charNumber.length() < filterStr.length()) {
                                                filterStr = filterStr.substring(filterStr.indexOf(charNumber) + charNumber.length());
                                            } else {
                                                filterStr = "";
                                            }
                                        } else {
                                            filterStr = "";
                                        }
                                    } else {
                                        htmlName += String.valueOf(name.charAt(i));
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // The name is escaped first, then the markers become font tags. replaceAll
                    // takes a regex. "%%" and "@@" have no special meaning there, so they match
                    // literally.
                    htmlName = TextUtils.htmlEncode(htmlName).replaceAll("%%", "<font color='" + CommonUtils.getBgColorHex() + "'>");
                    htmlName = htmlName.replaceAll("@@", "</font>");
                    mHolder.contactsItemNameTV.setText(Html.fromHtml(htmlName));
                }

                // getFilterNum is read again because filterStr may have been shortened above. Each
                // occurrence of the filter in the raw, unformatted first number is wrapped in a
                // font tag.
                if (!TextUtils.isEmpty(phoneNumber))
                    mHolder.contactsItemPhoneNumberTV.setText(Html.fromHtml(contactBean.getPhoneInfos().get(0).getPhoneNumber().replace(super.getFilterNum(), "<font color='" + CommonUtils.getBgColorHex() + "'>" + super.getFilterNum() + "</font>")));
                else mHolder.contactsItemPhoneNumberTV.setText("");

            }else{
                mHolder.contactsItemNameTV.setText(contactBean.getDisplayName());

                if (!TextUtils.isEmpty(phoneNumber))
                    mHolder.contactsItemPhoneNumberTV.setText(CommonUtils.formatPhonenum(contactBean.getPhoneInfos().get(0).getPhoneNumber()));
                else mHolder.contactsItemPhoneNumberTV.setText("");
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
