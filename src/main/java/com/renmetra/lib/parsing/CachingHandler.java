/*
 * Stores Java-serialized objects as files in the app cache directory, and reads them back or
 * checks how old they are. Each file is named by the lowercase hex MD5 of a caller-supplied key,
 * so the same key always maps to the same file. saveToCache writes an object, getCacheData
 * deserializes it, and isCacheDataValid compares the file's modification time, read through
 * lastModifiedTime, against a lifetime in minutes. saveToCache keeps its streams, its target file
 * and its result in instance fields, so those fields are shared by every call on one instance.
 */
package com.renmetra.lib.parsing;

import android.content.Context;
import android.text.TextUtils;

import com.renmetra.lib.config.exception.LOGHB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

public class CachingHandler implements Serializable {

    private static final long serialVersionUID = 10L;
    /**
     * Divisor that turns a millisecond span into whole minutes for isCacheDataValid.
     */
    private final static long MILLISECONDS_TO_MINUTES = 60000L;
    private File cacheFolder;  
    private static final String CACHE_DIR_NAME = "HB";
    private FileOutputStream fOutput = null;
    private ObjectOutputStream objectOutPut = null;    
    private static final String LOG = CachingHandler.class.getName();
    /**
     * Result of the most recent saveToCache: set to true at its start and to false when writing
     * throws.
     */
    private boolean keep = true;
    
    File storeFile;
    Context context;        
    ArrayList<Object> storeData;    
    
    
    public CachingHandler(Context context){
        this.context = context;
    }
    
    /**
     * Returns the app cache directory and creates it when it is absent. On an exception it logs
     * and returns the folder from an earlier call, which is null if no earlier call succeeded.
     */
    File getCacheFilePath(){
        try{
            cacheFolder = context.getCacheDir();
            if(!cacheFolder.exists()){
                 cacheFolder.mkdirs();
            }
        }catch(Exception e){
            LOGHB.e(LOG,e.getMessage());
        }
        return cacheFolder; 
       
    }
    
    /**
     * A missing file gives 0 from File.lastModified, and so does an empty or null key, so an
     * absent entry looks as old as the epoch.
     */
    public long lastModifiedTime(String fileNameSuffix) {
        if(!TextUtils.isEmpty(fileNameSuffix)){
            File fileDetails = new File(getCacheFilePath(), md5(fileNameSuffix));
            if(fileDetails != null) {
                return fileDetails.lastModified();
            }
        }
        return 0;
    }
    
    /**
     * Hex-encodes the MD5 digest two digits per byte, high nibble first, so a byte 0xA3 becomes
     * "a3" and the 16-byte digest gives a 32-character name. It returns null only when MD5 is
     * unavailable, and getBytes uses the platform default charset.
     */
    String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            // Capacity is twice the digest length, one character per nibble.
            StringBuilder sb = new StringBuilder(len << 1);
            for (int j = 0; j < len; j++) {
                // Masking with 0xf0 before the shift keeps the sign extension of negative bytes
                // out of the digit.
                sb.append(Character.forDigit((a[j] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(a[j] & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }      
        
        return null;
    }    
    
    /**
     * Returns the object stored under the key, or null when the file is missing, unreadable, or
     * holds a class that cannot be loaded. Failures are printed, not thrown.
     */
    public Object getCacheData(String fileNameSuffix) {
        File storeFile = new File(getCacheFilePath().getAbsolutePath(), md5(fileNameSuffix));
        FileInputStream fileInput = null;
        Object data = null;
        try {
            fileInput = new FileInputStream(storeFile);
            ObjectInputStream objInputStream = new ObjectInputStream(fileInput);
            if (objInputStream != null) {
                data = objInputStream.readObject();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
    
    /**
     * The lifetime is in minutes and the comparison is strict, so a lifetime of 0 never accepts a
     * file.
     */
    public boolean isCacheDataValid(String fileNamePrefix, long cacheLifeDuration) {               
        long fileTime = lastModifiedTime(fileNamePrefix);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long difference = currentTime - fileTime;
        // Integer division truncates, so a file written 90,000 ms ago counts as 1 minute and is
        // valid for any lifetime above 1. A missing file has time 0 and is stale for any realistic
        // lifetime.
        long minuteDifference = (difference / MILLISECONDS_TO_MINUTES);
        boolean valid = minuteDifference < cacheLifeDuration;
        return valid;
    }
    
    /**
     * Serializes obj into the file for the key, replacing earlier content, and returns whether the
     * write completed. A non-serializable object makes writeObject throw, which is logged and
     * reported as false.
     */
    public boolean saveToCache(String fileNameSuffix,Object obj) {
        // Reset so that an earlier failure does not carry into this call.
        keep = true;
        try{
            storeFile = new File(getCacheFilePath().getAbsolutePath(), md5(fileNameSuffix));
            fOutput = new FileOutputStream(storeFile);
            objectOutPut = new ObjectOutputStream(fOutput);            
            objectOutPut.writeObject(obj);            
        }catch(Exception e){
            keep = false;
            LOGHB.e(LOG, e.getMessage());
        }finally{
            try {
                if (null != fOutput) {
                    fOutput.close();
                }
                if (null != objectOutPut) {
                    objectOutPut.close();
                }
                // a failed write leaves a partial file behind
                if (!keep && null != storeFile) {
                    storeFile.delete();
                }
            } catch (Exception e) {
                LOGHB.e(LOG, e.getMessage());
            }
        }
        return keep;
    }      

}
