// Replaces androidx.databinding.InverseBindingListener (data-binding runtime, which no registry
// serves): told when a two-way bound view's value changed.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
