package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** The interstitial's manager, holding its service e. */
public class b21 {
    public j01 e = new j01();
}
