// Stand-in for the data-binding component interface that the data-binding compiler normally generates per app: empty, as no binding adapters are declared.
package androidx.databinding;

public interface DataBindingComponent {
}
