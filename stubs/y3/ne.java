package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** A load of one ad unit. */
public class ne {
    public final az0 params;
    public final String unitId;

    public ne(az0 params, String unitId) {
        this.params = params;
        this.unitId = unitId;
    }
}
