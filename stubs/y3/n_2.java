package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** A flag of the SDK's settings with its default value. */
public class n_2<T> {
    public final T value;

    public n_2(T value) {
        this.value = value;
    }
}
