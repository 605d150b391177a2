/*
 * Holds allow and block lists for languages, countries, platforms and regulations, plus one
 * allowed user state. Gson fills it from JSON through the @SerializedName keys, and Android
 * components pass it around as a Parcelable. Each list is kept as an OrderedJSONObject of strings.
 * writeToParcel flattens the lists to string lists, and the Parcel constructor rebuilds them
 * through readOrdered in the same field order, so null survives the round trip. Getters return new
 * LinkedHashSet views in the stored order, and copy() rebuilds each list field through copyOf.
 */
package com.bralevo.unified.commons.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.model.OrderedJSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Models filter properties for the {@link com.bralevo.unified.commons.model.filter.FilteredItem}.
 * Holds the allowed/blocked rules an item is filtered by.
 */
public class Filter implements Parcelable {
    /**
     * Gson reads this field from either the plain key or its "strings:"-prefixed alternate. The
     * other list fields below follow the same pattern.
     */
    @SerializedName(value = "allowed_languages", alternate = {"strings:allowed_languages"})
    private OrderedJSONObject<String> allowedLanguages;

    @SerializedName(value = "blocked_languages", alternate = {"strings:blocked_languages"})
    private OrderedJSONObject<String> blockedLanguages;

    @SerializedName(value = "allowed_countries", alternate = {"strings:allowed_countries"})
    private OrderedJSONObject<String> allowedCountries;

    @SerializedName(value = "blocked_countries", alternate = {"strings:blocked_countries"})
    private OrderedJSONObject<String> blockedCountries;

    @SerializedName(value = "allowed_platforms", alternate = {"strings:allowed_platforms"})
    private OrderedJSONObject<String> allowedPlatforms;

    @SerializedName(value = "blocked_platforms", alternate = {"strings:blocked_platforms"})
    private OrderedJSONObject<String> blockedPlatforms;

    @SerializedName(value = "allowed_regulations", alternate = {"strings:allowed_regulations"})
    private OrderedJSONObject<String> allowedRegulations;

    @SerializedName(value = "blocked_regulations", alternate = {"strings:blocked_regulations"})
    private OrderedJSONObject<String> blockedRegulations;

    /**
     * Read from "allowed_user_state" or the alternate "string:allowed_user_state". It goes through
     * writeSerializable and readSerializable, so Visibility has to stay Serializable.
     */
    @SerializedName(value = "allowed_user_state", alternate = {"string:allowed_user_state"})
    private Visibility allowedUserState;

    /**
     * Leaves every field null. copy() fills the fields in afterwards, and Gson can create the
     * class through this constructor before it sets fields.
     */
    protected Filter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering one side without the
     * other shifts every later value into the wrong field.
     */
    protected Filter(Parcel in) {
        this.allowedLanguages = readOrdered(in);
        this.blockedLanguages = readOrdered(in);
        this.allowedCountries = readOrdered(in);
        this.blockedCountries = readOrdered(in);
        this.allowedPlatforms = readOrdered(in);
        this.blockedPlatforms = readOrdered(in);
        this.allowedRegulations = readOrdered(in);
        this.blockedRegulations = readOrdered(in);
        // A null written by writeSerializable comes back as null, so a missing user state stays
        // missing.
        this.allowedUserState = (Visibility) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A missing list is written as null, and createStringArrayList in readOrdered turns it
        // back into null rather than an empty list. This keeps "not set" and "set but empty"
        // distinct.
        out.writeStringList(allowedLanguages != null ? allowedLanguages.getOrderedContent() : null);
        out.writeStringList(blockedLanguages != null ? blockedLanguages.getOrderedContent() : null);
        out.writeStringList(allowedCountries != null ? allowedCountries.getOrderedContent() : null);
        out.writeStringList(blockedCountries != null ? blockedCountries.getOrderedContent() : null);
        out.writeStringList(allowedPlatforms != null ? allowedPlatforms.getOrderedContent() : null);
        out.writeStringList(blockedPlatforms != null ? blockedPlatforms.getOrderedContent() : null);
        out.writeStringList(allowedRegulations != null ? allowedRegulations.getOrderedContent() : null);
        out.writeStringList(blockedRegulations != null ? blockedRegulations.getOrderedContent() : null);
        out.writeSerializable(allowedUserState);
    }

    private void writeStringList(Parcel out, Set<String> set) {
        out.writeStringList(set == null ? null : new ArrayList<>(set));
    }

    private Set<String> readStringSet(Parcel in) {
        List<String> list = in.createStringArrayList();
        return list == null ? null : new HashSet<>(list);
    }

    /**
     * Rebuilds an OrderedJSONObject from the next string list in the Parcel, keeping list order
     * and any duplicates. A null list gives a null field.
     */
    private static OrderedJSONObject<String> readOrdered(Parcel in) {
        ArrayList<String> list = in.createStringArrayList();
        return list == null ? null : new OrderedJSONObject<>(list);
    }

    /**
     * Wraps the source's ordered content in a new OrderedJSONObject. A null source gives a null
     * field in the copy.
     */
    private static OrderedJSONObject<String> copyOf(OrderedJSONObject<String> source) {
        return source == null ? null : new OrderedJSONObject<>(source.getOrderedContent());
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate Filter instances from a Parcel. It delegates to the Parcel
     * constructor.
     */
    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    /**
     * Returns set of allowed languages
     *
     * @return {@link LinkedHashSet} of languages or <code>null</code> if not set
     */
    public Set<String> getAllowedLanguages() {
        // Each call builds a new LinkedHashSet, which drops duplicates but keeps first-seen order;
        // for example, content [en, de, en] gives {en, de}. Changing the returned set does not
        // change this filter.
        return allowedLanguages != null ? new LinkedHashSet<String>(allowedLanguages.getOrderedContent()) : null;
    }

    /**
     * Returns set of blocked languages
     *
     * @return {@link LinkedHashSet} of languages or <code>null</code> if not set
     */
    public Set<String> getBlockedLanguages() {
        return blockedLanguages != null ? new LinkedHashSet<String>(blockedLanguages.getOrderedContent()) : null;
    }

    /**
     * Returns set of allowed countries
     *
     * @return {@link LinkedHashSet} of countries or <code>null</code> if not set
     */
    public Set<String> getAllowedCountries() {
        return allowedCountries != null ? new LinkedHashSet<String>(allowedCountries.getOrderedContent()) : null;
    }

    /**
     * Returns set of blocked countries
     *
     * @return {@link LinkedHashSet} of countries or <code>null</code> if not set
     */
    public Set<String> getBlockedCountries() {
        return blockedCountries != null ? new LinkedHashSet<String>(blockedCountries.getOrderedContent()) : null;
    }

    /**
     * Returns {@link Visibility} of item with corresponding state of user
     *
     * @return visibility state of item or <code>null</code> if not set
     */
    public Visibility getAllowedUserState() {
        return allowedUserState;
    }

    /**
     * Returns set of allowed platforms.
     *
     * @return {@link LinkedHashSet} of values or <code>null</code> if not set
     */
    public Set<String> getAllowedPlatforms() {
        return allowedPlatforms != null ? new LinkedHashSet<String>(allowedPlatforms.getOrderedContent()) : null;
    }

    /**
     * Returns set of blocked platforms
     *
     * @return {@link LinkedHashSet} of values or <code>null</code> if not set
     */
    public Set<String> getBlockedPlatforms() {
        return blockedPlatforms != null ? new LinkedHashSet<String>(blockedPlatforms.getOrderedContent()) : null;
    }

    /**
     * Same pattern as the other set getters: a fresh ordered set, or null when the field was
     * absent.
     */
    public Set<String> getAllowedRegulations() {
        return allowedRegulations != null ? new LinkedHashSet<String>(allowedRegulations.getOrderedContent()) : null;
    }

    public Set<String> getBlockedRegulations() {
        return blockedRegulations != null ? new LinkedHashSet<String>(blockedRegulations.getOrderedContent()) : null;
    }

    /**
     * Copies every list field through copyOf and shares the Visibility value by reference. A field
     * that is null here stays null in the copy.
     */
    public Filter copy() {
        Filter copy = new Filter();
        copy.allowedLanguages = copyOf(this.allowedLanguages);
        copy.blockedLanguages = copyOf(this.blockedLanguages);
        copy.allowedCountries = copyOf(this.allowedCountries);
        copy.blockedCountries = copyOf(this.blockedCountries);
        copy.allowedPlatforms = copyOf(this.allowedPlatforms);
        copy.blockedPlatforms = copyOf(this.blockedPlatforms);
        copy.allowedRegulations = copyOf(this.allowedRegulations);
        copy.blockedRegulations = copyOf(this.blockedRegulations);
        copy.allowedUserState = this.allowedUserState;

        return copy;
    }
}
