/*
 * Turns a device location into a country code by trying resolver strategies in a fixed order and
 * emitting the first usable result. The list holds a platform Geocoder lookup, a network IP-info
 * request that ignores the location, and a fallback that returns null, so the observable can emit
 * null. Resolution runs synchronously on the subscribing thread, and the stream is cut off with an
 * error after 15 seconds.
 */
package com.bralevo.middle.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.ums.message.GetIpInfoErrorResponse;
import com.bralevo.middle.ums.message.GetIpInfoRequest;
import com.bralevo.middle.ums.message.GetIpInfoResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscriber;

/**
 * Country code resolver for coordinates.
 */
public class CountryCodeResolver {

    /**
     * Shared by the overall resolve timeout and the HTTP connect timeout of the web geocoding
     * strategy.
     */
    private static final int RESOLVING_TIME_OUT = 15 * 1000; // ms
    private final CountryCodeResolverStrategy[] strategies;

    public CountryCodeResolver(Context context, Network network) {
        // Order matters: each later strategy runs only when the earlier one returned an invalid
        // code.
        this.strategies = new CountryCodeResolverStrategy[3];
        this.strategies[0] = new CountryCodeResolverStrategy.GeocoderResolverStrategy(context);
        this.strategies[1] = new CountryCodeResolverStrategy.IMSResolverStrategy(context, network);
        this.strategies[2] = new CountryCodeResolverStrategy.DefaultResolver();
    }

    public Observable<String> getCountryCode(final Location location) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Log.d("CountryCodeResolver", location != null ? location.toString() : null);
                // If every strategy misses, the last one's value is emitted, which is null from
                // DefaultResolver.
                String countryCode = null;
                for (CountryCodeResolverStrategy strategy : strategies) {
                    // GeocoderResolverStrategy catches its own errors, but an exception from the
                    // IP lookup is not caught here; it ends the loop and reaches the subscriber as
                    // an error.
                    countryCode = strategy.getCountryCode(location);
                    // Example: the geocoder gives null and the IP lookup gives "DE", so the loop
                    // stops at "DE"; a result such as "123" is treated as a miss and the next
                    // strategy runs.
                    if (!countryCodeInvalid(countryCode)) {
                        break;
                    }
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(countryCode);
                    subscriber.onCompleted();
                }
            }
        }).timeout(RESOLVING_TIME_OUT, TimeUnit.MILLISECONDS);
    }

    /**
     * Rejects null, empty and all-digit strings; anything else passes, including lowercase or
     * three-letter codes.
     */
    private boolean countryCodeInvalid(String countryCode) {
        return TextUtils.isEmpty(countryCode) || TextUtils.isDigitsOnly(countryCode);
    }

    interface CountryCodeResolverStrategy {

        String getCountryCode(Location location);

        class GeocoderResolverStrategy implements CountryCodeResolverStrategy {

            private final Geocoder geocoder;

            public GeocoderResolverStrategy(Context context) {
                this.geocoder = new Geocoder(context);
            }

            @Override
            public String getCountryCode(Location location) {
                String countryCode = null;
                try {
                    Log.d("CountryCodeResolver", "location - " + location);
                    // Asks for at most one address; a null location, an empty result list or a
                    // geocoder I/O failure lands in the catch and yields null.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    countryCode = addresses.get(0).getCountryCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return countryCode;
            }
        }

        /**
         * Uses neither the location nor the context; the country comes from an IP-info request
         * sent through the network manager.
         */
        class IMSResolverStrategy implements CountryCodeResolverStrategy {

            Network network;

            public IMSResolverStrategy(Context context, Network network) {
                this.network = network;
            }

            @Override
            public String getCountryCode(Location location) {
                // toBlocking().value() waits on the calling thread for the single response and
                // rethrows its error.
                GetIpInfoResponse response = network.getNetworkManager().apiCall(
                        GetIpInfoResponse.class, GetIpInfoErrorResponse.class,
                        nm -> nm.getConnector().write(new GetIpInfoRequest())).toBlocking().value();
                // A null data object makes this throw, while a null country is returned and counts
                // as a miss.
                return response.getData().getCountry();
            }
        }

        /**
         * Returns null, so reaching it ends resolution with a null code.
         */
        class DefaultResolver implements CountryCodeResolverStrategy {

            @Override
            public String getCountryCode(Location location) {
                return null;
            }
        }

        /**
         * Looks up the country through the Google Maps geocoding web API over HTTP and takes the
         * address component tagged "country".
         */
        class GMapsGeocodingApiResolverStrategy implements CountryCodeResolverStrategy {

            /**
             * Latitude and longitude fill the two %s slots in that order.
             */
            private static final String GMAPS_REST = "http://maps.google.com/maps/api/geocode/json?latlng=%s,%s&sensor=true&language=en";

            public GMapsGeocodingApiResolverStrategy() {
            }

            @Override
            public String getCountryCode(Location location) {
                String countryCode = null;
                try {
                    // The callable runs on the calling thread through toBlocking; errors are
                    // caught both inside it and here, so the method returns null rather than
                    // throwing.
                    countryCode = Single.fromCallable(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            String countryCode = null;
                            try {
                                GMapsLocationInfo info = getLocationInfo(location.getLatitude(), location.getLongitude());

                                // Only the first result is read; a status other than "OK" leaves
                                // the code null.
                                if ("OK".equals(info.getStatus())) {
                                    GMapsLocationInfo.Result result = info.getResults().get(0);

                                    for (GMapsLocationInfo.Result.AddressComponent addr : result.getAddressComponents()) {
                                        List<String> types = addr.getTypes();
                                        // If several components are tagged country, the last one
                                        // wins; its short name is used as the code.
                                        if (types != null && types.contains("country")) {
                                            countryCode = addr.getShortName();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return countryCode;
                        }
                    }).toBlocking().value();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return countryCode;
            }

            private GMapsLocationInfo getLocationInfo(double lat, double lng) throws IOException {
                StringBuilder stringBuilder = new StringBuilder();
                // %s formats each double with Double.toString, which ignores locale, so 52.5 stays
                // "52.5" rather than getting a comma.
                URL u = new URL(String.format(GMAPS_REST, lat, lng));
                URLConnection connection = u.openConnection();
                // Only connecting is time-limited; no read timeout is set here.
                connection.setConnectTimeout(RESOLVING_TIME_OUT);
                InputStream stream = connection.getInputStream();
                // Appends each byte as one char until read returns -1; the bytes are not decoded
                // through a charset.
                for (; ; ) {
                    int b = stream.read();
                    if (b == -1) {
                        break;
                    }
                    stringBuilder.append((char) b);
                }
                return new Gson().fromJson(stringBuilder.toString(), GMapsLocationInfo.class);
            }
        }
    }
}
