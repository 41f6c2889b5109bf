/*
 * One native ad entry: a position string and its ad code.
 */
package ugo.uclite.model;

public class UCNativeAd {

    public String position;
    public String ad_code;
}
