/*
 * Backs the contact detail list with a mixed list of item objects whose classes decide each row's
 * layout: title tags, number toggles, footers, headers, conversation-record panels and
 * placeholders. The activity sets items, phoneNumber, unbound and the two listeners, then calls
 * notifyDataSetChanged. View holders read unbound and phoneNumber when they are created, so both
 * must be set before rows are built. Number-row clicks go to numberItemListener, while title-tag
 * clicks go through separate listener classes that receive the holder and this adapter.
 */
package com.syrelia.ixnelor.ui.contact;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.ColorRes;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.NavGraphIds;
import app.resource.drawable.ViewIds;
import app.ixnelor.contact.FirstTitleTagClickListener;
import app.ixnelor.contact.SecondTitleTagClickListener;
import app.ixnelor.contact.detail.ContactDetailFooter;
import app.ixnelor.contact.detail.ContactDetailHeader;
import app.ixnelor.contact.detail.ContactDetailTitleTag;
import app.ixnelor.contact.detail.ContactDetailToggle;
import app.ixnelor.databinding.ContactNoCallLogItemBinding;
import app.ixnelor.databinding.ItemContactDetailCalllogBinding;
import app.ixnelor.databinding.ItemContactDetailJalrezoBinding;
import app.ixnelor.databinding.ItemContactDetailNumberBinding;
import app.ixnelor.databinding.ItemContactDetailSubtitleBinding;
import app.ixnelor.databinding.ItemContactDetailTitleBinding;

import java.util.List;

public class IxnelorContactDetailAdapter extends RecyclerView.Adapter {

    /**
     * Each element should be one of the item classes tested in getItemViewType. Any other class
     * gets a placeholder row, or a conversation-record row when unbound.
     */
    public List<Object> items;
    /**
     * Read only by ConversationRecordViewHolder's constructor, which passes it to the nested
     * navigation graph.
     */
    public String phoneNumber;
    /**
     * Read when a NumberViewHolder is constructed, so a later change does not affect rows already
     * built. While true it also fixes getItemCount at 4.
     */
    public boolean unbound = false;

    /**
     * Set by the activity. This adapter never calls it directly; the title-tag click listener
     * classes can reach it through the adapter they are given.
     */
    public OnTitleTagClickedListener titleTagListener;
    public OnNumberItemClickedListener numberItemListener;

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public final IxnelorContactDetailAdapter adapter = IxnelorContactDetailAdapter.this;

        /**
         * Set on each bind, so click handlers see the item currently shown in this recycled row.
         */
        public ContactDetailTitleTag item;
        public ItemContactDetailTitleBinding binding;

        public TitleViewHolder(ViewGroup parent) {
            this(ItemContactDetailTitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        private TitleViewHolder(ItemContactDetailTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The subtitle and value tags get separate listener objects, each given this holder
            // and the adapter, so they can read item at click time.
            binding.subtitle.setOnClickListener(new FirstTitleTagClickListener(this, IxnelorContactDetailAdapter.this));
            binding.value.setOnClickListener(new SecondTitleTagClickListener(this, IxnelorContactDetailAdapter.this));
        }

    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {

        public ContactDetailToggle item;
        public ItemContactDetailNumberBinding binding;

        public NumberViewHolder(ViewGroup parent) {
            this(ItemContactDetailNumberBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        private NumberViewHolder(ItemContactDetailNumberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // One listener serves all three buttons and picks the action by the clicked
                    // view. Clicks are dropped when no listener is set, when the row has not been
                    // bound yet, or when the number is empty.
                    if (numberItemListener == null
                            || item == null
                            || TextUtils.isEmpty(item.title)) {
                        return;
                    }
                    if (view == binding.dialButton) {
                        numberItemListener.onCallItemClicked(item.title);
                    } else if (view == binding.messageButton) {
                        numberItemListener.onMessageItemClicked(item.title);
                    } else if (view == binding.blockButton) {
                        // Passes the toggled state: a row whose checked flag is true sends false,
                        // which the activity turns into a blacklist removal.
                        numberItemListener.onBlockItemClicked(item.title, !item.checked);
                    }
                }

            };

            binding.dialButton.setOnClickListener(clickListener);
            // Unbound rows keep only the dial button. Message and block are hidden and their
            // listeners are cleared, so only dialing reaches numberItemListener.
            if (!unbound) {
                binding.messageButton.setVisibility(View.VISIBLE);
                binding.blockButton.setVisibility(View.VISIBLE);
                binding.messageButton.setOnClickListener(clickListener);
                binding.blockButton.setOnClickListener(clickListener);
            } else {
                binding.messageButton.setVisibility(View.GONE);
                binding.blockButton.setVisibility(View.GONE);
                binding.messageButton.setOnClickListener(null);
                binding.blockButton.setOnClickListener(null);
            }
        }

    }

    public class BlankViewHolder extends RecyclerView.ViewHolder {

        /**
         * Footer rows reuse the subtitle layout and are never bound with data.
         */
        public BlankViewHolder(ViewGroup parent) {
            super(ItemContactDetailSubtitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false).getRoot());
        }

    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Used for view type 4 and any unrecognised type; it shows the no-call-log layout without
         * binding.
         */
        public PlaceholderViewHolder(ViewGroup parent) {
            super(ContactNoCallLogItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false).getRoot());
        }

    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {

        public ItemContactDetailCalllogBinding binding;

        public InfoViewHolder(ViewGroup parent) {
            this(ItemContactDetailCalllogBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        private InfoViewHolder(ItemContactDetailCalllogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public class ConversationRecordViewHolder extends RecyclerView.ViewHolder {

        /**
         * Sets the nested conversation-record navigation graph once, at creation, using the
         * adapter's current phoneNumber. onBindViewHolder does nothing for this holder, so a
         * changed number only reaches rows created afterwards.
         */
        public ConversationRecordViewHolder(ViewGroup parent) {
            super(ItemContactDetailJalrezoBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false).getRoot());

            Bundle bundle = new Bundle();
            bundle.putString("key_phone_number", phoneNumber);
            // The nav controller is looked up from the nav host view inside this item layout. The
            // bundle becomes the start destination's arguments, with the number under
            // key_phone_number.
            NavController navController = Navigation.findNavController(itemView.findViewById(ViewIds.fragment_conversation_record));
            navController.setGraph(NavGraphIds.conversation_record_nav_graph, bundle);
        }

    }

    @Override
    public int getItemCount() {
        // slotId为-1时固定展示4项
        if (unbound) {
            // In this mode items must hold at least four entries, because view types and bindings
            // are read from items by position.
            return 4;
        }
        return items == null ? 0 : items.size();
    }

    /**
     * @param position int
     * @return type 0-title 1-number 2-blank 3-info 4-placeholder 5-conversation record
     */
    @Override
    public int getItemViewType(int position) {
        // Order matters: title, toggle and footer classes are tested before unbound, so they keep
        // types 0 to 2 in either mode. When unbound, every other item, headers included, becomes
        // type 5. When bound, a ContactDetailHeader gives 3 and an unknown object gives 4.
        Object item = items.get(position);
        if (item instanceof ContactDetailTitleTag) {
            return 0;
        } else if (item instanceof ContactDetailToggle) {
            return 1;
        } else if (item instanceof ContactDetailFooter) {
            return 2;
        } else if (unbound) {
            return 5;
        } else if (item instanceof ContactDetailHeader) {
            return 3;
        }
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleViewHolder(parent);
        } else if (viewType == 1) {
            return new NumberViewHolder(parent);
        } else if (viewType == 2) {
            return new BlankViewHolder(parent);
        } else if (viewType == 3) {
            return new InfoViewHolder(parent);
        } else if (viewType == 5) {
            return new ConversationRecordViewHolder(parent);
        }
        // Type 4 and any value not listed above fall through to the placeholder holder.
        return new PlaceholderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each branch casts the item at this position to the class that produced the holder's view
        // type.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            ContactDetailTitleTag item = (ContactDetailTitleTag) items.get(position);

            ItemContactDetailTitleBinding binding = titleHolder.binding;
            titleHolder.item = item;
            binding.title.setText(item.title);
            // An empty subtitle or value hides that tag. A shown subtitle is styled by checked:
            // the filled background with white text when checked, otherwise the unselected
            // background with slot-zero colored text.
            if (TextUtils.isEmpty(item.subtitle)) {
                binding.subtitle.setVisibility(View.GONE);
            } else {
                binding.subtitle.setVisibility(View.VISIBLE);
                binding.subtitle.setText(item.subtitle);
                int bg = item.checked
                        ? DrawableIds.ixnelor_background_alias_0
                        : DrawableIds.ixnelor_background_alias_unselect_0;
                int color = item.checked
                        ? android.R.color.white
                        : ColorRes.colorIxnelorSlotZero;
                binding.subtitle.setBackgroundResource(bg);
                binding.subtitle.setTextColor(binding.getRoot().getResources().getColor(color));
            }

            if (TextUtils.isEmpty(item.value)) {
                binding.value.setVisibility(View.GONE);
            } else {
                binding.value.setVisibility(View.VISIBLE);
                binding.value.setText(item.value);
                // The value tag uses enabled the same way, with the slot-one drawables and color:
                // enabled gives white text on the filled background.
                int bg = item.enabled
                        ? DrawableIds.ixnelor_background_alias_1
                        : DrawableIds.ixnelor_background_alias_unselect_1;
                int color = !item.enabled
                        ? ColorRes.colorIxnelorSlotOne
                        : android.R.color.white;
                binding.value.setBackgroundResource(bg);
                binding.value.setTextColor(binding.getRoot().getResources().getColor(color));
            }

        } else if (holder instanceof NumberViewHolder) {
            NumberViewHolder numberHolder = (NumberViewHolder) holder;
            ContactDetailToggle item = (ContactDetailToggle) items.get(position);

            ItemContactDetailNumberBinding binding = numberHolder.binding;
            numberHolder.item = item;
            binding.numberText.setText(item.title);
            // Only the block button's color follows checked: red when checked, grey #999999
            // otherwise.
            int color = item.checked
                    ? binding.getRoot().getResources().getColor(ColorRes.red)
                    : Color.parseColor("#999999");
            binding.blockButton.setTextColor(color);
        } else if (holder instanceof InfoViewHolder) {
            InfoViewHolder infoItem = (InfoViewHolder) holder;
            ContactDetailHeader detailHeader = (ContactDetailHeader) items.get(position);

            // The header's name goes to the second text, its label to the first and its number to
            // the third.
            infoItem.binding.secondText.setText(detailHeader.name);
            infoItem.binding.firstText.setText(detailHeader.label);
            infoItem.binding.thirdText.setText(detailHeader.number);
        } else if (holder instanceof ConversationRecordViewHolder) {
        }

    }


    public interface OnTitleTagClickedListener {

        /**
         * The activity treats slot as an index into its presenter's slot list. checked true adds
         * the lookup key to that slot and false removes it.
         */
        public void onTitleTagClicked(String lookupKey, int slot, boolean checked);

    }

    public interface OnNumberItemClickedListener {

        public void onCallItemClicked(String phoneNumber);

        public void onMessageItemClicked(String phoneNumber);

        /**
         * checked is the requested new block state, which is the inverse of the row's current
         * flag.
         */
        public void onBlockItemClicked(String phoneNumber, boolean checked);

    }

}
