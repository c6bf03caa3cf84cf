// Stand-in for the GoogleDirection library's request builder. No directions web service can be
// asked here, so execute answers with a straight route from the origin to the destination, for
// any key and transport mode, from the main thread's queue. rawBody is that route as JSON.
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GoogleDirection {
    private LatLng origin, destination;

    public static GoogleDirection withServerKey(String serverKey) {
        return new GoogleDirection();
    }

    public GoogleDirection from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public GoogleDirection to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public GoogleDirection transportMode(String transportMode) {
        return this;
    }

    public void execute(DirectionCallback callback) {
        Leg leg = new Leg(new ArrayList<>(Arrays.asList(origin, destination)));
        Direction direction = new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(leg))));
        new Handler(Looper.getMainLooper()).post(() -> callback.onDirectionSuccess(direction, new Gson().toJson(direction)));
    }
}
