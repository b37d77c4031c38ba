/*
 * Collects static and instance helpers for an Android app: view backgrounds, dp and pixel
 * conversion, asset and stream reading, parsed-JSON map walking, network checks, hashing, bitmap
 * decoding with EXIF rotation, relative date and time tokens, and query URL building. The methods
 * share no mutable state; the only fields are the log tag and the operator and URL-character
 * tables. Some helpers are instance methods, so callers need a CommonUtils object for them.
 * getConfigData and getStringFromConfigFile read assets through convertStreamString, the two-file
 * decodeFile relies on calculateInSampleSize and rotateBitmap, and saveDrawableToSdCard writes
 * into the folder from getPath.
 */
package com.renmetra.lib.utils.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.database.DataBaseDataResponse;
import com.renmetra.lib.parsing.HBJSONParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class CommonUtils {
	/**
	 * Log tag; most catch blocks that log pass it to LOGHB with the method name appended.
	 */
	private static final String LOG=CommonUtils.class.getName();
	/**
	 * Bare operator characters scanned by isMathOperatorContains.
	 */
	private static String[] mathOperator=new String[]{"+","-","/","*"};
	/**
	 * The same four operators wrapped in braces, scanned by isMathOpePatternContains to find
	 * placeholder-style operator tokens.
	 */
	private static String[] MATH_OPERATOR_PATTERN=new String[]{"{+}","{-}","{/}","{*}"};	
	/**
	 * Characters Uri.encode leaves as they are when createURL encodes parameter values; every
	 * other reserved character is percent-encoded.
	 */
	public static String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
	
	/**
	 * Sets a drawable background on a view, doing nothing when the view is null; a null drawable
	 * clears the background.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
	public static void setBackgroundToView(View v, Drawable d) {
        if (v != null) {
            // setBackground exists only from API 16, so older devices fall back to the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(d);
            }else {
                v.setBackgroundDrawable(d);
            }
        }
    }
	
	/**
	 * Wraps the bitmap in a BitmapDrawable and delegates to the drawable overload; a null bitmap
	 * passes null on, which clears the background.
	 */
	public static void setBackgroundToView(View v, Bitmap b) {
        setBackgroundToView(v, b == null ? null : new BitmapDrawable(b));
    }
	
	/**
	 * Reads a JSON asset, parses it with HBJSONParser and returns the first parsed element cast to
	 * a map. A missing file, a parse failure or a first element that is not a map is printed and
	 * yields an empty map, never null.
	 */
	@SuppressWarnings("unchecked")
	public LinkedHashMap<String, Object> getConfigData(Context context,String filePath) {
		LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
	    try {
	    	InputStream inputStream = context.getAssets().open(filePath);
	    	String jsonData = convertStreamString(inputStream);
	    	HBJSONParser hbjsonParser = new HBJSONParser();
	    	ArrayList<Object> jsonList = hbjsonParser.parseData(jsonData);
	    	// An empty parse result leaves the empty map in place.
	    	if(jsonList.size()>0) {
	    		data = (LinkedHashMap<String, Object>) jsonList.get(0);
	    	}
	    }catch (IOException e) {
	    	e.printStackTrace();
	    }catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return data;
	}

	/**
	 * Cuts at the first dot, not the last, so "a.tar.gz" becomes "a"; a name with no dot comes
	 * back unchanged. A null name throws.
	 */
	public static String getFileNameWithoutExtension(String strFileName){
		if(strFileName.contains(".")){
			return strFileName.substring(0, strFileName.indexOf("."));
		}
		return strFileName;
	}
	
	/**
	 * Scales the dp value by the display density into pixels, for example 10 at density 2.0 gives
	 * 20.0.
	 */
	public static float getPxToDp(Resources res,int dp){		
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,res.getDisplayMetrics());
	}
	
	   /**
	    * Rebuilds a database response into the shape parsed network responses use: a one-element
	    * list holding {settings: {success, message}, data}.
	    */
	   public static ArrayList<Object> convertData(DataBaseDataResponse clsBaseDataResponse){
		   ArrayList<Object> listResponseData = new ArrayList<Object>();
		   LinkedHashMap<String, Object> mainHashMap = new LinkedHashMap<String, Object>();
		   LinkedHashMap<String, Object> settingsMap = new LinkedHashMap<String, Object>();
		   settingsMap.put("success", clsBaseDataResponse.getSuccess());
		   settingsMap.put("message", clsBaseDataResponse.getMessage());
		   mainHashMap.put("settings", settingsMap);
		   mainHashMap.put("data", clsBaseDataResponse.getData());
		   listResponseData.add(mainHashMap);
		   return listResponseData;
	   }
	   
	   /**
	    * Returns the whole text of an asset, or an empty string when the asset cannot be opened;
	    * the failure is only logged.
	    */
	   public String getStringFromConfigFile(Context context,String filepath){
		   String content="";
		   InputStream inputStream = null;
		   try {
				 inputStream = context.getAssets().open(filepath);
				 content=convertStreamString(inputStream);
			} catch (Exception e) {
				LOGHB.e(LOG+" getStringFromConfigFile ", e.getMessage());
			}
		   return content;
	   }
	   
	   /**
	    * Reads the stream line by line and concatenates the lines with no separator, so line
	    * breaks are dropped. Read errors are printed and whatever was read so far is returned.
	    */
	   public String convertStreamString(InputStream inputStream){
		   BufferedReader bufferedReader;
		   StringBuilder sb = new StringBuilder();
		   try {
			   bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			   String line = bufferedReader.readLine();
			    while (line != null) {
			        // readLine strips the line terminator, so "a\nb" comes back as "ab".
			        sb.append(line);
			        line = bufferedReader.readLine();
			    }
			    inputStream.close();
		   }catch(Exception e){
				if (e!=null){
					e.printStackTrace();
				}
		   }
		   return sb.toString();
	   }
	   
	   /**
	    * Looks up mapKey in a parsed JSON object through ArrayListParseUtil.getValue; any failure
	    * is logged and returns null.
	    */
	   @SuppressWarnings("unchecked")
	   public Object getChildMapData(Object object,String mapKey){
		   try{
			   ArrayListParseUtil parse = new ArrayListParseUtil();
			   ArrayList<Object> listData = new ArrayList<Object>();
			   // A single map is wrapped in a one-element list so getValue always receives a list;
			   // an object that is neither leaves the list empty.
			   if(LinkedHashMap.class.isInstance(object)){
				   listData.add(object);
			   }else if(ArrayList.class.isInstance(object)) {					
				   listData=(ArrayList<Object>) object;
			   }
			   return  (Object)(parse.getValue(mapKey,listData));
		   }catch(Exception e){
			   LOGHB.e(LOG+" getChildMapData ", e.getMessage());
		   }
		   return null;
	   }
	   
	   /**
	    * Collects the names of brace placeholders in a string as keys of an ordered map with empty
	    * values, keeping first-seen order; repeated names collapse to one key.
	    */
	   public static LinkedHashMap<String,Object> getListFormatedString(String strToFormat){
		   LinkedHashMap<String,Object> mapHashMap = new LinkedHashMap<String, Object>();
		   try{
			   if(TextUtils.isEmpty(strToFormat))
				   return mapHashMap;
			   
			   String[] strData = StringUtils.split("{", strToFormat);
			   if(strData!=null){
				   for(String string : strData){
					   if(string.contains("}")){
						   // A piece such as "name} and " yields the key "name"; pieces without a
						   // closing brace are skipped.
						   mapHashMap.put(string.substring(0,string.lastIndexOf("}")),"");
					   }
				   }
			   }
		   }catch(Exception e){
			   LOGHB.e(LOG+" getListFormatedString ", e.getMessage());
		   }
		   return mapHashMap;
	   }
	   
	   /**
	    * Walks map.cases, then each case's actions, and for CHANGE_OBJECT_PROPERTIES actions
	    * collects parameters keyed "control|property" whose property is HIDDEN. Each hit becomes a
	    * one-entry map {control: value} in the returned list. A missing cases list gives an empty
	    * list; any cast or enum error gives null.
	    */
	   @SuppressWarnings("unchecked")
	   public static ArrayList<Object> getObjectChangeWidget(LinkedHashMap<String, Object> map) {
			try {
				ArrayList<Object> listCases = (ArrayList<Object>) map.get("cases");
				LinkedHashMap<String, Object> mapAction;
				LinkedHashMap<String, Object> mapActionName;
				ArrayList<Object> listActions;
				ArrayList<Object> list = new ArrayList<Object>();
				if (listCases != null) {
					for (Object object : listCases) {
						mapAction = (LinkedHashMap<String, Object>) object;
						if (mapAction != null && mapAction.containsKey("actions")) {
							listActions = ((ArrayList<Object>) mapAction.get("actions"));
							for (Object actionObject : listActions) {
								mapActionName = ((LinkedHashMap<String, Object>) actionObject);
								if (mapActionName.containsKey("action_type")) {
									// valueOf throws for an unknown action type, which drops to
									// the catch and makes the whole result null.
									ConfigTags.ACTION_TYPE eActionType = ConfigTags.ACTION_TYPE.valueOf(String.valueOf(
											mapActionName.get("action_type")).toUpperCase());
									if (eActionType != null && eActionType == ConfigTags.ACTION_TYPE.CHANGE_OBJECT_PROPERTIES) {
										LinkedHashMap<String, Object> mapActionName1 = (LinkedHashMap<String, Object>) mapActionName.get("parameter");
										if (mapActionName1 != null) {
											Iterator<String> iterate = mapActionName1.keySet().iterator();
											while (iterate.hasNext()) {
												String strKey = iterate.next();
												// Only keys containing a pipe are considered, for
												// example "btnSave|hidden" yields control "btnSave"
												// and property HIDDEN.
												if (!TextUtils.isEmpty(strKey) && strKey.contains("|")) {
													String[] listControls = StringUtils.split("|", strKey);
													if (listControls != null) {
														// The property name must match a PROPERTY_TYPE
														// constant after upper-casing, or the method returns
														// null.
														ConfigTags.PROPERTY_TYPE ePropertyType = ConfigTags.PROPERTY_TYPE.valueOf(listControls[1].toUpperCase());
														if (ePropertyType == ConfigTags.PROPERTY_TYPE.HIDDEN) {
															LinkedHashMap<String, Object> mapControlProeprty = new LinkedHashMap<String, Object>();
															mapControlProeprty.put(listControls[0], mapActionName1.get(strKey));
															list.add(mapControlProeprty);
														}
													}
												}
											}
										}
										// Stops scanning this case's actions after the first
										// CHANGE_OBJECT_PROPERTIES action, whether or not it had
										// parameters.
										break;
									}
								}
							}
						}
					}
					return list;
				}
				return list;

			} catch (Exception e) {
				LOGHB.e(LOG, e.getMessage());
			}
			return null;
		}

	  /**
	   * Returns true only when a connectivity service exists, reports an active network and that
	   * network is connected; any exception gives false.
	   */
	  public static boolean isUserOnline(Context context){
		  	try{
			 ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			 if(conMgr!=null){
				 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
				 if(activeNetwork != null){
					 if(activeNetwork.isConnected()){
						 return true;
					 }			  
				 }
			 }	 
		  }catch(Exception e){}
		  return false;		
	 }
	  
	  /**
	   * Reports whether the Wi-Fi radio is switched on, not whether it is connected; a missing
	   * service or an exception gives false.
	   */
	  public boolean isWifiEnable(Context context){
		  try{
		  WifiManager manager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		  if(manager!=null){
			 return manager.isWifiEnabled();
		  }
		  }catch(Exception e){}
		  return false;
	  }
	  
	  /**
	   * Returns the MD5 hex of the whole input followed by a dot and the text after its last dot,
	   * for example "img/pic.jpg" gives "<hex>.jpg". Each byte is written as one or two hex digits
	   * with no zero padding. An input without a dot makes the substring throw, and the result is
	   * then an empty string.
	   */
	  public static String getMD5(String input) {
		  String strMD5="";
		  try{
			  StringBuilder sBuilder = new StringBuilder(input);
			  // On the reversed text the first dot marks the end of the extension, so
			  // "img/pic.jpg" reversed is "gpj.cip/gmi" and the cut gives "gpj", which is reversed
			  // back to "jpg".
			  String strExtension=sBuilder.reverse().substring(0, sBuilder.indexOf("."));
			  strExtension=new StringBuilder(strExtension).reverse().toString();
			  MessageDigest md = MessageDigest.getInstance("MD5");
			  md.update(input.getBytes()); 
			  byte[] messageDigest = md.digest();      
			  StringBuffer hexString = new StringBuffer();
			  for (int i=0;i<messageDigest.length;i++)
				  hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			  strMD5=hexString.toString();
			  strMD5=strMD5+"."+strExtension;
		  }catch(Exception e){ 
			  if(e!=null)
				  e.printStackTrace();
		  }
		  return strMD5;
	  }
	  
	  
	   /**
	    * Derives a device id by MD5-hashing ANDROID_ID and writing the digest in base 36.
	    */
	   public String getDeviceId(Context context){
		   String device_uuid=Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		   if(device_uuid==null){
			   // Fixed fallback used when the platform returns no ANDROID_ID.
			   device_uuid="12356789";
		   }else{
			   try{
				   byte data[] =device_uuid.getBytes();
				   MessageDigest digester = MessageDigest.getInstance("MD5");
				   digester.update(data);
				   data=digester.digest();
				   // BigInteger reads the digest as signed, so abs keeps the base-36 text free of
				   // a minus sign. If hashing fails, the raw ANDROID_ID is returned.
				   device_uuid = (new BigInteger(data)).abs().toString(36);
			   }catch(Exception e){
				   if(e!=null)
					e.printStackTrace();   
			   }
		   }
		   return device_uuid;
	   }   
	   
	/**
	 * Multiplies by the display density and rounds half up.
	 */
	public int convertDPToPixels(float dp, Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float logicalDensity = metrics.density;
		// Adding 0.5 before the int cast rounds: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, so 5 px.
		int px = (int) (dp * logicalDensity + 0.5f);
		return px;
	}
	
	/**
	 * Divides by the display density and truncates, for example 5 px at density 1.5 is 3.33, so 3
	 * dp.
	 */
	public int convertPixelToDp(float px, Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float logicalDensity = metrics.density;
		int dp = (int) (px / logicalDensity);
		return dp;
	}
	
	/**
	 * Returns the app's working folder, creating it when missing; any exception gives an empty
	 * string.
	 */
	public static String getPath(Context context) {
		String path = "";
		try {
			// Uses shared external storage when it is mounted, otherwise the app's private cache
			// directory.
			File downloadDirectory = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? android.os.Environment.getExternalStorageDirectory() : context.getCacheDir();
			// The subfolder is HB followed by the package name with dots replaced by underscores,
			// for example a.b.c becomes HB/a_b_c.
			File file = new File(downloadDirectory, "HB/" + context.getPackageName().replace(".", "_"));
			if (!file.exists()) {
				file.mkdirs();
			}
			path=file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
    }
	
	/**
	 * True when the string holds none of the four operator characters; a negative number such as
	 * "-5" therefore counts as not a number.
	 */
	public static boolean isNum(String str) {
	    return !(str.contains("+")|| str.contains("-")|| str.contains("*")|| str.contains("/"));
	}
	
   public static boolean isMathOperatorContains(String strValue){	   
	   for(String mapOperator : mathOperator){
		   if(strValue.contains(mapOperator))
			   return true;
	   }	   
	   return false;
   }
   
   /**
    * Looks for braced operator tokens such as "{+}" rather than bare operators.
    */
   public static boolean isMathOpePatternContains(String strValue){	   
	   for(String mapPattern : MATH_OPERATOR_PATTERN){
		   if(strValue.contains(mapPattern))
			   return true;
	   }	   
	   return false;
   }
   
   /**
    * Decodes a drawable resource by name and writes it as a PNG into the getPath folder, returning
    * the file's absolute path. An empty name, an empty folder path or a failure returns an empty
    * string.
    */
   public static String saveDrawableToSdCard(Activity activity,String drawbleImageResourceName){
	   try{
		   if (TextUtils.isEmpty(drawbleImageResourceName))
			   return "";
		   String	strNewName;
		   String	strPath=getPath(activity);
		   if(TextUtils.isEmpty(strPath))
			   return "";
		   
		   int iResId = UiControlsUtils.getDrawableResourceIdFromName(activity, drawbleImageResourceName);
		   // An unknown resource name writes nothing and returns the folder path joined with the
		   // name as given.
		   if(iResId==0)
			   return (new File(strPath,drawbleImageResourceName)).getAbsolutePath();
		   
		   // Drops everything from the first dot, so "icon.png" is saved as "icon.png" and "logo"
		   // as "logo.png".
		   strNewName=(drawbleImageResourceName.contains(".")) ? drawbleImageResourceName.substring(0, drawbleImageResourceName.indexOf(".")) : drawbleImageResourceName; 
		   Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),iResId); 
		   File bmpFile = new File(strPath,(strNewName+".png"));  
		   FileOutputStream outputStream = new FileOutputStream(bmpFile);
		   // Quality 100 is passed; PNG is lossless, so the setting has no effect on the output.
		   bmp.compress(Bitmap.CompressFormat.PNG, 100,outputStream);
		   outputStream.flush();
		   outputStream.close();
		   return bmpFile.getAbsolutePath();
	   }catch(IOException e){
		   LOGHB.e(LOG+" saveDrawableToSdCard ", e.getMessage());
	   }catch(Exception e){
		   LOGHB.e(LOG+" saveDrawableToSdCard ", e.getMessage());
	   }
	   return "";
   }
   
	/**
	 * Path overload of the File version; any exception gives null.
	 */
	public static Bitmap decodeFile(String filePath, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		try {
			bitmap = decodeFile(new File(filePath), reqWidth, reqHeight);
		} catch (Exception e) {
		}
		return bitmap;
	}
   
   /**
    * Decodes an image file scaled toward reqWidth by reqHeight and rotated by its EXIF
    * orientation, returning null when the file is missing or unreadable.
    */
   public static Bitmap decodeFile(File f, int reqWidth, int reqHeight) {
       Bitmap _params_bmp = null;
       
       try {
           if(f.exists()){
	           BitmapFactory.Options optionsOne = new BitmapFactory.Options();
	           // The first pass reads only the image dimensions, allocating no pixels, so the
	           // sample size can be picked before the real decode.
	           optionsOne.inJustDecodeBounds = true;
	           InputStream inputStreamOne = new FileInputStream(f);
	           BitmapFactory.decodeStream(inputStreamOne, null, optionsOne);
	           try{
	        	   inputStreamOne.close();
	           }catch(Exception ee){}
	           
	           // A zero or negative size means the file was not a decodable image, so null is
	           // returned.
	           if (optionsOne.outWidth > 0 && optionsOne.outHeight > 0) {
	        	   	BitmapFactory.Options optionsTwo = new BitmapFactory.Options();
	        	   	// The second stream is opened afresh because the first pass has consumed and
	        	   	// closed the first one.
	        	   	optionsTwo.inSampleSize = calculateInSampleSize(optionsOne, reqWidth, reqHeight);
	        	   	InputStream inputStreamTwo = new FileInputStream(f);
	        	   	Bitmap _tmp_bitmap = BitmapFactory.decodeStream(inputStreamTwo, null, optionsTwo);
	        	   	try{
	        	   		inputStreamTwo.close();
	        	   	}catch(Exception ee){}
	        	   
	        	   	_params_bmp = _tmp_bitmap;
		        	 try {
		        		// When the decode returned null the requested size is used, so no scaling
		        		// step runs on a null bitmap.
		        		int iCurrentWidth  = (_tmp_bitmap == null) ? reqWidth : _tmp_bitmap.getWidth();
		      		   	int iCurrentHeight = (_tmp_bitmap == null) ? reqHeight : _tmp_bitmap.getHeight();
		      		   	
		                int dstWidth  = iCurrentWidth;
		                int dstHeight = iCurrentHeight;
		                
		                // Only an unsampled bitmap still larger than requested is resized. If both
		                // sides are too big it is set to exactly the requested size; if one side
		                // is, that side is clamped and the other follows its ratio.
		                if( optionsTwo.inSampleSize == 1 && ( iCurrentWidth > reqWidth || iCurrentHeight > reqHeight) ){
		                	if(iCurrentWidth > reqWidth && iCurrentHeight > reqHeight){
		                		dstWidth  = reqWidth;
		                		dstHeight = reqHeight;
		                	}else if(iCurrentWidth > reqWidth){
		                		dstWidth = reqWidth;
		                		// Width case example: 1200x800 with request 1000x1000 gives width
		                		// 1000 and height 1000*800/1200 = 666, within the 1000 cap.
		                		dstHeight = (dstWidth * iCurrentHeight) / iCurrentWidth;
		                		dstHeight = (dstHeight > reqHeight) ? reqHeight : dstHeight;
		                	}else{
		                		dstHeight = reqHeight;
		                		dstWidth = (dstHeight * iCurrentWidth) / iCurrentHeight;
		                		dstWidth = (dstWidth > reqWidth) ? reqWidth : dstWidth;
		                	}
		                	
		                	_params_bmp = Bitmap.createScaledBitmap(_tmp_bitmap, dstWidth, dstHeight, false);
		                }
		                
		           		// Rotation runs after scaling; errors or out-of-memory here keep the
		           		// bitmap built so far rather than failing the decode.
		           		ExifInterface _a_iexif_tag = new ExifInterface(f.getAbsolutePath());
			            int orientation = _a_iexif_tag.getAttributeInt(
		                        ExifInterface.TAG_ORIENTATION,
		                        ExifInterface.ORIENTATION_NORMAL);
		                switch (orientation) {
		                         
		                    case ExifInterface.ORIENTATION_ROTATE_90:
		                    	_params_bmp = rotateBitmap(_params_bmp, 90);
		                    	break;
		                    case ExifInterface.ORIENTATION_ROTATE_180:
		                    	 _params_bmp = rotateBitmap(_params_bmp, 180);
		                    	 break;
		                    case ExifInterface.ORIENTATION_ROTATE_270:
		                    	   _params_bmp =rotateBitmap(_params_bmp, 270);
		                    	   break;
		                    case ExifInterface.ORIENTATION_UNDEFINED:
		                          break;
		                }
		           	}catch(Exception ee){
		           		
		           	}catch(OutOfMemoryError ee){
		           		
		           	}
	           	}
           }
       } 
       catch (Exception e) {}
       
       return _params_bmp;
   }
	
	/**
	 * Width of the default display in pixels, using getSize from API 13 and the deprecated
	 * getWidth before it.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@SuppressWarnings("deprecation")
	public int getDeviceWidthInPixels(Activity activity){
		Display mDisplay = activity.getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size=new Point();
			mDisplay.getSize(size);
			return size.x;
		}else{
			return mDisplay.getWidth();
		}
	}

	/**
	 * Height counterpart of getDeviceWidthInPixels, with the same API 13 switch.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@SuppressWarnings("deprecation")
	public int getDeviceHeightInPixels(Activity activity) {
		Display mDisplay = activity.getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size=new Point();
			mDisplay.getSize(size);
			return size.y;
		} else {
			return mDisplay.getHeight();
		}
	}

    /**
     * Copies original[start, end) into a new array of length end-start, zero-filling positions
     * past the source end: length 5, start 3, end 7 gives [o3, o4, 0, 0].
     */
    public static int[] copyOfRange(int[] original, int start, int end) {
            if (start > end) {
                    throw new IllegalArgumentException();
            }
            int originalLength = original.length;
            if (start < 0 || start > originalLength) {
                    throw new ArrayIndexOutOfBoundsException();
            }
            int resultLength = end - start;
            // Caps the copy at the elements actually available after start.
            int copyLength = Math.min(resultLength, originalLength - start);
            int[] result = new int[resultLength];
            System.arraycopy(original, start, result, 0, copyLength);
            return result;
	}
    
    /**
     * Returns a rotated copy with filtering on; if creation throws, the input bitmap is returned
     * unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle){
    	Bitmap rotatedBitmap = null;
    	try{
    		Matrix matrix = new Matrix();
    		matrix.postRotate(angle);
    		rotatedBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    	}catch(Exception e){
    		rotatedBitmap=bitmap;
    	}
    	return rotatedBitmap;
    }
    
    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees; normal, undefined, flipped and
     * transposed orientations, a missing tag or an unreadable file give 0.
     */
    public static int getOrientationInDegress(String imagePath){
    	int degress=0;
    	try{
		   	ExifInterface _a_iexif_tag = new ExifInterface(imagePath);
	        int orientation = _a_iexif_tag.getAttributeInt(
	                    ExifInterface.TAG_ORIENTATION,
	                    ExifInterface.ORIENTATION_NORMAL);
	                switch (orientation) {               
	                case ExifInterface.ORIENTATION_ROTATE_90:
	                	    degress=90;
	                	    break;
	                case ExifInterface.ORIENTATION_ROTATE_180:
	                	 	degress=180;
	                	 	break;                   
	                case ExifInterface.ORIENTATION_ROTATE_270:
	                	 degress=270;
	                	 break;
	                case ExifInterface.ORIENTATION_UNDEFINED:
	                      break;
	                
	                }
    	}catch(Exception e){}
		return degress;
    }
    
    /**
     * Returns the raw EXIF orientation value as text, "1" when the tag is absent, and "0" when the
     * file cannot be read.
     */
    public static String getOrientationInTag(String imagePath){
    	String orientation_tag="0";
    	try{
		   	ExifInterface _a_iexif_tag = new ExifInterface(imagePath);
		   	orientation_tag = String.valueOf(_a_iexif_tag.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
    	}catch(Exception e){}
    	return orientation_tag;
    }
    
    /**
     * Wraps an HTML fragment in a full page with a UTF-8 meta tag, a relative style.css link and a
     * transparent, margin-free body.
     */
    public static String webViewHtmlData(String data){
    	return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?> <html><head>"+
    			"<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>"+
    			"<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"+
    			"<head><body style=\"background-color:transparent;padding:0;margin:0\">"+data+"</body></html>";
    }
    
    /**
     * Picks a power-free sample factor as the rounded ratio of actual to requested size on the
     * side that needs less shrinking.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
		final int height = options.outHeight;
		final int width  = options.outWidth;
		int inSampleSize = 1;
		
		// Example: 4000x3000 requested at 1000x1000 gives round(3.0)=3 and round(4.0)=4, so 3.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = Math.round((float) height / (float) reqHeight);
			final int halfWidth  = Math.round((float) width  / (float) reqWidth);
			
			// Choose the smaller ratio as inSampleSize value.
			inSampleSize = (halfHeight < halfWidth) ? halfHeight : halfWidth;
		}
		
		// A side far below the request can round to 0, as 3000x100 at 1000x1000 gives min(0, 3) =
		// 0, so the factor is forced back to 1.
		inSampleSize = (inSampleSize <= 0) ? 1 : inSampleSize;
		return inSampleSize;
    }
	
    /**
     * Turns a token like "{today-5d}" or "{today+2m}" into the current date shifted by days,
     * months or years; anything else or a malformed token returns null.
     */
    public static Calendar getFormatedDate(String maxDate){
    	try{
    		 if(maxDate.startsWith("{today")){
    			   maxDate = maxDate.trim();
    			   if(maxDate.contains("-")){
    				   // For "{today-5d}" the last piece is "5d}", cleaned to "5d", giving unit
    				   // "d" and count 5, so five days are subtracted. An unknown unit returns the
    				   // unshifted current date.
    				   String[] dateParams = maxDate.split("-");
    				   if(dateParams!=null && dateParams.length>0){
    					   String formattedDate=dateParams[dateParams.length-1].replace("}","").trim();
    					   String strIdentifier = String.valueOf(formattedDate.charAt((formattedDate.length()-1)));
    					   String number=formattedDate.substring(0, formattedDate.length()-1);
    					   int date = Integer.parseInt(number);
    					   Calendar cal = Calendar.getInstance();
    					   switch(strIdentifier){
	    					   case "d":
				    		   cal.add(Calendar.DATE, -date);
				    		   break;
				    		   case "m":
				    		   cal.add(Calendar.MONTH, -date);
				    		   break;
				    		   case "y":
				    		   cal.add(Calendar.YEAR, -date);
				    		   break;
    					   }
    					   return cal;
    				   }
    			   }else{
    				   // "+" is a regex metacharacter, so it is wrapped in a character class;
    				   // "{today}" with no sign leaves "{today" as the piece, whose count fails to
    				   // parse and gives null.
    				   String[] dateParams = maxDate.split("[+]");
    				   if(dateParams!=null && dateParams.length>0){
    					   String formattedDate=dateParams[dateParams.length-1].replace("}","").trim();
    					   String strIdentifier = String.valueOf(formattedDate.charAt((formattedDate.length()-1)));
    					   String number=formattedDate.substring(0, formattedDate.length()-1);
    					   int date = Integer.parseInt(number);
    					   Calendar cal = Calendar.getInstance();
    					   switch(strIdentifier){
	    					   case "d":
				    		   cal.add(Calendar.DATE, date);
				    		   break;
				    		   case "m":
				    		   cal.add(Calendar.MONTH, date);
				    		   break;
				    		   case "y":
				    		   cal.add(Calendar.YEAR, date);
				    		   break;
    					   }
    					   return cal;
    				   }
    			   }
    		   }
    	}catch(Exception e){}
    	return null;
    }
    
    /**
     * Time counterpart of getFormatedDate: "h" and "H" shift hours, "M" minutes and "S" seconds,
     * subtracting after "-" and adding after "+", with null for anything that does not parse.
     */
    public static Calendar getFormatedTime(String maxTime){
    	try{
    		 if(maxTime.startsWith("{today")){
    			   maxTime = maxTime.trim();
    			   if(maxTime.contains("-")){
    				   String[] dateParams = maxTime.split("-");
    				   if(dateParams!=null && dateParams.length>0){
    					   String formattedDate=dateParams[dateParams.length-1].replace("}","").trim();
    					   String strIdentifier = String.valueOf(formattedDate.charAt((formattedDate.length()-1)));
    					   String number=formattedDate.substring(0, formattedDate.length()-1);
    					   int date = Integer.parseInt(number);
    					   Calendar cal = Calendar.getInstance();
    					   switch(strIdentifier){
	    					   case "h":
				    		   cal.add(Calendar.HOUR, -date);
				    		   break;
				    		   case "H":
				    		   cal.add(Calendar.HOUR_OF_DAY, -date);
				    		   break;
				    		   case "M":
				    		   cal.add(Calendar.MINUTE, -date);
				    		   break;
				    		   case "S":
				    		   cal.add(Calendar.SECOND, -date);
				    		   break;
    					   }
    					   return cal;
    				   }
    			   }else{
    				   String[] dateParams = maxTime.split("[+]");
    				   if(dateParams!=null && dateParams.length>0){
    					   String formattedDate=dateParams[dateParams.length-1].replace("}","").trim();
    					   String strIdentifier = String.valueOf(formattedDate.charAt((formattedDate.length()-1)));
    					   String number=formattedDate.substring(0, formattedDate.length()-1);
    					   int date = Integer.parseInt(number);
    					   Calendar cal = Calendar.getInstance();
    					   switch(strIdentifier){
	    					   case "h":
				    		   cal.add(Calendar.HOUR, date);
				    		   break;
				    		   case "H":
				    		   cal.add(Calendar.HOUR_OF_DAY, date);
				    		   break;
				    		   case "M":
				    		   cal.add(Calendar.MINUTE, date);
				    		   break;
				    		   case "S":
				    		   cal.add(Calendar.SECOND, date);
				    		   break;
    					   }
    					   return cal;
    				   }
    			   }
    		   }
    	}catch(Exception e){}
    	return null;
    }
    
    /**
     * Appends the non-empty parameters to the URL as encoded key=value pairs, choosing "?" or "&"
     * as the join.
     */
    public static String createURL(String strUrl,LinkedHashMap<String, Object> mapUrlParameters) throws HBException, UnsupportedEncodingException{
		 StringBuilder sbUrl = new StringBuilder();	
		 try{
        	if(TextUtils.isEmpty(strUrl)){
        		// This exception is caught just below, so an empty URL is logged and an empty
        		// string is returned instead of being thrown to the caller.
        		throw new HBException("Requested url for web service is null or empty");
        	}
        	
        	sbUrl.append(strUrl);
            if(mapUrlParameters != null && !mapUrlParameters.isEmpty()){
               // A URL with a query gets "&" unless it already ends with one; a URL without a
               // query gets "?".
               if(strUrl.contains("?") && !strUrl.endsWith("&")){
	        	   sbUrl.append("&");
	           }else if(!strUrl.contains("?")){
	        	   sbUrl.append("?");
	           }
        	 
                for(Iterator<String> listQueryKeys = mapUrlParameters.keySet().iterator();listQueryKeys.hasNext();){
	            	String keyText = listQueryKeys.next();
	            	// Pairs with an empty key or empty text value are skipped; a null value
	            	// becomes the text "null" and is kept.
	            	if(!TextUtils.isEmpty(keyText) && !TextUtils.isEmpty(String.valueOf(mapUrlParameters.get(keyText)))){
	            		  sbUrl.append(keyText.trim()+"="+(Uri.encode(String.valueOf(mapUrlParameters.get(keyText)).trim(), CommonUtils.ALLOWED_URI_CHARS))+"&");
	            	}
                }
                if(!TextUtils.isEmpty(sbUrl.toString()))
                	sbUrl = new StringBuilder((sbUrl.toString()).trim().substring(0, (sbUrl.toString()).trim().length()-1));
            }
		}catch(HBException ex){
			LOGHB.e(LOG+" createURL ", ex.getMessage());
		}
		
		return sbUrl.toString();
	}
}
