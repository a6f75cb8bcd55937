package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent: the per-binding set of adapter
 * instances. The project's bindings use only static adapters, so it has no members; bindings pass it
 * through to their constructors.
 */
public interface DataBindingComponent {
}
