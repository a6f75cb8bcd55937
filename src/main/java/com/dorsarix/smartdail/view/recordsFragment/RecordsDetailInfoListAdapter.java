/*
 * Lists a contact's optional detail fields as title and content rows, one row for each field that
 * holds data. getCount counts the non-empty fields, and getContent maps a row position back to a
 * field by walking the same fixed order (emails, IMs, websites, notes, nicknames, country, city,
 * street, postcode, title, company) and skipping empty ones. The two methods must keep that order
 * and the same emptiness tests in step, or rows would show the wrong field. List fields become one
 * newline-joined string, while single-string fields are shown as they are.
 */
package com.dorsarix.smartdail.view.recordsFragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.utils.DorsaRixLog;

import java.util.ArrayList;

public class RecordsDetailInfoListAdapter extends BaseAdapter {
    public static DorsaRixLog logger = DorsaRixLog.getLogger(RecordsDetailInfoListAdapter.class.getSimpleName());

    private LayoutInflater mInflater;

    /**
     * Read by both getCount and getContent on every call; it must be non-null, since neither
     * method checks it.
     */
    private ContactBean mContactBean;

    public RecordsDetailInfoListAdapter(Context ct, ContactBean contactBean) {
        mInflater = LayoutInflater.from(ct);

        mContactBean = contactBean;
    }

    /**
     * Caches the two TextViews of a row so a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
        public TextView mRecordsDetailInfoTitleTV;
        public TextView mRecordsDetailInfoContentTV;
    }

    @Override
    public int getCount() {
        // Each list adds at most one row however many entries it has. For example, a contact with
        // two emails, one website and a city gives 3.
        int count = 0;

        if (mContactBean.getEmailList() != null && mContactBean.getEmailList().size() > 0) {
            count++;
        }
        if (mContactBean.getIMList() != null && mContactBean.getIMList().size() > 0) {
            count++;
        }
        if (mContactBean.getWebsiteList() != null && mContactBean.getWebsiteList().size() > 0) {
            count++;
        }
        if (mContactBean.getNoteList() != null && mContactBean.getNoteList().size() > 0) {
            count++;
        }
        if (mContactBean.getNickList() != null && mContactBean.getNickList().size() > 0) {
            count++;
        }
        if (!TextUtils.isEmpty(mContactBean.getCountry())) {
            count++;
        }
        if (!TextUtils.isEmpty(mContactBean.getCity())) {
            count++;
        }
        if (!TextUtils.isEmpty(mContactBean.getStreet())) {
            count++;
        }
        if (!TextUtils.isEmpty(mContactBean.getPostcode())) {
            count++;
        }
        if (!TextUtils.isEmpty(mContactBean.getTitle())) {
            count++;
        }
        if (!TextUtils.isEmpty(mContactBean.getCompany())) {
            count++;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than field data; getView reads the row text through
        // getContent instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Returns the title and content of the non-empty contact field at the given position.
    private ArrayList<String> getContent(int postion) {
        ArrayList<String> contentList = new ArrayList<String>();

        // Holds the row position of the next field in order, and is advanced past a field only
        // when that field is non-empty. For example, with emails and a website but no IMs,
        // position 1 skips the email block, fails the IM emptiness test and lands on the website
        // block.
        int index = 0;

        String content = "";

        // The position is compared before the emptiness test, so a position that matches an empty
        // field falls through to the next non-empty field.
        if (index == postion) {
            if (mContactBean.getEmailList() != null && mContactBean.getEmailList().size() > 0) {
                // The entries are joined with newlines: ["a@x", "b@y"] becomes "a@x\nb@y", which
                // shows as a single row of two lines.
                for (int i = 0; i < mContactBean.getEmailList().size(); i++) {
                    if (i == 0) {
                        content = mContactBean.getEmailList().get(i);
                    } else {
                        content += "\n" + mContactBean.getEmailList().get(i);
                    }
                }
                contentList.add("邮箱");
                contentList.add(content);
                return contentList;
            }
        }

        if (mContactBean.getEmailList() != null && mContactBean.getEmailList().size() > 0) {
            index++;
        }

        if (index == postion) {
            if (mContactBean.getIMList() != null && mContactBean.getIMList().size() > 0) {
                for (int i = 0; i < mContactBean.getIMList().size(); i++) {
                    if (i == 0) {
                        content = mContactBean.getIMList().get(i);
                    } else {
                        content += "\n" + mContactBean.getIMList().get(i);
                    }
                }
                contentList.add("IM  ");
                contentList.add(content);
                return contentList;
            }
        }

        if (mContactBean.getIMList() != null && mContactBean.getIMList().size() > 0) {
            index++;
        }

        if (index == postion) {
            if (mContactBean.getWebsiteList() != null && mContactBean.getWebsiteList().size() > 0) {
                for (int i = 0; i < mContactBean.getWebsiteList().size(); i++) {
                    if (i == 0) {
                        content = mContactBean.getWebsiteList().get(i);
                    } else {
                        content += "\n" + mContactBean.getWebsiteList().get(i);
                    }
                }
                contentList.add("网址");
                contentList.add(content);
                return contentList;
            }
        }

        if (mContactBean.getWebsiteList() != null && mContactBean.getWebsiteList().size() > 0) {
            index++;
        }

        if (index == postion) {
            if (mContactBean.getNoteList() != null && mContactBean.getNoteList().size() > 0) {
                for (int i = 0; i < mContactBean.getNoteList().size(); i++) {
                    if (i == 0) {
                        content = mContactBean.getNoteList().get(i);
                    } else {
                        content += "\n" + mContactBean.getNoteList().get(i);
                    }
                }
                contentList.add("备注");
                contentList.add(content);
                return contentList;
            }
        }

        if (mContactBean.getNoteList() != null && mContactBean.getNoteList().size() > 0) {
            index++;
        }

        if (index == postion) {
            if (mContactBean.getNickList() != null && mContactBean.getNickList().size() > 0) {
                for (int i = 0; i < mContactBean.getNickList().size(); i++) {
                    if (i == 0) {
                        content = mContactBean.getNickList().get(i);
                    } else {
                        content += "\n" + mContactBean.getNickList().get(i);
                    }
                }
                contentList.add("昵称");
                contentList.add(content);
                return contentList;
            }
        }

        if (mContactBean.getNickList() != null && mContactBean.getNickList().size() > 0) {
            index++;
        }

        // From here on the fields are single strings, tested with TextUtils.isEmpty, so both null
        // and "" count as absent.
        if (index == postion) {
            if (!TextUtils.isEmpty(mContactBean.getCountry())) {
                contentList.add("国家");
                contentList.add(mContactBean.getCountry());
                return contentList;
            }
        }

        if (!TextUtils.isEmpty(mContactBean.getCountry())) {
            index++;
        }

        if (index == postion) {
            if (!TextUtils.isEmpty(mContactBean.getCity())) {
                contentList.add("城市");
                contentList.add(mContactBean.getCity());
                return contentList;
            }
        }

        if (!TextUtils.isEmpty(mContactBean.getCity())) {
            index++;
        }

        if (index == postion) {
            if (!TextUtils.isEmpty(mContactBean.getStreet())) {
                contentList.add("街道");
                contentList.add(mContactBean.getStreet());
                return contentList;
            }
        }

        if (!TextUtils.isEmpty(mContactBean.getStreet())) {
            index++;
        }

        if (index == postion) {
            if (!TextUtils.isEmpty(mContactBean.getPostcode())) {
                contentList.add("邮编");
                contentList.add(mContactBean.getPostcode());
                return contentList;
            }
        }

        if (!TextUtils.isEmpty(mContactBean.getPostcode())) {
            index++;
        }

        if (index == postion) {
            if (!TextUtils.isEmpty(mContactBean.getTitle())) {
                contentList.add("职位");
                contentList.add(mContactBean.getTitle());
                return contentList;
            }
        }

        if (!TextUtils.isEmpty(mContactBean.getTitle())) {
            index++;
        }

        if (index == postion) {
            if (!TextUtils.isEmpty(mContactBean.getCompany())) {
                contentList.add("公司");
                contentList.add(mContactBean.getCompany());
                return contentList;
            }
        }

        if (!TextUtils.isEmpty(mContactBean.getCompany())) {
            index++;
        }

        // Reached only when the position is at or past the number of non-empty fields. Two empty
        // strings are returned so that get(0) and get(1) in getView still succeed.
        if (contentList.size() == 0) {
            contentList.add("");
            contentList.add("");
            return contentList;
        }
        return contentList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;

            if (convertView == null) {
                // Inflated with the parent only for layout parameters, with attachToRoot false, so
                // the list view adds the row itself.
                convertView = mInflater.inflate(R.layout.list_records_detail_info_item, parent, false);

                holder = new ViewHolder();
                holder.mRecordsDetailInfoTitleTV = (TextView) convertView.findViewById(R.id.recordsDetailInfoTitleTV);
                holder.mRecordsDetailInfoContentTV = (TextView) convertView.findViewById(R.id.recordsDetailInfoContentTV);
            } else {
                // A recycled row already holds the holder that setTag stored on its earlier use.
                holder = (ViewHolder) convertView.getTag();
            }

            // The title and content are rebuilt from the contact on every bind, walking up to
            // eleven fields each time.
            ArrayList<String> contentList = getContent(position);

            holder.mRecordsDetailInfoTitleTV.setText(contentList.get(0));
            holder.mRecordsDetailInfoContentTV.setText(contentList.get(1));

            // Storing the holder after filling the row is what makes it available the next time
            // this view is recycled.
            convertView.setTag(holder);
        } catch (Exception e) {
            // Any exception is logged and the row is returned as it stands; a freshly inflated row
            // then keeps its layout's default text.
            logger.error("error: " + e.toString());
        }
        return convertView;
    }
}
