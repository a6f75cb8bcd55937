/*
 * Turns contact data into two lists and searches one of them. updateSourceData builds one
 * ContactEntry per contact for the full list, plus one ContactInfo search record per non-empty
 * phone number, and then replaces both fields. performFiltering scans the search records for the
 * query in the number, in each full spelling and each initials spelling, and, outside T9 mode, in
 * the display name. It wraps the matched text in a font tag and returns up to 50 ContactSection
 * results in FilterResults.values. The two mode flags are fixed at construction and decide how
 * matching is done.
 */
package com.syrelia.ixnelor.ui.contact;

import android.text.Html;
import android.text.TextUtils;
import android.widget.Filter;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.ContactData;
import com.syrelia.ixnelor.model.Pinyin;

import app.ixnelor.contact.ContactEntry;
import app.ixnelor.contact.ContactInfo;
import app.ixnelor.contact.ContactSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactFilter extends Filter {

    /**
     * Holds one entry for each non-null ContactData, including contacts without numbers. It is
     * replaced wholesale by updateSourceData, and getAllContactsToShow returns this same list
     * rather than a copy.
     */
    private List<ContactEntry> contactShowDatas = new ArrayList<ContactEntry>();

    /**
     * Holds one search record per non-empty phone number. All records of one contact share the
     * same id, slot-number and phone lists, and the same spelling objects, as that contact's
     * entry.
     */
    private List<ContactInfo> contactFilterDatas = new ArrayList<ContactInfo>();

    /**
     * When true, spellings are matched by comparing the raw query with pinyinOnKeyboard, and the
     * display-name match is skipped. When false, the query is uppercased and compared with the
     * pinyin lists.
     */
    private boolean isT9Mode = false;

    /**
     * When true, only one section is kept per contact label, and sections first created by a
     * spelling or name match get an empty subtitle instead of the number.
     */
    private boolean isCombineMode = false;

    public ContactFilter(boolean isT9Mode, boolean isCombineMode) {
        this.isT9Mode = isT9Mode;
        this.isCombineMode = isCombineMode;
    }

    private FilterResults makeFilterResults(List<ContactSection> results) {
        FilterResults filterResults = new FilterResults();
        filterResults.values = results;
        // A null list counts as zero results.
        filterResults.count = results == null ? 0 : results.size();
        return filterResults;
    }

    /**
     * Linear scan for a section whose sectionKey equals the key. It returns false for an empty key
     * or a null list. The 50-section cap keeps the repeated scans cheap.
     */
    public boolean contains(List<ContactSection> result, String key) {
        if (TextUtils.isEmpty(key) || result == null) {
            return false;
        } else {
            for (ContactSection contactShow : result) {
                if (key.equals(contactShow.sectionKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

    }

    public List<ContactEntry> getAllContactsToShow() {
        return contactShowDatas;
    }

    /**
     * Returns a new list of the contacts whose slot ids include slotId. For example, an entry with
     * contactIds [3, 7] is kept for slotId 7 and dropped for slotId 5.
     */
    public List<ContactEntry> getIxnelorContactsToShow(long slotId) {
        List<ContactEntry> result = new ArrayList<ContactEntry>();
        if (contactShowDatas == null)
            return result;
        for (ContactEntry contactInfo : contactShowDatas) {
            if (contactInfo != null && contactInfo.contactIds != null
                    && contactInfo.contactIds.contains(slotId)) {
                result.add(contactInfo);
            }
        }
        return result;
    }

    /**
     * Records that are null or have an empty sortKey are skipped. Each remaining record can build
     * at most one section. Later matches overwrite the title that earlier matches set, so the name
     * match wins over the spellings, and the last matching spelling wins over earlier ones. An
     * empty query matches every record, because indexOf("") is 0.
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        List<ContactSection> result = new ArrayList<ContactSection>();
        if (contactFilterDatas == null) {
            return makeFilterResults(result);
        }
        // The constraint must be non-null here, or toString throws.
        String query = constraint.toString();
        for (ContactInfo contactInfo : contactFilterDatas) {
            if (contactInfo == null)
                continue;
            if (TextUtils.isEmpty(contactInfo.sortKey)) {
                continue;
            }
            // Duplicates are checked before the cap, so a repeated label is skipped even after 50
            // sections have been collected.
            if (isCombineMode) {
                if (contains(result, contactInfo.label)) {
                    continue;
                }
            }
            // Once 50 sections exist, scanning stops, and later records are never examined.
            if (result.size() >= 50) {
                break;
            }
            ContactSection contactShow = null;
            // 匹配电话号码
            if (!TextUtils.isEmpty(contactInfo.sortKey)) {
                // A number match highlights the query inside the subtitle and keeps the plain name
                // as the title. For example, sortKey "13800138000" with query "800" gives index 2,
                // so the subtitle becomes "13", then the tagged "800", then "138000".
                if (contactInfo.sortKey.indexOf(query) >= 0) {
                    int index = contactInfo.sortKey.indexOf(query);
                    contactShow = new ContactSection();
                    contactShow.subtitle = Html.fromHtml(contactInfo.sortKey.substring(0, index) + "<font color='#43bf94'>" + query + "</font>" + contactInfo.sortKey.substring(index + query.length(), contactInfo.sortKey.length()));
                    contactShow.title = contactInfo.displayName;
                }
            }
            // 匹配全拼
            if (contactInfo.nameSpelling != null) {
                if (contactInfo.nameSpelling.pinyinOnKeyboard != null) {
                    // Reading i is looked up at the same position in pinyinOnKeyboard, pinyin and
                    // pinyinIndex, so these lists must be the same length.
                    for (int i = 0; i < contactInfo.nameSpelling.pinyinOnKeyboard.size(); i++) {
                        int pos = -1;
                        if (this.isT9Mode) {
                            String pinyin = contactInfo.nameSpelling.pinyinOnKeyboard.get(i);
                            if(TextUtils.isEmpty(pinyin)){
                                continue;
                            }else {
                                pos = pinyin.indexOf(query);
                            }
                        } else {
                            String pinyin = contactInfo.nameSpelling.pinyin.get(i);
                            if(TextUtils.isEmpty(pinyin)){
                                continue;
                            }else {
                                pos = pinyin.indexOf(query.toUpperCase());
                            }
                        }
                        if (pos >= 0) {
                            // A section is created here only if the number did not match.
                            // Otherwise the number subtitle is kept.
                            if (contactShow == null) {
                                contactShow = new ContactSection();
                                contactShow.subtitle = isCombineMode ? "" : contactInfo.sortKey;
                            }
                            // Each entry of indexArray is treated as the offset in the spelling
                            // where name character j starts. startIndex is the last character
                            // starting at or before pos; lastIndex is the last character starting
                            // at or before the match end. Example: spelling "ZHANGSAN", indexArray
                            // {0,5}, query "SA" at pos 5: both indexes become 1, so the second
                            // character is highlighted.
                            int[] indexArray = contactInfo.nameSpelling.pinyinIndex.get(i);
                            int startIndex = 0;
                            int lastIndex = 0;
                            for (int j = 0; j < indexArray.length; j++) {
                                if (indexArray[j] <= pos) {
                                    startIndex = j;
                                }
                                if (indexArray[j] <= pos + query.length() - 1) {
                                    lastIndex = j;
                                }
                            }
                            // The three name parts are HTML-encoded so that characters such as <
                            // show literally. indexArray must not be longer than the display name,
                            // or substring throws.
                            contactShow.title = Html.fromHtml(TextUtils.htmlEncode(contactInfo.displayName.substring(0, startIndex)) + "<font color='#43bf94'>" + TextUtils.htmlEncode(contactInfo.displayName.substring(startIndex, lastIndex + 1)) + "</font>" + TextUtils.htmlEncode(contactInfo.displayName.substring(lastIndex + 1, contactInfo.displayName.length())));
                        }
                    }
                }
            }
            // 匹配简拼
            if (contactInfo.nameInitials != null) {
                if (contactInfo.nameInitials.pinyinOnKeyboard != null) {
                    for (int i = 0; i < contactInfo.nameInitials.pinyinOnKeyboard.size(); i++) {
                        int pos = -1;
                        if (this.isT9Mode) {
                            String pinyin = contactInfo.nameInitials.pinyinOnKeyboard.get(i);
                            if(TextUtils.isEmpty(pinyin)){
                                continue;
                            }else {
                                pos = pinyin.indexOf(query);
                            }
                        } else {
                            String pinyin = contactInfo.nameInitials.pinyin.get(i);
                            if(TextUtils.isEmpty(pinyin)){
                                continue;
                            }else {
                                pos = pinyin.indexOf(query.toUpperCase());
                            }
                        }
                        if (pos >= 0) {
                            if (contactShow == null) {
                                contactShow = new ContactSection();
                                contactShow.subtitle = isCombineMode ? "" : contactInfo.sortKey;
                            }
                            // For initials, lastIndex is the first character whose offset reaches
                            // the match end, and the loop stops there. Example: initials "ZS",
                            // indexArray {0,1}, query "S" at pos 1: at j=1 both indexes become 1,
                            // so the second character is highlighted.
                            int[] indexArray = contactInfo.nameInitials.pinyinIndex.get(i);
                            int startIndex = 0;
                            int lastIndex = 0;
                            for (int j = 0; j < indexArray.length; j++) {
                                if (indexArray[j] <= pos) {
                                    startIndex = j;
                                }
                                if (indexArray[j] >= pos + query.length() - 1) {
                                    lastIndex = j;
                                    break;
                                }
                            }
                            contactShow.title = Html.fromHtml(TextUtils.htmlEncode(contactInfo.displayName.substring(0, startIndex)) + "<font color='#43bf94'>" + TextUtils.htmlEncode(contactInfo.displayName.substring(startIndex, lastIndex + 1)) + "</font>" + TextUtils.htmlEncode(contactInfo.displayName.substring(lastIndex + 1, contactInfo.displayName.length())));
                        }
                    }
                }
            }
            // 匹配联系人姓名
            if (!isT9Mode && !TextUtils.isEmpty(contactInfo.displayName)) {
                if (contactInfo.displayName.indexOf(query) >= 0) {
                    if (contactShow == null) {
                        contactShow = new ContactSection();
                        contactShow.subtitle = isCombineMode ? "" : contactInfo.sortKey;
                    }
                    int index = contactInfo.displayName.indexOf(query);
                    contactShow.title = Html.fromHtml(TextUtils.htmlEncode(contactInfo.displayName.substring(0, index)) + "<font color='#43bf94'>" + TextUtils.htmlEncode(query) + "</font>" + TextUtils.htmlEncode(contactInfo.displayName.substring(index + query.length(), contactInfo.displayName.length())));
                }
            }
            // entryNames receives the contact's phone-number list. entryIds and entryNumbers
            // reference the shared lists, not copies.
            if (contactShow != null) {
                contactShow.entryIds = contactInfo.contactIds;
                contactShow.entryNumbers = contactInfo.numberList;
                contactShow.sectionKey = contactInfo.label;
                contactShow.entryNames = contactInfo.phoneNumbers;
                result.add(contactShow);
            }
        }
        return makeFilterResults(result);
    }

    /**
     * contactInfoMaps maps a slot id to the lookup keys of the contacts in that slot. A null
     * contactData leaves both lists empty.
     */
    public void updateSourceData(Map<String, ContactData> contactData, Map<Long, List<String>> contactInfoMaps) {
        List<ContactEntry> contactsTemp = new ArrayList<ContactEntry>();
        List<ContactInfo> contactDataSources = new ArrayList<ContactInfo>();
        if (contactData != null) {
            for (ContactData rData : contactData.values()) {
                if (rData == null)
                    continue;
                // contactIds and numberList are added to directly below, so a new ContactEntry
                // must start with non-null lists.
                ContactEntry contactInfoTemp = new ContactEntry();
                // If the initials are null or have no entries, the exception is swallowed and
                // sortKey keeps its default.
                try {
                    contactInfoTemp.sortKey = rData.initialPinyin.pinyin.get(0);
                    String pinyin = rData.pinyin.pinyin.get(0);
                } catch (Exception e) {

                }
                contactInfoTemp.label = rData.lookUpKey;
                contactInfoTemp.name = rData.displayName;
                contactInfoTemp.phoneNumbers = rData.phoneNumber;
                if (contactInfoMaps != null) {
                    // Every slot whose key list contains this contact's lookup key adds its id. A
                    // failing slot lookup only drops that slot's secret number, so numberList can
                    // end up shorter than contactIds.
                    for (Map.Entry<Long, List<String>> entry : contactInfoMaps.entrySet()) {
                        if (entry.getValue() != null) {
                            if (entry.getValue().contains(rData.lookUpKey)) {
                                contactInfoTemp.contactIds.add(entry.getKey());
                                try {
                                    contactInfoTemp.numberList.add(SecretNumberManager.getInstance().getSlot(entry.getKey()).getSecretNo());
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
                // The entry is added before the number check, so a contact without numbers still
                // appears in the full list but never in search results.
                contactsTemp.add(contactInfoTemp);
                if (rData.phoneNumber == null || rData.phoneNumber.isEmpty()) {
                    continue;
                }
                List<String> numberList = new ArrayList<String>();
                List<String> phoneNumbers = new ArrayList<String>();
                String label = rData.lookUpKey;
                String displayName = rData.displayName;
                Pinyin nameSpelling = rData.pinyin;
                Pinyin nameInitials = rData.initialPinyin;
                List<Long> contactId = contactInfoTemp.contactIds;
                List<String> numberList1 = contactInfoTemp.numberList;
                List<String> phoneNumbers1 = contactInfoTemp.phoneNumbers;
                // Each non-empty number becomes its own record, with that number as the sortKey. A
                // contact with two numbers therefore yields two records. Both can match a name
                // query; in combine mode the second one is dropped by label.
                for (String number : rData.phoneNumber) {
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    ContactInfo contactTemp = new ContactInfo();
                    contactTemp.displayName = displayName;
                    contactTemp.sortKey = number;
                    contactTemp.label = label;
                    contactTemp.contactIds = contactId;
                    contactTemp.nameSpelling = nameSpelling;
                    contactTemp.nameInitials = nameInitials;
                    contactTemp.phoneNumbers = phoneNumbers1;
                    contactTemp.numberList = numberList1;
                    contactDataSources.add(contactTemp);
                }
            }
        }
        // Both fields are assigned only after both lists are complete.
        this.contactShowDatas = contactsTemp;
        this.contactFilterDatas = contactDataSources;
    }

}
