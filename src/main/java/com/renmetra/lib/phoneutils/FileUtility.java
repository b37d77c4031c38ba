package com.renmetra.lib.phoneutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtility {

	/**
	 * 
	 * This method to read any file from assets folder
	 * 
	 */
	public String readStringFromAssetsFile(String filePath, Context context) {

		String resultString = "";

		// Reader creation sits inside the try so a missing asset is caught. Any failure returns ""
		// and so cannot be told apart from an empty asset.
		InputStream inputStream = null;
		InputStreamReader streamReader = null;
		BufferedReader bufferedReader = null;
		StringBuffer stringBuffer = null;
		try {

			inputStream = context.getAssets().open(filePath);

			streamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(streamReader);

			stringBuffer = new StringBuffer();
			// Read in blocks, so the text comes back with its line breaks.
			char[] buffer = new char[1024];
			int count;
			while ((count = bufferedReader.read(buffer)) != -1)
				stringBuffer.append(buffer, 0, count);

			resultString = stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				} else if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultString;
	}

	/**
	 * Convert String data into byte format
	 * 
	 * 
	 * @param strData
	 *            String data
	 * @return byte array, or null if the string is empty
	 */
	public byte[] convertStirngToByteArray(String strData) {
		byte[] byteData = null;
		if (strData != null && strData.length() > 0) {
			try {
				// getBytes() uses the platform default charset, while convertByteArrayToString
				// always decodes as UTF-8. The round trip only matches where the default is UTF-8.
				byteData = strData.getBytes();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return byteData;
	}

	
	/**
	 * Convert byte data into String format
	 * 
	 * 
	 * @param data
	 *            byte data
	 * @return String type data
	 */
	public String convertByteArrayToString(byte[] data) {
		String strData = null;
		// Null and zero-length input both give null, not "".
		if (data != null && data.length > 0) {
			try {
				strData = new String(data, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strData;
	}

	/**
	 * Delete a directory specified by its File object.
	 * 
	 * 
	 * @param dir
	 *            A File object that is a reference to the directory to be removed. This is an absolute path.
	 * @return true if removal was successful.
	 */

	public boolean removeDirectory(File dir) {
		boolean success = false;
		// A null dir falls through to the final return and yields false.
		if (dir == null) {

			success = false;
		}

		if (dir != null) {
			
			// A path that does not exist already counts as removed, so the result is true.
			if(!dir.exists()){
				return true;
			}
			if (dir.isDirectory()) {
				String[] children = dir.list();
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						File file = new File(dir, children[i]);
						boolean exists = file.isDirectory();
						if (exists) {
							// Depth-first recursion, stopping at the first child that cannot be
							// deleted. The children removed before that point stay removed.
							success = removeDirectory(file);

							if (!success) {
								return false;
							}
						} else {
							success = file.delete();
							if (!success) {
								return false;
							}
						}
					}
				}

				// The directory itself can only be deleted after it is empty, so this runs after
				// the loop.
				success = dir.delete();
				return success;

			}
		}
		// Reached for a null dir or for a plain file. A plain file is not deleted and the result
		// is false.
		return success;
	}

	/**
	 * Read the file path passed as parameter and return the byte array
	 * 
	 * 
	 * @param file
	 *            File object which is reference to File
	 * @return Returns byte array or null if any exception caught
	 */
	public byte[] getBytesFromFile(File file) {
		byte[] data = null;
		try {
			// The stream is closed only on success. An IOException halfway through leaves it open
			// and returns null.
			InputStream is = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int bytesRead = 0;
			while ((bytesRead = is.read(b)) != -1) {
				bos.write(b, 0, bytesRead);
			}
			is.close();
			data = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Return the List of all Files in Directory
	 * 
	 * 
	 * @param directoryPAth
	 *            Path directory
	 * @return array list contains files names
	 */
	public String[] getListOfFilesInDirectory(String directoryPAth) {
		String[] filePaths = null;
		String singleFilePath = null;
		Vector<String> imagesList = new Vector<String>();
		if ( directoryPAth != null ) {
			try {

				File rootFlie = new File( directoryPAth );
				
				if ( rootFlie.isDirectory() ) {
					// listFiles returns null on an I/O error or denied access. That case and an
					// empty directory both end as a null result.
					File[] fileList = rootFlie.listFiles();
					if ( fileList != null ) {
						int listCount = fileList.length;
						if ( listCount > 0 ) {
							for ( int counter = 0; counter < listCount; counter++ ) {
								if ( fileList[counter] != null ) {
									if  ( !fileList[counter].isDirectory() && fileList[counter].isFile() ) {
										singleFilePath = null;
										try {	
											singleFilePath = fileList[counter].getAbsolutePath().toString();
										} catch(Exception ignore) {
											ignore.printStackTrace();
										}
										if ( singleFilePath != null && !singleFilePath.equals( "" ) ) {
											imagesList.add( singleFilePath );
										}
										singleFilePath = null;
									}
								}
							}

						}
					}
				}
			} catch( Exception exp) {
				exp.printStackTrace();
			}
			// Returns null rather than an empty array when no regular files are found, so callers
			// must check for null.
			if ( imagesList.size() > 0 ) {
				filePaths = new String[ imagesList.size() ];
				imagesList.toArray( filePaths );
			}
		}
		return filePaths;
	}

	
	/**
	 * getFileExtension, this method will give file extension .
	 * @param filePath
	 * @return (eg .png , .jpg, .mp3 , .3gpp)
	 */
	public static String getFileExtension(String filePath){
		// Returns the text from the last "." through the end, dot included: "a/b.png" gives
		// ".png". A path with no dot makes lastIndexOf return -1 and substring throw. The end
		// index is the trimmed length, so trailing spaces are cut off, but a dot that only appears
		// among those spaces would throw.
		return ((!TextUtils.isEmpty(filePath))?(filePath.substring(filePath.lastIndexOf("."), filePath.toString().trim().length())):"");
	}
	
	/**
	 * To check for file exists or not.
	 * @param filePath
	 * @return true if file exists else false
	 */
	public static boolean isFileExist(String filePath){
		boolean isFileExist = true;
		// new File never yields null, so the null check is always true. The default of true is
		// never returned.
		File file = new File(filePath);
		if(file != null){
			isFileExist = file.exists();
		}
		return isFileExist;
	}
	
	/**
	 * Return the List of all Directories in Directory
	 * 
	 * 
	 * @param directoryPAth
	 *            Path directory
	 * @return array contains directory paths
	 */
	public String[] getListOfDirectoriesInDirectory(String directoryPAth) {
		String[] directoryPaths = null;
		String singleFilePath = null;
		Vector<String> imagesList = new Vector<String>();
		if ( directoryPAth != null ) {
			try {

				File rootFlie = new File( directoryPAth );
				
				if ( rootFlie.isDirectory() ) {
					File[] fileList = rootFlie.listFiles();
					if ( fileList != null ) {
						int listCount = fileList.length;
						if ( listCount > 0 ) {
							for ( int counter = 0; counter < listCount; counter++ ) {
								// Only immediate subdirectories are listed, with no recursion. A
								// null or empty result means none were found or the path is not a
								// readable directory.
								if ( fileList[counter] != null && fileList[counter].isDirectory() ) {
									singleFilePath = null;
									try {	
										singleFilePath = fileList[counter].getAbsolutePath().toString();
									} catch(Exception ignore) {
										ignore.printStackTrace();
									}
									if ( singleFilePath != null && !singleFilePath.equals( "" ) ) {
										imagesList.add( singleFilePath );
									}
									singleFilePath = null;
								}
							}

						}
					}
				}
			} catch( Exception exp) {
				exp.printStackTrace();
			}
			if ( imagesList.size() > 0 ) {
				directoryPaths = new String[ imagesList.size() ];
				imagesList.toArray( directoryPaths );
			}
		}
		return directoryPaths;
	}

	
	
	/**
	 * Unzip the zip file passed as parameter to the specified path
	 * 
	 * 
	 * @param zipFilePath
	 *            Absolute file path
	 * @param unzipFilePath
	 *            Absolute path to store the "unzip" file data
	 * @return returns true if file successfully unzipped else false
	 */
	public boolean unzip(String zipFilePath, String unzipFilePath) {
		boolean result = false;
		if (zipFilePath != null) {
			// Only the zip path is trimmed and checked. unzipFilePath is used exactly as passed.
			zipFilePath = zipFilePath.trim();
			if (!zipFilePath.equals("")) {
				try {
					FileInputStream fin = new FileInputStream(zipFilePath);
					ZipInputStream zin = new ZipInputStream(fin);
					if (fin != null && zin != null) {
						ZipEntry ze = null;
						while ((ze = zin.getNextEntry()) != null) {
							File outFile = new File(unzipFilePath + "/" + ze.getName());
							// Both paths are canonicalised, so any entry that resolves outside the
							// target through ".." or absolute names aborts the whole unzip. The
							// abort returns false, and the files already written stay on disk.
							if (!isInsideDirectory(new File(unzipFilePath + "/"), outFile)) {
								throw new IOException("Zip entry outside target directory: " + ze.getName());
							}
							// Directory entries are created as directories, and the parent
							// directories of each file entry are created before it is written.
							if (ze.isDirectory()) {
								outFile.mkdirs();
								zin.closeEntry();
								continue;
							}
							outFile.getParentFile().mkdirs();
							FileOutputStream fout = new FileOutputStream(outFile);
							// Copies one byte per read call, so large entries are slow.
							for (int c = zin.read(); c != -1; c = zin.read()) {
								fout.write(c);
							}
							zin.closeEntry();
							fout.close();
						}
						zin.close();
						result = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			}
		}

		return result;
	}

	private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling such as "/out2" from matching the base "/out".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath);
	}

	/**
	 * Zip the number of files passed as a first parameter and files are in array list
	 * 
	 * 
	 * @param fileList
	 *            Array of String type which contains file paths to be zip
	 * @param zipFilePath
	 *            Absolute file path along with file name to store zip file in particular directory
	 * @return returns true if file successfully added into zip file
	 */
	public boolean zipFiles(String[] fileList, String zipFilePath) {
		boolean result = false;

		if (zipFilePath != null) {
			zipFilePath = zipFilePath.trim();
			if (!zipFilePath.equals("")) {
				// Only the three listed spellings of the .zip suffix are accepted. For any other
				// path the method returns false without touching the disk.
				if (zipFilePath.endsWith(".zip") || zipFilePath.endsWith(".Zip") || zipFilePath.endsWith(".ZIP")) {
					boolean isExceptionCaught = false;
					BufferedInputStream origin = null;
					FileOutputStream dest = null;
					ZipOutputStream out = null;
					try {
						dest = new FileOutputStream(zipFilePath);
						out = new ZipOutputStream(new BufferedOutputStream(dest));

						if (dest != null && out != null) {
							byte data[] = new byte[2048];
							// An empty or null list returns true right away, leaving the output
							// stream open and the zip file possibly empty.
							if (fileList == null || fileList.length <= 0) {
								result = true;
								return result;
							}

							for (String path : fileList) {
								if (path != null) {
									File tempFile = new File(path);
									FileInputStream fi = new FileInputStream(tempFile);
									origin = new BufferedInputStream(fi, 2048);
									// The entry name is the part after the last "/", so two inputs
									// with the same file name produce duplicate entries.
									// putNextEntry throws on the second one, which makes the
									// result false.
									ZipEntry entry = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
									out.putNextEntry(entry);
									int count;
									while ((count = origin.read(data, 0, 2048)) != -1) {
										out.write(data, 0, count);
									}
								}
								// Runs for null paths as well. A null path in first position gives
								// a NullPointerException and the result false.
								origin.close();
							}
							out.close();
							result = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						isExceptionCaught = true;
					}

					// This overrides the early result: without an exception the result is always
					// true.
					if (isExceptionCaught) {
						result = false;
					} else {
						result = true;
					}

				}
			}
		}

		return result;
	}

	/**
	 * To save application apk file 
	 * 
	 * 
	 * @param destFilePath
	 *            Absolute destination file path to store where to keep the apk file(on SD card)
	 * @param apkFileName
	 *            Name to be save for an apk file
	 * @param context
	 *            callers context
	 * @return returns true if file successfully saved on given SD card path
	 */
	public boolean saveApkFile(String destFilePath, String apkFileName, Context context) {
		boolean result = false;
		String packagename = null;
		try {

			packagename = context.getPackageName();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PackageManager packageManager = context.getPackageManager();

			// Only launcher activities are scanned, so the own package is found only if it has a
			// launcher activity. Otherwise the result stays false.
			List<?> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);
			Iterator<?> iterator = pkgAppsList.iterator();

			while (iterator.hasNext()) {
				ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
				if (resolveInfo.activityInfo.applicationInfo.packageName != null) {

					if (resolveInfo.activityInfo.applicationInfo.packageName.toString().trim().equalsIgnoreCase(packagename)) {

						String fileName = "";

						String apkFIlePath = resolveInfo.activityInfo.applicationInfo.publicSourceDir;

						if (TextUtils.isEmpty(apkFileName)) {
							// Keeps the leading "/": "/data/app/x.apk" gives "/x.apk". When
							// appended after "destFilePath/" this produces a double slash.
							fileName = apkFIlePath.substring(apkFIlePath.lastIndexOf("/"), apkFIlePath.length());
						} else {
							if (!apkFileName.endsWith(".apk")) {
								apkFileName = apkFileName + ".apk";
							}
							fileName = apkFileName;
						}

						// Every launcher activity of this package triggers a copy, and the last
						// one decides the result.
						result = copyFile(apkFIlePath, destFilePath, fileName);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * To copy first file to second passed file path 
	 * 
	 * 
	 * @param sourceFileName
	 *            Name of source file path
	 * @param destFileFolder
	 *            Absolute folder path where the file needs to be copied
	 * @param destFileName
	 *            Name of destination file path
	 * @return returns true if file successfully copied on given file path
	 */
	public boolean copyFile(String sourceFileName, String destFileFolder, String destFileName) {
		boolean result = false;
		try {

			// Any empty argument returns false before any file is touched.
			if (TextUtils.isEmpty(sourceFileName) || TextUtils.isEmpty(destFileFolder) || TextUtils.isEmpty(destFileName)) {
				return result;
			}

			File file = null;
			InputStream in = null;
			OutputStream out = null;

			file = new File(sourceFileName);
			if (!file.exists() || !file.isFile()) {
				return result;
			}
			// The destination folder must already exist. An existing destination file is
			// overwritten.
			destFileFolder = destFileFolder + "/" + destFileName;
			File fileDest = new File(destFileFolder);
			// Open the source
			in = new FileInputStream(file);
			// Open the destination
			out = new FileOutputStream(fileDest);

			// Copy data

			byte[] buf = new byte[8192];
			int len;
			// Stops at read returning 0 or -1. For file streams 0 does not occur with a non-empty
			// buffer.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			in.close();
			out.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * To copy file from assets folder of the specified file to a particular path
	 * 
	 * @param nameOfAssetsFile
	 *            Name of source file
	 * @param destFileFolder
	 *            Absolute file path where needs to be copy
	 * @param destFileName
	 *            Name of destination file
	 * @param context
	 *            callers context
	 * @return returns true if file successfully copied on given file path
	 */
	public boolean copyFileFromAssets(String nameOfAssetsFile, String destFileFolder, String destFileName, Context context) {
		boolean result = false;
		InputStream in = null;

		if (TextUtils.isEmpty(nameOfAssetsFile) || TextUtils.isEmpty(destFileFolder) || TextUtils.isEmpty(destFileName)) {
			return result;
		}

		try {
			in = context.getAssets().open(nameOfAssetsFile);

			// The destination folder must already exist. On failure the streams stay open.
			destFileFolder = destFileFolder + "/" + destFileName;
			OutputStream out = new FileOutputStream(destFileFolder);

			// Copy data
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			in.close();
			out.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copy File from raw folder to the sdcard
	 * 
	 * 
	 * @param nameOfRawFile
	 * @param destFilePath
	 * @param destFileName
	 * @param context
	 * @return true if the file was copied
	 */
	public boolean copyFilesFromRawFolder(int nameOfRawFile, String destFilePath, String destFileName, Context context) {
		boolean result = false;
		try {
			if (TextUtils.isEmpty(destFilePath) || TextUtils.isEmpty(destFileName)) {
				return result;
			}
			destFilePath = destFilePath + "/" + destFileName;

			InputStream in = null;

			in = context.getResources().openRawResource(nameOfRawFile);
			OutputStream out = new FileOutputStream(destFilePath);

			// Copy data
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Checks if Sdcard is available or not
	 * 
	 * 
	 * @return true if SdCard is present
	 */

	public boolean isSdCardAvailabe() {
		boolean status = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			status = true;
		}
		return status;
	}

	/**
	 * Creates a directory on the SD card if it does not exist yet
	 * 
	 * 
	 * 
	 * @param dirName
	 *            Name of Directory
	 * @return absolute path of the directory, or an empty string if it is not available
	 */

	public String createDirectoryInSDCard(String dirName) {
		String sdDir = "";
		String path = "";
		try {
			// Read before the mount check. When storage is not mounted the result is "".
			sdDir = "" + Environment.getExternalStorageDirectory();

			if (isSdCardAvailabe()) {
				if (!TextUtils.isEmpty(dirName)) {
					File file = new File(sdDir + "/" + dirName);
					if (!file.exists()) {
						// If mkdirs fails the result is "", the same as for an empty dirName.
						if (file.mkdirs()) {
							path = sdDir + "/" + dirName;
						}
					}else{
						path = sdDir + "/" + dirName;
					}
				}

			}
		} catch (Exception e) {
		}
		return path;
	}

	/**
	 * Append the string data passed on the file at a given location
	 * 
	 * 
	 * @param fileName
	 *            Original file path
	 * @param data
	 *            Data to append
	 * @return returns true if data successfully appended on the file path
	 */
	public boolean appendFile(String fileName, String data) {
		boolean result = false;
		if (TextUtils.isEmpty(data) || TextUtils.isEmpty(fileName)) {
			return result;
		}
		fileName = fileName.trim();
		// Data is trimmed, so leading and trailing whitespace and newlines are never appended.
		// Data made only of whitespace is refused.
		data = data.trim();
		if (TextUtils.isEmpty(data) || TextUtils.isEmpty(fileName)) {
			return false;
		}

		File file = new File(fileName);
		// Appends only to an existing regular file and never creates one.
		if (!file.exists() || !file.isFile()) {
			return result;
		}

		FileWriter out;
		try {
			out = new FileWriter(fileName, true);
			out.write(data);
			out.close();
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes the String data passed as a parameter in the file of location which is passed as first parameter
	 * 
	 * 
	 * @param fileName
	 *            File path to store data
	 * @param data
	 *            Data to be saved
	 * @return returns true if data successfully written to the given file path
	 */
	public boolean writeDataToFile(String fileName, String data) {

		boolean result = false;
		if (TextUtils.isEmpty(data) || TextUtils.isEmpty(fileName)) {
			return result;
		}

		fileName = fileName.trim();
		data = data.trim();
		// Data that is just the text "null" in any case is refused. Any existing file is truncated
		// and rewritten.
		if (TextUtils.isEmpty(data) || TextUtils.isEmpty(fileName) || data.equalsIgnoreCase("null")) {
			return result;
		}
		try {
			FileOutputStream fileOut = new FileOutputStream(fileName);
			OutputStreamWriter out = new OutputStreamWriter(fileOut);

			out.write(data);
			out.close();
			// The writer is already closed, so this flush and close act on a closed stream.
			fileOut.flush();
			fileOut.close();

			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the file's text, line breaks included, and "" on any error, including a null
	 * fileName.
	 */
	public String readDataFromFile(String fileName) {

		String resultString = "";
		try {
			FileInputStream fin = null;
			InputStreamReader streamReader = null;
			BufferedReader bufferedReader = null;
			StringBuffer stringBuffer = null;

			File file = new File(fileName);
			fin = new FileInputStream(file);

			streamReader = new InputStreamReader(fin);
			bufferedReader = new BufferedReader(streamReader);

			stringBuffer = new StringBuffer();

			char[] buffer = new char[1024];
			int count;
			while ((count = bufferedReader.read(buffer)) != -1)
				stringBuffer.append(buffer, 0, count);
			bufferedReader.close();

			resultString = stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}
	
	
	/**
	 * Computes the MD5 checksum of the given stream as a lowercase hex string.
	 * @param in
	 * @return hex MD5, or an empty string on error
	 */
	public String getMD5(InputStream in) {
		String result = "";
		try {
		    char[] hexChars = "0123456789abcdef".toCharArray();
		    byte[] buffer = new byte[4096];
		    MessageDigest digest = MessageDigest.getInstance("MD5");
        	int read;
        	
			// Reads to the end and never closes or resets the stream; both are left to the caller.
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		    
		    byte[] digestBytes = digest.digest();
		    // hex it
		    StringBuilder out = new StringBuilder(digestBytes.length * 2);
		    for (byte b : digestBytes) { 
		        // The high nibble is masked after the shift, so negative bytes map correctly: -1
		        // (0xff) gives "ff". The output is always 32 characters.
		        out.append(hexChars[(b >> 4) & 0x0f]);
		        out.append(hexChars[b & 0x0f]);
		    }
		    result = out.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
