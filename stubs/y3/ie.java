package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** The reward of a watched rewarded ad. */
public class ie {
    public final String type;
    public final int amount;

    public ie(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
