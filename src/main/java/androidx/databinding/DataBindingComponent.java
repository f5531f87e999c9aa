package androidx.databinding;

/**
 * The app's binding component: the data-binding runtime takes one where bindings are built. The
 * app's layouts use no binding adapters that need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
