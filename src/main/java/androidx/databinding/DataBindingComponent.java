package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for an app. No binding
 * adapter of this app is an instance method, so the component has no members.
 */
public interface DataBindingComponent {
}
