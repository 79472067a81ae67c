package androidx.databinding;

/**
 * The component that the data-binding compiler writes for an app: it hands out the instances of the binding
 * adapters that are not static. The app's adapters are all static, so it declares nothing.
 */
public interface DataBindingComponent {
}
