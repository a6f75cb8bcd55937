/*
 * Inflates layouts and builds their bindings by asking each module mapper in turn; the mapper list
 * is built once, on first use, and shared by all calls.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data-binding runtime's DataBindingUtil: inflates a layout (or sets it as an
 * Activity's content) and makes its binding through the app's binding mappers. The mappers are
 * the modules' DataBinderMapperImpl classes, found by name (only those in the build are used) and
 * joined with the mappers each one depends on.
 */
public class DataBindingUtil {

    /** The modules' mappers; each brings in its dependencies through collectDependencies. */
    private static final String[] MODULE_MAPPERS = {
            "com.syrelia.ixnelor.ui.DataBinderMapperImpl",
            "com.syrelia.ixnelor.jalrezo.ui.DataBinderMapperImpl",
            "com.syrelia.ixnelor.DataBinderMapperImpl",
            "com.syrelia.mytel.taobaocompat.DataBinderMapperImpl",
            "com.syrelia.mytel.main.DataBinderMapperImpl",
            "com.belrezo.jalrezo.sdk.DataBinderMapperImpl",
    };

    private static List<DataBinderMapper> mappers;

    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        // Nothing here assigns defaultComponent, so this always returns null, unlike the library's
        // DataBindingUtil, whose setDefaultComponent can change it.
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(defaultComponent, content, 0, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent component) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(component, parent, startChildren, layoutId);
        }
        return bind(component, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    /** Binds the children a layout added to parent from startChildren on (one root or several). */
    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
                                                                  int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(component, parent.getChildAt(startChildren), layoutId);
        }
        View[] roots = new View[added];
        for (int i = 0; i < added; i++) {
            roots[i] = parent.getChildAt(startChildren + i);
        }
        return bind(component, roots, layoutId);
    }

    /**
     * The library's DataBindingUtil asks one generated merged mapper; this stub instead loads a
     * fixed list of mapper classes by name, skipping any that are not found.
     */
    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            for (String name : MODULE_MAPPERS) {
                try {
                    add(found, (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
                } catch (ClassNotFoundException notInBuild) {
                    // this module is not in the build
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + name, e);
                }
            }
            mappers = found;
        }
        return mappers;
    }

    private static void add(List<DataBinderMapper> found, DataBinderMapper mapper) {
        for (DataBinderMapper known : found) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        found.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(found, dependency);
        }
    }
}
