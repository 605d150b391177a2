// Stand-in for Play services' GeofencingClient: adds and removes geofences of the geofence monitor.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class GeofencingClient {

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        int status = GeofenceMonitor.get(context).add(request, pendingIntent);
        return status == 0 ? Tasks.<Void>forResult(null)
                : Tasks.<Void>forException(new ApiException(status, "Geofences could not be added"));
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        GeofenceMonitor.get(context).remove(pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        GeofenceMonitor.get(context).remove(requestIds);
        return Tasks.forResult(null);
    }
}
