/*
 * Turns camera bytes into a square 600x600 JPEG, capped near 240 KB, under the public Pictures
 * folder, and reports photo actions to the server. compressToSizeLimit runs the pipeline: decode
 * and rotate, crop, scale, then repeated JPEG encoding with each attempt written over one file,
 * and finally a media scan. The first write picks a numbered file through createPhotoFile, which
 * advances a counter held by SharedPreferencesManager.
 */
package com.lanrenix.usembassy.loaders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.http.HttpRequester;
import com.lanrenix.usembassy.http.ServerConfig;

public class PhotoManager {
	private static PhotoManager instance = null;
	
	private Context appContext;
	
	private PhotoManager(Context context) {
		appContext = context.getApplicationContext();
	}
	
	// scale the photo to width = height = 600
	private Bitmap scaleBitmap(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, 600, 600, true);
	}
	
	// crop out a square piece of the photo at the given offset
	private Bitmap cropSquare(Bitmap bitmap, int x, int y, int side) {		
		// Bitmap.createBitmap throws IllegalArgumentException if x + side exceeds the width or y +
		// side exceeds the height.
		return Bitmap.createBitmap(bitmap, x, y, side, side);
	}
	
	// decode the photo and rotate it by the given angle
	private Bitmap decodeRotated(byte[] buffer, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Rotation happens during the copy, so the crop offsets are in rotated coordinates; e.g. a
		// 400x300 image turned 90 degrees becomes 300x400.
		Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	public static PhotoManager getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoManager(context);
		}
		return instance;
	}
	
	// save the compressed byte stream to the file described by filePath
	private String writeToFile(byte[] buffer, String filePath) throws AppException {
		File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "USEmbassyMobilePhotos");
		if (!directory.exists()) {
			directory.mkdir();
		}
		File file = null;
		// A null path means a fresh numbered file; otherwise the given file is overwritten, which
		// is how later compression attempts replace the first one.
		if (filePath == null) {
			file = createPhotoFile();
		} else {
			file = new File(filePath);
		}
		FileOutputStream outputStream = null;
		
		try {
			outputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			throw new AppException(e);
		}
		
		try {
			outputStream.write(buffer);
		} catch (IOException e) {
			// The stream is closed before rethrowing; if closing also fails, that error replaces
			// the write error.
			try {
				outputStream.close();
			} catch (IOException e1) {
				throw new AppException(e1);
			}
			throw new AppException(e);
		}		
		
		try {
			outputStream.close();
		} catch (IOException e) {
			throw new AppException(e);
		}
		
		return file.getAbsolutePath();
	}
	
	// ask the media scanner to scan the saved photo
	private void scanMediaFile(String photoPath) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(photoPath);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		appContext.sendBroadcast(mediaScanIntent);
	}
	
	// pick a free sequential file name (photo<N>.jpg) and advance the stored counter
	private File createPhotoFile() throws AppException {
		File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "USEmbassyMobilePhotos");
		// getInt throws AppException when this counter key has never been stored, so no file can
		// be picked until the key exists.
		int nextNumber = SharedPreferencesManager.getInstance(appContext).getInt("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyNextPhotoNumber");
		String fileName = String.format(Locale.US, "photo%d.jpg", nextNumber);
		File newFile = new File(directory, fileName);
		// Skips numbers already taken on disk; e.g. a stored 5 with photo5.jpg present yields
		// photo6.jpg and stores 7.
		while (newFile.exists()) {
			nextNumber++;
			fileName = String.format(Locale.US, "photo%d.jpg", nextNumber);
			newFile = new File(directory, fileName);
		}
		SharedPreferencesManager.getInstance(appContext).putInt("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyNextPhotoNumber", ++nextNumber);
		return newFile;
	}
	
	// perform image processing, compression to about 240 KB and writing to file
	public String compressToSizeLimit(byte[] buffer, int degrees, int offsetX, int offsetY, int side) throws AppException {
		Bitmap origin = decodeRotated(buffer, degrees);
		Bitmap cropped = cropSquare(origin, offsetX, offsetY, side);		
		Bitmap scaled = scaleBitmap(cropped);
		int lowerLimit = 1;
		int upperLimit = 100;
		int compressRatio;		
		String filePath = null;
		int maxSize = 240;
		
		do {
			// Binary search over JPEG quality: it starts at (100 + 1) / 2 = 50 and narrows toward
			// a quality whose size, in whole KB plus one, is exactly 240.
			compressRatio = (upperLimit + lowerLimit) / 2;
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.JPEG, compressRatio, outputStream);
			if (filePath == null) {
				filePath = writeToFile(outputStream.toByteArray(), null);
			} else {
				writeToFile(outputStream.toByteArray(), filePath);
			}	
			try {
				outputStream.close();
			} catch (IOException e) {
				throw new AppException();
			}
			long fileSize = new File(filePath).length();
			// Example: 250,000 bytes gives 244 + 1 = 245, which is over 240, so upperLimit becomes
			// 49 and the next try is (49 + 1) / 2 = 25.
			if (fileSize / 1024 + 1 > maxSize) { // size is over the limit
				upperLimit = compressRatio - 1;
			} else if (fileSize / 1024 + 1 < maxSize) { // size is below the limit
				lowerLimit = compressRatio + 1;
			} else {
				break;
			}
			// An empty range ends the search without an exact match; the file then holds the last
			// quality tried.
			if (lowerLimit > upperLimit) {
				break;
			}
		} while (true);
		
		// If the last try is still over the limit, one encoding a single quality step lower is
		// written over the file, with no further size check.
		if (new File(filePath).length() / 1024 + 1 > maxSize) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.JPEG, compressRatio - 1, outputStream);			
			writeToFile(outputStream.toByteArray(), filePath);
			try {
				outputStream.close();
			} catch (IOException e) {
				throw new AppException();
			}
		}
		
		// The scan runs once, after the last overwrite, so the media store sees only the final
		// bytes.
		scanMediaFile(filePath);
		
		return filePath;
	}
	
	public boolean isStorageMounted() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		return status.equals(Environment.MEDIA_MOUNTED);
	}
	
	public void sendPhotoAction() {
		// Uses the fallback URL, not the base URL that PoiManager and RssManager request.
		String url = ServerConfig.getInstance().getFallbackUrl() + "/api/post/data";
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// build the params
		params.put("method", "AddUserAction");
		params.put("type", "photo");
		
		HttpRequester.getInstance(appContext).sendRequest(url, params, new PhotoActionCallback(this));
	}
}
