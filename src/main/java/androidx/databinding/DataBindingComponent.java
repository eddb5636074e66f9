package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler writes in a build with a getter for
 * each class that holds instance binding adapters; the layouts here use none.
 */
public interface DataBindingComponent {
}
