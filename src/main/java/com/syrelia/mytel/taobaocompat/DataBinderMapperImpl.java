/*
 * Data binding mapper that binds no layouts itself. Both getDataBinder overloads return null after
 * a tag check, the layout lookup is empty, and collectDependencies hands the library two other
 * mappers to consult. Only binding-resource id 0 has a name.
 */
package com.syrelia.mytel.taobaocompat;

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
  /**
   * Empty, so get() returns the default 0 for any id and the tag checks below never throw.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int viewId) {
    int localizedLayoutId = tagRequiredIds.get(viewId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

    // Null means this mapper has no binding for the view.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    if(view != null && view.length != 0) {
      if (tagRequiredIds.get(layoutId) > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    } else {
      Integer tmpVal = LayoutIdMap.idByName.get(tag);
      return tmpVal != null ? tmpVal.intValue() : 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, which maps to "_all".
    return IdNameMap.nameById.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    // Bindings for other layouts come from these mappers: the library's base adapters and the main
    // module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syrelia.mytel.main.DataBinderMapperImpl());
    return result;
  }

  public static class IdNameMap {
    public static final SparseArray<String> nameById;

    static {
      nameById = new SparseArray<>(1);
      nameById.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> idByName = new HashMap<String, Integer>(0);
  }
}
