/*
 * Builds the device's image folders from MediaStore. loadImages first reads the thumbnail table
 * into a map from image id to thumbnail path. It then reads every image, newest first, and groups
 * the rows into FolderInfo objects keyed by bucket id. getFolders runs that load on first use or
 * on request and returns the folders as a list; init must come before either, since the queries go
 * through the stored ContentResolver. The static helpers do not touch that state:
 * sortByModifiedTime reorders ImageInfo lists by file modification time, and getThumbnailPath
 * writes or reuses a scaled copy of an image under the DCIM storage folder.
 */
package cn.com.renrera.yuexue.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.ImageProcessor;
import cn.welnetor.android.util.StorageDir;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFolderScanner {
    
    private static final String TAG = ImageFolderScanner.class.getSimpleName();
    
    private static FileFilter fileFilter = new ImageFileFilter();
    Context context;
	ContentResolver resolver;
    /**
     * Maps an image id, as a decimal string, to its thumbnail file path. readThumbnails fills it
     * and it is never cleared, so entries from an earlier load remain unless overwritten.
     */
    HashMap<String, String> thumbnails = new HashMap<String, String>();
    List<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
    /**
     * Maps a bucket id to its folder; cleared at the start of each load done while storage is
     * mounted.
     */
    HashMap<String, FolderInfo> folders = new HashMap<String, FolderInfo>();
    /**
     * Set once a load with mounted storage finishes; getFolders uses it to skip reloading.
     */
    boolean loaded = false;
   	
   	/**
   	 * Only the first call takes effect: once a context is stored, later calls with another context
   	 * are ignored.
   	 */
   	public void init(Context context){
   		if(this.context == null){
   			this.context = context;
   			this.resolver = context.getContentResolver();
   		}
   	}
    
    private void loadThumbnails(){
        String[] projection = {
        		 MediaStore.Images.Thumbnails._ID,
         		 MediaStore.Images.Thumbnails.IMAGE_ID,
                 MediaStore.Images.Thumbnails.DATA
        };
        
        // Reads thumbnails on external storage, unfiltered and unsorted; the cursor is closed
        // right after the read.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        readThumbnails(cursor);
        cursor.close();
    }    

    private void readThumbnails(Cursor cursor){
	      int idColIdx = -1;
	      int imageIdColIdx = -1;
	      int dataColIdx = -1;
	      String imageId="", path="";
	   
	      // An empty cursor leaves the map unchanged; the column indexes are only looked up when a
	      // first row exists.
	      if(cursor.moveToFirst()){
	         idColIdx = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
	         imageIdColIdx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
	         dataColIdx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
	      }else
	    	  return;
	   
	      do {
	         cursor.getInt(idColIdx);
	         // The id is read as an int and turned into a string, so image 42 is stored under
	         // "42", the same form in which loadImages reads _ID as a string for the lookup.
	         imageId = cursor.getInt(imageIdColIdx)+"";
	         path = cursor.getString(dataColIdx);
	         thumbnails.put(imageId, path);
	      } while (cursor.moveToNext());
	}

    /**
     * Must run after init, since it queries through resolver. When external storage is not mounted
     * it returns at once, leaving folders and loaded as they were and logging no timing.
     */
    void loadImages(){
    	long t = System.currentTimeMillis();
    	
        final String[] columns = {
        		MediaStore.Images.Media._ID,
        		MediaStore.Images.Media.BUCKET_ID,
        		MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA, 
                MediaStore.Images.Media.DISPLAY_NAME, 
                MediaStore.Images.Media.TITLE, 
                MediaStore.Images.Media.SIZE, 
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED
        };
       
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
        	
            // Clearing happens only inside the mounted branch, so a failed mount check keeps the
            // previous result.
            folders.clear();
            /** 读取缩略图 */
        	loadThumbnails();

            /** 读取图像*/
            Cursor cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

     	      // Rows come sorted by DATE_ADDED descending, so each folder's images list ends up
     	      // newest first and images.get(0) is its newest picture.
     	      int idColIdx = -1;
     	      int dataColIdx = -1;
     	      int displayNameColIdx = -1;
     	      int titleColIdx = -1;
     	      int sizeColIdx = -1;
     	      int bucketDisplayNameColIdx = -1;
     	      int bucketIdColIdx = -1;
     	      int picasaIdColIdx = -1;
     	      
     	      String id;
     	      String path;
     	      String displayName;
     	      String title;
     	      String size;
     	      String bucketDisplayName;
     	      String bucketId;
     	      String picasaId;
     	      
     		  FolderInfo folderInfo;
     		    
    		  ImageInfo imageInfo;  
     	      
     	      if(cursor.moveToFirst()){
     	         // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is
     	         // absent, unlike getColumnIndex in readThumbnails, which returns -1.
     	         idColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
     	         dataColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
     	         displayNameColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
     	         titleColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
     	         sizeColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
     	         bucketDisplayNameColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
     	         bucketIdColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
     	         picasaIdColIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
     		    
     		     cursor.getCount();
     		    
                 do{
            	     id = cursor.getString(idColIdx);
                     displayName = cursor.getString(displayNameColIdx);
                     path = cursor.getString(dataColIdx);
                     title = cursor.getString(titleColIdx);
                     size = cursor.getString(sizeColIdx);
                     bucketDisplayName = cursor.getString(bucketDisplayNameColIdx);
                     bucketId = cursor.getString(bucketIdColIdx);
                     picasaId = cursor.getString(picasaIdColIdx);

          		     // The first row seen for a bucket creates its FolderInfo and sets its name,
          		     // so later rows of the same bucket with another display name do not rename
          		     // it.
          		     folderInfo = folders.get(bucketId);
        		    
        		     imageInfo = new ImageInfo();
         		    
          		     if(folderInfo == null){
          			     folderInfo = new FolderInfo();
          			     folderInfo.images = new ArrayList<ImageInfo>();
          			  
          			     folders.put(bucketId, folderInfo);

    				     folderInfo.name = bucketDisplayName;
          		     }
          		  
          		     imageInfo.imageId = id;
  				     imageInfo.path = path;
  				     // Null when the thumbnail table had no entry for this image id.
  				     imageInfo.thumbPath = thumbnails.get(id);
  				     // Every scanned image starts with status 0.
  				     imageInfo.status = 0;
  				  
  				     folderInfo.images.add(imageInfo);
  				     // count rises with each added image, so it stays equal to images.size() for
  				     // scanned folders.
  				     folderInfo.count += 1;
                 }while(cursor.moveToNext());
     	      }
     	      
    		  cursor.close();
    		  
    		  for(Map.Entry<String, FolderInfo> entry : folders.entrySet()){
    			  folderInfo = entry.getValue();
    			  for(int i = 0;i < folderInfo.images.size();i++){
    				  imageInfo = folderInfo.images.get(i);
    			  }
    		  }
    		 
    	      this.loaded = true;
		} else {
			Log.i("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}    
        // Elapsed milliseconds for the whole load, measured from the start of the method.
        t = System.currentTimeMillis()-t;
        Log.d(TAG,"use time: " + t +" ms");
    }
    
    /**
     * The condition reduces to reload || !loaded: a forced reload or the first call runs
     * loadImages. The returned list is new, but it holds the scanner's own FolderInfo objects in
     * HashMap iteration order, so folder order is unspecified. A reload builds fresh FolderInfo
     * objects, so lists returned earlier keep the old ones.
     */
    public List<FolderInfo> getFolders(boolean reload) {
  		if(reload || (!reload && !loaded)){
			this.loadImages();
		}
  		List<FolderInfo> result = new ArrayList<FolderInfo>();
  		for(Map.Entry<String, FolderInfo> entry : folders.entrySet())
  		{
  		     result.add(entry.getValue());
  		}
  		return result; 
    }
    
    /**
	 * 按照修改时间降序排列
	 */
	public static ArrayList<ImageInfo> sortByModifiedTime(
			ArrayList<ImageInfo> fileList) {
		// Files are sorted newest first, then for each sorted file every ImageInfo with the same
		// path is appended, rebuilding the list in that order; for example, paths a (modified at
		// 5) and b (at 9) give [b, a]. An empty input is returned as is. If anything throws, such
		// as a null path in toFileList, the input list comes back unsorted.
		ArrayList<ImageInfo> retList = fileList;
		ArrayList<File> listData = new ArrayList<File>();
		ArrayList<ImageInfo> sortList = new ArrayList<ImageInfo>();

		try {
			listData.addAll(toFileList(fileList));

			int size = listData.size();
			if (size <= 0) {
				return fileList;
			}

			Collections.sort(listData, new ModifiedTimeComparator());

			for (int i = 0; i < listData.size(); i++) {
				for (int j = 0; j < fileList.size(); j++) {
					if (listData.get(i).getPath()
							.equals(fileList.get(j).getPath())) {
						sortList.add(fileList.get(j));
					}
				}
			}

		} catch (Exception e) {
			return retList;
		}
		listData.clear();
		retList = sortList;
		return retList;
	}
    /**
	 * List<ImageInfo> to List<File>
	 */
	private static ArrayList<File> toFileList(ArrayList<ImageInfo> list) {
		ArrayList<File> result = new ArrayList<File>();
		for (int i = 0; i < list.size(); i++) {
			// A null path throws NullPointerException here, which sortByModifiedTime catches.
			result.add(new File(list.get(i).getPath()));
		}
		return result;
	}
	/**
     * 比较文件的修改时间
     *
     */
    private static class ModifiedTimeComparator implements Comparator {
    	/**
    	 * The raw Comparator casts both arguments, so it only sorts File elements.
    	 */
    	public int compare(Object arg0, Object arg1) {
    		File firFile, oneFile;
    		firFile = (File) arg0;
    		oneFile = (File) arg1;
    		return compareByModified(firFile, oneFile);
    	}
    	
    	/**
    	 * Returns 1 when first is older, which puts newer files first; equal times return -1. For
    	 * example, first at 5 and second at 9 gives 1, so second sorts before first.
    	 */
    	public int compareByModified(File first, File second) {
    		if(first.lastModified()<second.lastModified())
    		{
    			return 1;
    		}
    		return -1;
    	}
    }
    
    /**
     * Returns the cached or newly written thumbnail path under DCIM/thumbpicture/, named Thumb_
     * plus the path's hash and the file name; an image within 200x200, or a null or empty path,
     * is returned unchanged.
     */
    public static String getThumbnailPath(String path){
    	if(path==null || path.length()==0){
    		return path;
    	}
    	String newPath = AppUtils.getStoragePath(StorageDir.DCIM,false)+"thumbpicture/";
    	File pathFile = new File(newPath);
    	if(!pathFile.exists()){
    		pathFile.mkdirs();
    	}
    	// The path's hash goes before the file name, so images with the same file name in
    	// different folders get a thumbnail each.
    	String[] arr = path.split("\\/");
    	newPath+="Thumb_"+Integer.toHexString(path.hashCode())+"_"+arr[arr.length-1];
    	File thumbFile = new File(newPath);
    	// An existing thumbnail is returned as is, without comparing it to the source image.
    	if(thumbFile.exists()){
    		return newPath;
    	}
    	ImageSize size = new ImageSize(200,200);
    	
		int scale = ImageProcessor.computeSampleSizeForPath(path, size);
		// A sample size of 1 means the image already fits 200x200: no file is written and the
		// image is its own thumbnail.
		if(1<scale){
			try {
				// The path returned by compressImageToFile replaces newPath. On IOException the
				// error is only logged and newPath keeps the target path.
				newPath = ImageProcessor.compressImageToFile(path, 100, size, newPath);
			} catch (IOException e) {
				e.printStackTrace();
				Log.d(TAG,"生成略缩图出错!");
			}
		}else{
			newPath = path;
		}
    	
    	return newPath;
    }

}
