/*
 * Binds recent-contact rows and highlights the part of the name and first phone number that
 * matches the current filter. Row count and items come from the base adapter's contact data. Each
 * row shows the first phone number, or blank, plus a virtual tag for virtual members that have a
 * number. With a filter set, a literal match in the name is wrapped in a colored font tag;
 * otherwise the name is matched through the contact's two formatted-number lists, and only the
 * matched characters are colored. In the phone number, every literal occurrence of the filter is
 * colored.
 */
package com.dorsarix.smartdail.view.dailFragment;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.PinyinUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.adapter.DailSerachT9Adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecentListAdapter extends DailSerachT9Adapter {

    /**
     * Holds the first phone number of the row being bound; it is reset for each row, so its value
     * only matters within one getView call.
     */
    private String                           phoneNumber;
    private static DorsaRixLog                         logger = DorsaRixLog.getLogger(RecentListAdapter.class.getSimpleName());

    public RecentListAdapter(Activity ct, List<ContactBean> contactData) {
        super(ct, contactData);
    }
    static class ViewHolder {
        public TextView  mRecentItemName;
        public TextView  mRecentItemPhone;
        public ImageView mRecentItemRecentTag;// 标签
        public ImageView mRecentItemVirtualTag; // --选号标识
    }

    @Override
    public void assignment(List<ContactBean> contactData) {
        super.assignment(contactData);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (super.getContactData() == null || super.getContactData().size() <= 0) {
            return 0;
        } else {
            return super.getContactData().size();
        }

    }

    public ContactBean getItem_2(int pos) {
        return super.getContactData().get(pos);
    }

    @Override
    public ContactBean getItem(int pos) {
        return getItem_2(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids change whenever the data order changes.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any exception while binding is logged, and convertView is returned as far as it was
        // bound; if no row was inflated yet, a fresh one is inflated.
        try {
        ContactBean contact = super.getContactData().get(position);

        // Reset before each row so a contact without numbers does not show the previous row's
        // number.
        phoneNumber = null;
        if (contact.getPhoneInfos() != null && contact.getPhoneInfos().size() > 0) {
            phoneNumber = contact.getPhoneInfos().get(0).getPhoneNumber();
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = super.getInflater().inflate(R.layout.list_recent_item, parent, false);
            holder = new ViewHolder();
            holder.mRecentItemName = (TextView) convertView
                    .findViewById(R.id.recentItemNameTV);
            holder.mRecentItemPhone = (TextView) convertView
                    .findViewById(R.id.recentItemPhoneTV);
            holder.mRecentItemRecentTag = (ImageView) convertView
                    .findViewById(R.id.recentItemRecentTagIV);
            holder.mRecentItemVirtualTag = (ImageView) convertView
                    .findViewById(R.id.recentItemVirtualTagIV);
            convertView.setTag(holder);

        } else {
            // Recycled views carry their holder as tag, set when the view is inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        String name = contact.getDisplayName();
        holder.mRecentItemName.setText(contact.getDisplayName()); //name
        if (!TextUtils.isEmpty(phoneNumber)) {
            holder.mRecentItemPhone.setText(contact.getPhoneInfos().get(0).getPhoneNumber()); //phone
        } else {
            holder.mRecentItemPhone.setText("");
        }


        // The tag is shown only when the contact has a first number and its id, as a string, is a
        // virtual member.
        if (!TextUtils.isEmpty(phoneNumber)
                && VirtualGroupUtils.isVirtualMember(String.valueOf(contact.getContactId()))) {
            // 虚拟tag
            holder.mRecentItemVirtualTag.setVisibility(View.VISIBLE);

        } else {
            holder.mRecentItemVirtualTag.setVisibility(View.GONE);
        }

        String filterNum = super.getFilterNum();
        List<String> numLs = contact.getFormattedNumber();
        List<String> allNumLs = contact.getWholeFormattedNumber();


        String fs = "<font color='#fd9e46'>";
        String fe = "</font>";
        if (TextUtils.isEmpty(filterNum)) {
            holder.mRecentItemName.setText(contact.getDisplayName());
            if (!TextUtils.isEmpty(phoneNumber)) {
                holder.mRecentItemPhone.setText(contact.getPhoneInfos().get(0).getPhoneNumber());
            } else {
                holder.mRecentItemPhone.setText("");
            }
        } else {

            // A direct substring match in the display name wins, and replace colors every
            // occurrence: name "Ann" with filter "n" colors both n's.
            if (name.contains(filterNum)) {
                holder.mRecentItemName.setText(
                        Html.fromHtml(name.replace(filterNum, fs + filterNum + fe)));
            } else {
                String s = name;

                // Walks both lists in parallel and stops at the first entry that matches; if no
                // entry matches, s stays the plain name. A missing or shorter allNumLs throws, and
                // the catch below handles it.
                for (int i = 0; i < numLs.size(); i++) {
                    String numSplit = numLs.get(i);
                    String allNumSplit = allNumLs.get(i);

                    if (numSplit.contains(filterNum)) {
                        // The match position in numSplit is used directly as a character index
                        // into name, so each entry is read as one symbol per name character. With
                        // numSplit "5264", filter "26" and a four-character name, characters 1 and
                        // 2 are marked and name.substring(3) is appended. If the match runs to the
                        // end of the name, no tail is added.
                        int startIndex = numSplit.indexOf(filterNum);// 拼音头
                        int endIndex;
                        for (int j = startIndex; j < name
                                .length(); j++) {
                            if (j < startIndex + filterNum.length()) {
                                if (j == startIndex) {
                                    // %% and @@ mark where font start and end tags go; they are
                                    // replaced after the loop.
                                    s = name.substring(0, startIndex) + "%%"
                                            + String.valueOf(name
                                            .charAt(j)) + "@@";
                                } else {
                                    s = s + "%%"
                                            + String.valueOf((name
                                            .charAt(j))) + "@@";
                                }
                            } else {
                                endIndex = j;
                                s += name.substring(endIndex, name.length());
                                break;
                            }
                        }
                        break;
                    } else if (!numSplit.contains(filterNum) && allNumSplit.contains(filterNum)) {

                        // Whole-form path: builds the lowercase form of each name character, then
                        // walks them, consuming filterNum from the front.
                        List<String> pyls = new ArrayList<String>();
                        for (int j = 0; j < name.length(); j++) {
                            String py = PinyinUtils.getWholeNameNum(String.valueOf(name.charAt(j))).toLowerCase(Locale.getDefault());
                            pyls.add(py);
                        }

                        if (pyls.size() > 0) {
                            s = "";
                            for (int k = 0; k < pyls.size(); k++) {
                                String pyItem = pyls.get(k);

                                // Once filterNum has been consumed to empty, the remaining
                                // characters are appended unmarked.
                                if (!TextUtils.isEmpty(filterNum)) {

                                    // 1、联系人姓名 的全拼第一个首字母 包含在输入的数据中  2、输入文字的字符串包含 姓名的拼音的第一个字符串
                                    if ((filterNum.indexOf(pyItem) == 0)
                                            || (pyItem.indexOf(filterNum) >= 0)) {

                                        s = s + "%%"
                                                + String.valueOf(name.charAt(k)) + "@@";

                                        // The matched prefix is cut from filterNum, so the next
                                        // character's form is tested against what remains. With
                                        // forms "ab" and "cd" and filter "abc": "ab" matches at 0
                                        // and leaves "c"; "cd" contains "c", so it is marked too
                                        // and the filter becomes empty.
                                        if (filterNum.length() > pyItem.length()) {
                                            if ((filterNum.indexOf(pyItem) + pyItem.length()) < filterNum.length()) {
                                                // 剩下还剩多少字符串
                                                filterNum = filterNum.substring(filterNum.indexOf(pyItem) + pyItem.length());
                                            } else {
                                                filterNum = "";
                                            }
                                        } else {
                                            filterNum = "";
                                        }
                                    } else {
                                        // filterNum 不包含当前这个拼音的时候
                                        s = s + String.valueOf(name.charAt(k));
                                    }
                                } else {
                                    s = s + String.valueOf(name.charAt(k));
                                }
                            }
                        }
                        break;
                    }
                }
                // 替换成
                s = s.replaceAll("%%", fs);
                s = s.replaceAll("@@", fe);
                holder.mRecentItemName.setText(Html.fromHtml(s)); // name
            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                // Uses the typed filter, not the one shortened by the name loop.
                holder.mRecentItemPhone.setText(Html.fromHtml(contact.getPhoneInfos().get(0).getPhoneNumber().replace(super.getFilterNum(),
                        fs + super.getFilterNum() + fe))); // phone
            } else {
                holder.mRecentItemPhone.setText("");
            }
        }
        convertView.setTag(holder);

        }catch (Exception e){
            logger.error("error: "+e.toString());
            if (convertView == null) {
                convertView = super.getInflater().inflate(R.layout.list_recent_item, parent, false);
            }
        }

        return convertView;
    }

}
