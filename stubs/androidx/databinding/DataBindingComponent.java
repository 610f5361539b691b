// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not on Maven Central): no binding adapters need a component here.
package androidx.databinding;

public interface DataBindingComponent {
}
