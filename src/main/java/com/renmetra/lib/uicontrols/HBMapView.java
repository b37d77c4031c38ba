/*
 * Wraps the Google Maps MapView as a configurable control. On inflation it checks for Play
 * Services, drives the MapView lifecycle itself, and reads map type, zoom radius, gesture flags,
 * pin style and the row keys for coordinates and labels from custom XML attributes. Rows arrive as
 * LinkedHashMaps through setData or changeObjectProperty. MarkersTask turns them into
 * MarkerOptions off the UI thread, adds the markers on the UI thread and records their positions
 * in latLngList; setListeners then wires click, popup and drag handlers and moves the camera. A
 * clicked marker is matched back to its row by position, and its title, snippet, coordinates and
 * index are written into that row before the click listener fires. The camera position is saved
 * per layout name on detach and restored in preference to fitting the points, until the next
 * setData clears the saved positions.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.imageloading.ImageLoader;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class provides handling for basic operations of map.
 */

public class HBMapView extends MapView implements ICommonControlWork, IListCollectionControlWork {

    /**
     * Static, so every instance shares it. The two-argument constructor overwrites it with a
     * prefix plus the view id, and it is the key under which BaseApplication stores and restores
     * camera positions for each layout name.
     */
    public static String KEY_CAMERA_POSITION = "";

    private static final String LOG = HBMapView.class.getName();

    private final String timestamp = "key_camera_position_";

    private Context context;

    /**
     * Namespace for this control's custom XML attributes, built from the app package name. Every
     * attributeSet lookup in setMapProperties goes through it.
     */
    private String strPackageName;

    private AttributeSet attributeSet;

    private AttributeHandler clsAttributeHandler;

    private HBBaseActivity baseActivity;

    private View infoWindow;

    private ControlCommonUtils controlCommonUtils;

    private ControlWidget clsControl;

    private EventHandler clsEventHandler;

    private ControlDetails clsDetails;

    private ConfigurationUtils clsConfigUtils;

    /**
     * Rows backing the markers. Each element is expected to be a LinkedHashMap keyed by the
     * configured latitude, longitude, name, description and pin keys. The same list is handed to
     * callers, so fields written by addMarkerData are visible to them.
     */
    private ArrayList<Object> mapData;

    /**
     * Inflated from customLayoutName in setListeners and reused as the content of every popup
     * built by showPopupWindow.
     */
    private ViewGroup selectedMarkerView;

    private BitmapDescriptor bitmapDescriptorLocation;

    private GoogleMap map;

    /**
     * Callbacks for the LocationClient that is created when the showCurrentLocation attribute is
     * true.
     */
    private GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks = new GooglePlayServicesClient.ConnectionCallbacks() {

        @Override
        public void onDisconnected() {
            LOGHB.e("onDisconnected", "true");
        }

        @Override
        public void onConnected(Bundle bundle) {
            Location location = locationClient.getLastLocation();
            if (location != null) {
                new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    };

    private GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener = new GooglePlayServicesClient.OnConnectionFailedListener() {

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            connectionResult.hasResolution();
        }
    };

    /**
     * Created and connected only when showCurrentLocation is true; disconnected in
     * onDetachedFromWindow.
     */
    private LocationClient locationClient;

    private Marker selectedMarker;

    /**
     * Parsed from the radius_to_zoom attribute; only a positive value recalculates zoomLevel.
     */
    private long radiusInMeters = 0;

    /**
     * Set when the pin attribute is a web address or names no drawable. Each row then supplies its
     * own pin image, read from the row value stored under the pinColor string.
     */
    private boolean isMarkerFromUrl = false;

    private ImageLoader imageLoader;

    /**
     * Gap in pixels between the marker point and the bottom of infoWindow, used by
     * dispatchTouchEvent to map touches into the window.
     */
    private int bottomOffsetPixels;

    /**
     * Default camera zoom, replaced by the radius calculation in setMapProperties and clamped to
     * the map's zoom range.
     */
    float zoomLevel = 14f;

    /**
     * Optional listeners set through the public setters; each is checked for null before use.
     */
    private MapMarkerClickListner mapMarkerClickListner;

    private MarketWindowClickListener marketWindowClickListener;

    private MarkerDragListener markerDragListener;

    /**
     * Replaced by the map_type attribute and by a MAP_TYPE property change.
     */
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;

    private int screenWidth;

    /**
     * Defaults that setMapProperties overrides from XML attributes when the map is available.
     */
    private boolean isZoomEnabled = true, isScrollEnabled = true, isCurrentLocationEnabled = false,
            isCustomCalloutRequired = false, shouldShowAllAnnotationsOnLoad = false, isMarkerDraggble = false;

    /**
     * Keys used to read each data row. pinColor holds a colour, a drawable name, or the row key
     * for per-row image addresses, as resolved in setMapProperties.
     */
    private String customLayoutName = null, hbLatitudeKey = "", hbLongitudeKey = "", hbLocationNameKey = "",
            hbLocationDescriptionKey = "", strDataFileName = "", pinColor = "";

    private HBControlCommonDetails clsCommonHbControlDetails;

    /**
     * The custom callout popup that is showing, or null. It is reset to null whenever it is
     * dismissed, so each marker click builds a fresh one.
     */
    private PopupWindow popupWindow = null;

    Polygon ply = null;

    public static final int CONTROL_TYPE_ID = 23;

    /**
     * Attribute names read from the layout XML under strPackageName.
     */
    private static final String IS_CURRENT_LOCATION_ENABLED = "showCurrentLocation", IS_ZOOM = "map_allows_zooming",
            IS_SCROLL = "map_allows_scrolling", IS_MARKER_DRAGGBLE = "isMarkerDraggble";

    private static final String LATITUDE = "hbLatitudeKey", LONGITUDE = "hbLongitudeKey",
            LOCATION_NAME = "hbLocationNameKey", LOCATION_DESCRIPTION = "hbLocationDescriptionKey",
            PIN_COLOR = "hbPinColor";

    private static final String MAP_TYPE = "map_type", RADUIS_TO_ZOOM = "radius_to_zoom",
            SHOULD_SHOW_ALL_ANNOTATIONS_ON_LOAD = "shouldShowAllAnnotationsOnLoad";

    private static final String SET_DATA_FILE_PATH = "setDataFileName",POPUPWINDOW_YOFFEST="popupwindow_yoffest";
    private static final String CUSTOM_CALL_OUT = "isCustomCalloutRequired", CUSTOM_ANNOTAION_VIEW = "hbCustomAnnotationView";


    /**
     * Keys written into a data row by addMarkerData when its marker is chosen, so listeners can
     * read the selection from getMapListData.
     */
    public static final String MARKER_POSITION = "marker_position", MARKER_LATITUDE = "marker_latitude",
            MARKER_LONGITUDE = "marker_longitude", MARKER_TITLE = "marker_title",
            MARKER_DESCRIPTION = "marker_description";


    /**
     * Only stores context and namespace. Unlike the two-argument constructor it runs neither init
     * nor setMapProperties, so map stays null until init(GoogleMap, int) supplies one. Work is
     * skipped in the layout editor preview, where isInEditMode returns true.
     */
    public HBMapView(Context context) {
        super(context);
        if (!isInEditMode()) {
            this.context = context;
            strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
        }
    }

    /**
     * Requires context to be an Activity, because screen width is read from its window manager.
     * init must run before ControlCommonUtils is built, since setMapProperties fills
     * clsCommonHbControlDetails, which that constructor receives.
     */
    public HBMapView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!isInEditMode()) {
            this.context = context;
            strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
            screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            KEY_CAMERA_POSITION = "key_camera_position_" + getId();
            clsBaseApplication = ((BaseApplication) context.getApplicationContext());
            this.attributeSet = attributeSet;
            init();
            controlCommonUtils = new ControlCommonUtils(context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
        }
    }

    /**
     * Application-wide store for camera positions keyed by layout name and KEY_CAMERA_POSITION;
     * assigned only by the two-argument constructor.
     */
    private BaseApplication clsBaseApplication;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init() {
        try {
            if (map == null) {
                // Without Play Services the map stays null and only a toast is shown.
                // setMapProperties still runs and at least reads the common control details.
                int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
                if (status == ConnectionResult.SUCCESS)    {
                    MapsInitializer.initialize(context);
                    // MapView needs its lifecycle calls forwarded, so this control issues onCreate
                    // and onResume itself right after initialising the Maps SDK, then takes the
                    // GoogleMap.
                    onCreate(null);
                    onResume();
                    map = getMap();
                } else {
                    Toast.makeText(context, "Google Maps is not updated. Please update your Google Maps Application.",
                            Toast.LENGTH_LONG).show();
                }
            }
            setMapProperties();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setMapProperties() {
        try {
            // Common control details are read even when map is null, keyed by the view id and, for
            // a positive id, its resource entry name.
            clsAttributeHandler = new AttributeHandler(context, attributeSet, strPackageName);
            String name = "";
            if (getId() > 0) {
                name = context.getResources().getResourceEntryName(getId());
            }
            clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), name,
                    CONTROL_TYPE_ID);
            if (map != null) {
                mapType = attributeSet.getAttributeIntValue(strPackageName, MAP_TYPE, mapType);

                // Example: screen width 1080 and radius 5000 give level 17 from
                // calculateZoomLevel, which is then clamped to the map's limits. A non-numeric
                // radius is ignored and zoomLevel stays 14.
                String radius = attributeSet.getAttributeValue(strPackageName, RADUIS_TO_ZOOM);
                if (!TextUtils.isEmpty(radius)) {
                    try {
                        radiusInMeters = Long.parseLong(radius);
                        if (radiusInMeters > 0) {
                            zoomLevel = calculateZoomLevel(screenWidth, radiusInMeters);
                            zoomLevel = zoomLevel > map.getMaxZoomLevel() ? map.getMaxZoomLevel() : zoomLevel;
                            zoomLevel = zoomLevel < map.getMinZoomLevel() ? map.getMinZoomLevel() : zoomLevel;
                        }
                    } catch (Exception e) {

                    }
                }
                map.setMapType(mapType);
                isMarkerDraggble = attributeSet.getAttributeBooleanValue(strPackageName, IS_MARKER_DRAGGBLE,
                        isMarkerDraggble);
                isZoomEnabled = attributeSet.getAttributeBooleanValue(strPackageName, IS_ZOOM, isZoomEnabled);
                map.getUiSettings().setZoomControlsEnabled(isZoomEnabled);

                isScrollEnabled = attributeSet.getAttributeBooleanValue(strPackageName, IS_SCROLL, isScrollEnabled);
                map.getUiSettings().setScrollGesturesEnabled(isScrollEnabled);

                setDataFileName(UiControlsUtils.getStringValue(context, UiControlsUtils.getAttrsValue(
                        strPackageName, attributeSet, SET_DATA_FILE_PATH, context)));
                // Defaults to 0 and shifts the custom popup vertically in showPopupWindow.
                popupWindow_YOffest = attributeSet.getAttributeIntValue(strPackageName, POPUPWINDOW_YOFFEST, 0);

                isCustomCalloutRequired = attributeSet.getAttributeBooleanValue(strPackageName,
                        CUSTOM_CALL_OUT, isCustomCalloutRequired);

                shouldShowAllAnnotationsOnLoad = attributeSet.getAttributeBooleanValue(strPackageName,
                        SHOULD_SHOW_ALL_ANNOTATIONS_ON_LOAD, shouldShowAllAnnotationsOnLoad);

                // The layout name is read only when custom callouts are on; setListeners inflates
                // it later.
                if (isCustomCalloutRequired) {
                    try {
                        customLayoutName = attributeSet.getAttributeValue(strPackageName, CUSTOM_ANNOTAION_VIEW);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setHbLatitudeKey(attributeSet.getAttributeValue(strPackageName, LATITUDE));
                setHbLongitudeKey(attributeSet.getAttributeValue(strPackageName, LONGITUDE));

                hbLocationNameKey = attributeSet.getAttributeValue(strPackageName, LOCATION_NAME);
                hbLocationDescriptionKey = attributeSet.getAttributeValue(strPackageName, LOCATION_DESCRIPTION);

                pinColor = attributeSet.getAttributeValue(strPackageName, PIN_COLOR);

                isCurrentLocationEnabled = attributeSet.getAttributeBooleanValue(strPackageName,
                        IS_CURRENT_LOCATION_ENABLED, isCurrentLocationEnabled);
                bitmapDescriptorLocation = BitmapDescriptorFactory.defaultMarker();

                // An empty value keeps the default marker. A value starting with '#' keeps only
                // its hue, so '#0000FF' gives a hue-240 pin, and '#800000' and '#FF0000' both give
                // the same red. A web address, or a name with no matching drawable, switches to
                // per-row images, with this string used as the row key. A known drawable name
                // becomes one fixed icon.
                if (TextUtils.isEmpty(pinColor)) {
                    this.bitmapDescriptorLocation = BitmapDescriptorFactory.defaultMarker();
                } else if (pinColor.startsWith("#")) {
                    float[] hsv = new float[3];
                    Color.colorToHSV(Color.parseColor(pinColor), hsv);
                    this.bitmapDescriptorLocation = BitmapDescriptorFactory.defaultMarker(hsv[0]);
                } else if (pinColor.startsWith("http")) {
                    isMarkerFromUrl = true;
                    imageLoader = new ImageLoader((Activity) context);
                } else {
                    try {
                        int resid = getResources().getIdentifier(pinColor, "drawable", context.getPackageName());
                        if (resid == 0) {
                            isMarkerFromUrl = true;
                            imageLoader = new ImageLoader((Activity) context);
                        } else {
                            this.bitmapDescriptorLocation = BitmapDescriptorFactory.fromResource(resid);
                        }
                    } catch (Exception e) {
                        isMarkerFromUrl = true;
                        imageLoader = new ImageLoader((Activity) context);
                    }
                }
                if (isCurrentLocationEnabled) {
                    // Turns on the location dot and the locate button, then starts a
                    // LocationClient whose connection is closed on detach.
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setMyLocationButtonEnabled(true);
                    locationClient = new LocationClient(context, connectionCallbacks, connectionFailedListener);
                    locationClient.connect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds coloured markers, then either fits all points (-1) or zooms to level 14 on the point at
     * nDefaultMarkerPosition. The clone is passed because setBounds sorts the array it receives in
     * place through Arrays.asList, so the index here still refers to the caller's order. With -1
     * the caller's array itself is sorted.
     */
    public void addMarkers(LatLng[] latlng, String[] sArrMarkerTitle, String[] sArrDescription, String[] sArrColors,
            int nDefaultMarkerPosition) {
        addMarkers(latlng.clone(), sArrMarkerTitle, sArrDescription, sArrColors);
        if (nDefaultMarkerPosition == -1) {
            setBounds(latlng);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng[nDefaultMarkerPosition], 14f));
        }

    }

    /**
     * The title, description and colour arrays must be at least as long as latlng. Each colour
     * goes through Color.parseColor and only its hue is kept, so '#00FF00' gives a hue-120 default
     * pin. These markers are not added to dataMarkers or latLngList, so setData does not remove
     * them and clicks on them match no row.
     */
    public void addMarkers(LatLng[] latlng, String[] sArrMarkerTitle, String[] sArrDescription, String[] sArrColors) {
        int size = latlng.length;
        for (int i = 0; i < size; i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(sArrMarkerTitle[i]);
            markerOptions.snippet(sArrDescription[i]);
            markerOptions.position(latlng[i]);

            String colorString = sArrColors[i];
            int color = Color.parseColor(colorString);

            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(hsv[0]));
            map.addMarker(markerOptions);
        }
        setBounds(latlng);
    }

    /**
     * Same as the coloured form, except every pin uses the default marker icon.
     */
    public void addMarkers(LatLng[] latlng, String[] sArrMarkerTitle, String[] sArrDescription) {
        int size = latlng.length;
        for (int i = 0; i < size; i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(sArrMarkerTitle[i]);
            markerOptions.snippet(sArrDescription[i]);
            markerOptions.position(latlng[i]);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
            map.addMarker(markerOptions);
        }
        setBounds(latlng);
    }

    /**
     * Icons come from the parallel bitmaps array, which must be at least as long as latlng.
     */
    public void addMarkers(LatLng[] latlng, String[] sArrMarkerTitle, String[] sArrDescription,
            BitmapDescriptor[] bitmaps) {
        int size = latlng.length;
        for (int i = 0; i < size; i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(sArrMarkerTitle[i]);
            markerOptions.snippet(sArrDescription[i]);
            markerOptions.position(latlng[i]);
            markerOptions.icon(bitmaps[i]);
            map.addMarker(markerOptions);
        }
        setBounds(latlng);
    }

    /**
     * Moves the camera to show the given points and does nothing for null or empty input. Both
     * branches post a Runnable so the move runs after pending layout, since a bounds update
     * without an explicit size needs the map to have been laid out.
     */
    private void setBounds(final LatLng[] latLngs) {
        if (latLngs == null || latLngs.length == 0) {
            return;
        }
        if (latLngs.length > 1) {

            // Example: points (10,20), (12,18) and (11,25) give a southwest corner of (10,18) and
            // a northeast corner of (12,25).
            LatLng[] latLngBounds = getLatLngBounds(latLngs);
            final LatLng latLngNear = latLngBounds[0];
            final LatLng latLngFar = latLngBounds[1];
            final LatLngBounds latLngBounds2 = new LatLngBounds(latLngNear, latLngFar);
            
            post(new Runnable() {

                @Override
                public void run() {
                    try {
                        final String layoutName=clsBaseApplication.getCurrentFragmentLayoutName();
                        // A camera position saved on detach for the current layout wins over
                        // fitting the points. setData clears the saved positions, so freshly
                        // loaded data is fitted.
                        if (clsBaseApplication.getCameraPosition(layoutName,
                                KEY_CAMERA_POSITION) != null) {
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(clsBaseApplication
                                    .getCameraPosition(layoutName, KEY_CAMERA_POSITION)));
                        } else {
                            CameraUpdate update= CameraUpdateFactory.newLatLngBounds(latLngBounds2, 0);
                        // Fits with zero padding, then zooms out one level once the fit finishes,
                        // leaving room around the outermost markers. A cancelled animation skips
                        // the extra zoom-out.
                        map.animateCamera(update, new GoogleMap.CancelableCallback() {
                            
                            @Override
                            public void onFinish() {
                                float zoom=map.getCameraPosition().zoom-1;
                                map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
                            }
                            
                            @Override
                            public void onCancel() {
                                
                            }
                        });
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    // A single point is centred without changing the zoom.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLngs[0]);
                    map.animateCamera(cameraUpdate);
                }
            });
        }
    }

    /**
     * Returns {southwest, northeast}, built from the minimum and maximum latitude and longitude
     * taken independently, so the corners need not be input points. Arrays.asList is backed by
     * latLngs, so both sorts reorder the caller's array.
     */
    private LatLng[] getLatLngBounds(LatLng[] latLngs) {
        List<LatLng> arrListLatLng = Arrays.asList(latLngs);

        Collections.sort(arrListLatLng, new LatitudeAscendingComparator());
        double dLatitudeNear = arrListLatLng.get(0).latitude;
        double dLatitudeFar = arrListLatLng.get(arrListLatLng.size() - 1).latitude;

        Collections.sort(arrListLatLng, new LongitudeAscendingComparator());
        double dLongitudeNear = arrListLatLng.get(0).longitude;
        double dLongitudeFar = arrListLatLng.get(arrListLatLng.size() - 1).longitude;

        LatLng arrLatLngs[] = new LatLng[2];
        arrLatLngs[0] = new LatLng(dLatitudeNear, dLongitudeNear);
        arrLatLngs[1] = new LatLng(dLatitudeFar, dLongitudeFar);

        return arrLatLngs;
    }

    /**
     * Orders by latitude only. Equal latitudes compare as 0, and Collections.sort is stable, so
     * such points keep their current relative order.
     */
    private class LatitudeAscendingComparator implements Comparator<LatLng> {

        @Override
        public int compare(LatLng latLng1, LatLng latLng2) {
            int nResult = 0;
            if (latLng1.latitude > latLng2.latitude) {
                nResult = 1;
            } else if (latLng1.latitude < latLng2.latitude) {
                nResult = -1;
            }
            return nResult;
        }
    }

    /**
     * Same ordering rule, applied to longitude.
     */
    private class LongitudeAscendingComparator implements Comparator<LatLng> {

        @Override
        public int compare(LatLng latLng1, LatLng latLng2) {
            int nResult = 0;
            if (latLng1.longitude > latLng2.longitude) {
                nResult = 1;
            } else if (latLng1.longitude < latLng2.longitude) {
                nResult = -1;
            }
            return nResult;
        }
    }

    /**
     * Only the hue of the int colour is used, so Color.BLUE gives 240. The resulting marker is not
     * returned.
     */
    public void addMarkerFromColor(String strTitle, String strSnippet, LatLng latLng, int markerColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(markerColor, hsv);
        addMarker(strTitle, strSnippet, latLng, BitmapDescriptorFactory.defaultMarker(hsv[0]));
    }

    /**
     * Expects a string that Color.parseColor accepts, such as '#RRGGBB'. A bad string throws
     * IllegalArgumentException from parseColor, outside the try block in addMarker.
     */
    public void addMarkerFromColor(String strTitle, String strSnippet, LatLng latLng, String markerColorWithHash) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(markerColorWithHash), hsv);
        addMarker(strTitle, strSnippet, latLng, BitmapDescriptorFactory.defaultMarker(hsv[0]));
    }

    /**
     * These four wrappers differ only in the BitmapDescriptorFactory source of the icon. Each
     * returns the Marker from addMarker, which is null when adding failed.
     */
    public Marker addMarkerFromResource(String strTitle, String strSnippet, LatLng latLng, int resourceId) {
        return addMarker(strTitle, strSnippet, latLng, BitmapDescriptorFactory.fromResource(resourceId));
    }

    public Marker addMarkerFromAsset(String strTitle, String strSnippet, LatLng latLng, String strAssetName) {
        return addMarker(strTitle, strSnippet, latLng, BitmapDescriptorFactory.fromAsset(strAssetName));
    }

    public Marker addMarkerFromFile(String strTitle, String strSnippet, LatLng latLng, String strFileName) {
        return addMarker(strTitle, strSnippet, latLng, BitmapDescriptorFactory.fromFile(strFileName));
    }

    public Marker addMarkerFromBitmap(String strTitle, String strSnippet, LatLng latLng, Bitmap bitmap) {
        return addMarker(strTitle, strSnippet, latLng, BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * An empty or null title or snippet is left unset rather than set to an empty string. Any
     * exception, including a null map, yields null. Markers added here are not tracked in
     * latLngList or dataMarkers.
     */
    private Marker addMarker(String strTitle, String strSnippet, LatLng latLng, BitmapDescriptor bitmapDescriptor) {
        Marker marker = null;
        try {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(bitmapDescriptor);
            if (!TextUtils.isEmpty(strSnippet)) {
                markerOptions.snippet(strSnippet);
            }
            if (!TextUtils.isEmpty(strTitle)) {
                markerOptions.title(strTitle);
            }

            marker = map.addMarker(markerOptions);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return marker;

    }

    /**
     * The zoomLevel parameter shadows the field, so the configured default is not applied here.
     * Failures are logged and otherwise ignored.
     */
    public void animateToLocation(LatLng latLng, float zoomLevel) {
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
            map.animateCamera(cameraUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The marker most recently placed by AddMarkerTask. REMOVE_MARKER removes only this one, and
     * setData leaves it in place.
     */
    private Marker singleAddedMarker;

    /**
     * Pin value for the next ADD_MARKER, resolved with the same colour, drawable and address rules
     * as the pinColor attribute.
     */
    private String add_markerPin;

    /**
     * Copies the rows and syncs the fragment's control entry. It then clears every saved camera
     * position so the new data is fitted, removes markers from the previous load, resets the
     * position index and builds markers in MarkersTask. On API 11 and later the task runs on the
     * thread pool instead of the serial executor. A null list loads as empty; MarkersTask then
     * adds nothing and skips setListeners.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setData(ArrayList<Object> data) {
        try {
            if (data == null) {
                mapData = new ArrayList<Object>();
            } else {
                mapData = new ArrayList<Object>(data);
            }
            setControl(data);
            clsBaseApplication.clearCameraPostionData();
            for (Marker oldMarker : dataMarkers) {
                oldMarker.remove();
            }
            dataMarkers.clear();
            latLngList = new ArrayList<LatLng>();
            MarkersTask markersTask = new MarkersTask();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                markersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
            } else {
                markersTask.execute(new String[] {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(String strDataSource, ControlDetails clsControlDetails) {
    }

    /**
     * Affects only markers built afterwards. The drag listener is registered in setListeners only
     * if this flag is already true at that point.
     */
    public void setMarkerDraggble(boolean isMarkerDraggble) {
        this.isMarkerDraggble = isMarkerDraggble;
    }

    /**
     * Runs after each batch of markers is on the map and receives their positions. It registers
     * the info-window, marker-click and, if enabled, drag handlers, and then picks the camera
     * move. Any exception, including one from a null array, is swallowed.
     */
    public void setListeners(final LatLng[] latLngs) {
        try {
            // For custom callouts, the layout named by customLayoutName is inflated on every call
            // into selectedMarkerView, which showPopupWindow displays.
            if (isCustomCalloutRequired) {
                int resourceId = UiControlsUtils.getlayoutIdFromName(context,
                        customLayoutName);
                setSelectedMarkerView((ViewGroup) LayoutInflater.from(context).inflate(resourceId, null));
                // Both callbacks return null, so the map falls back to its default info window.
                map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker arg0) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });
                
            }

            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The selection is recorded only when a window-click listener is registered;
                    // the row data is not filled on this path.
                    if (marketWindowClickListener != null) {
                        setSelectedMarker(marker);
                        marketWindowClickListener.onWindowClick();
                    }
                }
            });

            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Closes any open popup before opening one for this marker. It fills the
                    // marker's row before notifying the click listener, so the listener can read
                    // it from getMapListData. Returning false keeps the map's default click
                    // behaviour of centring on the marker and showing its info window.
                    setSelectedMarker(marker);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    if (isCustomCalloutRequired) {
                        showPopupWindow();
                    }

                    if (mapMarkerClickListner != null) {
                        addMarkerData(marker);
                        mapMarkerClickListner.onMapClick();
                    }

                    return false;
                }
            });

            if (isCustomCalloutRequired) {
                // A TouchableWrapper child view is added only when custom callouts are used.
                View dummyView = new TouchableWrapper(this);
                addView(dummyView);
            }

            if (isMarkerDraggble) {
                map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

                    @Override
                    public void onMarkerDragStart(Marker marker) {
                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {
                    }

                    @Override
                    public void onMarkerDrag(Marker marker) {
                        // Each drag step updates the selection and notifies the drag listener;
                        // drag start and drag end do nothing.
                        setSelectedMarker(marker);
                        if (markerDragListener != null) {
                            markerDragListener.onMarkerDrag();
                        }

                    }
                });
            }
            // Fits all points when show-all is set and there are at least two. Otherwise a saved
            // camera position is restored if the first point is null; failing that, the camera
            // zooms to level 16 on the first point.
            if (shouldShowAllAnnotationsOnLoad && latLngs != null && latLngs.length > 1) {
                setBounds(latLngs);
            } else {
                  String layoutName=clsBaseApplication.getCurrentFragmentLayoutName();
                if (clsBaseApplication.getCameraPosition(layoutName, KEY_CAMERA_POSITION) != null && latLngs[0] == null) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(clsBaseApplication
                            .getCameraPosition(layoutName, KEY_CAMERA_POSITION)));
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngs[0], 16f));
                }
            }
        } catch (Exception e) {

        }

    }

    
    /**
     * Finds the marker's row by matching its coordinates in latLngList. It then writes title,
     * snippet, latitude, longitude and index as strings under the MARKER_* keys, turning a null
     * title or snippet into an empty string. It returns without writing for an unmatched marker or
     * for an index past the end of mapData. With no rows, it creates a one-row list and fills that
     * row.
     */
    private void addMarkerData(Marker marker){
        if (marker != null) {
            int pos = getPositionFromMarker(marker);
            if (pos ==-1) {
                return;
            }
            LinkedHashMap<String, Object> mapPagerData = new LinkedHashMap<String, Object>();
            if (mapData == null || mapData.isEmpty()) {
                mapData = new ArrayList<Object>();
                mapData.add(mapPagerData);
            } else {
                if(mapData.size()<=pos){
                    return ;
                }
                mapPagerData = (LinkedHashMap<String, Object>) mapData.get(pos);
                if (mapPagerData == null) {
                    mapPagerData = new LinkedHashMap<String, Object>();
                }
            }
            mapPagerData.put(MARKER_DESCRIPTION,marker.getSnippet()==null?"":marker.getSnippet());
                mapPagerData.put(MARKER_LATITUDE,String.valueOf(marker.getPosition().latitude));
                mapPagerData.put(MARKER_LONGITUDE,String.valueOf(marker.getPosition().longitude));
                mapPagerData.put(MARKER_POSITION,String.valueOf(pos));
                mapPagerData.put(MARKER_TITLE,marker.getTitle()==null?"":marker.getTitle());

        }
    }
    
    /**
     * Runs on MarkersTask's background thread. Rows missing either coordinate are skipped. A row
     * that is not a LinkedHashMap, or whose coordinates fail to parse, is logged and skipped.
     * Title and snippet are set only without custom callouts, because custom callouts use the
     * popup instead.
     */
    private List<MarkerOptions> addMarkers() {
        List<MarkerOptions> markersList = new ArrayList<MarkerOptions>();
        if (mapData != null && mapData.size() > 0) {

            int size = mapData.size();

            for (int i = 0; i < size; i++) {
                try {
                    LinkedHashMap<String, Object> linkedHashMap = (LinkedHashMap<String, Object>) mapData.get(i);
                    String latKey = (String) linkedHashMap.get(getHbLatitudeKey());
                    String longLey = (String) linkedHashMap.get(getHbLongitudeKey());
                    if (TextUtils.isEmpty(latKey) || TextUtils.isEmpty(longLey)) {
                        continue;
                    }
                    double latitude = Double.parseDouble((String) linkedHashMap.get(getHbLatitudeKey()));
                    double longitude = Double.parseDouble((String) linkedHashMap.get(getHbLongitudeKey()));
                    LatLng position = new LatLng(latitude, longitude);

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.draggable(isMarkerDraggble);
                    if (!isCustomCalloutRequired) {
                        markerOptions.title((String) linkedHashMap.get(hbLocationNameKey));
                        markerOptions.snippet((String) linkedHashMap.get(hbLocationDescriptionKey));
                    }
                    markerOptions.position(position);
                    if (isMarkerFromUrl) {
                        // The row value under the pinColor key is the image address, fetched here
                        // off the UI thread. If no bitmap comes back, the file name without
                        // extension is tried as a drawable, so a value ending in 'pin_red.png'
                        // falls back to drawable pin_red, and otherwise to the default marker.
                        String url = (String) linkedHashMap.get(pinColor);
                        Bitmap markerBitmap = imageLoader.getBitmap(url);
                        if (markerBitmap == null) {
                            try {
                                if (TextUtils.isEmpty(url)) {
                                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                                } else {
                                    int pinResourceID = UiControlsUtils.getDrawableResourceIdFromName(context,
                                            CommonUtils.getFileNameWithoutExtension(url));
                                    if (pinResourceID == 0) {
                                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                                    } else {
                                        markerOptions.icon(BitmapDescriptorFactory.fromResource(pinResourceID));

                                    }
                                }
                            } catch (Exception e) {
                                markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                            }
                        } else {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
                        }
                    } else {
                        markerOptions.icon(bitmapDescriptorLocation);
                    }

                    markersList.add(markerOptions);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return markersList;
        }
        return markersList;
    }

    @Override
    public ArrayList<Object> getListCollectionData() {
        return getMapListData();
    }

    public ArrayList<Object> getMapListData() {
        return mapData;
    }

    @Override
    public void setMapData(LinkedHashMap<String, Object> strArrData) {
    }

    @Override
    public LinkedHashMap<String, Object> getMapData() {
        return null;
    }

    @Override
    public Object getDataFromControl() {
        return getData();
    }

    @Override
    public Object getControlObject() {
        return this;
    }

    /**
     * Reports the row count as text, so three rows give '3'. No rows, or no list, give an empty
     * string.
     */
    @Override
    public String getData() {
        return mapData != null && !mapData.isEmpty() ? String.valueOf(mapData.size()) : "";
    }

    @Override
    public HBControlCommonDetails getCommonHbControlDetails() {
        return clsCommonHbControlDetails;
    }

    /**
     * Applies a single property change. ADD_MARKER uses the values staged by the MARKER_LATITUDE,
     * MARKER_LONGITITUDE, MARKER_IMAGE, MARKER_TITLE and MARKER_DESCRIPTION cases, so those must
     * be sent first, and they stay in place for later adds. Types not handled here go to
     * ControlCommonUtils. Any exception, such as a non-numeric MAP_TYPE value, is logged by its
     * message and otherwise ignored.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey, String propertyValue,
            ArrayList<Object> arrListData) {
        try {
            switch (ePropertyType) {
                case MAP_TYPE:
                    mapType = Integer.parseInt(propertyValue);
                    map.setMapType(mapType);
                    break;
                case MAP_ALLOWS_ZOOMING:
                    // '1' enables zoom controls; any other integer disables them.
                    isZoomEnabled = (Integer.parseInt(propertyValue) == 1) ? true : false;
                    map.getUiSettings().setZoomControlsEnabled(isZoomEnabled);
                    break;
                case VALUE:
                case RELOAD_DATA:
                    setData(arrListData);
                    break;
                case HBDATA:
                    getCommonHbControlDetails().setHbData(propertyValue);
                    break;

                case HIDE_MARKER_WINDOW:
                    hideMarkerWindow();
                    break;
                case STREET_VIEW:
                    if (!TextUtils.isEmpty(propertyValue)) {
                        setStreetView(propertyValue);
                    }
                    break;
                case ADD_MARKER:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        AddMarkerTask addMarkerTask = new AddMarkerTask();
                        addMarkerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
                    } else {
                        AddMarkerTask addMarkerTask = new AddMarkerTask();
                        addMarkerTask.execute(new String[] {});
                    }

                    break;
                case REMOVE_MARKER:
                    // Removes only the last marker placed by ADD_MARKER; markers added earlier
                    // stay on the map.
                    if (singleAddedMarker != null) {
                        singleAddedMarker.remove();
                    }
                    break;
                case MARKER_LATITUDE:
                    add_markerLatitude = propertyValue;
                    break;
                case MARKER_LONGITITUDE:
                    add_markerLongitude = propertyValue;
                    break;
                case MARKER_IMAGE:
                    add_markerPin = propertyValue;
                    break;
                case MARKER_TITLE:
                    add_markerTitle = propertyValue;
                    break;
                case MARKER_DESCRIPTION:
                    add_markerDescription = propertyValue;
                    break;
                default:
                    controlCommonUtils.changeObjectProperty(ePropertyType, propertyValue);
                    break;
            }
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }

    }

    public String getDataFileName() {
        return strDataFileName;
    }

    public void setDataFileName(String strDataFileName) {
        this.strDataFileName = strDataFileName;
    }

    public void setCommonHbControlDetails(HBControlCommonDetails commonHbControlDetails) {
        this.clsCommonHbControlDetails = commonHbControlDetails;
    }

    /**
     * Builds one marker from the staged add_marker fields off the UI thread and places it on the
     * UI thread. Pin rules match setMapProperties, except that a web address or an unknown name is
     * itself the image address rather than a row key. If the coordinates fail to parse, the
     * exception is logged and the options come back without a position.
     */
    private class AddMarkerTask extends AsyncTask<String, String, MarkerOptions> {
        private LatLng[] latLngs;

        @Override
        protected MarkerOptions doInBackground(String... params) {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.draggable(isMarkerDraggble);
            try {
                latLngs = new LatLng[1];
                if (latLngList == null) {
                    latLngList = new ArrayList<LatLng>();
                }
                double latitude = Double.parseDouble(add_markerLatitude);
                double longitude = Double.parseDouble(add_markerLongitude);
                LatLng position = new LatLng(latitude, longitude);
                latLngs[0] = position;
                if (!isCustomCalloutRequired) {
                    markerOptions.title(add_markerTitle);
                    markerOptions.snippet(add_markerDescription);
                }

                markerOptions.position(position);

                BitmapDescriptor bitmapDescriptorLocation = BitmapDescriptorFactory.defaultMarker();
                boolean isMarkerFromUrl = false;
                ImageLoader imageLoader = null;
                if (TextUtils.isEmpty(add_markerPin)) {
                    bitmapDescriptorLocation = BitmapDescriptorFactory.defaultMarker();
                } else if (add_markerPin.startsWith("#")) {
                    float[] hsv = new float[3];
                    Color.colorToHSV(Color.parseColor(add_markerPin), hsv);
                    bitmapDescriptorLocation = BitmapDescriptorFactory.defaultMarker(hsv[0]);
                } else if (add_markerPin.startsWith("http")) {
                    isMarkerFromUrl = true;
                    imageLoader = new ImageLoader((Activity) HBMapView.this.context);

                } else {
                    try {
                        int resid = getResources().getIdentifier(add_markerPin, "drawable",
                                HBMapView.this.context.getPackageName());
                        if (resid == 0) {
                            isMarkerFromUrl = true;
                            imageLoader = new ImageLoader((Activity) HBMapView.this.context);
                        } else {
                            bitmapDescriptorLocation = BitmapDescriptorFactory.fromResource(resid);
                        }
                    } catch (Exception e) {
                        isMarkerFromUrl = true;
                        imageLoader = new ImageLoader((Activity) HBMapView.this.context);
                    }
                }
                if (isMarkerFromUrl) {
                    String url = add_markerPin;
                    Bitmap markerBitmap = imageLoader.getBitmap(url);
                    if (markerBitmap == null) {
                        try {
                            if (TextUtils.isEmpty(url)) {
                                markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                            } else {
                                int pinResourceID = UiControlsUtils.getDrawableResourceIdFromName(
                                        HBMapView.this.context, CommonUtils.getFileNameWithoutExtension(url));
                                if (pinResourceID == 0) {
                                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                                } else {
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(pinResourceID));

                                }
                            }
                        } catch (Exception e) {
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                        }
                    } else {
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
                    }
                } else {
                    markerOptions.icon(bitmapDescriptorLocation);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return markerOptions;

        }

        @Override
        protected void onPostExecute(MarkerOptions markerOptions) {
            super.onPostExecute(markerOptions);
            try {

                // Appending the position lets clicks on this marker resolve to an index.
                // setListeners then re-registers the handlers and, unless show-all applies, zooms
                // to level 16 on this single point.
                singleAddedMarker = HBMapView.this.map.addMarker(markerOptions);
                if (singleAddedMarker != null) {
                    latLngList.add(singleAddedMarker.getPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setListeners(latLngs);
        }
    }

    /**
     * Staged values for the next ADD_MARKER; each is set by its own property change and kept until
     * replaced.
     */
    private String add_markerLatitude = "", add_markerLongitude = "", add_markerTitle = "", add_markerDescription = "";

    /**
     * Polygon added by addPolygonShape; it is replaced on each call.
     */
    private Polygon polygon;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private GoogleMap.OnCameraChangeListener cameraChangeListener = new GoogleMap.OnCameraChangeListener() {

        @Override
        public void onCameraChange(CameraPosition arg0) {
        }
    };

    /**
     * Starts at level 1 with the equator spread over 256 pixels, then halves the metres per pixel
     * until the screen width in metres fits within the radius. Example: width 1080 and radius 5000
     * need 16 halvings, giving about 2.39 m per pixel or 2580 m across, which yields level 17.
     * After 15 halvings the width would still span about 5160 m.
     */
    private int calculateZoomLevel(int screenWidth, long radiusInMeters) {
        double equatorLength = 40075004; // in meters
        double widthInPixels = screenWidth;
        double metersPerPixel = equatorLength / 256;
        int zoomLevel = 1;
        while ((metersPerPixel * widthInPixels) > radiusInMeters) {
            metersPerPixel /= 2;
            ++zoomLevel;
        }
        return zoomLevel;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Disconnects the location client. When a camera position exists, it is saved under the
     * current layout name and KEY_CAMERA_POSITION, so setBounds or setListeners can restore it on
     * the next load. Any open popup is dismissed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (locationClient != null) {
            locationClient.disconnect();
        }

        if (map != null && map.getCameraPosition() != null) {
            final BaseApplication baseApplication = (BaseApplication) ((Activity) context).getApplication();
            String layoutName=baseApplication.getCurrentFragmentLayoutName();
            baseApplication.setCameraPosition(layoutName, KEY_CAMERA_POSITION, map.getCameraPosition());
            if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                getPopupWindow().dismiss();
                popupWindow = null;
            }
        }
    }

    /**
     * Does nothing until initAdapterConfiguraiton sets baseActivity. Otherwise it gives the new
     * rows to the fragment's ControlWidget for this control's ID, then writes that widget back
     * into both fragment maps, even when the lookup returned null.
     */
    private void setControl(ArrayList<Object> listingdata) {
        if (baseActivity != null && baseActivity.getCurrentFragment() != null) {
            ControlWidget clsList = (ControlWidget) baseActivity.getCurrentFragment().getMapAllControlDetails()
                    .get(clsCommonHbControlDetails.getControlIDText());

            if (clsList != null) {
                clsList.setListData(listingdata);
            }

            baseActivity.getCurrentFragment().getMapAllControlDetails()
                    .put(clsCommonHbControlDetails.getControlIDText(), clsList);

            baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails()
                    .put(clsCommonHbControlDetails.getControlIDText(), clsList);
        }

    }

    /**
     * Another way to set up the control: it supplies the GoogleMap directly, along with the
     * info-window bottom offset that dispatchTouchEvent needs.
     */
    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
    }

    /**
     * Together with init(GoogleMap, int), this lets dispatchTouchEvent forward touches to
     * infoWindow while the marker's info window is shown.
     */
    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        setSelectedMarker(marker);
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;

        // Make sure that the infoWindow is shown and we have all the needed references
        if (getSelectedMarker() == null || !getSelectedMarker().isInfoWindowShown() || map == null
                || infoWindow == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Get the marker position on the screen
        Point point = map.getProjection().toScreenLocation(getSelectedMarker().getPosition());

        // Make a copy of the MotionEvent and adjust it's location
        // so it is relative to the infoWindow left top corner
        MotionEvent copyEv = MotionEvent.obtain(ev);
        // The window is treated as centred horizontally over the marker point and ending
        // bottomOffsetPixels above it. Example: a marker at (500,800), a 300x200 window and offset
        // 40 give offsets (-350,-560). A touch at (500,700) then reaches the window at (150,140).
        final float offsetX = -point.x + infoWindow.getWidth() / 2;
        final float offsetY = -point.y + infoWindow.getHeight() + bottomOffsetPixels;
        copyEv.offsetLocation(offsetX, offsetY);

        // Dispatch the adjusted MotionEvent to the infoWindow
        ret = infoWindow.dispatchTouchEvent(copyEv);

        // The original event goes to the map only when the window did not consume the copy.
        return ret || super.dispatchTouchEvent(ev);
    }

    /**
     * Requires an HBBaseActivity whose current fragment is set. It caches that fragment's control
     * details, configuration utilities and event handler; setting baseActivity is what lets
     * setControl and setStreetView work.
     */
    public void initAdapterConfiguraiton(Activity context, ControlWidget clsControlWidget) {
        this.baseActivity = (HBBaseActivity) context;
        this.clsDetails = baseActivity.getCurrentFragment().getClsControlDetails();
        this.clsControl = clsControlWidget;
        this.clsConfigUtils = baseActivity.getCurrentFragment().getConfigurationUtils();
        this.clsEventHandler = baseActivity.getCurrentFragment().getClsControlDetails().getEventHandler();
    }

    /**
     * Turns touches on a view inside an info window into a click. A press starts on ACTION_DOWN
     * inside the view and ACTION_UP confirms it 150 ms later; leaving the bounds or ACTION_CANCEL
     * ends it without a click. showInfoWindow is called on each press change because the map draws
     * an info window as a static image, which must be re-rendered to reflect the view's current
     * state.
     */
    public abstract class OnInfoWindowElemTouchListener implements OnTouchListener {

        private final Handler handler = new Handler();

        private Marker marker;

        private boolean pressed = false;

        private View view;

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        @Override
        public boolean onTouch(View vv, MotionEvent event) {
            view = vv;
            if (0 <= event.getX() && event.getX() <= vv.getWidth() && 0 <= event.getY()
                    && event.getY() <= vv.getHeight()) {
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startPress();
                    break;

                case MotionEvent.ACTION_UP:
                    handler.postDelayed(confirmClickRunnable, 150);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    endPress();
                    break;
                default:
                    break;
                }
            } else {
                // Cancel when we move out of the view bounds
                endPress();
            }
            // Returns false so the view's own touch handling still runs.
            return false;
        }

        private void startPress() {
            if (!pressed) {
                pressed = true;
                // Clears any confirmation still pending from an earlier release before starting
                // this press.
                handler.removeCallbacks(confirmClickRunnable);
                if (marker != null) {
                    marker.showInfoWindow();
                }
            }
        }

        private boolean endPress() {
            if (pressed) {
                this.pressed = false;
                handler.removeCallbacks(confirmClickRunnable);

                if (marker != null) {
                    marker.showInfoWindow();
                }

                return true;
            } else {
                return false;
            }
        }

        private final Runnable confirmClickRunnable = new Runnable() {
            @Override
            public void run() {
                // Fires only if the press is still active after the delay, so a touch that moved
                // out of bounds or was cancelled meanwhile produces no click.
                if (endPress()) {
                    onClickConfirmed(view, marker);
                }
            }
        };

        /**
         * This is called after a successful click
         */
        protected abstract void onClickConfirmed(View v, Marker marker);
    }

    final OnInfoWindowElemTouchListener infoWindowClickListener = new OnInfoWindowElemTouchListener() {

        @Override
        protected void onClickConfirmed(View v, Marker marker) {
        }
    };

    /**
     * Positions of placed markers in the order they were added. getPositionFromMarker searches
     * this list to turn a marker into a row index.
     */
    private List<LatLng> latLngList = new ArrayList<LatLng>();

    /**
     * Markers from the most recent data load, removed at the start of each setData.
     */
    private List<Marker> dataMarkers = new ArrayList<Marker>();

    /**
     * Vertical offset in pixels passed to showAtLocation for the custom popup.
     */
    private int popupWindow_YOffest;

    /**
     * Marker click and popup click update the marker's row before notifying. Info-window click and
     * drag only update the selected marker.
     */
    public interface MapMarkerClickListner {
        public void onMapClick();
    }

    public interface MarketWindowClickListener {
        public void onWindowClick();
    }

    public interface MarkerDragListener {
        public void onMarkerDrag();
    }

    public void setOnMapMarkerClickListner(MapMarkerClickListner mapMarkerClickListner) {
        this.mapMarkerClickListner = mapMarkerClickListner;
    }

    public void setOnMarkerWindowClickListner(MarketWindowClickListener marketWindowClickListener) {
        this.marketWindowClickListener = marketWindowClickListener;
    }

    public void setOnMarkerDragListener(MarkerDragListener markerDragListener) {
        this.markerDragListener = markerDragListener;
    }

    public Marker getSelectedMarker() {
        return selectedMarker;
    }

    public void setSelectedMarker(Marker selectedMarker) {
        this.selectedMarker = selectedMarker;
    }

    public ViewGroup getSelectedMarkerView() {
        return selectedMarkerView;
    }

    public void setSelectedMarkerView(ViewGroup selectedMarkerView) {
        this.selectedMarkerView = selectedMarkerView;
    }

    /**
     * Wraps selectedMarkerView in a wrap-content popup, centred and offset vertically by
     * popupWindow_YOffest. Clicking it when a window-click listener exists closes the popup,
     * writes the selected marker's row and notifies the listener. setListeners must have inflated
     * the view first; a failure is logged.
     */
    private void showPopupWindow() {
        try {
            popupWindow = new PopupWindow(getSelectedMarkerView(), LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            View v = popupWindow.getContentView();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (marketWindowClickListener != null) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        addMarkerData(getSelectedMarker());
                        marketWindowClickListener.onWindowClick();
                    }
                }
            });

            popupWindow.showAtLocation(v, Gravity.CENTER, 0, popupWindow_YOffest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Point getMapCenter() {
        try {
            VisibleRegion vRegion = map.getProjection().getVisibleRegion();
            Point x = map.getProjection().toScreenLocation(vRegion.farRight);
            Point y = map.getProjection().toScreenLocation(vRegion.nearLeft);
            Point centerPoint = new Point(x.x / 2, y.y / 2);
            return centerPoint;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void hideMarkerWindow() {
        // Clearing the reference makes later checks in onMarkerClick and onDetachedFromWindow see
        // no open popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Expects latLong as 'latitude,longitude' and opens it with an ACTION_VIEW intent for the
     * google.streetview scheme. initAdapterConfiguraiton must have set baseActivity first.
     */
    public void setStreetView(String latLong) {
        Intent streetView = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("google.streetview:cbll=" + latLong + "&cbp=1,90,,0,1.0&mz=8"));
        baseActivity.startActivity(streetView);

    }

    public void addMarker() {
    }

    /**
     * Keeps at most one polygon from this method: the previous one is removed before the new one
     * is added and stored.
     */
    public Polygon addPolygonShape(PolygonOptions polyopt) {
        if (getPolygon() != null) {
            getPolygon().remove();
        }
        setPolygon(map.addPolygon(polyopt));
        return getPolygon();
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    /**
     * Builds options from mapData in the background through addMarkers(). On the UI thread it adds
     * each marker, records it in dataMarkers and its position in latLngList, then passes the
     * positions to setListeners. An empty result returns early, so no listeners are registered and
     * the camera does not move.
     */
    private class MarkersTask extends AsyncTask<String, String, List<MarkerOptions>> {

        @Override
        protected List<MarkerOptions> doInBackground(String... params) {
            return addMarkers();
        }

        @Override
        protected void onPostExecute(List<MarkerOptions> listMarkerOptions) {
            super.onPostExecute(listMarkerOptions);
            if (listMarkerOptions == null || listMarkerOptions.size() <= 0) {
                return;
            }
            LatLng[] latLngs = new LatLng[listMarkerOptions.size()];

            if (latLngList == null) {
                latLngList = new ArrayList<LatLng>();
            }
            for (int i = 0; i < listMarkerOptions.size(); i++) {
                MarkerOptions markerOptions = listMarkerOptions.get(i);
                double lat = markerOptions.getPosition().latitude;
                double lng = markerOptions.getPosition().longitude;
                
                latLngs[i] = new LatLng(lat, lng);

                Marker marker = map.addMarker(markerOptions);
                dataMarkers.add(marker);
                latLngList.add(marker.getPosition());

            }

            setListeners(latLngs);

        }

    }

    public String getHbLatitudeKey() {
        return hbLatitudeKey;
    }

    public void setHbLatitudeKey(String hbLatitudeKey) {
        this.hbLatitudeKey = hbLatitudeKey;
    }

    public String getHbLongitudeKey() {
        return hbLongitudeKey;
    }

    public void setHbLongitudeKey(String hbLongitudeKey) {
        this.hbLongitudeKey = hbLongitudeKey;
    }

    /**
     * Matches on the string forms of latitude and longitude and returns the first index in
     * latLngList where both are equal, or -1. Two markers at the same spot therefore resolve to
     * the earlier one.
     */
    public int getPositionFromMarker(Marker marker) {
        if (marker != null) {
            LatLng markerLatLng = marker.getPosition();
            int i = 0;
            int index=-1;
            for (; i < latLngList.size(); i++) {
                if (String.valueOf(markerLatLng.latitude).equalsIgnoreCase(String.valueOf(latLngList.get(i).latitude))) {
                    if (String.valueOf(markerLatLng.longitude).equalsIgnoreCase(
                            String.valueOf(latLngList.get(i).longitude))) {
                        index=i;
                        break;

                    }
                }
            }
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Plain arithmetic mean of latitudes and longitudes, so (10,20) and (20,40) give {15,30}. An
     * empty list divides 0 by 0 and yields NaN for both values.
     */
    public static double[] centroid(List<LatLng> points) {
        double[] centroid = { 0.0, 0.0 };

        for (int i = 0; i < points.size(); i++) {
            centroid[0] += points.get(i).latitude;
            centroid[1] += points.get(i).longitude;
        }

        int totalPoints = points.size();
        centroid[0] = centroid[0] / totalPoints;
        centroid[1] = centroid[1] / totalPoints;

        return centroid;
    }

@Override
public String getJSONData() {
	return "";
}

	   
}
