/*
 * Builds and starts email intents, either plain or with file attachments, and offers file helpers
 * that list a folder's files or subfolders, unpack a zip archive into a folder, and pack files
 * into a zip. The stored activity starts the intents and supplies the package manager, and the
 * static key steers which mail app is picked. Each file helper is independent of the others and
 * reports failure as a null array or a false result rather than by throwing.
 */
package com.renmetra.lib.phoneutils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class EmailUtility
{

	/**
	 * Compared against lowercased package and class names in sendEmail, and the first handler
	 * whose name contains it is chosen.
	 */
	public static String	EMAIL_INTENT_KEY	= "gmail";
	/**
	 * Used to start every email intent and to query installed handlers, so it must be non-null
	 * before any send method runs.
	 */
	private Activity		activity			= null;

	public EmailUtility(final Activity a)
	{
		activity = a;
	}

	/**
	 * This method is used to send email with the given attachments.
	 * 
	 * @param receipents
	 *            -
	 * @param subject
	 *            -
	 * @param body
	 *            -
	 * @param mimeType
	 *            -
	 * @param CC
	 *            -
	 * @param BCC
	 *            -
	 * @param attachments
	 *            -
	 * @throws Exception
	 *             -
	 */
	public void sendEmailWithAttachMents(final String[] receipents, final String subject, final String body, final MIMEType mimeType, final String[] CC, final String[] BCC,
			final String[] attachments)
			throws Exception
	{

		// Stays 0 when attachments is null, which skips the whole attachment block below.
		int len = 0;

		if (attachments != null)
		{
			len = attachments.length;
		}

		// SEND_MULTIPLE is used so that EXTRA_STREAM can carry a list of URIs, even when there is
		// only one attachment.
		final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// Recipients are added only when the array is non-empty, while CC and BCC below are added
		// even when their arrays are empty.
		if ((receipents != null) && (receipents.length > 0))
		{
			emailIntent.putExtra(Intent.EXTRA_EMAIL, receipents);
		}

		if (subject != null)
		{
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}

		if (body != null)
		{
			emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		}

		if (BCC != null)
		{
			emailIntent.putExtra(Intent.EXTRA_BCC, BCC);
		}

		if (CC != null)
		{
			emailIntent.putExtra(Intent.EXTRA_CC, CC);
		}

		// Falls back to text/plain when no MIME type is given.
		if (mimeType != null)
		{
			emailIntent.setType(mimeType.mimeType);
		}
		else
		{
			emailIntent.setType("text/plain");
		}

		if (len > 0)
		{
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (int i = 0; i < len; i++)
			{
				String path = attachments[i];
				Uri uri = null;
				// Null or empty paths are skipped, and a path whose URI creation throws is dropped
				// silently. The file's existence is not checked, so a missing file still yields a
				// file URI.
				if ((path != null) && (!TextUtils.isEmpty(path)))
				{
					try
					{
						File f = new File(path);
						uri = Uri.fromFile(f);
					} catch (Exception e)
					{

					}
					if (uri != null)
					{
						uris.add(uri);
					}
				}
			}
			// If every path was skipped, an empty URI list is still attached.
			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		}
		// Request code 585 lets the activity recognise this result in its activity-result
		// callback.
		activity.startActivityForResult(emailIntent, 585);
	}

	/**
	 * This method is used to send email only with text.
	 * 
	 * @param receipents
	 * @param subject
	 * @param body
	 * @param mimeType
	 * @param CC
	 * @param BCC
	 * @throws Exception
	 */
	public void sendEmail(final String[] receipents, final String subject, final String body, final MIMEType mimeType, final String[] CC, final String[] BCC) throws Exception
	{

		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		if ((receipents != null) && (receipents.length > 0))
		{
			emailIntent.putExtra(Intent.EXTRA_EMAIL, receipents);
		}

		if (subject != null)
		{
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}

		if (body != null)
		{
			emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		}

		if (BCC != null)
		{
			emailIntent.putExtra(Intent.EXTRA_BCC, BCC);
		}

		if (CC != null)
		{
			emailIntent.putExtra(Intent.EXTRA_CC, CC);
		}

		if (mimeType != null)
		{
			final String type = mimeType.mimeType;
			emailIntent.setType(type);
		}
		else
		{
			emailIntent.setType("text/plain");
		}

		// Lists the activities able to handle the intent. Setting the package sends the email
		// straight to that app without a chooser, and when no handler matches the key the intent
		// stays implicit.
		final PackageManager pm = activity.getPackageManager();
		final List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, 0);
		if (!resInfo.isEmpty())
		{

			for (final ResolveInfo info : resInfo)
			{

				if ((info.activityInfo.packageName.toLowerCase().contains(EMAIL_INTENT_KEY)) || (info.activityInfo.name.toLowerCase().contains(EMAIL_INTENT_KEY)))
				{

					emailIntent.setPackage(info.activityInfo.packageName);
					break;
				}

			}

		}

		activity.startActivity(emailIntent);

	}

	/**
	 * This methods returns the list of files in the given directory path
	 */
	public String[] getListOfFilesInDirectory(String directory)
	{

		// Remains null unless at least one file is found, so the caller gets null rather than an
		// empty array for a null path, a non-directory, an empty folder or an error.
		String[] filesPath = null;

		Vector<String> vector = new Vector<String>();

		if (directory != null)
		{
			try
			{
				File f = new File(directory);

				if (f.isDirectory())
				{
					File[] files = f.listFiles();
					if (files != null)
					{
						int len = files.length;

						if (len > 0)
						{
							for (int i = 0; i < len; i++)
							{
								String filePath = null;

								if (files[i] != null)
								{
									// Keeps only regular files, so subfolders and other non-file
									// entries are left out.
									if (!files[i].isDirectory() && files[i].isFile())
									{
										try
										{
											filePath = (files[i].getAbsolutePath()).toString();
										} catch (Exception e)
										{
											e.printStackTrace();
										}
										if ((filePath != null) && (!filePath.equals("")))
										{
											vector.add(filePath);
										}
									}
								}
							}
						}
					}
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			if ((vector != null) && (vector.size() > 0))
			{
				filesPath = new String[vector.size()];
				vector.toArray(filesPath);
			}
		}

		return filesPath;
	}

	/**
	 * This methods returns the list of directories in the given source directory
	 */

	public String[] getListOfDirectoriesInDirectory(String directory)
	{

		// Like the file listing, this returns null instead of an empty array when nothing is
		// found.
		String[] directoryPath = null;

		Vector<String> vector = new Vector<String>();

		if (directory != null)
		{
			try
			{
				File f = new File(directory);

				if (f.isDirectory())
				{
					File[] files = f.listFiles();
					if (files != null)
					{
						int len = files.length;

						if (len > 0)
						{
							for (int i = 0; i < len; i++)
							{
								String filePath = null;

								if (files[i] != null)
								{
									// Keeps only subfolders; regular files are left out.
									if (files[i].isDirectory())
									{
										try
										{
											filePath = (files[i].getAbsolutePath()).toString();
										} catch (Exception e)
										{
											e.printStackTrace();
										}
										if ((filePath != null) && (!filePath.equals("")))
										{
											vector.add(filePath);
										}
									}
								}
							}
						}
					}
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			if ((vector != null) && (vector.size() > 0))
			{
				directoryPath = new String[vector.size()];
				vector.toArray(directoryPath);
			}
		}

		return directoryPath;
	}

	/**
	 * Returns true only when the path is non-blank and every entry extracts without an exception.
	 * A null or blank path returns false, and entries written before a failure stay on disk.
	 */
	public boolean unzip(final String zipfilePath, final String extractToFolder)
	{
		String path = zipfilePath;
		boolean success = false;
		boolean expection = false;
		String fileName = "";
		FileInputStream fin = null;
		ZipInputStream zin = null;
		FileOutputStream fout = null;
		ZipEntry ze = null;
		int c;

		if (path != null)
		{
			path = path.trim();
			if (path.equals(""))
			{
				return success;
			}

			try
			{
				fin = new FileInputStream(path);
				zin = new ZipInputStream(fin);

				if ((fin != null) && (zin != null))
				{
					// The canonical base ends with a separator so that the prefix check below
					// cannot match a sibling folder. For example, with base /data/out/, an entry
					// ../x resolves to /data/x, fails the check, and the whole unzip returns
					// false.
					String basePath = new File(extractToFolder + "/").getCanonicalPath();
					if (!basePath.endsWith(File.separator))
					{
						basePath = basePath + File.separator;
					}
					while ((ze = zin.getNextEntry()) != null)
					{
						fileName = ze.getName();
						final File outFile = new File(extractToFolder + "/" + fileName);
						if (!outFile.getCanonicalPath().startsWith(basePath))
						{
							throw new IOException("Zip entry is outside of the target folder: " + fileName);
						}
						// Directory entries only create folders and have no data to copy.
						if (ze.isDirectory())
						{
							outFile.mkdirs();
							zin.closeEntry();
							continue;
						}
						// Parents are created here because a file entry can appear without, or
						// before, its own directory entry.
						if (outFile.getParentFile() != null)
						{
							outFile.getParentFile().mkdirs();
						}
						fout = new FileOutputStream(outFile);
						// Copies the entry one byte at a time until read returns -1 at the end of
						// the entry.
						for (c = zin.read(); c != -1; c = zin.read())
						{
							fout.write(c);
						}
						zin.closeEntry();
						fout.close();
					}
					zin.close();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				expection = true;

			}
			if (expection)
			{
				success = false;
			}
			else
			{
				success = true;
			}
		}
		return success;
	}

	/**
	 * Writes the given files as flat entries into a new zip at the output path and returns true
	 * when no exception occurs, including when there are no input files.
	 */
	public boolean zipFiles(final String[] input_files_To_Zip, final String output_Zip_Folder_Path)
	{
		boolean success = false;
		boolean expection = false;
		String path = output_Zip_Folder_Path;
		if (path != null)
		{

			path = path.trim();

			if (path.equals("")) { return success; }

			// Only these three spellings are accepted, so an output path ending in .zIp returns
			// false without creating a file.
			if (!path.endsWith(".zip") && !path.endsWith(".Zip") && !path.endsWith(".ZIP")) { return success; }

			try
			{
				final FileOutputStream dest = new FileOutputStream(path);
				final ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
				if ((dest != null) && (out != null))
				{
					final int BUFFER = 2048;
					final byte data[] = new byte[BUFFER];
					if ((input_files_To_Zip != null) && (input_files_To_Zip.length > 0))
					{
						BufferedInputStream origin = null;
						for (final String file : input_files_To_Zip)
						{
							// Null array elements are skipped.
							if (file != null)
							{
								final File fileTozip = new File(file);
								FileInputStream fi = new FileInputStream(fileTozip);
								origin = new BufferedInputStream(fi, BUFFER);
								// The entry name is the text after the last slash, so /a/x.txt and
								// /b/x.txt produce the same name. The second putNextEntry then
								// throws, and the method returns false.
								final ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
								out.putNextEntry(entry);
								int count;
								while ((count = origin.read(data, 0, BUFFER)) != -1)
								{
									out.write(data, 0, count);
								}
							}
							if (origin != null)
							{
								origin.close();
							}
						}
						out.close();
					}

				}
			} catch (Exception e)
			{
				e.printStackTrace();
				expection = true;
			}

			// The outcome depends only on whether an exception was caught, so an empty input list
			// still counts as success.
			if (expection)
			{
				success = false;
			} else
			{
				success = true;
			}

		}

		return success;
	}
}
