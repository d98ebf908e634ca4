package w3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** A wrapper handed to the ad manager. */
public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
