package android.databinding;

/**
 * The component data binding hands to the bindings. The app's bindings use only static adapters,
 * so it declares no instance adapters.
 */
public interface DataBindingComponent {
}
