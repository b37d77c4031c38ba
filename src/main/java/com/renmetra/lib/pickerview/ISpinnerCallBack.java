package com.renmetra.lib.pickerview;

import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;

/**
 * Receives the choice made in a SpinnerBase picker.
 */
public interface ISpinnerCallBack {

	public void onSpinnerItemSelected(int selectedItemPosition, String selectedItemValue,
			ConfigTags.HBPickerType ePickerType);

	public void onSpinnerMultipleItemSelected(int[] selectedItemsPosition, ArrayList<String> selectedItemsValue,
			ConfigTags.HBPickerType ePickerType);

	public void onSpinnerCancel();
}
