/*
 * A fetched section with its title, type, position text, elements, and a native ad slot.
 */
package ugo.uclite.model;

import com.facebook.ads.NativeAd;

import java.util.List;

public class Section {
    public String sectionTitle;
    public String sectionType;
    public String position;
    public List<Element> elements;

    public NativeAd nativeAd;
}
