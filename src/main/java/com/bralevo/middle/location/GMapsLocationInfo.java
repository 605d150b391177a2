package com.bralevo.middle.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a Google Maps reverse geocoding answer: the status and, per result, its address
 * components.
 */
public class GMapsLocationInfo {

    @SerializedName("status")
    private String status;

    /**
     * Null when the answer has no results key; callers check status first or handle null.
     */
    @SerializedName("results")
    private List<Result> results;

    public String getStatus() {
        return status;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("address_components")
        private List<AddressComponent> addressComponents;

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        public static class AddressComponent {

            @SerializedName("short_name")
            private String shortName;

            /**
             * Component kinds such as "country"; the short name of a country component is its
             * two-letter code.
             */
            @SerializedName("types")
            private List<String> types;

            /**
             * Null when the component has no short_name key.
             */
            public String getShortName() {
                return shortName;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
