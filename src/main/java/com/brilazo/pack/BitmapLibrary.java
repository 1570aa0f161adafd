package com.brilazo.pack;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to external storage so other apps can be given them by file Uri.
 */
public class BitmapLibrary {

	private static final String TAG="BitmapLibrary";
	
	/**
	 * Writes the bitmap as PNG to folder/fileName on external storage and returns that file. The
	 * file is returned even when the write fails (the failure is logged), because every caller
	 * turns it straight into a Uri.
	 */
	@SuppressWarnings("deprecation")
	public File copyBitmapToSD(Context context, Bitmap bitmap, String folder, String fileName) {
		File dir=new File(Environment.getExternalStorageDirectory(), folder);
		// The result is not checked because mkdirs also returns false when the folder exists. A
		// folder that can't be made shows up as the IOException below.
		dir.mkdirs();
		File file=new File(dir, fileName);
		FileOutputStream out=null;
		try{
			out=new FileOutputStream(file);
			// The quality 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}catch(IOException e){
			Log.e(TAG, "Could not write " + file, e);
		}finally{
			if(out!=null){
				// A failed close is ignored, since the file is returned either way.
				try{
					out.close();
				}catch(IOException e){
				}
			}
		}
		return file;
	}
	
}
