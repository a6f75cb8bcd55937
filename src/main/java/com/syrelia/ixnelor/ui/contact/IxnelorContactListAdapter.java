/*
 * Shows a mixed list in a RecyclerView, where String items are section titles and ContactEntry or
 * ContactSection items are contact rows. The items list is filled from outside, for example by the
 * presenter's filter results. Row binding sets the name and shows a divider unless the next item
 * is a title. It can show up to two number tags, chosen by the parity of each number's slot index.
 * Each row holder gets a ContactListItemClickListener built with the holder and this adapter.
 */
package com.syrelia.ixnelor.ui.contact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.SecretNumberManager;

import app.ixnelor.contact.ContactEntry;
import app.ixnelor.contact.ContactListItemClickListener;
import app.ixnelor.contact.ContactSection;
import app.ixnelor.databinding.ItemContactBinding;
import app.ixnelor.databinding.ItemContactTitleBinding;

import java.util.List;

/**
 * 联系人适配器
 */
public class IxnelorContactListAdapter extends RecyclerView.Adapter{
    public List<Object>                    items;
    public OnContactItemClickListener      itemClickListener;

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position){
        // View type 0 marks a section title string and type 1 marks any other object.
        // onCreateViewHolder relies on these same two values.
        if (items.get(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if (holder instanceof SectionHeaderViewHolder) {
            SectionHeaderViewHolder headerViewHolder = (SectionHeaderViewHolder) holder;
            String header = (String) items.get(position);
            headerViewHolder.binding.title.setText(header);
        }else if (holder instanceof ContactViewHolder) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            if (items.get(position) instanceof ContactEntry) {
                ContactEntry contact = (ContactEntry) items.get(position);

                contactViewHolder.binding.nameText.setText(contact.name);
                contactViewHolder.binding.numberText.setVisibility(View.GONE);
                // The divider shows only when another contact row follows. For ["A", e1, e2, "B",
                // e3], e1 gets a divider, while e2 and e3 do not.
                if (position + 1 < items.size() && !(items.get(position + 1) instanceof String)) {
                    contactViewHolder.binding.divider.setVisibility(View.VISIBLE);
                } else {
                    contactViewHolder.binding.divider.setVisibility(View.GONE);
                }

                // Both tags are hidden before binding, because recycled holders would otherwise
                // keep tags from the row they showed earlier.
                contactViewHolder.binding.tag1Text.setVisibility(View.GONE);
                contactViewHolder.binding.tag2Text.setVisibility(View.GONE);
                
                if(contact.numberList == null){
                    return;
                }
                            
                // numberList and contactIds are read as parallel lists, so contactIds must have an
                // entry for each index of numberList.
                for (int i = 0; i < contact.numberList.size(); i++) {
                    String    number    = contact.numberList.get(i);
                    TextView  tag       = null;
                    
                    if(TextUtils.isEmpty(number)){
                        continue;
                    }
                    // An even slot index picks tag1 and an odd index picks tag2. For example, 0
                    // and 2 go to tag1 and 1 goes to tag2. In Java, -1 % 2 is -1, so an index of
                    // -1 also goes to tag2. When two numbers map to the same tag, the later one
                    // overwrites its text.
                    if (SecretNumberManager.getInstance().indexOfSlot(contact.contactIds.get(i)) % 2 == 0) {
                        tag = contactViewHolder.binding.tag1Text;
                    } else {
                        tag = contactViewHolder.binding.tag2Text;
                    }
                    tag.setText(number);
                    tag.setVisibility(View.VISIBLE);
                    
                }
            }else if (items.get(position) instanceof ContactSection){
                ContactSection contact = (ContactSection) items.get(position);

                contactViewHolder.binding.nameText.setText(contact.title);
                
                // numberText is shown only for a non-empty subtitle. Both branches set its
                // visibility, so a recycled holder cannot keep the old state.
                if (TextUtils.isEmpty(contact.subtitle)){
                    contactViewHolder.binding.numberText.setVisibility(View.GONE);
                }else {
                    contactViewHolder.binding.numberText.setVisibility(View.VISIBLE);
                    contactViewHolder.binding.numberText.setText(contact.subtitle);
                }
                
                if (position + 1 < items.size() && !(items.get(position + 1) instanceof String)) {
                    contactViewHolder.binding.divider.setVisibility(View.VISIBLE);
                } else {
                    contactViewHolder.binding.divider.setVisibility(View.GONE);
                }
                
                contactViewHolder.binding.tag1Text.setVisibility(View.GONE);
                contactViewHolder.binding.tag2Text.setVisibility(View.GONE);
                
                // entryNumbers and entryIds are read as parallel lists, with the same parity rule
                // for picking a tag as for ContactEntry rows.
                for (int i = 0; i < contact.entryNumbers.size(); i++) {
                    String    number    = contact.entryNumbers.get(i);
                    TextView  tag       = null;
                    
                    if(TextUtils.isEmpty(number)){
                        continue;
                    }
                    if (SecretNumberManager.getInstance().indexOfSlot(contact.entryIds.get(i)) % 2 == 0) {
                        tag = contactViewHolder.binding.tag1Text;
                    } else {
                        tag = contactViewHolder.binding.tag2Text;
                    }
                    tag.setText(number);
                    tag.setVisibility(View.VISIBLE);
                    
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Must match the view types from getItemViewType: 0 gets a title holder and anything else
        // gets a contact row.
        if (viewType == 0) {
        
            return new SectionHeaderViewHolder(parent);
        }
        return new ContactViewHolder(parent);
    }

    @Override
    public long getItemId(int position){
        // Item ids are positions, so an id moves to a different item whenever the list is rebuilt
        // or shifted.
        return position;
    }

    public interface OnContactItemClickListener{
        void onContactItemClick(Object data);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only the holder a way to reach the enclosing adapter and its
         * items.
         */
        public final IxnelorContactListAdapter adapter = IxnelorContactListAdapter.this;
        public ItemContactBinding binding;

        public ContactViewHolder(ViewGroup parent){
            this(ItemContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private ContactViewHolder(ItemContactBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            // The click listener is attached once, when the holder is created, not on every bind.
            // It is built from the holder and the adapter.
            this.binding.layout.setOnClickListener(new ContactListItemClickListener(this, IxnelorContactListAdapter.this));
        }
    }

    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public ItemContactTitleBinding binding;

        public SectionHeaderViewHolder(ViewGroup parent){
            this(ItemContactTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private SectionHeaderViewHolder(ItemContactTitleBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
