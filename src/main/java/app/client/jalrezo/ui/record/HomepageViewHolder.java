/*
 * Inflates the homepage navigation layout through its generated binding and keeps both the binding
 * and its root view for the caller to attach.
 */
package app.client.jalrezo.ui.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jalrezo.ui.databinding.NavigationHomepageBinding;

public class HomepageViewHolder {
        public View root;
        public NavigationHomepageBinding binding;

        public HomepageViewHolder(LayoutInflater inflater, ViewGroup parent) {
            binding = NavigationHomepageBinding.inflate(inflater, parent, false);
            root = binding.getRoot();
        }
    }
