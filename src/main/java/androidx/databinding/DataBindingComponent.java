package androidx.databinding;

/**
 * The component interface the data-binding compiler normally generates. The app's only binding
 * adapter (isVisible) is a static function, so the component carries no instance adapters.
 */
public interface DataBindingComponent {
}
