/*
 * Binds the contact list from ContactT9Adapter for both the phone book and the contact picker. It
 * adds A-Z section headers, an optional first phone number and a virtual-group marker. When the
 * parent holds a non-empty filter, matched parts of the name and number are highlighted. The name
 * is first rebuilt with %% and @@ around each highlighted character. It is then HTML-encoded, the
 * markers are swapped for font tags, and the result is rendered with Html.fromHtml. A name is
 * highlighted in one of three ways: a direct substring match, a match on pinyin initials, or a
 * match on full pinyin.
 */
package com.dorsarix.smartdail.view.contactsFragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.ToPinYin;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.adapter.ContactT9Adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 搜索联系人adapter
 *
 */
public class ContactsListAdapter extends ContactT9Adapter {
    private static DorsaRixLog logger = DorsaRixLog.getLogger(ContactsListAdapter.class.getSimpleName());
    private boolean isDefaultShowNum;//是否显示第一个电话号码
    private boolean isContactList;//是否是电话簿列表
    private boolean isShowSortKey;//显示左边的A B C

    /**
     * The section headers start enabled; setShowSortKey can turn them off later.
     */
    public ContactsListAdapter(List<ContactBean> contactData, boolean isDefaultShowNum,boolean isContactList) {
        super(contactData);
        this.isDefaultShowNum = isDefaultShowNum;
        this.isContactList=isContactList;
        isShowSortKey=true;
    }

    @Override
    public void assignment(List<ContactBean> list) {
        super.assignment(list);
    }
    
    public void setShowSortKey(boolean showSortKey){
    	this.isShowSortKey=showSortKey;
    }

    @Override
    public int getCount() {
        return super.getContactData() != null? super.getContactData().size():0;
    }

    @Override
    public ContactBean getItem(int position) {
        return super.getContactData().get(position);
    }

    /**
     * Removes the entry from the list the parent holds. No change notification is sent here, so
     * the list view updates only when someone else triggers it.
     */
    public void removeItem(int position){
    	super.getContactData().remove(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever rows are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                if (isContactList) {//电话簿列表与拾取联系人界面使用不同布局
                    convertView = super.getInflater().inflate(R.layout.list_contact_item, parent, false);
                }else {
                    convertView = super.getInflater().inflate(R.layout.list_contact_pickup_item, parent, false);
                }
                holder = new ViewHolder();
                holder.sortkeyTV = (TextView) convertView.findViewById(R.id.sortkeyTV);
                holder.contactsItemNameTV = (TextView) convertView.findViewById(R.id.contactsItemNameTV);
                holder.contactsItemPhoneNumberTV = (TextView) convertView.findViewById(R.id.contactsItemPhoneNumberTV);
                holder.contactsItemVirtualIV=(ImageView)convertView.findViewById(R.id.contactsItemVirtualIV);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Kept as a local because the full-pinyin branch shrinks it as it uses up matched
            // syllables. The phone-number check further down reads getFilterNum again and so sees
            // the whole filter.
            String seekString = super.getFilterNum();
            String contactName = super.getContactData().get(position).getDisplayName();
            List<String> initialPinyin = super.getContactData().get(position).getInitialPinyin();
            List<String> pinyin = super.getContactData().get(position).getPinyin();

            if (!TextUtils.isEmpty(seekString)) {
            	// If the lower-cased name contains the filter, the name branch below highlights
            	// it. Otherwise the name is rebuilt from pinyin.
            	if (!contactName.toLowerCase(Locale.getDefault()).contains(seekString)) {//按拼音搜索的显示方式
                    String contactNameAll = contactName;
                    // Holds one entry per character of the name, each the list of that character's
                    // readings. A character with several readings gets several entries.
                    List<List<String>> PinYins = new ArrayList<List<String>>();
                    for (int j = 0; j < contactName.length(); j ++) {
                        List<String> tempPinYins = new ArrayList<String>();
                        tempPinYins = ToPinYin.getPinYinList(String.valueOf(contactName.charAt(j)));
                        PinYins.add(tempPinYins);
                    }
                    //字母搜索分为两种：首字母匹配和全拼匹配
                    for (int i = 0; initialPinyin != null && i < initialPinyin.size(); i ++) {
                        String py = initialPinyin.get(i);
                        String py1 = pinyin.get(i);
                        int index = 0;
                        String seekStr = "";
                        if (py.contains(seekString)) {//显示首字母搜索出来需要显示的名字字体
                        	
                            // Each character adds one initial, so this index is also the character
                            // index. For example, with initials "abc", filter "b" and name "XYZ",
                            // the result is "X%%Y@@Z".
                            index = py.indexOf(seekString);//搜索出来的index
                            for (int j = index; j < contactName.length(); j ++) {
                                if (j >= index + seekString.length()) {
                                    // Once the matched run ends, the rest of the name is added
                                    // unhighlighted.
                                    contactNameAll = contactNameAll + contactName.substring(j);
                                    break;
                                }
                                seekStr = String.valueOf(contactName.charAt(j));
                                if (j == index) {
                                    contactNameAll = contactName.substring(0, index) + "%%" + seekStr + "@@";
                                }else {
                                    contactNameAll = contactNameAll  + "%%" + seekStr + "@@";
                                }
                            }
                            break;
                        }else if (!py.contains(seekString) && py1.contains(seekString)) {//显示全拼搜索出来的字体
                            // With full pinyin, matched characters can be anywhere, so the name is
                            // rebuilt from the start instead of from a prefix.
                            if (PinYins.size() > 0) { //全拼匹配时从头重新拼出名字
                                contactNameAll = "";
                            }
                            for (int j = 0; j < PinYins.size(); j ++) {
                                logger.info("name = " + contactName);
                                List<String> tempPinYins =  PinYins.get(j);
                                // A character with no readings is skipped and does not appear in
                                // the rebuilt name.
                                if (tempPinYins == null || tempPinYins.size() == 0) {
                                    continue;
                                }
                                for (int k = 0; k < tempPinYins.size(); k ++) {
                                    String tempPy = tempPinYins.get(k);
                                    // A reading matches if the remaining filter starts with it, or
                                    // if it contains the filter, which covers a partly typed
                                    // syllable. For example, with readings "zhang" and "san" and
                                    // filter "zhangs", the first match leaves "s", which "san"
                                    // contains, so both characters are highlighted.
                                    if (!TextUtils.isEmpty(seekString) && (seekString.indexOf(tempPy) == 0 || tempPy.indexOf(seekString) >= 0)) { //两个字段进行相互比较符合条件的去查找第二多个字
                                        contactNameAll = contactNameAll + "%%" + String.valueOf(contactName.charAt(j)) + "@@";
                                        // The filter is cut past the matched syllable. Once it is
                                        // empty, no later reading can match, so the remaining
                                        // characters are added plain through the last-reading
                                        // check below.
                                        if (seekString.length() > tempPy.length()) {
                                            if (seekString.indexOf(tempPy) + tempPy.length() < seekString.length()) {
                                                seekString = seekString.substring(seekString.indexOf(tempPy) + tempPy.length());
                                            }else {
                                                seekString = "";
                                            }
                                        }else {
                                            seekString = "";
                                        }
                                        break;
                                    }
                                    if (k == tempPinYins.size() - 1) {//多音字的所有读音都不匹配时原样追加该字
                                        contactNameAll = contactNameAll + String.valueOf(contactName.charAt(j));
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // Encoding comes before the markers are replaced, so characters such as < or &
                    // in a name are shown as text. The markers themselves contain no HTML-special
                    // characters, so encoding leaves them intact.
                    String seekStr = TextUtils.htmlEncode(contactNameAll);
                    seekStr = seekStr.replaceAll("%%", "<font color='#fd9e46'>");
                    seekStr = seekStr.replaceAll("@@", "</font>");
                    holder.contactsItemNameTV.setText(Html.fromHtml(seekStr));
                } else {//用名字搜索出来的名字显示方式
                    // The match ignores case, and "$0" keeps the highlighted letters in the name's
                    // own case.
                    String seekStr = contactName.replaceAll("(?i)" + Pattern.quote(seekString), "%%$0@@");
                    // Encoded before the markers become tags, for the same reason as in the pinyin
                    // branch.
                    seekStr = TextUtils.htmlEncode(seekStr).replaceAll("%%", "<font color=#fd9e46>").replaceAll("@@", "</font>");
                    holder.contactsItemNameTV.setText(Html.fromHtml(seekStr));
                }
            } else {
                holder.contactsItemNameTV.setText(super.getContactData().get(position).getDisplayName());
            }

            String currentStr = super.getContactData().get(position).getSortKey();
            // A header is shown when the sort key differs from the row above. Row 0 compares with
            // " ", so it gets a header unless its own key is " ". For example, keys A, A, B give
            // headers on rows 0 and 2.
            String previewStr = (position - 1) >= 0 ? super.getContactData().get(position - 1).getSortKey() : " ";
            if (isShowSortKey) {
				if (!previewStr.equals(currentStr)) {
				    holder.sortkeyTV.setVisibility(View.VISIBLE);
				    holder.sortkeyTV.setText(super.getContactData().get(position).getSortKey());
				} else {
				    holder.sortkeyTV.setVisibility(View.GONE);
				}
			}else {
				holder.sortkeyTV.setVisibility(View.GONE);
			}
            
            // Only the first phone number is checked and shown. A contact with no phone numbers
            // shows none.
            boolean hasPhone = !super.getContactData().get(position).getPhoneInfos().isEmpty();
            // Only the first number is tested. The plain replace wraps every place the filter
            // occurs in it, and the number goes to Html.fromHtml without HTML encoding.
            if (!TextUtils.isEmpty(super.getFilterNum()) && hasPhone && super.getContactData().get(position).getPhoneInfos().get(0).getPhoneNumber().contains(super.getFilterNum())) {
                holder.contactsItemPhoneNumberTV.setVisibility(View.VISIBLE);
                holder.contactsItemPhoneNumberTV.setText(Html.fromHtml(super.getContactData().get(position).getPhoneInfos().get(0).getPhoneNumber().
                                replace(super.getFilterNum(), "<font color='#fd9e46'>" + super.getFilterNum() + "</font>")
                ));
            }else{//搜索联系人界面默认不显示电话簿（除拾取联系人界面）第一个电话号码
            	// If the filter does not match the number, the first number is shown plain, but
            	// only where isDefaultShowNum is set.
            	if (isDefaultShowNum && hasPhone) {
                    holder.contactsItemPhoneNumberTV.setVisibility(View.VISIBLE);
                    holder.contactsItemPhoneNumberTV.setText(super.getContactData().get(position).getPhoneInfos().get(0).getPhoneNumber());
				}else {
					holder.contactsItemPhoneNumberTV.setVisibility(View.GONE);
				}
            }
            
            // The contact id is turned into a string because that is the form the virtual-group
            // check takes.
            if (VirtualGroupUtils.isVirtualMemberInCurrentSlotID(String.valueOf(super.getContactData().get(position).getContactId()))) {
            	holder.contactsItemVirtualIV.setVisibility(View.VISIBLE);
			}else {
				//即使不显示也是占着位置
				holder.contactsItemVirtualIV.setVisibility(View.INVISIBLE);
			}
            
            convertView.setTag(holder);
        } catch (Exception e) {
			logger.error("error: "+e.toString());
		}
        return convertView;
    }

    static class ViewHolder {
        public TextView sortkeyTV;
        public TextView contactsItemNameTV;
        public TextView contactsItemPhoneNumberTV;
        public ImageView contactsItemVirtualIV;
    }
}
