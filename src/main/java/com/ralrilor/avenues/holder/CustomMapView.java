/*
 * MapView for use inside scrolling containers. While a finger is down on the map, it asks a parent
 * not to intercept touches, so drags pan the map instead of scrolling the container, and it allows
 * interception again on ACTION_UP. The parent asked is the one set through setViewParent, or the
 * direct parent when none is set.
 */
package com.ralrilor.avenues.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

public class CustomMapView extends MapView {
    /**
     * Optional ancestor to block; while null, getParent() is used instead.
     */
    private ViewParent mViewParent;

    public CustomMapView(Context context) {
        super(context);
    }

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomMapView(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    /**
     * Lets a caller target an outer container, such as a scroll view further up the hierarchy.
     */
    public void setViewParent(ViewParent container) {
        mViewParent = container;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mViewParent == null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    mViewParent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                if (mViewParent == null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                else
                    mViewParent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Interception itself is left to MapView; only the parent's permission is changed above.
        return super.onInterceptTouchEvent(ev);
    }
}
