/*
 * Gets one device location after SDK init and publishes it as a DY_ON_NEW_LOCATION event. It also
 * offers static helpers that reverse-geocode a location into a flat address map or a JSON object.
 * On DY_INIT_CALLED, when the useLocation setting is "1", an executor task prepares a Looper,
 * requests a single update and blocks in Looper.loop. onLocationChanged forwards the location
 * through the dispatcher from setEventDispatcher and quits that looper, which ends the task.
 */
package com.weldevex.location;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.permission.DYPermissionHelper;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;
import com.weldevex.settings.DYSettingsHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DYLocationHandler extends DYAbstractEventsDispatcher implements LocationListener {

    private DYEventsDispatcher mDispatcher;
    private LocationManager mLocationMgr;
    private Context mContex;


	public DYLocationHandler(Context context) {
		mContex = context;
	}

    /**
     * Returns null when the location is null, when geocoding throws, or when it finds no address.
     * Otherwise it returns a map of only the non-null fields of the first match, keyed Street,
     * City, State, Country, CountryCode and Continent.
     */
    public static HashMap<String, String> getMapAddressFromLocation(Location location) {
        HashMap<String, String> dyAddress = null;
        if (location != null) {
            List<Address> addresses = null;
            try {
                Geocoder geoCoder = new Geocoder(DYEngine.getContext(), Locale.getDefault());
                // Asks for at most one result; this lookup can block on the network.
                addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                DYLogger.w("geocoder failed, " + e);
            }
            if (addresses != null && addresses.size() > 0) {
                DYLogger.d(addresses);
                dyAddress = new HashMap<String, String>();
                Address address = addresses.get(0);

                String street = address.getThoroughfare();
                if(street != null){
                    dyAddress.put("Street",street);
                }

                String city = address.getLocality();
                if(city != null){
                    dyAddress.put("City",city);
                }

                String state = address.getAdminArea();
                if(state != null){
                    dyAddress.put("State",state);
                }

                String country = address.getCountryName();
                if(country != null){
                    dyAddress.put("Country",country);
                }

                String countryCode = address.getCountryCode();
                if(countryCode != null){
                    dyAddress.put("CountryCode",countryCode);
                }

                String continent = new DYCountryToContinent().getContinentName(countryCode);
                if(continent != null){
                    dyAddress.put("Continent", continent);
                }
                DYLogger.d("Address found: ", dyAddress);
            }
        }
        return dyAddress;
    }

    /**
     * Wraps the address map in a JSONObject, or keeps null when no address was found.
     */
    public static JSONObject getJsonAddressFromLocation(Location location) {
        HashMap<String, String> address = getMapAddressFromLocation(location);
        JSONObject json = null;
        if (address != null) {
            json = new JSONObject(address);
        }
        return json;
    }

	private void startFindingLocation(final Context context) {
		DYRunnable findLoc = new DYRunnable("locationHandlerInit") {
			@Override
			public void onRun() throws Exception {
				// The executor thread has no Looper by default, and requestSingleUpdate with a
				// null looper delivers callbacks on the calling thread's looper, so one must be
				// prepared here.
				Looper.prepare();
				findLocation(context);
			}
		};
		getExecuter().execute(findLoc);
	}

	private void findLocation(Context context) {
		try {
			mContex = context;
			mLocationMgr = (LocationManager) mContex.getSystemService(Context.LOCATION_SERVICE);
			Criteria c = new Criteria();
			c.setAccuracy(Criteria.ACCURACY_COARSE);
			// Fine permission with GPS enabled is checked first, then coarse permission with the
			// network provider. Both branches pass the same coarse Criteria, so the manager picks
			// the provider from the criteria.
			if (DYPermissionHelper.permissionExist(Manifest.permission.ACCESS_FINE_LOCATION) && mLocationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				mLocationMgr.requestSingleUpdate(c, this, null);
				DYLogger.d("Location: GPS_PROVIDER found");
			}
			else if (DYPermissionHelper.permissionExist(Manifest.permission.ACCESS_COARSE_LOCATION) && mLocationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				mLocationMgr.requestSingleUpdate(c, this, null);
				DYLogger.d("Location: NETWORK_PROVIDER found");
			}
			else {
				DYLogger.d("Location: No location found");
				// Returns before Looper.loop so the thread does not wait for an update that was
				// never requested.
				return;
			}
			// Blocks this executor thread until onLocationChanged quits the looper; if no fix
			// arrives, the thread stays here.
			Looper.loop();
		} catch (Exception e) {
			DYLogger.e(e,"Location: Exception in DYLocationHandler: ", e);
		}
	}

	@Override
	public String getName() {
		return "DYLocationHandler";
	}

	@Override
	public void setEventDispatcher(DYEventsDispatcher dispatcher) {
		mDispatcher = dispatcher;
	}

	@Override
	public void onLocationChanged(Location loc) {
		if (loc != null) {
			DYLogger.d("Location: ",loc);
			mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_NEW_LOCATION, new DYOnNewLocationEventMsg(loc)));
			// Quits the looper of the thread running this callback, which releases the loop in
			// findLocation.
			Looper.myLooper().quit();
		}
	}

	@Override
	public void onStatusChanged(String string, int i, Bundle bundle) {
		// Do nothing
	}

	@Override
	public void onProviderEnabled(String string) {
		// Do nothing
	}

	@Override
	public void onProviderDisabled(String string) {
		// Do nothing
	}

	@Override
	public void onEvent(DYEventMsgHolder eventMsg) {
		switch (eventMsg.getEventType()) {
			case DY_INIT_CALLED:
				// Only the exact string "1" turns lookup on; the context stored by the constructor
				// is passed to the background task.
				if (DYSettingsHandler.getSettings().getUseLocation().equals("1")) {
					startFindingLocation(mContex);
				}
				break;
		}
	}
}
