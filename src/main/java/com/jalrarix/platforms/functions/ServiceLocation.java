/*
 * Runs a foreground service that requests fused location updates about once a second and hands
 * them to a LocationListener built around this service. Updates are requested in onCreate when
 * fine or coarse location is granted. They are requested again through onConnected once the
 * GoogleApiClient built in onStartCommand connects, and onStartCommand also posts the notification
 * that keeps the service in the foreground. The fused client and callback fields are shared by
 * these paths and by onDestroy and onUnbind, which remove the updates.
 */
package com.jalrarix.platforms.functions;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MainBus;

import app.util.LocationListener;
import app.util.UserSession;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class ServiceLocation extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    public String latitude="0";
    public String longitude="0";
    public UserSession sessionManager;

    public GoogleApiClient googleApiClient;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;


    /**
     * Rebuilds locationRequest with priority 100 and both the interval and the fastest interval at
     * 1000 ms, so updates come roughly every second and no faster.
     */
    public void createLocationRequest() {
        locationRequest  = new LocationRequest();
        locationRequest.setPriority(100);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
    }


    @Override
    public void onConnected(Bundle bundle) {
        locationRequest  = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);

        locationRequest.setPriority(100);
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == 0) {
            if (fusedLocationClient == null) {
                locationCallback = new LocationListener(this);
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.myLooper());
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult){
    }
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    public class LocationBinder extends Binder {
    }
    /**
     * LocationBinder declares no methods, so a bound client gets nothing beyond the connection
     * itself.
     */
    public final IBinder binder = new LocationBinder();
    public int startCount = 0;
    /**
     * Set once onStartCommand runs; onUnbind reads it so that a started service keeps its updates
     * after clients unbind.
     */
    private boolean startedService = false;



    @Override
    public void onCreate() {
        super.onCreate();
        sessionManager = new UserSession(this.getApplicationContext());

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        int permissionCheck2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);


        // Either fine or coarse permission is enough here, whereas onConnected requires fine. Any
        // exception during setup is swallowed, and the service then keeps running without updates.
        if (permissionCheck == 0
                ||
                permissionCheck2 == 0

        ) {

            try{
                createLocationRequest();
                locationCallback = new LocationListener(this);
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                        Looper.myLooper());
            }catch (Exception ex) {

            }

        }

    }

    @Override
    public void onDestroy() {
        if (fusedLocationClient != null) {
            // Unregisters the callback so the fused provider stops delivering locations to the
            // destroyed service.
            fusedLocationClient.removeLocationUpdates( locationCallback);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startedService = true;


        // A new API client is built whenever either the API client or the fused client is missing,
        // and its onConnected then requests updates. Otherwise only the request object is rebuilt,
        // without being registered again.
        if (googleApiClient == null || fusedLocationClient == null) {
            synchronized (this) {
                // build a client with this service as connection listener and the location API
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                googleApiClient.connect();
            }
        } else {
            createLocationRequest();
        }




        // Notification channels exist only from Android O onward, and the builder below posts to
        // channel "121212", which this call creates first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "121212",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager1 = getSystemService(NotificationManager.class);
            manager1.createNotificationChannel(serviceChannel);
        }


        Intent notificationIntent1 = new Intent(this, MainBus.class);
        PendingIntent pendingIntent1;
        // From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is passed;
        // earlier versions take flags 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent1 = PendingIntent.getActivity(this, 0, notificationIntent1,PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent1 = PendingIntent.getActivity(this, 0, notificationIntent1, 0);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121212");
        notificationBuilder.setContentTitle(getResources().getString(R.string.driver_title));
        notificationBuilder.setContentText(getResources().getString(R.string.loading_tracking_gps));
        notificationBuilder.setSmallIcon(R.drawable.ic_location_on);
        notificationBuilder.setContentIntent(pendingIntent1);
        Notification mNotification = notificationBuilder.build();
        // startForeground with notification id 1 keeps the service in the foreground, and tapping
        // the notification opens MainBus.
        startForeground(1,mNotification);


        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }



    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);


    }



    @Override
    public boolean onUnbind(Intent intent) {


        // Only a service that was bound but never started stops its updates here. Returning false
        // means onRebind will not be called for later binds.
        if (fusedLocationClient != null && !startedService) {
            fusedLocationClient.removeLocationUpdates( locationCallback);
        }

        return false;
    }
}
