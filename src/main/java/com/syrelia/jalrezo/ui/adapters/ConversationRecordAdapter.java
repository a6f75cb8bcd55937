/*
 * RecyclerView adapter listing ConversationRecord rows, with records and onItemListener set by the
 * owner as public fields. Each row is inflated through data binding, and the holder keeps the
 * binding. On bind, the display name is looked up through SecretNumberManager's data manager and
 * the region through its location manager. Both results go to callbacks that hold this adapter and
 * the row's holder. The row is then styled by record type, given click listeners and shown with
 * its formatted call time.
 */
package com.syrelia.jalrezo.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;

import app.client.jalrezo.ui.record.ItemClickListener;
import app.client.jalrezo.ui.record.DetailClickListener;
import app.client.jalrezo.ui.record.NumberLookupCallback;
import app.client.jalrezo.ui.record.UnknownRegionCallback;
import app.jalrezo.ui.databinding.ConversationRecordItemBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConversationRecordAdapter extends RecyclerView.Adapter<ConversationRecordAdapter.ItemViewHolder> {

    public List<ConversationRecord> records;

    /**
     * Listener that is set by the owner and is not used in this class's code.
     */
    public OnItemListener onItemListener;

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConversationRecordItemBinding binding = ConversationRecordItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ItemViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Position indexes straight into records; getItemCount keeps it within range.
        ConversationRecord record = records.get(position);
        String phone = record.getPhoneNumber();
        SecretNumberManager manager = SecretNumberManager.getInstance();
        // The display name is fetched at once and passed with a NumberLookupCallback holding this
        // adapter, the holder and the phone number.
        SecretNumberCallback.onSucceedCallback(new NumberLookupCallback(this, holder, phone), manager.dataManager.getDisplayNameByNumber(phone));
        // The region query passes an UnknownRegionCallback bound to this holder.
        SecretNumberManager.getInstance().locationManager.queryLocation(record.getPhoneNumber(), new UnknownRegionCallback(this, holder));
        // Type 0 shows the detail icon with black time text; any other type hides the icon while
        // keeping its space (INVISIBLE) and turns the text red.
        if (record.getType() == 0) {
            holder.binding.mDetailIcon.setVisibility(View.VISIBLE);
            holder.binding.mTimeText.setTextColor(Color.BLACK);
        } else {
            holder.binding.mDetailIcon.setVisibility(View.INVISIBLE);
            holder.binding.mTimeText.setTextColor(Color.RED);
        }
        // Row taps go to ItemClickListener, and taps on the state icon go to DetailClickListener,
        // each carrying this row's record.
        holder.binding.getRoot().setOnClickListener(new ItemClickListener(this, record));
        holder.binding.mStateIcon.setOnClickListener(new DetailClickListener(this, record));
        TextView timeView = holder.binding.mSecondaryText;
        // Call time is treated as epoch milliseconds and formatted in the device's default time
        // zone; a new formatter is built on every bind.
        timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.getCallTime())));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows before records is set.
        if (this.records == null) {
            return 0;
        } else {
            return this.records.size();
        }
    }

    /**
     * Keeps the row binding so onBindViewHolder reaches views without findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ConversationRecordItemBinding binding;

        public ItemViewHolder(View itemView, ConversationRecordItemBinding binding) {
            super(itemView);
            this.binding = binding;
        }

    }

    /**
     * Events for a row tap and for the detail icon, each with the tapped record.
     */
    public interface OnItemListener {
        void onItemClick(ConversationRecord record);

        void onItemDetailClick(ConversationRecord record);
    }

}
