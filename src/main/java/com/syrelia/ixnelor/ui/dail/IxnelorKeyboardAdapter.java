/*
 * Lays out a fixed twelve-key phone keypad, where position i shows keyNumbers[i] with
 * keyLetters[i] beneath it. The star and hash keys replace the digit text with an icon, and any
 * key with an empty letter string hides its letter line. Each key's click goes through a
 * DialKeyboardClickListener built with its holder and this adapter. The listener field holds the
 * handler for the pressed key.
 */
package com.syrelia.ixnelor.ui.dail;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.DrawableIds;
import app.ixnelor.databinding.ItemDailKeyboardBinding;
import app.ixnelor.dial.DialKeyboardClickListener;

public class IxnelorKeyboardAdapter extends RecyclerView.Adapter {
    /**
     * The two arrays are parallel and must stay the same length: getItemCount uses keyNumbers, and
     * binding indexes keyLetters by the same position.
     */
    public static final String[] keyNumbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    /**
     * Example: position 0 binds "1" with three spaces, which TextUtils.isEmpty treats as
     * non-empty, so its letter line stays visible but blank. The empty strings at "*" and "#" hide
     * their letter line.
     */
    public static final String[] keyLetters = new String[]{"   ", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "", "  + ", ""};
    public static Typeface keyFont;
    public IxnelorKeyboardAdapter.OnItemClickListener listener;

    public IxnelorKeyboardAdapter(IxnelorKeyboardAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return keyNumbers.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IxnelorKeyboardAdapter.KeyboardKeyViewHolder keyHolder = (IxnelorKeyboardAdapter.KeyboardKeyViewHolder) holder;
        String letters = keyLetters[position];
        String number = keyNumbers[position];
        // Star and hash show icons instead of digits. Their letter text is not set here, but their
        // letters are empty, so the line is hidden below.
        if ("*".equals(number)) {
            keyHolder.binding.numberText.setVisibility(View.GONE);
            keyHolder.binding.keyboardIcon.setVisibility(View.VISIBLE);
            keyHolder.binding.keyboardIcon.setImageResource(DrawableIds.ixnelor_keyboard_icon_num10);
        } else if ("#".equals(number)) {
            keyHolder.binding.numberText.setVisibility(View.GONE);
            keyHolder.binding.keyboardIcon.setVisibility(View.VISIBLE);
            keyHolder.binding.keyboardIcon.setImageResource(DrawableIds.ixnelor_keyboard_icon_num12);
        } else {
            keyHolder.binding.numberText.setVisibility(View.VISIBLE);
            keyHolder.binding.keyboardIcon.setVisibility(View.GONE);
            keyHolder.binding.numberText.setText(number);
            keyHolder.binding.letterText.setText(letters);
        }

        // Visibility is set on every bind because holders are recycled between keys.
        if (TextUtils.isEmpty(letters)) {
            keyHolder.binding.letterText.setVisibility(View.GONE);
        } else {
            keyHolder.binding.letterText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyboardKeyViewHolder(parent);
    }

    public interface OnItemClickListener {
        void onItemClick(String key);
    }

    public class KeyboardKeyViewHolder extends RecyclerView.ViewHolder {

        public final IxnelorKeyboardAdapter adapter = IxnelorKeyboardAdapter.this;
        public ItemDailKeyboardBinding binding;

        public KeyboardKeyViewHolder(ViewGroup parent) {
            this(ItemDailKeyboardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private KeyboardKeyViewHolder(ItemDailKeyboardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The digit font is loaded once and shared by all keys.
            if (IxnelorKeyboardAdapter.keyFont == null) {
                // The font is loaded from the app assets when the first key holder is built. The
                // static field keeps it for every later holder and adapter.
                IxnelorKeyboardAdapter.keyFont = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "num.ttf");
            }

            this.binding.numberText.setTypeface(IxnelorKeyboardAdapter.keyFont);
            this.binding.keyboardLayout.setOnClickListener(new DialKeyboardClickListener(this, IxnelorKeyboardAdapter.this));
        }
    }
}
