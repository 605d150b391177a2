package com.localytics.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Looks up services in the app's manifest.
 */
class ManifestUtil
{
    private ManifestUtil()
    {
    }

    /**
     * Exact match only: a service that merely extends className does not count here.
     */
    static boolean isServiceInManifest(Context context, String className, Logger log)
    {
        for (ServiceInfo service : services(context, log))
        {
            if (className.equals(service.name))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a declared service extends className.
     */
    static boolean isServiceSubclassedInManifest(Context context, String className, Logger log)
    {
        try
        {
            // If className itself cannot be loaded, no service is checked and the result is false
            // after a warning.
            final Class<?> base = Class.forName(className);
            for (ServiceInfo service : services(context, log))
            {
                try
                {
                    // isAssignableFrom also holds when the declared service is className itself.
                    if (base.isAssignableFrom(Class.forName(service.name)))
                    {
                        return true;
                    }
                }
                catch (ClassNotFoundException ignored)
                {
                    // A declared service that is not in the app cannot extend className.
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            log.log(Logger.LogLevel.WARN, "Class not found: " + className);
        }
        return false;
    }

    /**
     * Never null: an absent services list or an unknown package both give an empty array, so
     * callers see false.
     */
    private static ServiceInfo[] services(Context context, Logger log)
    {
        try
        {
            ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            return services != null ? services : new ServiceInfo[0];
        }
        catch (PackageManager.NameNotFoundException e)
        {
            log.log(Logger.LogLevel.ERROR, "Package not found", e);
            return new ServiceInfo[0];
        }
    }
}
