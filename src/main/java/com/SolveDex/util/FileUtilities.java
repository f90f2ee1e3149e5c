package com.SolveDex.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Util class that can be used to write and read files in internal storage
 */
public class FileUtilities {

	/**
	 * @param context The context. Needed to get the Files directory on internal storage.
	 * @param filename The file name.
	 * @param json The content to write.
	 */
	public static void writeToFile(Context context, String filename, String json) {
		if (context == null || filename == null || json == null) {
			return;
		}
		BufferedOutputStream outputBuffer = null;
		try {
			// The file sits in the app's internal files directory. It is opened without append, so
			// any existing content is replaced.
			File file = new File(context.getFilesDir(), "");
			String fileName = file + File.separator + filename;
			FileOutputStream fileOutput = new FileOutputStream(fileName);
			outputBuffer = new BufferedOutputStream(fileOutput);
			// The text is encoded with the platform default charset, which is the same one
			// readFromFile decodes with.
			outputBuffer.write(json.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputBuffer != null) {
				try {
					// The stream is flushed before it is closed. Failures are only printed, so
					// callers cannot tell whether the write succeeded.
					outputBuffer.flush();
					outputBuffer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }

	/**
	 * Attempts to read a file into a string. This is no good for massive files.
	 *
	 * @param context The application context.
	 * @param fileName The file to read.
	 *
	 * @return the string contents of the file.
	 */
	public static String readFromFile(Context context, String fileName) {
		BufferedInputStream inputStream = null;
		if (context == null || fileName == null) {
			return null;
		}

		// Returns null for null arguments and for a missing or unreadable file. An empty file
		// gives "".
		File file = new File(new File(context.getFilesDir(), "").toString() + File.separator + fileName);

		try {
			inputStream = new BufferedInputStream(new FileInputStream(file));
			// The file is read in 1 KB chunks, which are collected in order and decoded once at the end.
			byte[] bytes = new byte[1024];
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			int position = 0;
			while ((position = inputStream.read(bytes)) != -1) {
				byteStream.write(bytes, 0, position);
			}
			return new String(byteStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
