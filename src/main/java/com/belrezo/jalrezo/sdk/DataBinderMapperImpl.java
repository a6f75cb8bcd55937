/*
 * Supplies the data binding runtime with this module's lookups: it chains in the base adapters
 * mapper, turns numeric binding ids into property names, and maps layout tags to layout ids.
 * Neither getDataBinder overload ever builds a binding. Each one returns null, and throws first
 * only when the layout is listed in tagIds and its root view has no tag. tagIds and IdLookup.ids
 * start empty, so getLayoutId gives 0 for any tag unless entries are added.
 */
package com.belrezo.jalrezo.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray tagIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Returning the base adapters mapper lets the runtime also consult it for bindings this
        // mapper does not resolve.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        // Ids 0 to 12 map to the names below; SparseArray.get returns null for any other id.
        return NameLookup.names.get(localizedId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutResId) {
        // SparseIntArray.get yields 0 for an absent key, so while tagIds is empty this check fails
        // and null comes back without looking at the view.
        if (tagIds.get(layoutResId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutResId) {
        // A null or empty array skips the check; otherwise only the first root view's tag is
        // tested.
        if ((view != null) && (view.length != 0) && (tagIds.get(layoutResId) > 0)) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one absent from IdLookup.ids, yields 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = IdLookup.ids.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class NameLookup {
        public static final SparseArray<String> names = new SparseArray<String>(13);

        static {
            names.put(0, "_all");
            names.put(1, "conversationArea");
            names.put(2, "conversationDuration");
            names.put(3, "conversationStatus");
            names.put(4, "conversationStatusDesc");
            names.put(5, "delegate");
            names.put(6, "networkQuality");
            names.put(7, "open");
            names.put(8, "phoneNumber");
            names.put(9, "rtcId");
            names.put(10, "showNumber");
            names.put(11, "surplusTime");
            names.put(12, "validTime");
        }
    }

    public static class IdLookup {
        public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
    }
}
