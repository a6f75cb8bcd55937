/*
 * Maps a layout resource id and its root view to a data-binding object for the one registered
 * layout, and maps layout tags and binding variable ids back to ids and names. Each lookup goes
 * through layoutIds first. That table turns a resource id into the local constant 1, or into 0 if
 * the id is unknown. The root view's tag must then match the layout's tag string before a binding
 * is built. collectDependencies gives the data-binding runtime one more mapper, for the base
 * adapters.
 */
package com.syrelia.mytel.main;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Local index for the advertise layout. It must stay above 0, because 0 is what layoutIds
   * returns for an unknown id.
   */
  private static final int LAYOUT_ACTIVITY_ADVERTISE = 1;

  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(1);

  static {
    // SparseIntArray.get returns 0 for a missing key, so this mapper treats any layout not put
    // here as not handled.
    layoutIds.put(app.res.strings.LayoutIds.activity_advertise, LAYOUT_ACTIVITY_ADVERTISE);
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // Example: activity_advertise maps to 1 and enters the switch. Any other id yields 0 and falls
    // through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
        // The root view must carry the layout tag. Without one the view can't be matched, so the
        // call throws instead of returning null.
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_ADVERTISE: {
          // Only the tag for the _0 variant is accepted. Any other tag on this layout throws, and
          // the message includes the tag received.
          if ("layout/activity_advertise_0".equals(tag)) {
            return new e.e.a.c.advertise.AdvertiseBindingImpl(component, view);
          }
          throw new java.lang.IllegalArgumentException(util.string.StringHelper.concatObjectString("The tag for activity_advertise is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // Null or empty arrays and unregistered layouts give null. A registered layout whose first
    // view has no tag throws. Every other case still returns null.
    if(views == null || views.length == 0) {
        return null;
    }
    if(layoutIds.get(layoutId) <= 0) {
        return null;
    }
    if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This reverses the tag check above: a null or unknown tag gives 0, the same not-found value
    // that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpLayoutId = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpLayoutId == null ? 0 : tmpLayoutId;
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // The argument is used as a binding variable id. Only id 0 is registered, so any other id
    // gives null.
    return VariableNames.variableNames.get(localizedLayoutId);
  }

  /**
   * Binding variable names indexed by id. Slot 0 holds the catch-all name.
   */
  public static class VariableNames {
    public static final android.util.SparseArray<String> variableNames = new android.util.SparseArray<String>(1);
    static {
      variableNames.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout-id table read by getLayoutId. Its tag string must stay identical to the one
   * checked in getDataBinder.
   */
  public static class LayoutTagMap {
    public static final java.util.HashMap<String, Integer> layoutIdsByTag 
        = new java.util.HashMap<String, Integer>(1);
    static {
      layoutIdsByTag.put("layout/activity_advertise_0", app.res.strings.LayoutIds.activity_advertise);
    }
  }
}
