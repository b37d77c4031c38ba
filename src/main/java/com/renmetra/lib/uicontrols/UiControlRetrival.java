/*
 * Walks an Android view tree and builds one ControlWidget record for each custom control it
 * recognizes. The records come back in a ControlDetails as an ordered list and as a map keyed by
 * each control's ID text. The public getControlDetails overloads and getDialogControlDetails take
 * the tree from a layout resource ID, from a layout name resolved to that ID, or from an existing
 * root view. They reset the list and map, store the root in mainView and hand it to
 * getChildControls. getChildControls dispatches on the view's class: it records the custom
 * controls it matches, walks the children of some of them, passes through plain framework
 * containers, and sends anything else to createControlDetails, which records leaf controls. All
 * results live in instance fields shared by every call, so one walk must finish before the next
 * starts, and setListCollectionIdName must be called before the walk it should affect.
 */
package com.renmetra.lib.uicontrols;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renmetra.lib.calendar.CalendarPickerView;
import com.renmetra.lib.config.exception.LOGHB;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Walk state is kept in fields rather than locals, so one instance serves one walk at a time. A
 * second walk started on the same instance would replace the list, map and root that the running
 * walk is still writing to. The ControlDetails returned is the same object on every call, and each
 * call sets its list and map again, so a caller should read what it needs before calling again.
 */
public class UiControlRetrival {

    /**
     * Tag handed to LOGHB.e when getChildControls or the int or dialog entry points catch an
     * exception; it is the fully qualified class name.
     */
    private static final String LOG = UiControlRetrival.class.getName();
    /**
     * Context for every step that needs one: the inflater service for layout IDs, resources and
     * package name for resolving layout names, the toasts shown on missing input, and the adapter
     * setup of list controls.
     */
    private Activity activity;
    /**
     * Fetched again from the activity on each call to getControlDetails(int) with an ID above
     * zero, and only read there, so it stays null until such a call is made.
     */
    private LayoutInflater nInflater = null;
    /**
     * Created once in the constructor and returned by every entry point; each call overwrites its
     * list and map with that walk's fresh collections. getControlDetails(String) reassigns it to
     * the result of getControlDetails(int), which is this same object.
     */
    private ControlDetails clsControlDetails;

    /**
     * Root of the current walk. In dialog mode each record's view comes from calling findViewById
     * on this root, so it has to be assigned before getChildControls runs; every entry point that
     * starts a walk assigns it first.
     */
    private View mainView;
    /**
     * Scratch slot for the record under construction; each matching branch overwrites it, so after
     * a walk it refers only to the last record built, and the list and map are the real output.
     */
    private ControlWidget clsControlWidget;
    /**
     * Records keyed by control ID text, replaced with a new ConcurrentHashMap at the start of each
     * call. A second control with the same ID text replaces the first here while both stay in the
     * list, and a null ID text makes put throw NullPointerException, since ConcurrentHashMap
     * rejects null keys.
     */
    private Map<String, ControlWidget> mapControlWidgets;
    /**
     * Records in depth-first pre-order: a recorded container is added before any of its
     * descendants. For an HBLinearLayout holding an HBButton and then an HBTextView, the list
     * reads layout, button, text view.
     */
    private ArrayList<ControlWidget> listChildControlWidget;
    /**
     * Layout ID last resolved from a name by getControlDetails(String); getIdentifier yields 0 for
     * an unknown name, and 0 then fails the above-zero check in getControlDetails(int).
     */
    private int intLayoutResourceid;
    /**
     * Value each record receives through setListViewId. It persists across calls until changed and
     * is null if setListCollectionIdName was never called.
     */
    private String listCollectionIdName;

    /**
     * Starts true; it is exposed through isAddParentToList and setAddParentToList.
     */
    private boolean addParentToList = true;

    /**
     * Only stores the activity and creates the shared ControlDetails; nothing is inflated or
     * walked until one of the getControlDetails methods runs.
     */
    public UiControlRetrival(Activity inActivity) {
        activity = inActivity;
        clsControlDetails = new ControlDetails();
    }

    /**
     * Method will return the Hbcontrol list and its also contain the hierarchy
     * format for parent control to child control.
     *
     * @param layoutResourceId layout id
     * @return control details of the inflated layout
     */

    public ControlDetails getControlDetails(int layoutResourceId) {

        // Inflation and the walk share one catch, so an inflation error is logged and the method
        // still returns the shared ControlDetails with whatever records were gathered, possibly
        // none.
        try {

            // Fresh collections on every call keep records from a previous walk out of this one;
            // the earlier collections are not cleared, only replaced.
            listChildControlWidget = new ArrayList<ControlWidget>();
            mapControlWidgets = new ConcurrentHashMap<String, ControlWidget>();

            // Zero and negative IDs are rejected before inflation. getControlDetails(String)
            // depends on this, because an unknown layout name resolves to 0 and ends up in the
            // toast branch below.
            if (layoutResourceId > 0) {
                nInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the tree is attached to no window and the root's
                // XML layout parameters are not applied; the walk only reads views and their
                // control details.
                mainView = nInflater.inflate(layoutResourceId, null);
                // Non-dialog mode: every record carries a null view reference, so callers must
                // find the live view themselves by its control ID.
                getChildControls(mainView, false);
            } else {
                // Shows a toast instead of throwing, and the empty list and map created above are
                // still attached and returned. The message's leading number differs between entry
                // points (1 here, 2 to 5 in the others); this one also appears when
                // getControlDetails(String) is given an unknown name.
                Toast.makeText(activity, " 1 Layout Resource Not Found...!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }


        // Runs after the try whether inflation succeeded, failed or was skipped, so the returned
        // object always points at this call's collections, even when they are empty.
        clsControlDetails.setListControlWidgets(listChildControlWidget);
        clsControlDetails.setMapControlDetails(mapControlWidgets);


        return clsControlDetails;
    }

    /**
     * Method is used to create control details for dialog view
     *
     * @param dialogContentView content view of the dialog
     * @return control details of the dialog view
     */
    public ControlDetails getDialogControlDetails(View dialogContentView) {

        // Same flow as the int overload but for a view that already exists, such as a dialog's
        // content view, and with dialog mode on, so each record receives the view found under this
        // root by its control ID.
        try {

            listChildControlWidget = new ArrayList<ControlWidget>();
            mapControlWidgets = new ConcurrentHashMap<String, ControlWidget>();

            if (dialogContentView != null) {
                mainView = dialogContentView;
                // Passing true makes each record call findViewById on dialogContentView. If IDs
                // repeat in the tree, a record receives the first match findViewById returns, and
                // an ID not present gives a null view.
                getChildControls(mainView, true);
            } else {
                // A null view only produces this toast; empty collections are still attached and
                // returned.
                Toast.makeText(activity, " 2 Layout Resource Not Found...!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }


        clsControlDetails.setListControlWidgets(listChildControlWidget);
        clsControlDetails.setMapControlDetails(mapControlWidgets);
        return clsControlDetails;
    }

    /**
     * @param mainControlView root view to scan
     * @return control details of the view
     */
    public ControlDetails getControlDetails(View mainControlView) {

        // No try here, unlike the int and dialog variants, but getChildControls catches its own
        // exceptions, so a failure inside the walk is logged rather than thrown to the caller.
        listChildControlWidget = new ArrayList<ControlWidget>();
        mapControlWidgets = new ConcurrentHashMap<String, ControlWidget>();

        if (mainControlView != null) {
            mainView = mainControlView;
            // Always non-dialog mode, so records have no view reference; the two-argument overload
            // lets the caller choose dialog mode for an existing view.
            getChildControls(mainView, false);
        } else {
            Toast.makeText(activity, "3 Layout Resource Not Found...!!", Toast.LENGTH_LONG).show();
        }


        clsControlDetails.setListControlWidgets(listChildControlWidget);
        clsControlDetails.setMapControlDetails(mapControlWidgets);
        return clsControlDetails;
    }

    /**
     * @param mainControlView root view to scan
     * @param isDialogView check view is dialog view or not
     * @return control details of the view
     */
    public ControlDetails getControlDetails(View mainControlView, boolean isDialogView) {

        // Passing true behaves like getDialogControlDetails and false like
        // getControlDetails(View); only exceptions raised inside getChildControls are caught.
        listChildControlWidget = new ArrayList<ControlWidget>();
        mapControlWidgets = new ConcurrentHashMap<String, ControlWidget>();

        if (mainControlView != null) {
            mainView = mainControlView;
            getChildControls(mainView, isDialogView);
        } else {
            Toast.makeText(activity, "4 Layout Resource Not Found...!!", Toast.LENGTH_LONG).show();
        }


        clsControlDetails.setListControlWidgets(listChildControlWidget);
        clsControlDetails.setMapControlDetails(mapControlWidgets);
        return clsControlDetails;
    }

    /**
     * Sets the value that each record built by later walks receives through setListViewId. Records
     * already built keep the value they were given, so this must be called before the walk it
     * should affect.
     */
    public void setListCollectionIdName(String inListCollectionIdName) {
        this.listCollectionIdName = inListCollectionIdName;
    }

    /**
     * Method will return the Hbcontrol list and its also contain the hierarchy
     * format for parent control to child control.
     *
     * @param layoutName name of layout
     * @return control details of the inflated layout
     */

    public ControlDetails getControlDetails(String layoutName) {
        // Resolves a layout name to its resource ID and delegates to getControlDetails(int). The
        // list and map created here are replaced inside that call whenever the name is not empty.
        try {
            listChildControlWidget = new ArrayList<ControlWidget>();
            mapControlWidgets = new ConcurrentHashMap<String, ControlWidget>();

            if (!TextUtils.isEmpty(layoutName)) {
                // The name is lower-cased before lookup, so "Activity_Main" and "activity_main"
                // both look up the layout resource activity_main in the activity's own package; a
                // name with no such resource yields 0.
                intLayoutResourceid = activity.getResources().getIdentifier(layoutName.toLowerCase(),
                        "layout", activity.getPackageName());
                // An ID of 0 makes the delegate show its own toast, so an unknown name and an
                // invalid ID look the same to the user.
                clsControlDetails = getControlDetails(intLayoutResourceid);
            } else {

                // Null or empty names end here; the collections created above stay empty and are
                // attached below.
                Toast.makeText(activity, "5 Layout Resource Not Found...!!", Toast.LENGTH_LONG).show();
            }


            // After delegation these fields already hold the collections created inside
            // getControlDetails(int), so this only sets the same collections on the same object
            // again. On the empty-name path they are the empty ones made at the top.
            clsControlDetails.setListControlWidgets(listChildControlWidget);
            clsControlDetails.setMapControlDetails(mapControlWidgets);
        } catch (Exception e) {

            // This catch prints the stack trace instead of using LOGHB, and the shared
            // ControlDetails is still returned.
            e.printStackTrace();

        }

        return clsControlDetails;
    }

    /**
     * Handles one view and recurses into children. The first group of branches also requires the
     * runtime class name to equal the target class exactly, so a subclass of, say, HBCameraView
     * skips its branch and is tested against the later ones. From HBRelativeLayout on, the test is
     * instanceof or a simple-name match, which admits subclasses. Branch order therefore decides
     * which single branch handles a view, and a view matching none of them goes to
     * createControlDetails.
     */
    private void getChildControls(View inflatedView, boolean isDialogView) {

        // A null child ends this call without a record or log entry.
        if (inflatedView == null) {
            return;
        }

        // Each call has its own catch, so an exception while handling one view is logged and the
        // parent's loop continues with the next sibling. A failure while building a record means
        // that view's children are never visited; a failure at put leaves the record in the list
        // but not in the map.
        try {
            // The indicator is recorded but not descended into, unlike the camera and radio group
            // branches below.
            if (inflatedView instanceof CirclePageIndicator && inflatedView.getClass().getName()
                    .equalsIgnoreCase(CirclePageIndicator.class.getName())) {

                // Adding CirclePageIndicator as a Object in HBcontrolWidget list.
                CirclePageIndicator hbCameraPreview = ((CirclePageIndicator) inflatedView);


                // Each record receives the leading integer shown, then the control ID, ID text,
                // layout name, a view reference, HbData and list view ID, all from
                // getCommonHbControlDetails. The view reference is null in normal mode and, in
                // dialog mode, whatever mainView.findViewById returns for the control ID.
                clsControlWidget = new ControlWidget(
                        39,
                        hbCameraPreview.getCommonHbControlDetails().getControlID(),
                        hbCameraPreview.getCommonHbControlDetails().getControlIDText(),
                        hbCameraPreview.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbCameraPreview.getCommonHbControlDetails().getControlID()),
                        hbCameraPreview.getCommonHbControlDetails().getHbData(),
                        hbCameraPreview.getCommonHbControlDetails().getListViewId());

                // Each record built in this class gets this call with the value from
                // setListCollectionIdName, which may be null.
                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbCameraPreview.getCommonHbControlDetails().getControlIDText(), clsControlWidget);


            } else if (inflatedView instanceof HBCameraView && inflatedView.getClass().getName()
                    .equalsIgnoreCase(HBCameraView.class.getName())) {

                // Adding HBCameraView as a Object in HBcontrolWidget list.
                HBCameraView hbCameraPreview = ((HBCameraView) inflatedView);


                clsControlWidget = new ControlWidget(
                        4,
                        hbCameraPreview.getCommonHbControlDetails().getControlID(),
                        hbCameraPreview.getCommonHbControlDetails().getControlIDText(),
                        hbCameraPreview.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbCameraPreview.getCommonHbControlDetails().getControlID()),
                        hbCameraPreview.getCommonHbControlDetails().getHbData(),
                        hbCameraPreview.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbCameraPreview.getCommonHbControlDetails().getControlIDText(), clsControlWidget);

                // The camera view is also treated as a container: its children are dispatched
                // after it is recorded, so they follow it in the list.
                for (int m = 0; m < hbCameraPreview.getChildCount(); m++) {
                    getChildControls(hbCameraPreview.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof HBCustomRadioGroup
                    && inflatedView.getClass().getName().equalsIgnoreCase(HBCustomRadioGroup.class.getName())) {

                // Adding HBCustomRadioGroup as a Object in HBcontrolWidget list.
                HBCustomRadioGroup hbCustomRadioGroup = ((HBCustomRadioGroup) inflatedView);


                clsControlWidget = new ControlWidget(
                        7,
                        hbCustomRadioGroup.getCommonHbControlDetails().getControlID(),
                        hbCustomRadioGroup.getCommonHbControlDetails().getControlIDText(),
                        hbCustomRadioGroup.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbCustomRadioGroup.getCommonHbControlDetails().getControlID()),
                        hbCustomRadioGroup.getCommonHbControlDetails().getHbData(),
                        hbCustomRadioGroup.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbCustomRadioGroup.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);

                // lay out child tag as pe child tag.
                for (int m = 0; m < hbCustomRadioGroup.getChildCount(); m++) {
                    // Each child goes through the full dispatch again, so a child that matches
                    // none of the branches here reaches createControlDetails and is recorded after
                    // its group.
                    getChildControls(hbCustomRadioGroup.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof HBRadioGroup &&
                    inflatedView.getClass().getName().equalsIgnoreCase(HBRadioGroup.class.getName())) {

                // Adding HBRadioGroup as a Object in HBcontrolWidget list.
                HBRadioGroup hbRadioGroup = ((HBRadioGroup) inflatedView);


                // Only the exact HBRadioGroup class is handled here. A subclass falls through and,
                // unless a layout branch below claims it first, reaches the instanceof
                // HBRadioGroup branch in createControlDetails, which builds a record with the same
                // integer and also walks the group's children.
                clsControlWidget = new ControlWidget(
                        27,
                        hbRadioGroup.getCommonHbControlDetails().getControlID(),
                        hbRadioGroup.getCommonHbControlDetails().getControlIDText(),
                        hbRadioGroup.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbRadioGroup.getCommonHbControlDetails().getControlID()),
                        hbRadioGroup.getCommonHbControlDetails().getHbData(),
                        hbRadioGroup.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbRadioGroup.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);

                // lay out child tag as pe child tag.
                for (int m = 0; m < hbRadioGroup.getChildCount(); m++) {
                    getChildControls(hbRadioGroup.getChildAt(m), isDialogView);
                }


            } else if (CalendarPickerView.class.isInstance(inflatedView) && inflatedView.getClass().getName().equalsIgnoreCase(CalendarPickerView.class.getName())) {
                CalendarPickerView hbcalendar = ((CalendarPickerView) inflatedView);

                // Adding CalendarPickerView as a Object in HBcontrolWidget list.
                clsControlWidget = new ControlWidget(
                        40,
                        hbcalendar.getCommonHbControlDetails().getControlID(),
                        hbcalendar.getCommonHbControlDetails().getControlIDText(),
                        hbcalendar.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbcalendar.getCommonHbControlDetails().getControlID()),
                        hbcalendar.getCommonHbControlDetails().getHbData(),
                        hbcalendar.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbcalendar.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);


            } else if (HBCalendarView.class.isInstance(inflatedView) &&
                    inflatedView.getClass().getName().equalsIgnoreCase(HBCalendarView.class.getName())) {
                // Like CalendarPickerView, HBCalendarView is recorded but not walked.
                HBCalendarView hbcalendar = ((HBCalendarView) inflatedView);

                // Adding HBCalendarView as a Object in HBcontrolWidget list.
                clsControlWidget = new ControlWidget(
                        3,
                        hbcalendar.getCommonHbControlDetails().getControlID(),
                        hbcalendar.getCommonHbControlDetails().getControlIDText(),
                        hbcalendar.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbcalendar.getCommonHbControlDetails().getControlID()),
                        hbcalendar.getCommonHbControlDetails().getHbData(),
                        hbcalendar.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbcalendar.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);


            } else if (HBSeekbar.class.isInstance(inflatedView) && inflatedView.getClass().getName()
                    .equalsIgnoreCase(HBSeekbar.class.getName())) {
                HBSeekbar hbSeekBar = ((HBSeekbar) inflatedView);

                clsControlWidget = new ControlWidget(
                        31,
                        hbSeekBar.getCommonHbControlDetails().getControlID()
                        , hbSeekBar.getCommonHbControlDetails().getControlIDText(),
                        hbSeekBar.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbSeekBar.getCommonHbControlDetails().getControlID()),
                        hbSeekBar.getCommonHbControlDetails().getHbData(),
                        hbSeekBar.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbSeekBar.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);


            } else if (HBWebView.class.isInstance(inflatedView) && inflatedView.getClass().getName()
                    .equalsIgnoreCase(HBWebView.class.getName())) {
                HBWebView hbWebView = ((HBWebView) inflatedView);

                clsControlWidget = new ControlWidget(
                        38,
                        hbWebView.getCommonHbControlDetails().getControlID()
                        , hbWebView.getCommonHbControlDetails().getControlIDText(),
                        hbWebView.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbWebView.getCommonHbControlDetails().getControlID()),
                        hbWebView.getCommonHbControlDetails().getHbData(),
                        hbWebView.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbWebView.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);


            } else if (HBGrid.class.isInstance(inflatedView) && inflatedView.getClass().getName()
                    .equalsIgnoreCase(HBGrid.class.getName())) {
                // Like the calendar, seek bar and web view branches above, HBGrid is recorded but
                // its children are never dispatched, so controls nested inside it produce no
                // records.
                HBGrid hbGrid = ((HBGrid) inflatedView);

                clsControlWidget = new ControlWidget(
                        13,
                        hbGrid.getCommonHbControlDetails().getControlID()
                        , hbGrid.getCommonHbControlDetails().getControlIDText(),
                        hbGrid.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbGrid.getCommonHbControlDetails().getControlID()),
                        hbGrid.getCommonHbControlDetails().getHbData(),
                        hbGrid.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbGrid.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);


            } else if (inflatedView instanceof HBRelativeLayout || inflatedView.getClass().getSimpleName().
                    equalsIgnoreCase(HBRelativeLayout.class.getSimpleName())) {
                // Here and in every branch that follows, a view also matches when only its simple
                // class name equals the target's, ignoring case. Such a view that is not actually
                // an instance fails this cast, and the catch below logs the exception, so neither
                // the view nor its subtree is recorded.
                HBRelativeLayout hbrelative = ((HBRelativeLayout) inflatedView);

                // Adding HBRelative as a Object in HBcontrolWidget list.
                clsControlWidget = new ControlWidget(
                        29,
                        hbrelative.getCommonHbControlDetails().getControlID()
                        , hbrelative.getCommonHbControlDetails().getControlIDText(),
                        hbrelative.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbrelative.getCommonHbControlDetails().getControlID()),
                        hbrelative.getCommonHbControlDetails().getHbData(),
                        hbrelative.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);
                // Adding the data in a Map.
                mapControlWidgets.put(hbrelative.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);

                // lay out child tag as pe child tag.
                for (int m = 0; m < hbrelative.getChildCount(); m++) {
                    getChildControls(hbrelative.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof HBLinearLayout ||
                    inflatedView.getClass().getSimpleName().equalsIgnoreCase(HBLinearLayout.class.getSimpleName())) {
                // Tested before the plain LinearLayout branch. If HBLinearLayout is a
                // LinearLayout, moving this branch below that one would leave it walked but never
                // recorded.
                HBLinearLayout hbrelative = ((HBLinearLayout) inflatedView);

                // Adding HBLinearLayout as a Object in HBcontrolWidget list.
                clsControlWidget = new ControlWidget(
                        20,
                        hbrelative.getCommonHbControlDetails().getControlID()
                        , hbrelative.getCommonHbControlDetails().getControlIDText(),
                        hbrelative.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbrelative.getCommonHbControlDetails().getControlID()),
                        hbrelative.getCommonHbControlDetails().getHbData(),
                        hbrelative.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbrelative.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);

                // lay out child tag as pe child tag.
                for (int m = 0; m < hbrelative.getChildCount(); m++) {
                    getChildControls(hbrelative.getChildAt(m), isDialogView);
                }

            } else if (inflatedView instanceof RelativeLayout || inflatedView.getClass().getSimpleName().
                    equalsIgnoreCase(RelativeLayout.class.getSimpleName())) {
                // Plain framework containers from here on pass through without a record, but every
                // child is dispatched, so custom controls nested at any depth inside them are
                // still found.
                RelativeLayout lRelativeChild = (RelativeLayout) inflatedView;

                // lay out child tag as pe child tag.
                for (int m = 0; m < lRelativeChild.getChildCount(); m++) {
                    getChildControls(lRelativeChild.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof SwipeRefreshLayout || inflatedView.getClass().getSimpleName().
                    equalsIgnoreCase(SwipeRefreshLayout.class.getSimpleName())) {
                // SwipeRefreshLayout extends ViewGroup directly rather than any container tested
                // here, so its content is walked only because of this branch.
                SwipeRefreshLayout lRelativeChild = (SwipeRefreshLayout) inflatedView;

                // lay out child tag as pe child tag.
                for (int m = 0; m < lRelativeChild.getChildCount(); m++) {
                    getChildControls(lRelativeChild.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof LinearLayout || inflatedView.getClass().getSimpleName().
                    equalsIgnoreCase(LinearLayout.class.getSimpleName())) {
                LinearLayout lLinearLayoutChild = (LinearLayout) inflatedView;

                // lay out child tag as pe child tag.
                for (int m = 0; m < lLinearLayoutChild.getChildCount(); m++) {
                    getChildControls(lLinearLayoutChild.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof HorizontalScrollView || inflatedView.getClass().getSimpleName().
                    equalsIgnoreCase(HorizontalScrollView.class.getSimpleName())) {
                // HorizontalScrollView extends FrameLayout in the Android framework, so without
                // this branch the FrameLayout branch below would walk it the same way.
                HorizontalScrollView lHScrollLayoutChild = (HorizontalScrollView) inflatedView;

                // lay out child tag as pe child tag.
                for (int m = 0; m < lHScrollLayoutChild.getChildCount(); m++) {
                    getChildControls(lHScrollLayoutChild.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof AbsoluteLayout || inflatedView.getClass().
                    getSimpleName().equalsIgnoreCase(AbsoluteLayout.class.getSimpleName())) {
                AbsoluteLayout lAbsoluteLayoutChild = (AbsoluteLayout) inflatedView;

                // lay out child tag as pe child tag.
                for (int m = 0; m < lAbsoluteLayoutChild.getChildCount(); m++) {
                    getChildControls(lAbsoluteLayoutChild.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof HBSearchBar || inflatedView.getClass().
                    getSimpleName().equalsIgnoreCase(HBSearchBar.class.getSimpleName())) {
                // The RelativeLayout, LinearLayout, HorizontalScrollView and AbsoluteLayout tests
                // come first. An HBSearchBar that is an instance of any of those is only walked
                // there and never recorded; one that is not is recorded here, and its children are
                // not walked.
                HBSearchBar hbSearchBar = ((HBSearchBar) inflatedView);

                // Adding HBSearchBar as a Object in HBcontrolWidget list.
                clsControlWidget = new ControlWidget(
                        30,
                        hbSearchBar.getCommonHbControlDetails().getControlID()
                        , hbSearchBar.getCommonHbControlDetails().getControlIDText(),
                        hbSearchBar.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbSearchBar.getCommonHbControlDetails().getControlID()),
                        hbSearchBar.getCommonHbControlDetails().getHbData(),
                        hbSearchBar.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);

                // Adding the data in a Map.
                mapControlWidgets.put(hbSearchBar.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);


            } else if (inflatedView instanceof HBMapView || inflatedView.getClass().getSimpleName().
                    equalsIgnoreCase(HBMapView.class.getSimpleName())) {
                // The map view is both recorded and walked, so any child controls it holds follow
                // it in the list.
                HBMapView hbrelative = ((HBMapView) inflatedView);

                // Adding HBMapView as a Object in HBcontrolWidget list.
                clsControlWidget = new ControlWidget(
                        23,
                        hbrelative.getCommonHbControlDetails().getControlID(),
                        hbrelative.getCommonHbControlDetails().getControlIDText(),
                        hbrelative.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbrelative.getCommonHbControlDetails().getControlID()),
                        hbrelative.getCommonHbControlDetails().getHbData(),
                        hbrelative.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);
                // Adding the data in a Map.
                mapControlWidgets.put(hbrelative.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);

                // lay out child tag as pe child tag.
                for (int m = 0; m < hbrelative.getChildCount(); m++) {
                    getChildControls(hbrelative.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof HBFrameLayout || inflatedView.getClass().getSimpleName().
                    equalsIgnoreCase(HBFrameLayout.class.getSimpleName())) {
                // Sits above the plain FrameLayout branch for the same reason the HBLinearLayout
                // branch sits above the LinearLayout one.
                HBFrameLayout hbrelative = ((HBFrameLayout) inflatedView);

                // Adding HBFrameLayout as a Object in HBcontrolWidget list.
                clsControlWidget = new ControlWidget(
                        12,
                        hbrelative.getCommonHbControlDetails().getControlID(),
                        hbrelative.getCommonHbControlDetails().getControlIDText(),
                        hbrelative.getCommonHbControlDetails().getLayoutName(),
                        !isDialogView ? null : mainView.findViewById(hbrelative.getCommonHbControlDetails().getControlID()),
                        hbrelative.getCommonHbControlDetails().getHbData(),
                        hbrelative.getCommonHbControlDetails().getListViewId());

                clsControlWidget.setListViewId(listCollectionIdName);

                listChildControlWidget.add(clsControlWidget);
                // Adding the data in a Map.
                mapControlWidgets.put(hbrelative.getCommonHbControlDetails().getControlIDText(),
                        clsControlWidget);

                // lay out child tag as pe child tag.
                for (int m = 0; m < hbrelative.getChildCount(); m++) {
                    getChildControls(hbrelative.getChildAt(m), isDialogView);
                }


            } else if (inflatedView instanceof FrameLayout || inflatedView.getClass().
                    getSimpleName().equalsIgnoreCase(FrameLayout.class.getSimpleName())) {
                // Also catches any other FrameLayout subclass not matched above, which in the
                // Android framework includes a vertical ScrollView, so scrolled content is walked
                // even though ScrollView has no branch of its own.
                FrameLayout lFrameLayoutChild = (FrameLayout) inflatedView;

                // lay out child tag as pe child tag.
                for (int m = 0; m < lFrameLayoutChild.getChildCount(); m++) {
                    getChildControls(lFrameLayoutChild.getChildAt(m), isDialogView);
                }


            } else {
                // Leaves and unlisted containers alike end up here. An unlisted ViewGroup that
                // matches none of createControlDetails' branches is dropped with its whole
                // subtree, so a custom control nested in, for example, a plain GridLayout produces
                // no record.
                createControlDetails(inflatedView, isDialogView);
            }

        } catch (Exception e) {

            // Only the exception's message is passed to the log, without the stack trace.
            LOGHB.e(LOG, e.getMessage());

        }


    }


    /**
     * Records leaf controls. Only some branches require an exact class match; the rest use plain
     * instanceof, so for those the first branch naming a supertype takes the view. A view matching
     * no branch leaves the list and map unchanged. Exceptions are printed and swallowed here, so
     * getChildControls never sees them and the parent's loop continues.
     */
    private void createControlDetails(View controlView, boolean isDialogView) {

        try {
            if (controlView != null) {


                // The name comparison is written the other way round from most branches but is
                // equivalent; with isInstance it matches only the exact HBBarcodeScanner class.
                if (HBBarcodeScanner.class.isInstance(controlView) && HBBarcodeScanner.class.getName().
                        equalsIgnoreCase(controlView.getClass().getName())) {
                    HBBarcodeScanner btnScanner = (HBBarcodeScanner) controlView;

                    clsControlWidget = new ControlWidget(
                            1
                            , btnScanner.getCommonHbControlDetails().getControlID()
                            , btnScanner.getCommonHbControlDetails().getControlIDText(),
                            btnScanner.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(btnScanner.getCommonHbControlDetails().getControlID()),
                            btnScanner.getCommonHbControlDetails().getHbData(),
                            btnScanner.getCommonHbControlDetails().getListViewId());

                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(btnScanner.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBButton && controlView.getClass().getName().
                        equalsIgnoreCase(HBButton.class.getName())) {
                    HBButton hbbtnControl = ((HBButton) controlView);

                    //Adding Hbbutton as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            2,
                            hbbtnControl.getCommonHbControlDetails().getControlID(),
                            hbbtnControl.getCommonHbControlDetails().getControlIDText(),
                            hbbtnControl.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbbtnControl.getCommonHbControlDetails().getControlID()),
                            hbbtnControl.getCommonHbControlDetails().getHbData(),
                            hbbtnControl.getCommonHbControlDetails().getListViewId());

                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbbtnControl.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBEditText && controlView.getClass().getName().
                        equalsIgnoreCase(HBEditText.class.getName())) {
                    HBEditText hbtxtControl = ((HBEditText) controlView);

                    //Adding Hbtextfield as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            9
                            , hbtxtControl.getCommonHbControlDetails().getControlID(),
                            hbtxtControl.getCommonHbControlDetails().getControlIDText(),
                            hbtxtControl.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbtxtControl.getCommonHbControlDetails().getControlID()),
                            hbtxtControl.getCommonHbControlDetails().getHbData(),
                            hbtxtControl.getCommonHbControlDetails().getListViewId());

                    // In this branch and the progress bar branch the record is listed before
                    // setListViewId runs. The list holds a reference to the same object, so the
                    // value set next is still seen through the list.
                    listChildControlWidget.add(clsControlWidget);

                    clsControlWidget.setListViewId(listCollectionIdName);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbtxtControl.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBProgressBarHorizontal) {
                    // Plain instanceof here, so subclasses of HBProgressBarHorizontal are recorded
                    // by this branch with the same leading integer.
                    HBProgressBarHorizontal hbProgressbarHorizontal = (HBProgressBarHorizontal) controlView;

                    // Adding HBProgressBarHorizontal as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            25
                            , hbProgressbarHorizontal.getCommonHbControlDetails().getControlID(),
                            hbProgressbarHorizontal.getCommonHbControlDetails().getControlIDText(),
                            hbProgressbarHorizontal.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbProgressbarHorizontal.getCommonHbControlDetails().getControlID()),
                            hbProgressbarHorizontal.getCommonHbControlDetails().getHbData(),
                            hbProgressbarHorizontal.getCommonHbControlDetails().getListViewId());

                    listChildControlWidget.add(clsControlWidget);

                    clsControlWidget.setListViewId(listCollectionIdName);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbProgressbarHorizontal.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBTextView && controlView.getClass().getName().
                        equalsIgnoreCase(HBTextView.class.getName())) {
                    HBTextView hbLableControl = ((HBTextView) controlView);

                    // adding hb control text view to the list.
                    clsControlWidget = new ControlWidget(
                            34,
                            hbLableControl.getCommonHbControlDetails().getControlID(),
                            hbLableControl.getCommonHbControlDetails().getControlIDText(),
                            hbLableControl.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbLableControl.getCommonHbControlDetails().getControlID()),
                            hbLableControl.getCommonHbControlDetails().getHbData(),
                            hbLableControl.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbLableControl.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBSpinnerControl && controlView.getClass().getName().
                        equalsIgnoreCase(HBSpinnerControl.class.getName())) {
                    HBSpinnerControl hbspinner = (HBSpinnerControl) controlView;

                    // Adding HBSpinnerControl as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            33,
                            hbspinner.getCommonHbControlDetails().getControlID(),
                            hbspinner.getCommonHbControlDetails().getControlIDText(),
                            hbspinner.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbspinner.getCommonHbControlDetails().getControlID()),
                            hbspinner.getCommonHbControlDetails().getHbData(),
                            hbspinner.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbspinner.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBImagePicker && controlView.getClass().getName().
                        equalsIgnoreCase(HBImagePicker.class.getName())) {
                    HBImagePicker hbImagePickerView = ((HBImagePicker) controlView);

                    //Adding HBImagePicker as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            18,
                            hbImagePickerView.getCommonHbControlDetails().getControlID(),
                            hbImagePickerView.getCommonHbControlDetails().getControlIDText(),
                            hbImagePickerView.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbImagePickerView.getCommonHbControlDetails().getControlID()),
                            hbImagePickerView.getCommonHbControlDetails().getHbData(),
                            hbImagePickerView.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbImagePickerView.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBRadioButton && HBRadioButton.class.
                        getName().equalsIgnoreCase(controlView.getClass().getName())) {
                    HBRadioButton hbRadioButton = (HBRadioButton) controlView;

                    clsControlWidget = new ControlWidget(
                            26,
                            hbRadioButton.getCommonHbControlDetails().getControlID(),
                            hbRadioButton.getCommonHbControlDetails().getControlIDText(),
                            hbRadioButton.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbRadioButton.getCommonHbControlDetails().getControlID()),

                            hbRadioButton.getCommonHbControlDetails().getHbData(),
                            hbRadioButton.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);
                    listChildControlWidget.add(clsControlWidget);
                    // Adding the data in a Map of radio.
                    mapControlWidgets.put(hbRadioButton.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBRadioGroup) {
                    // Reached by HBRadioGroup instances that failed the exact-class test in
                    // getChildControls, that is, subclasses no layout branch claimed. It records
                    // the group and sends each child back through getChildControls; this is the
                    // one branch in this method that recurses.
                    HBRadioGroup hbRadioGroup = ((HBRadioGroup) controlView);

                    clsControlWidget = new ControlWidget(
                            27,
                            hbRadioGroup.getCommonHbControlDetails().getControlID(),
                            hbRadioGroup.getCommonHbControlDetails().getControlIDText(),
                            hbRadioGroup.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbRadioGroup.getCommonHbControlDetails().getControlID()),
                            hbRadioGroup.getCommonHbControlDetails().getHbData(),
                            hbRadioGroup.getCommonHbControlDetails().getListViewId());

                    clsControlWidget.setListViewId(listCollectionIdName);
                    listChildControlWidget.add(clsControlWidget);


                    // Adding the data in a Map.
                    mapControlWidgets.put(hbRadioGroup.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                    // lay out child tag as pe child tag.
                    for (int m = 0; m < hbRadioGroup.getChildCount(); m++) {
                        getChildControls(hbRadioGroup.getChildAt(m), isDialogView);
                    }

                } else if (controlView instanceof HBDateTimePicker) {
                    HBDateTimePicker hbDatePicker = ((HBDateTimePicker) controlView);

                    //Adding HBdatePicker as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            8,
                            hbDatePicker.getCommonHbControlDetails().getControlID(),
                            hbDatePicker.getCommonHbControlDetails().getControlIDText(),
                            hbDatePicker.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbDatePicker.getCommonHbControlDetails().getControlID()),
                            hbDatePicker.getCommonHbControlDetails().getHbData(),
                            hbDatePicker.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);
                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbDatePicker.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBImageView) {
                    // HBImageView is tested before HBImageButton, so if HBImageButton is an
                    // HBImageView, it is recorded here with this branch's integer.
                    HBImageView hbImageVControl = (HBImageView) controlView;

                    // Adding HBImageView as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            19,
                            hbImageVControl.getCommonHbControlDetails().getControlID(),
                            hbImageVControl.getCommonHbControlDetails().getControlIDText(),
                            hbImageVControl.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbImageVControl.getCommonHbControlDetails().getControlID()),
                            hbImageVControl.getCommonHbControlDetails().getHbData(),
                            hbImageVControl.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbImageVControl.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBImageButton) {
                    HBImageButton hbimgbtnControl = (HBImageButton) controlView;

                    //adding HBimageButton as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            17,
                            hbimgbtnControl.getCommonHbControlDetails().getControlID(),
                            hbimgbtnControl.getCommonHbControlDetails().getControlIDText(),
                            hbimgbtnControl.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbimgbtnControl.getCommonHbControlDetails().getControlID()),
                            hbimgbtnControl.getCommonHbControlDetails().getHbData(),
                            hbimgbtnControl.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbimgbtnControl.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBExpandableListView) {
                    HBExpandableListView hbExpandableList = (HBExpandableListView) controlView;

                    //adding HBExpandableListView as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            10,
                            hbExpandableList.getCommonHbControlDetails().getControlID(),
                            hbExpandableList.getCommonHbControlDetails().getControlIDText(),
                            hbExpandableList.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbExpandableList.getCommonHbControlDetails().getControlID()),
                            hbExpandableList.getCommonHbControlDetails().getHbData(),
                            hbExpandableList.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbExpandableList.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);

                } else if (controlView instanceof HBVideoView) {
                    HBVideoView hbVideoView = (HBVideoView) controlView;

                    //adding HBVideoView as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            36,
                            hbVideoView.getCommonHbControlDetails().getControlID(),
                            hbVideoView.getCommonHbControlDetails().getControlIDText(),
                            hbVideoView.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbVideoView.getCommonHbControlDetails().getControlID()),
                            hbVideoView.getCommonHbControlDetails().getHbData(),
                            hbVideoView.getCommonHbControlDetails().getListViewId());
                    // The video branch is the only one that also sets the record's data, taken
                    // from the view's getPath(), in addition to the HbData passed to the
                    // constructor.
                    clsControlWidget.setData(hbVideoView.getPath());
                    clsControlWidget.setListViewId(listCollectionIdName);


                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbVideoView.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);

                } else if (controlView instanceof HBListView) {
                    HBListView hbListView = (HBListView) controlView;

                    clsControlWidget = new ControlWidget(
                            22,
                            hbListView.getCommonHbControlDetails().getControlID(),
                            hbListView.getCommonHbControlDetails().getControlIDText(),
                            hbListView.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbListView.getCommonHbControlDetails().getControlID()),
                            hbListView.getCommonHbControlDetails().getHbData(),
                            hbListView.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);
                    // setListViewId runs before the adapter setup, so the adapter receives a
                    // record that already carries this walk's list view ID. If
                    // initAdapterConfiguraiton throws, the catch below skips the add and put, and
                    // the list control gets no record.
                    hbListView.initAdapterConfiguraiton(activity, clsControlWidget);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbListView.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);
                } else if (controlView instanceof HBHorizontalListView) {
                    HBHorizontalListView hbListView = (HBHorizontalListView) controlView;

                    // Passes 40, the same leading integer as the CalendarPickerView branch in
                    // getChildControls, so that integer alone does not tell these two record kinds
                    // apart.
                    clsControlWidget = new ControlWidget(
                            40,
                            hbListView.getCommonHbControlDetails().getControlID(),
                            hbListView.getCommonHbControlDetails().getControlIDText(),
                            hbListView.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbListView.getCommonHbControlDetails().getControlID()),
                            hbListView.getCommonHbControlDetails().getHbData(),
                            hbListView.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);
                    hbListView.initAdapterConfiguraiton(activity, clsControlWidget);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbListView.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);
                } else if (controlView instanceof HBGridView) {
                    HBGridView hbGrid = (HBGridView) controlView;

                    //Adding HBGridView as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            14,
                            hbGrid.getCommonHbControlDetails().getControlID(),
                            hbGrid.getCommonHbControlDetails().getControlIDText(),
                            hbGrid.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbGrid.getCommonHbControlDetails().getControlID()),
                            hbGrid.getCommonHbControlDetails().getHbData(),
                            hbGrid.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbGrid.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (HBGridViewSimple.class.isInstance(controlView) && controlView.getClass().getName().
                        equalsIgnoreCase(HBGridViewSimple.class.getName())) {
                    // HBGridView is tested first with plain instanceof, so if HBGridViewSimple is
                    // an HBGridView, the branch above takes it instead of this one.
                    HBGridViewSimple hbGrid = ((HBGridViewSimple) controlView);

                    //Adding HBGridViewSimple as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            16,
                            hbGrid.getCommonHbControlDetails().getControlID(),
                            hbGrid.getCommonHbControlDetails().getControlIDText(),
                            hbGrid.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbGrid.getCommonHbControlDetails().getControlID()),
                            hbGrid.getCommonHbControlDetails().getHbData(),
                            hbGrid.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbGrid.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBViewPager) {
                    HBViewPager hbViewPager = (HBViewPager) controlView;

                    //Adding HBViewPager as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            37,
                            hbViewPager.getCommonHbControlDetails().getControlID(),
                            hbViewPager.getCommonHbControlDetails().getControlIDText(),
                            hbViewPager.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbViewPager.getCommonHbControlDetails().getControlID()),
                            hbViewPager.getCommonHbControlDetails().getHbData(),
                            hbViewPager.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbViewPager.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBPhotoGallery) {
                    HBPhotoGallery hbGrid = (HBPhotoGallery) controlView;

                    //Adding HBPhotoGallery as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            24,
                            hbGrid.getCommonHbControlDetails().getControlID(),
                            hbGrid.getCommonHbControlDetails().getControlIDText(),
                            hbGrid.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbGrid.getCommonHbControlDetails().getControlID()),
                            hbGrid.getCommonHbControlDetails().getHbData(),
                            hbGrid.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbGrid.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBCheckBox) {
                    HBCheckBox hbCheckBox = (HBCheckBox) controlView;

                    // Adding HBcheckBox as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            5,
                            hbCheckBox.getCommonHbControlDetails().getControlID(),
                            hbCheckBox.getCommonHbControlDetails().getControlIDText(),
                            hbCheckBox.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbCheckBox.getCommonHbControlDetails().getControlID()),
                            hbCheckBox.getCommonHbControlDetails().getHbData(),
                            hbCheckBox.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbCheckBox.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBToggleButton) {
                    HBToggleButton hbToggleButton = (HBToggleButton) controlView;

                    // Adding HBToggleButton as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            35,
                            hbToggleButton.getCommonHbControlDetails().getControlID(),
                            hbToggleButton.getCommonHbControlDetails().getControlIDText(),
                            hbToggleButton.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbToggleButton.getCommonHbControlDetails().getControlID()),
                            hbToggleButton.getCommonHbControlDetails().getHbData(),
                            hbToggleButton.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbToggleButton.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBSortButton) {
                    HBSortButton hbSortButton = (HBSortButton) controlView;

                    // Adding HBSortButton as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            32,
                            hbSortButton.getCommonHbControlDetails().getControlID(),
                            hbSortButton.getCommonHbControlDetails().getControlIDText(),
                            hbSortButton.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbSortButton.getCommonHbControlDetails().getControlID()),
                            hbSortButton.getCommonHbControlDetails().getHbData(),
                            hbSortButton.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbSortButton.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                } else if (controlView instanceof HBRatingBar) {
                    // Last recognized type; any view that reaches past it, such as a plain
                    // framework TextView or Button, produces no record.
                    HBRatingBar hbRatingBar = (HBRatingBar) controlView;

                    // Adding HBRatingBar as a Object in HBcontrolWidget list.
                    clsControlWidget = new ControlWidget(
                            28,
                            hbRatingBar.getCommonHbControlDetails().getControlID(),
                            hbRatingBar.getCommonHbControlDetails().getControlIDText(),
                            hbRatingBar.getCommonHbControlDetails().getLayoutName(),
                            !isDialogView ? null : mainView.findViewById(hbRatingBar.getCommonHbControlDetails().getControlID()),
                            hbRatingBar.getCommonHbControlDetails().getHbData(),
                            hbRatingBar.getCommonHbControlDetails().getListViewId());
                    clsControlWidget.setListViewId(listCollectionIdName);

                    listChildControlWidget.add(clsControlWidget);

                    // Adding the data in a Map.
                    mapControlWidgets.put(hbRatingBar.getCommonHbControlDetails().getControlIDText(),
                            clsControlWidget);


                }

            }
        } catch (Exception e) {
            // Only the stack trace is printed. The record being built goes into neither the list
            // nor the map, and the walk continues with the next sibling.
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless setAddParentToList(false) has been called.
     */
    public boolean isAddParentToList() {
        return addParentToList;
    }

    public void setAddParentToList(boolean addParentToList) {
        this.addParentToList = addParentToList;
    }


}
