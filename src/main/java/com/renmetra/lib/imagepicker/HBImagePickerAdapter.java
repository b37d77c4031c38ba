/*
 * Backs a GridView of images the user can tick. Each cell is a square image with a progress
 * spinner over it and a checkbox below; cells are built in code and reused as the grid scrolls.
 * The constructor copies the path list, reads the screen size and orientation, and sets the grid
 * to three columns in portrait or four in landscape, each column being the screen width divided by
 * that count. Ticks are stored per position in a SparseBooleanArray that one shared listener
 * updates, so they survive view recycling, and getCheckedItems turns them back into paths in list
 * order.
 */
package com.renmetra.lib.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renmetra.lib.imageloading.ImageLoader;
import com.renmetra.lib.utils.common.CommonUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * @See <code> new HBImagePickerAdapter(context, mGridview, imageIdsArray) </code>
 * 
 */
public final class HBImagePickerAdapter extends BaseAdapter {

    private ArrayList<String> imageUrlsList;

    private GridView gridView;

    private ImageLoader imageLoader;

    private Context context;

    public int DEVICE_WIDTH, DEVICE_HEIGHT;

    /**
     * Cell width in pixels, set once by setColumns and used both for the cell and for the square
     * image inside it.
     */
    private int width, orientation;

    /**
     * Maps a position to its checked state; a position never set reads as false.
     */
    private SparseBooleanArray mSparseBooleanArray ;
    
    /**
     * Fixed ids let findViewById find the parts of a recycled cell; each lookup searches only that
     * cell's own subtree.
     */
    private final int IMAGEVIEW_ID = 1234, PROGRESSBAR_ID = 12345, CHECKBOX_ID = 1456;

    public HBImagePickerAdapter(Context con, GridView g, ArrayList<String> imagUrls) {
	gridView = g;
	// A copy, so later changes to the caller's list do not change the count or contents shown
	// here.
	imageUrlsList = new ArrayList<String>(imagUrls);
	mSparseBooleanArray = new SparseBooleanArray();
	context = con;
	// Read before init because setColumns picks the column count from it.
	orientation = con.getResources().getConfiguration().orientation;
	init();
    }
    
    /*
     * 
     * Device Handling Processure
     */
    private void init() {
	CommonUtils commonUtils = new CommonUtils();
	// The context must be an Activity, or these casts throw ClassCastException.
	DEVICE_WIDTH = commonUtils.getDeviceWidthInPixels((Activity) context);
	DEVICE_HEIGHT = commonUtils.getDeviceHeightInPixels((Activity) context);

	// Must run after the screen width is read, since the column width is derived from it.
	setColumns();

	imageLoader = new ImageLoader((Activity) context);

    }
    
    /*
     * Getting The list of Selected Images 
     * @Return urls of the checked images
     */
    public ArrayList<String> getCheckedItems() {
	ArrayList<String> mTempArry = new ArrayList<String>();
	// Walks every position, so the result keeps list order and is empty when nothing is ticked.
	for(int i=0;i<imageUrlsList.size();i++) {
		if(mSparseBooleanArray.get(i)) {
			mTempArry.add(imageUrlsList.get(i));
		}
	}
	return mTempArry;	
    }

    @Override
    public int getCount() {
	return imageUrlsList.size();
    }

    @Override
    public Object getItem(int position) {
	return imageUrlsList.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup prent) {
	return gridViewWithProgressBar(position, view, prent);
    }

    private View gridViewWithProgressBar(int position, View view, ViewGroup prent) {
	LinearLayout linearLayout = null;
	try {
	    // A new cell is built only when the grid has no view to recycle; otherwise the old subtree
	    // is rebound below.
	    if (view == null) {
		linearLayout = new LinearLayout(context);

		linearLayout.setPadding(10, 10, 10, 10);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new AbsListView.LayoutParams(
			width, ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout frmLayout = new FrameLayout(context);

		FrameLayout.LayoutParams progressBarlayoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
		progressBarlayoutParams.gravity = Gravity.CENTER;

		FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
			width, width);
		imageViewParams.gravity = Gravity.CENTER;

		ImageView imageView = new ImageView(context);
		imageView.setId(IMAGEVIEW_ID);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(imageViewParams);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(progressBarlayoutParams);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setId(PROGRESSBAR_ID);

		frmLayout.addView(imageView);
		frmLayout.addView(progressBar);
		linearLayout.addView(frmLayout);

		LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		checkBoxParams.gravity = Gravity.RIGHT;
		
		CheckBox mCheckBox = new CheckBox(context);
		mCheckBox.setLayoutParams(checkBoxParams);
		mCheckBox.setId(CHECKBOX_ID);
		
		linearLayout.addView(mCheckBox);
	    } else
		linearLayout = (LinearLayout) view;
	    CheckBox mCheckBox = (CheckBox) linearLayout.findViewById(CHECKBOX_ID);
	    // The tag is updated before setChecked, because the shared listener may fire during
	    // setChecked and writes to whatever position the tag holds; in this order it only writes
	    // the row's stored state back to the same position.
	    mCheckBox.setTag(position);
	    mCheckBox.setChecked(mSparseBooleanArray.get(position));
	    mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
	    
	    ImageView imageView = (ImageView)linearLayout.findViewById(IMAGEVIEW_ID);
	    // Clears the bitmap left over from the row this view showed before it was recycled.
	    imageView.setImageBitmap(null);
	    
	    imageView.setClickable(true);
	    imageView.setOnClickListener(new View.OnClickListener() {
		    @Override
	        public void onClick(View v) {
			// Tapping the image flips the checkbox, which fires the listener and so updates the
			// stored state.
			mCheckBox.setChecked(!mCheckBox.isChecked());
	        }
	    });
	    
	    ProgressBar progressBar = (ProgressBar)linearLayout.findViewById(PROGRESSBAR_ID);
	    String imUrl = imageUrlsList.get(position);
	    imageLoader.DisplayImage(imUrl, imageView, progressBar);

	    return linearLayout;
	} catch (Exception e) {
	    return linearLayout;
	}
    }
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
	    @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        // The tag is the position set in gridViewWithProgressBar, so one listener serves every
	        // cell.
	        mSparseBooleanArray.put((Integer)buttonView.getTag(), isChecked);
        }
    };

    private void setColumns() {
	width = 0;

	int colNum = -1;
	int strechMode = 2;

	// With these local values the condition holds on every call, so the column layout is always
	// applied.
	if (colNum == -1 && strechMode == GridView.STRETCH_COLUMN_WIDTH
		&& width == 0) {
	    width = DEVICE_WIDTH;

	    if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		colNum = 4;
	    else
		colNum = 3;

	    gridView.setNumColumns(colNum);

	    // Integer division, e.g. a 1080-pixel-wide portrait screen gives 1080 / 3 = 360, and a
	    // 1920-pixel landscape screen gives 1920 / 4 = 480.
	    width = width / colNum;

	    gridView.setColumnWidth(width);
	}

    }

    /*
     * A callback to communicate grid view back to the caller of hbgridview
     */
    public static interface GridItemClickListener {

	public void onGridViewClicked(String imagePath, int position, String title);
    }

    /*
     * Clearing the Cache
     */
    public void clearCache() {
	imageLoader.clearCache();
    }

    /*
     * Retriving Cache dir
     */
    public File getCacheDir() {
	return imageLoader.getCacheDir();
    }

}
