// Part of the Play services location stand-in: watches the added geofences with Android's LocationManager and sends each one's PendingIntent when the device enters or leaves it.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GeofenceMonitor implements android.location.LocationListener {

    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_IDS = "com.google.android.location.intent.extra.geofence_ids";
    static final String EXTRA_LOCATION = "com.google.android.location.intent.extra.triggering_location";
    private static final int MAX_GEOFENCES = 100;
    private static final long INTERVAL_MS = 60000;

    private static GeofenceMonitor instance;

    private final Context context;
    private final LocationManager manager;
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private boolean listening;

    private static final class Entry {
        final CircleGeofence geofence;
        final PendingIntent intent;
        final int initialTrigger;
        Boolean inside;

        Entry(CircleGeofence geofence, PendingIntent intent, int initialTrigger) {
            this.geofence = geofence;
            this.intent = intent;
            this.initialTrigger = initialTrigger;
        }
    }

    private GeofenceMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    static synchronized GeofenceMonitor get(Context context) {
        if (instance == null) {
            instance = new GeofenceMonitor(context);
        }
        return instance;
    }

    /** Returns 0, or the GeofenceStatusCodes error. */
    synchronized int add(GeofencingRequest request, PendingIntent intent) {
        if (manager == null) {
            return GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE;
        }
        if (entries.size() + request.geofences.size() > MAX_GEOFENCES) {
            return GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES;
        }
        for (Geofence geofence : request.geofences) {
            entries.put(geofence.getRequestId(), new Entry((CircleGeofence) geofence, intent, request.initialTrigger));
        }
        if (!listening) {
            try {
                // Only passive fixes, at most one a minute, are checked, so a crossing goes unseen
                // until something else gets a location; Play services tracks geofences itself.
                manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, INTERVAL_MS, 0, this, Looper.getMainLooper());
                listening = true;
            } catch (SecurityException | IllegalArgumentException e) {
                for (Geofence geofence : request.geofences) {
                    entries.remove(geofence.getRequestId());
                }
                return GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE;
            }
        }
        return 0;
    }

    synchronized void remove(PendingIntent intent) {
        for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
            if (it.next().intent.equals(intent)) {
                it.remove();
            }
        }
        stopIfEmpty();
    }

    synchronized void remove(List<String> requestIds) {
        for (String id : requestIds) {
            entries.remove(id);
        }
        stopIfEmpty();
    }

    /** The added geofence with that id, or null. */
    static Geofence find(String requestId) {
        GeofenceMonitor monitor;
        synchronized (GeofenceMonitor.class) {
            monitor = instance;
        }
        if (monitor == null) {
            return null;
        }
        synchronized (monitor) {
            Entry entry = monitor.entries.get(requestId);
            return entry == null ? null : entry.geofence;
        }
    }

    private void stopIfEmpty() {
        if (entries.isEmpty() && listening) {
            manager.removeUpdates(this);
            listening = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Map<PendingIntent, Map<Integer, ArrayList<String>>> fired = new HashMap<>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                if (entry.geofence.expiresAt < now) {
                    it.remove();
                    continue;
                }
                boolean inside = entry.geofence.contains(location);
                // Dwell is never reported in this stub, even when asked for in the transition
                // types or initial trigger; Play services reports it after the loitering delay.
                int transition = 0;
                if (entry.inside == null) {
                    int initial = inside ? GeofencingRequest.INITIAL_TRIGGER_ENTER : GeofencingRequest.INITIAL_TRIGGER_EXIT;
                    if ((entry.initialTrigger & initial) != 0) {
                        transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                    }
                } else if (entry.inside != inside) {
                    transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                }
                entry.inside = inside;
                if (transition != 0 && (entry.geofence.transitionTypes & transition) != 0) {
                    Map<Integer, ArrayList<String>> byTransition = fired.get(entry.intent);
                    if (byTransition == null) {
                        byTransition = new HashMap<>();
                        fired.put(entry.intent, byTransition);
                    }
                    ArrayList<String> ids = byTransition.get(transition);
                    if (ids == null) {
                        ids = new ArrayList<>();
                        byTransition.put(transition, ids);
                    }
                    ids.add(entry.geofence.requestId);
                }
            }
            stopIfEmpty();
        }
        for (Map.Entry<PendingIntent, Map<Integer, ArrayList<String>>> target : fired.entrySet()) {
            for (Map.Entry<Integer, ArrayList<String>> event : target.getValue().entrySet()) {
                Intent fillIn = new Intent()
                        .putExtra(EXTRA_TRANSITION, event.getKey())
                        .putStringArrayListExtra(EXTRA_IDS, event.getValue())
                        .putExtra(EXTRA_LOCATION, location);
                try {
                    target.getKey().send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException e) {
                    remove(target.getKey());
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
