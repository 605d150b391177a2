/*
 * Holds one value for landscape and one for portrait orientation and chooses between them with
 * Orientation.isLandscape().
 */
package com.bralevo.ngm.games.common.table.roulette.ui.utils;

import com.bralevo.ui.device.Orientation;

public class Orientable<T> {

    private T landscape;

    private T portrait;

    public Orientable() {
    }

    public Orientable(T landscape, T portrait) {
        this.landscape = landscape;
        this.portrait = portrait;
    }

    /**
     * Any orientation that is not landscape writes to and reads from the portrait slot, and a null
     * orientation throws NullPointerException.
     */
    public void set(Orientation orientation, T value) {
        if (orientation.isLandscape()) {
            landscape = value;
        } else {
            portrait = value;
        }
    }

    public void setLandscape(T landscape) {
        this.landscape = landscape;
    }

    public void setPortrait(T portrait) {
        this.portrait = portrait;
    }

    public T get(Orientation orientation) {
        return orientation.isLandscape() ? landscape : portrait;
    }

    public T getLandscape() {
        return landscape;
    }

    public T getPortrait() {
        return portrait;
    }

    /**
     * Equality compares both slots with null-safe equals and requires the exact same class, so a
     * subclass instance never equals a plain Orientable. hashCode combines the same two slots as
     * 31 * landscapeHash + portraitHash, with null counting as 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Orientable<?> that = (Orientable<?>) o;

        if (landscape != null ? !landscape.equals(that.landscape) : that.landscape != null) return false;
        return portrait != null ? portrait.equals(that.portrait) : that.portrait == null;

    }

    @Override
    public int hashCode() {
        int result = landscape != null ? landscape.hashCode() : 0;
        result = 31 * result + (portrait != null ? portrait.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Orientable{" +
                "landscape=" + landscape +
                ", portrait=" + portrait +
                '}';
    }
}
