/*
 * Gives data binding's whole-object change id a name instead of a bare 0.
 */
package app.ui.binding;

/**
 * The ids of the bindable properties that the binding classes name; the binding classes write the
 * others as numbers. 0 stands for all properties at once.
 */
public class BR {
    public static final int _all = 0;
}
