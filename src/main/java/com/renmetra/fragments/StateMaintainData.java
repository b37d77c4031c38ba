/*
 * Parcelable holder that carries a list of objects, wrapped in an inner SaveInstanceData, through
 * Android state saving. writeToParcel writes only the list. CREATOR's Parcel constructor reads the
 * list back with a class loader that resolves names through Class.forName, then wraps it again
 * using setListData.
 */
package com.renmetra.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Bean for maintaining the activity/fragment state
 */
public class StateMaintainData implements Parcelable {
	private SaveInstanceData save;
	/**
	 * Resolves names through Class.forName, which uses the loader of this class, so readValue can
	 * find the list's element classes.
	 */
	ClassLoader loaderClass = new ClassLoader() {
		@Override
		public Class<?> loadClass(String className)
				throws ClassNotFoundException {
			Class<?> clsCustom = Class.forName(className);
			return clsCustom;
		}
	};

	public void setSaveData(SaveInstanceData test) {
		save = test;
	}

	public SaveInstanceData getSavedData() {
		return save;
	}

	/**
	 * Needs a prior setSaveData or setListData; while save is still null, this throws
	 * NullPointerException.
	 */
	public ArrayList<Object> getListData() {
		return getSavedData().getData();
	}

	/**
	 * Always replaces any earlier holder with a new one, rather than filling the existing holder.
	 */
	public void setListData(ArrayList<Object> tempdata) {
		save = new SaveInstanceData();
		save.setData(tempdata);
		setSaveData(save);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the holder's list as a single value. readFromParcel must read exactly one value back.
		SaveInstanceData saved = getSavedData();
		// A null holder is written as null, and on reading this leaves save null.
		dest.writeValue(saved == null ? null : saved.getData());

	}

	public StateMaintainData() {
	}

	/**
	 * reading data from Parcel
	 * 
	 * @param in
	 */
	public StateMaintainData(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		try {
			// Only checks that SaveInstanceData can be resolved; the returned class is not used.
			loaderClass.loadClass(SaveInstanceData.class.getName());
			@SuppressWarnings("unchecked")
			ArrayList<Object> list = (ArrayList<Object>) in.readValue(loaderClass);
			if (list != null) {
				setListData(list);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lets Android rebuild instances from a parcel through the Parcel constructor.
	 */
	public static final Creator CREATOR = new Creator() {
		public StateMaintainData createFromParcel(Parcel in) {
			return new StateMaintainData(in);
		}

		public StateMaintainData[] newArray(int size) {
			return new StateMaintainData[size];
		}
	};

	/**
	 * A non-static inner class, so each instance is tied to an enclosing StateMaintainData.
	 */
	public class SaveInstanceData {
		public ArrayList<Object> data;

		public void setData(ArrayList<Object> data) {
			this.data = data;
		}

		public ArrayList<Object> getData() {
			return data;
		}
	}

}
