package h3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** A rewarded ad. */
public abstract class b_2 {
}
