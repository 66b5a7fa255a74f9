package androidx.databinding;

// Replaces the data-binding runtime (no registry serves it): the component a binding is created
// with. The app's binding adapters are all static, so it declares no adapter getters.
public interface DataBindingComponent {
}
