/*
 * Feeds the dial screen's list, showing each entry of items as a call-log row or a contact section
 * row. When the list is empty and showEmptyState is set, it shows a single placeholder row
 * instead. getItemViewType picks 0, 1 or 2, onCreateViewHolder turns those into
 * CallRecordViewHolder, TextItemViewHolder and ConversationRecordViewHolder, and onBindViewHolder
 * fills only the first two. Call-log rows reflect selectionMode and selectedNumbers, which the
 * adapter itself only reads. Clicks go to listener objects built with the holder and this adapter.
 */
package com.syrelia.ixnelor.ui.dail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.Navigation;

import app.resource.drawable.NavGraphIds;
import app.resource.drawable.ViewIds;
import app.ixnelor.contact.ContactSection;
import app.ixnelor.databinding.ItemContactDetailJalrezoBinding;
import app.ixnelor.databinding.DialCallLogItemBaseBinding;
import app.ixnelor.databinding.DialContactItemBaseBinding;
import app.ixnelor.dial.DialCallLogItem;
import app.ixnelor.dial.DialItemClickListener;
import app.ixnelor.dial.DialItemDetailClickListener;
import app.ixnelor.dial.DialItemLongClickListener;
import app.ixnelor.dial.DialKeyItemClickListener;
import app.ixnelor.dial.DialKeyItemDetailClickListener;

import java.util.ArrayList;
import java.util.List;

public class IxnelorDailListAdapter extends RecyclerView.Adapter {
    /**
     * A raw list that mixes DialCallLogItem and ContactSection entries. When it is null the list
     * shows nothing, even with showEmptyState set.
     */
    public List items;
    public IxnelorDailListAdapter.OnItemClickListener listener;
    /**
     * Ids of the call-log rows whose check box is shown ticked, matched against DialCallLogItem.id
     * during binding.
     */
    public List<String> selectedNumbers;
    public boolean showEmptyState;
    /**
     * When true, each call-log row shows its check box. The box is made non-clickable in the
     * holder, so its ticked state comes only from selectedNumbers.
     */
    public boolean selectionMode;

    public IxnelorDailListAdapter() {
        this.selectionMode = false;
        this.selectedNumbers = new ArrayList<>();
        this.showEmptyState = false;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 3. An empty non-null list gives 1 with showEmptyState and 0
        // without it. A null list gives 0.
        List list = this.items;
        if (null != list) {
            if (list.size() > 0) {
                return this.items.size();
            }

            // A single placeholder row is shown while the list is empty.
            if (this.showEmptyState) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a ContactSection and other items get 0. Positions past the end of the list,
        // including the placeholder of an empty list, get 2 while showEmptyState is set and 0 otherwise.
        List list = this.items;
        if (null != list && list.size() > position) {
            if (this.items.get(position) instanceof ContactSection) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return this.showEmptyState ? 2 : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List list = this.items;
        // Positions past the end of the list, such as the empty-state placeholder, are left
        // unbound, so the placeholder keeps its inflated layout.
        if (null != list && list.size() > position) {
            if (holder instanceof CallRecordViewHolder) {
                CallRecordViewHolder recordHolder = (CallRecordViewHolder) holder;
                // The list must hold only DialCallLogItem and ContactSection entries, because
                // every entry that is not a section is cast here.
                DialCallLogItem item = (DialCallLogItem) this.items.get(position);
                // This branch and the two below set both states explicitly because RecyclerView
                // reuses holders, so a value left over from an earlier row would otherwise stay on
                // screen.
                if (this.selectionMode) {
                    recordHolder.binding.checkBox.setVisibility(View.VISIBLE);
                } else {
                    recordHolder.binding.checkBox.setVisibility(View.GONE);
                }

                if (this.selectedNumbers.contains(item.id)) {
                    recordHolder.binding.checkBox.setChecked(true);
                } else {
                    recordHolder.binding.checkBox.setChecked(false);
                }

                // Outgoing calls show the state icon. Other calls use INVISIBLE, which keeps the
                // icon's space in the layout, unlike GONE.
                if (item.outgoing) {
                    recordHolder.binding.stateIcon.setVisibility(View.VISIBLE);
                } else {
                    recordHolder.binding.stateIcon.setVisibility(View.INVISIBLE);
                }

                // With a number, the number is the main line and the name sits below it. Without
                // one, the name moves up and the location fills the second line. For example, an
                // empty number with the name "Home" shows "Home" above the location.
                recordHolder.binding.primaryText.setText(TextUtils.isEmpty(item.number) ? item.name : item.number);
                recordHolder.binding.secondaryText.setText(TextUtils.isEmpty(item.number) ? item.location : item.name);
                recordHolder.binding.timeText.setText(item.time);
            } else if (holder instanceof IxnelorDailListAdapter.TextItemViewHolder) {
                IxnelorDailListAdapter.TextItemViewHolder textHolder = (IxnelorDailListAdapter.TextItemViewHolder) holder;
                ContactSection section = (ContactSection) this.items.get(position);
                textHolder.binding.primaryText.setText(section.title);
                textHolder.binding.secondaryText.setText(section.subtitle);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 maps to a call-log row and 1 to a section row. Any other value, which in practice is 2
        // for the empty placeholder, maps to the conversation holder.
        return 0 == viewType ? new CallRecordViewHolder(parent) : (1 == viewType ? new TextItemViewHolder(parent) : new ConversationRecordViewHolder(parent));
    }

    /**
     * The host's actions: entering and leaving selection (action) mode, and plain or detail taps
     * on a number.
     */
    public interface OnItemClickListener {
        void startActionMode();

        void stopActionMode();

        void onItemClick(String number);

        void onItemDetailClick(String number);
    }

    public class ConversationRecordViewHolder extends RecyclerView.ViewHolder {
        public ConversationRecordViewHolder(ViewGroup parent) {
            super(ItemContactDetailJalrezoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
            // Each placeholder holder binds the navigation controller of its embedded fragment
            // container to the conversation record graph as soon as it is created.
            Navigation.findNavController(this.itemView.findViewById(ViewIds.fragment_conversation_record)).setGraph(NavGraphIds.conversation_record_nav_graph, null);
        }
    }

    public class TextItemViewHolder extends RecyclerView.ViewHolder {

        public final IxnelorDailListAdapter adapter = IxnelorDailListAdapter.this;
        public DialContactItemBaseBinding binding;

        public TextItemViewHolder(ViewGroup parent) {
            this(DialContactItemBaseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private TextItemViewHolder(DialContactItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Row taps and detail-icon taps go through listener objects that receive both this
            // holder and the outer adapter.
            this.binding.rootLayout.setOnClickListener(new DialKeyItemClickListener(this, IxnelorDailListAdapter.this));
            this.binding.detailIcon.setOnClickListener(new DialKeyItemDetailClickListener(this, IxnelorDailListAdapter.this));
        }
    }

    public class CallRecordViewHolder extends RecyclerView.ViewHolder {

        public final IxnelorDailListAdapter adapter = IxnelorDailListAdapter.this;
        public DialCallLogItemBaseBinding binding;

        public CallRecordViewHolder(ViewGroup parent) {
            this(DialCallLogItemBaseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private CallRecordViewHolder(DialCallLogItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The check box only mirrors the selection. Making it non-clickable leaves taps to the
            // row's own click and long-click listeners.
            binding.checkBox.setClickable(false);
            binding.rootLayout.setOnClickListener(new DialItemClickListener(this, IxnelorDailListAdapter.this));
            binding.detailIcon.setOnClickListener(new DialItemDetailClickListener(this, IxnelorDailListAdapter.this));
            // A long press is registered only on call-log rows, never on section rows.
            binding.rootLayout.setOnLongClickListener(new DialItemLongClickListener(this, IxnelorDailListAdapter.this));
        }
    }
}
