/*
 * Holds the details of one image, plus a list of selected image strings, and passes them between
 * components as a Parcelable. The no-arg constructor starts every field at an empty string or
 * zero, so no getter returns null on a fresh object. writeToParcel and the private Parcel
 * constructor must handle the fields in exactly the same order, and CREATOR is the hook that calls
 * that constructor when the object is rebuilt.
 */
package com.renmetra.lib.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public  class HBImageProperties implements Parcelable {

    	private String imagePath;
	private String imageTitle;
	private String mimeType;
	private String imageName;
	private String dateModified;
	private String dateTaken; 
	private String dateAdded; 
	private double size;
	private int orientation;
	private String uriString;
	/**
	 * The initializer runs before any constructor body, which gives the Parcel constructor an
	 * existing list to fill.
	 */
	private ArrayList<String>selectedImages = new ArrayList<String>();
	public HBImageProperties() {
	    
		orientation = 0;
		size = 00;
		imagePath = "";
	        imageTitle = "";
	        imageName = "";
	        dateModified = "";
	        dateTaken = ""; 
	        dateAdded = "";
	        mimeType = "";
	        uriString = "";
	    
	        selectedImages = new ArrayList<String>();
	}
	 /**
	  * Reads must match writeToParcel one for one: an int, a double, eight strings, then the list.
	  * Any mismatch shifts every later field.
	  */
	 private HBImageProperties(Parcel in) {
		
		orientation = in.readInt();
		size = in.readDouble();
		dateAdded = in.readString();
		dateModified = in.readString();
		dateTaken = in.readString();
		imageName = in.readString();
		imagePath = in.readString();
		mimeType = in.readString();
		imageTitle = in.readString();
		uriString = in.readString();
		// readStringList fills the list it is given instead of returning a new one, which is why
		// the field is initialized above.
		in.readStringList(selectedImages);
	}
	public String getPath() {
	    return imagePath;
	}
	public String getTitle() {
	    return imageTitle;
	}
	public String getMimeType() {
	    return mimeType;
	}
	public String getFileName() {
	    return imageName;
	}
	public String getModifiedDate() {
	    return dateModified;
	}
	public String getDateTaken() {
	    return dateTaken;
	}
	public String getDateAdded() {
	    return dateAdded;
	}
	public double getSizeInMB() {
	    return size;
	}
	public int getOrientationInDegrees() {
	    return orientation;
	}

	/**
	 * Returns the live list, so changes made by the caller change this object.
	 */
	public ArrayList<String> getSelectedImages() {
	    return selectedImages;
	}
	
	public String getImageUriString() {
	    return uriString;
	}
	
	
	public void setPath(String imagePath)
	{
	    this.imagePath = imagePath;
	}
	public void setTitle(String title) {
	    this.imageTitle = title;
	}
	public void setMimeType(String mimeType) {
	    this.mimeType = mimeType;
	}
	public void setFileName(String name) {
	    this.imageName = name;
	}
	public void setModifiedDate(String date) {
	    this.dateModified = date;
	}
	public void setDateTaken(String date) {
	    this.dateTaken = date;
	}
	public void setDateAdded(String date) {
	    this.dateAdded = date;
	}
	public void setSizeInMB(double size) {
	    this.size = size;
	}
	public void setOrientationInDegrees(int orientation) {
	    this.orientation = orientation;
	}
	/**
	 * Stores a copy; a null argument makes the ArrayList copy constructor throw
	 * NullPointerException.
	 */
	public void setSelectedImages(ArrayList<String> imagesList) {
	    selectedImages = new ArrayList<String>(imagesList);
	}
	
	public void setImageUriString(String uriString) {
	    this.uriString = uriString;
	}
	
	/**
	 * Android uses this to rebuild instances, or arrays of them, from a Parcel.
	 */
	public static Parcelable.Creator<HBImageProperties> CREATOR = new Creator<HBImageProperties>() {

			public HBImageProperties[] newArray(int size) {
				return new HBImageProperties[size];
			}

			public HBImageProperties createFromParcel(Parcel source) {
				return new HBImageProperties(source);
			}
		};
		
		public int describeContents() {
			// Zero because no file descriptors are written into the parcel.
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(orientation);
			dest.writeDouble(size);
			dest.writeString(dateAdded);
			dest.writeString(dateModified);
			dest.writeString(dateTaken);
			dest.writeString(imageName);
			dest.writeString(imagePath);
			dest.writeString(mimeType);
			dest.writeString(imageTitle);
			dest.writeString(uriString);
			dest.writeStringList(selectedImages);
		}

}
