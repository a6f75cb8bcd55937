package androidx.databinding;

/**
 * Stand-in for the data binding runtime's component interface (generated per app; empty here,
 * as the app declares no binding adapters that need an instance).
 */
public interface DataBindingComponent {
}
