package androidx.databinding;

/**
 * The app's binding component, which the Android build generates; this app's bindings use no
 * binding adapters that need one.
 */
public interface DataBindingComponent {
}
