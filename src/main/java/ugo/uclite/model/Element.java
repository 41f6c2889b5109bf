/*
 * Parcelable node of the section data, holding a name, an icon given by resource name or URL, a
 * landing URL, a type, and nested child elements. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so changing one order without the other mixes up
 * the values.
 */
package ugo.uclite.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Element implements Parcelable {
    public String name;
    public String iconName;
    public String landingUrl;
    public String iconUrl;
    public String elementType;
    public List<Element> apps;

    public Element() {
    }

    protected Element(Parcel in) {
        name = in.readString();
        iconName = in.readString();
        landingUrl = in.readString();
        iconUrl = in.readString();
        elementType = in.readString();
        // Nested elements are rebuilt recursively through the same CREATOR, and a null list
        // written by writeTypedList comes back as null.
        apps = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconName);
        dest.writeString(landingUrl);
        dest.writeString(iconUrl);
        dest.writeString(elementType);
        dest.writeTypedList(apps);
    }

    public static final Creator<Element> CREATOR = new Creator<Element>() {
        @Override
        public Element createFromParcel(Parcel in) {
            return new Element(in);
        }

        @Override
        public Element[] newArray(int size) {
            return new Element[size];
        }
    };
}
