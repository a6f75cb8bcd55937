/*
 * Base type with empty start and stop hooks that subclasses may override.
 */
package app.presenter;

public abstract class Lifecycle {

    public void onStart() {}

    public void onStop() {}
}
