/*
 * Shows a Google map from the activity_maps layout. Once the map fragment reports ready, it stores
 * the map, drops one marker at a fixed coordinate and centers the camera there, with resources
 * taken from the context LocaleManger supplies.
 */
package com.ralrilor.avenues;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {


     private GoogleMap mMap;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_maps);

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // getMapAsync delivers the map later through onMapReady, so mMap stays null until
            // then.
            mapFragment.getMapAsync(this);

        }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManger.updateResources(newBase));
    }


    @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;

            // Add a marker in Sydney and move the camera
            LatLng sydney = new LatLng(-34, 151);
            mMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        }
    }
