package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** Initialization options of the ad manager. */
public class z8_2 {
}
