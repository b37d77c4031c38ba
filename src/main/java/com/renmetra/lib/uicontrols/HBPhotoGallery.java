package com.renmetra.lib.uicontrols;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.fragments.IFragmentChangeListner;
import com.renmetra.lib.adapter.HBGalleryGridBaseAdapter;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The photo gallery control (type 24): a grid of thumbnails, cells from the hbCellViewId layout
 * through an HBGalleryGridBaseAdapter. A tap makes the tapped item the control's data and opens
 * its photo full screen; a tap on the photo closes it. It is not an HBGridView, which discovery
 * would take it for.
 */
public class HBPhotoGallery extends HBTwoWayGridControl {

	private static final String DATA_SOURCE_TYPE = "hbDataSourceType";
	public static final int CONTROL_TYPE_ID = 24;
	private static final String LOG = HBPhotoGallery.class.getName();

	private IFragmentChangeListner fragmentListner;
	private ConfigTags.SOURCE_TYPE eSourceType;
	private HBGalleryGridBaseAdapter clsAdapter;

	public HBPhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs, 0, CONTROL_TYPE_ID);
		try {
			// 1-based, as HBViewPager reads it: 2 is STATIC.
			eSourceType = ConfigTags.SOURCE_TYPE.values()[attrs.getAttributeIntValue(namespace(context), DATA_SOURCE_TYPE, 1) - 1];
		} catch (Exception e) {
			// An hbDataSourceType of 0 or past the end of SOURCE_TYPE lands here and leaves the
			// source type null.
			LOGHB.e(LOG + " HBPhotoGallery ", e.getMessage());
		}
		// Set outside the try, so taps work even when the attribute could not be read.
		setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
				// Items must be LinkedHashMap rows. The data is set before the photo opens, so it
				// changes even when the cell has no picture.
				setMapData((LinkedHashMap<String, Object>) parent.getAdapter().getItem(position));
				openPhoto(view);
			}
		});
	}

	/** Shows the tapped cell's picture full screen, on black, until it is tapped. */
	private void openPhoto(View cell) {
		ImageView thumbnail = findImage(cell);
		// Nothing opens if the cell has no ImageView, no drawable, or a drawable that cannot be
		// copied from its constant state.
		if (thumbnail == null || thumbnail.getDrawable() == null || thumbnail.getDrawable().getConstantState() == null)
			return;
		// A new Drawable from the shared state is used, so the full-screen view does not take the
		// thumbnail's own drawable.
		Drawable photo = thumbnail.getDrawable().getConstantState().newDrawable(getResources());
		final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView full = new ImageView(getContext());
		full.setBackgroundColor(Color.BLACK);
		full.setScaleType(ImageView.ScaleType.FIT_CENTER);
		full.setImageDrawable(photo);
		full.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(full);
		dialog.show();
	}

	/**
	 * Depth-first: returns the view itself if it is an ImageView, else the first one among its
	 * children in child order.
	 */
	private static ImageView findImage(View view) {
		if (view instanceof ImageView)
			return (ImageView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageView image = findImage(((ViewGroup) view).getChildAt(i));
				if (image != null)
					return image;
			}
		return null;
	}

	public void setFragmentListner(IFragmentChangeListner fragmentListner) {
		this.fragmentListner = fragmentListner;
	}

	public ConfigTags.SOURCE_TYPE getSourceType() {
		return eSourceType;
	}

	/**
	 * ConfigurationHandlerHelper makes no adapter configuration for this control, so the screen's
	 * details come from the activity's current fragment.
	 */
	@Override
	public void setData(ArrayList<Object> listData) {
		try {
			// The context must be an HBBaseActivity. Otherwise the cast throws, is logged, and no
			// adapter is set.
			HBBaseFragment fragment = ((HBBaseActivity) getContext()).getCurrentFragment();
			ControlDetails details = fragment.getClsControlDetails();
			// Looked up by this control's id text. If the common details failed to load in the
			// constructor, this throws and no adapter is set.
			clsAdapter = new HBGalleryGridBaseAdapter((HBBaseActivity) getContext(), listData, details.getMapControlDetails()
					.get(clsCommonHbControlDetails.getControlIDText()), details, fragment.getConfigurationUtils(),
					details.getEventHandler(), strItemLayoutName, strHolderClassName);
			setAdapter(clsAdapter);
			this.listData = listData;
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}
}
