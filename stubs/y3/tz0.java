package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** The SDK's flag store: j.f.a(flag) reads a flag. */
public class tz0 {
    public static final tz0 j = new tz0();
    public final Flags f = new Flags();

    public static class Flags {
        public <T> T a(n_2<T> flag) {
            return flag.value;
        }
    }
}
