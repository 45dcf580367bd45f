/*
 * Hosts the game's player activity and a set of static entry points the engine calls to mount
 * expansion OBB files, check their delivery, start purchases, show and hide a banner ad and build
 * a device identifier. populateXAPKFile must run before any OBB method, because obbPath,
 * deleteOldOBB and expansionFilesDelivered all read xapkFiles. The static ctx is set in onCreate,
 * or from the current activity in getAndroidVersions. Mount results arrive later through the
 * listeners, which send the mount path and each top-level file name in it to the engine. onDestroy
 * releases the ad, billing, controller and audio objects and unmounts whichever storage managers
 * are still non-null.
 */
package com.quabelix.rogue;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bda.controller.Controller;
import com.dolby.dap.DolbyAudioProcessing;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.vending.expansion.downloader.Helpers;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.UUID;

public class RogueMain extends UnityPlayerActivity {
	/**
	 * Describes one expansion file: whether it is the main or the patch file, its version code,
	 * and the byte size that expansionFilesDelivered expects.
	 */
	private static class XAPKFile {
		public final boolean isMain;
		public final int version;
		public final long fileSize;
		
        XAPKFile(boolean isMain, int version, long fileSize) {
            this.isMain = isMain;
            this.version = version;
            this.fileSize = fileSize;
        }
    }
	
	public static Controller MOGAController;
	public static Context ctx;
	/**
	 * Holds one entry for a main-only build and two when a patch exists; index 0 is main and index
	 * 1 is patch, and obbPath and deleteOldOBB rely on that order.
	 */
	private static XAPKFile[] xapkFiles;
	/**
	 * Path segment between the external storage root and the package folder, used by obbPath, e.g.
	 * /Android/obb/ with the platform separator.
	 */
	private static String obbDirPath = File.separator+"Android"+File.separator+"obb"+File.separator;
	public static String httpClientId;
	private DolbyAudioProcessing dolbyAudio;
	
	/**
	 * Main and patch get separate managers so a failed mount or an unmount can null one without
	 * affecting the other; startMountObb fills them when they are null.
	 */
	static StorageManager mainObbManager;
	static StorageManager patchObbManager;
	
	/**
	 * Treats both a fresh mount and an image that is already mounted as success, so a mount left
	 * over from earlier still produces a path and a file list; every other listed error sends
	 * obbError with no payload.
	 */
	private static OnObbStateChangeListener mainObbListener = new OnObbStateChangeListener() {			
		@Override
		public void onObbStateChange(String path, int state) {
			String mountPath;
			switch (state) {
				case OnObbStateChangeListener.MOUNTED:
					mountPath = mainObbManager.getMountedObbPath(obbPath(true));
				    UnityPlayer.UnitySendMessage("Main Camera", "OnObbMainMounted", mountPath);
				    listObbFiles(true, mountPath);
				    break;
				case OnObbStateChangeListener.ERROR_ALREADY_MOUNTED:
					mountPath = mainObbManager.getMountedObbPath(obbPath(true));
				    UnityPlayer.UnitySendMessage("Main Camera", "OnObbMainMounted", mountPath);
				    listObbFiles(true, mountPath);
				    break;
				case OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_COULD_NOT_UNMOUNT:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_INTERNAL:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_NOT_MOUNTED:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_PERMISSION_DENIED:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Unlike the main listener, ERROR_ALREADY_MOUNTED counts as an error here, so only a fresh
	 * patch mount sends OnObbPatchMounted and the file list.
	 */
	private static OnObbStateChangeListener patchObbListener = new OnObbStateChangeListener() {			
		@Override
		public void onObbStateChange(String path, int state) {
			String mountPath;
			switch (state) {
				case OnObbStateChangeListener.MOUNTED:
					mountPath = patchObbManager.getMountedObbPath(obbPath(false));
				    UnityPlayer.UnitySendMessage("Main Camera", "OnObbPatchMounted", mountPath);
				    listObbFiles(false, mountPath);
				    break;
				case OnObbStateChangeListener.ERROR_ALREADY_MOUNTED:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_COULD_NOT_UNMOUNT:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_INTERNAL:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_NOT_MOUNTED:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				case OnObbStateChangeListener.ERROR_PERMISSION_DENIED:
					UnityPlayer.UnitySendMessage("Main Camera", "obbError", null);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Used only by the unmount in onDestroy; clearing the manager on UNMOUNTED lets a later
	 * startMountObb fetch a new one, and any other state leaves it set.
	 */
	private OnObbStateChangeListener mainUnmountListener = new OnObbStateChangeListener() {		
		@Override
		public void onObbStateChange(String path, int state) {
			switch (state) {
				case OnObbStateChangeListener.UNMOUNTED:
					mainObbManager = null;
					break;
			}
		}
	};
	
	/**
	 * Patch counterpart of mainUnmountListener, clearing patchObbManager only on UNMOUNTED.
	 */
	private OnObbStateChangeListener patchUnmountListener = new OnObbStateChangeListener() {		
		@Override
		public void onObbStateChange(String path, int state) {
			switch (state) {
				case OnObbStateChangeListener.UNMOUNTED:
					patchObbManager = null;
					break;
			}
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Stored first because the static helpers read ctx for the package name and system
    	// services.
    	ctx = this;
    	
    	// Ends the process on ARMv6 hardware or on platforms below API 14.
    	if ( System.getProperty("os.arch").equals("armv6") || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
    		android.os.Process.killProcess(android.os.Process.myPid());
    	}
    	
    	try {
    		// Compares the hash code of each signing certificate with a fixed value and ends the
    		// process when none matches or the package info can't be read.
    		Signature[] sigs = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
    		boolean check = false;
    		for (Signature sig : sigs) {
    			if ( sig.hashCode() == -1832063619 ) {
    				check = true;
    				break;
    			}
    		}
    		if ( !check ) {
    			android.os.Process.killProcess(android.os.Process.myPid());
    		}
    	} catch (PackageManager.NameNotFoundException e) {
    		android.os.Process.killProcess(android.os.Process.myPid());
    	}
    	
    	httpClientId = MyHttpClient.getUserAgent();
    	
    	// The Handler is created on the thread running onCreate, so controller callbacks are
    	// delivered there; the engine is told about the controller only after the listener is set.
    	MOGAController = Controller.getInstance(this);
    	MOGAController.init();
    	MOGA mogaListener = new MOGA();
    	MOGAController.setListener(mogaListener, new Handler());
    	UnityPlayer.UnitySendMessage("GameManager", "OnMOGAInit", "");
    	
    	// report low memory devices to Unity
    	ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	boolean isLowMem = false;
    	
    	// From API 19 the platform flag decides. Earlier versions use the current lowMemory state,
    	// and API 16 to 18 also check total RAM: 536870912 bytes / 1048576 = 512 MB counts as low,
    	// but 513 MB does not. Below API 16 totalMem isn't available, so only the flag applies.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		isLowMem = activityManager.isLowRamDevice();
    	}
    	else {
    		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    		activityManager.getMemoryInfo(memoryInfo);
    		
    		// trust the low memory flag, otherwise treat 512 MB or less of total RAM as low memory
    		if (memoryInfo.lowMemory) {
    			isLowMem = true;
    		}
    		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    			isLowMem = ( (memoryInfo.totalMem / 1048576L) <= 512 );
    		}
    	}
    	
    	// Only the low case is reported; normal devices send nothing.
    	if (isLowMem) {
    		UnityPlayer.UnitySendMessage("GameManager", "OnLowMemoryRAM", "1");
    	}
    	
    	// Init dolby
    	try {
    		// Any failure is printed and ignored, which leaves dolbyAudio null; onPause, onResume
    		// and onDestroy check for null before they use it.
    		if(dolbyAudio == null) {
    			// Create the Dolby Audio Processing wrapper class.
    			dolbyAudio = DolbyAudioProcessing.getDolbyAudioProcessing(this, DolbyAudioProcessing.PROFILE.GAME, new DolbyAudioListener());
    		}
    	} 
    	catch (IllegalStateException illegalState) {
    		illegalState.printStackTrace();
    	}
    	catch (IllegalArgumentException illegalArg) {
    		illegalArg.printStackTrace();
    	} 
    	catch (RuntimeException runtime) {
    		runtime.printStackTrace();
    	} 
    	catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
	
	/**
	 * Sends the version code and the OS release string to the engine. The finally block sends
	 * afterReceiveAndroidVersions even when the package lookup fails, so the engine always gets a
	 * completion message.
	 */
	public static void getAndroidVersions() {
		try {
			if ( ctx == null ) {
				ctx = UnityPlayer.currentActivity;
			}			
			UnityPlayer.UnitySendMessage("GameManager", "OnAndroidBundleVersionCode", String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode));
			UnityPlayer.UnitySendMessage("GameManager", "OnAndroidSDKRelease", String.valueOf(Build.VERSION.RELEASE));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			UnityPlayer.UnitySendMessage("Main Camera", "afterReceiveAndroidVersions", "");
		}
	}
	
	/**
	 * Runs the same low-memory test as onCreate but returns the result instead of sending it.
	 * TargetApi silences the lint warning for isLowRamDevice, and the SDK_INT check guards that
	 * call at run time.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private boolean isLowRamDevice() {
    	ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	boolean isLowMem = false;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		isLowMem = activityManager.isLowRamDevice();
    	}
    	else {
    		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    		activityManager.getMemoryInfo(memoryInfo);
    		
    		// trust the low memory flag, otherwise treat 512 MB or less of total RAM as low memory
    		if (memoryInfo.lowMemory) {
    			isLowMem = true;
    		}
    		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    			isLowMem = ( (memoryInfo.totalMem / 1048576L) <= 512 );
    		}
    	}
    	
    	return isLowMem;
	}
	
	/**
	 * Rebuilds xapkFiles from versions and sizes the engine supplies: a patch version of 0 gives a
	 * single main entry, and a positive one adds a patch entry at index 1.
	 */
	public static void populateXAPKFile(int main, long mainSize, int patch, long patchSize) {
        if ( patch == 0 ) {
        	xapkFiles = new XAPKFile[1];
        } else {
        	xapkFiles = new XAPKFile[2];
        }
        xapkFiles[0] = new XAPKFile(true, main, mainSize);
        
        if ( patch > 0 ) {
        	xapkFiles[1] = new XAPKFile(false, patch, patchSize);
        }
	}
	
	/**
	 * Deletes main and patch files whose second dot-separated segment is not the current version.
	 * For example, main.12.com.quabelix.rogue.obb is kept only while the main version is 12.
	 * populateXAPKFile must have run first. Nothing is deleted when the folder holds one file or
	 * fewer, and patch files are only deleted when a patch entry exists.
	 */
	public void deleteOldOBB() {
		File obbDir = new File(Environment.getExternalStorageDirectory()+"/Android/obb/com.quabelix.rogue");
		
		if ( obbDir.exists() ) {
			File[] obbFiles = obbDir.listFiles();
			
			if ( obbFiles.length > 1 ) {
				for (File file : obbFiles) {
				    if (file != null) {
				    	String[] fileSeg = file.getName().split("\\.");
				    	// Names with two or fewer segments, such as main.obb, are always kept.
				    	if ( fileSeg.length > 2 ) {
				    		if ( fileSeg[0].equals("main") ) {
				    			if ( !fileSeg[1].equals(String.valueOf(xapkFiles[0].version)) ) {
				    				file.delete();
				    			}
				    		} else if ( fileSeg[0].equals("patch") ) {
				    			if ( xapkFiles.length > 1 ) {
				    				if ( !fileSeg[1].equals(String.valueOf(xapkFiles[1].version)) ) {
				    					file.delete();
				    				}
				    			}
				    		}
				    	}
				    }
				}
			}
		}
	}
	
	/**
	 * Checks main before patch and returns false at the first entry whose expected file is missing
	 * or has a different size. The false flag means a mismatched file is not deleted.
	 */
	public static boolean expansionFilesDelivered() {
		for (XAPKFile file : xapkFiles) {
			String fileName = Helpers.getExpansionAPKFileName(ctx, file.isMain, file.version);
			if (!Helpers.doesFileExist(ctx, fileName,
					file.fileSize, false))
				return false;
		}
		return true;
	}
	
	/**
	 * Finishing after the hand-off means pressing back in the downloader does not return to this
	 * activity.
	 */
	public void startDownloadOBB() {
		Intent downloader = new Intent(this, RogueDownloaderActivity.class);
		startActivity(downloader);
		finish();
	}
	
	/**
	 * Example: main version 12 and package com.quabelix.rogue give <external
	 * root>/Android/obb/com.quabelix.rogue/main.12.com.quabelix.rogue.obb. The patch branch reads
	 * xapkFiles[1], so it requires a patch entry.
	 */
	private static String obbPath(boolean mainObb) {
		File extBase = Environment.getExternalStorageDirectory();
		if ( mainObb ) {
			return extBase.toString()+obbDirPath+ctx.getPackageName()+File.separator+"main."+xapkFiles[0].version+"."+ctx.getPackageName()+".obb";
		} else {
			return extBase.toString()+obbDirPath+ctx.getPackageName()+File.separator+"patch."+xapkFiles[1].version+"."+ctx.getPackageName()+".obb";
		}
	}
	
	/**
	 * Mounts with a null key. True means only that mountObb accepted the request; the listener
	 * reports the outcome later. When mountObb returns false, the manager is nulled so the next
	 * startMountObb fetches a new one. An exception also returns false but keeps the manager.
	 */
	public static boolean mountOBB(boolean mainObb) {
		try {
			if (mainObb) {
				if (!mainObbManager.mountObb(obbPath(true), null, mainObbListener)) {
					mainObbManager = null;
					return false;
				}
			} else {
				if (!patchObbManager.mountObb(obbPath(false), null, patchObbListener)) {
					patchObbManager = null;
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Sends one message per entry directly under the mount path, without recursing, tagged as main
	 * or patch by the method name.
	 */
	private static void listObbFiles(boolean mainObb, String path) {
		for (String file : (new File(path)).list()) {
			if ( mainObb ) {
				UnityPlayer.UnitySendMessage("GameManager", "OnObbMainRead", file);
			} else {
				UnityPlayer.UnitySendMessage("GameManager", "OnObbPatchRead", file);
			}
        }
	}
	
	/**
	 * The engine calls this entry point, and ctx must already be set, because both the service
	 * lookup and obbPath read it.
	 */
	public static boolean startMountObb(boolean mainObb) {
		// if StorageManager instance not yet set up, then create new instance
		if ( mainObb ) {
			if ( mainObbManager == null ) {
				mainObbManager = (StorageManager)ctx.getSystemService(Context.STORAGE_SERVICE);
			}
		} else {
			if ( patchObbManager == null ) {
				patchObbManager = (StorageManager)ctx.getSystemService(Context.STORAGE_SERVICE);
			}
		}
		
		return mountOBB(mainObb);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!IAB.getInstance().onActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Builds an identifier that is stable for a device. The fixed prefix 6011 is followed by seven
	 * digits, each the length of a Build field modulo 10; for example, a BRAND of length 7 adds 7.
	 * That string's int hash, widened to long, becomes the UUID's high half and the serial's hash
	 * the low half.
	 */
	public static String r3() {
		String deviceUuid = "6011";
		deviceUuid += Build.BOARD.length() % 10;
		deviceUuid += Build.BRAND.length() % 10;
		deviceUuid += Build.CPU_ABI.length() % 10;
		deviceUuid += Build.DEVICE.length() % 10;
		deviceUuid += Build.MANUFACTURER.length() % 10;
		deviceUuid += Build.MODEL.length() % 10;
		deviceUuid += Build.PRODUCT.length() % 10;
		
		String finalUuid = "";
		
		try {
			String serial = Build.class.getField("SERIAL").get(null).toString();
			
			finalUuid = new UUID(deviceUuid.hashCode(), serial.hashCode()).toString();
		}
		catch (Exception e) {
			// If reading SERIAL fails, a fixed string's hash takes the serial's place, so the
			// result still depends only on the Build fields.
			finalUuid = new UUID(deviceUuid.hashCode(), ("cfG4dtH923xFdcVhfGx7Gf3DxsF999".hashCode())).toString();
		}
		return finalUuid;
	}
	
	/**
	 * The purchase starts only from Reachable's onReachable callback; onError sends the numeric
	 * code to PauseMenu as herr instead. purchaseData is final so the callback can capture it.
	 */
	public static void b1(final String purchaseData) {
		new Reachable(ctx, new Reachable.Callback() {
			
			@Override
			public void onReachable() {
				IAB.getInstance().launchPurchase(purchaseData);
			}

			@Override
			public void onError(int code) {
				UnityPlayer.UnitySendMessage("PauseMenu", "herr", String.valueOf(code));
			}
		}).execute();
	}
	
	public static void b2() {
        IAB.getInstance().initBilling();
	}
	
	/**
	 * Pauses the controller and suspends the audio session; a failure while suspending is printed
	 * and does not stop the pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		if(MOGAController != null) {
			MOGAController.onPause();
		}
		if(dolbyAudio != null) {
			try {
				dolbyAudio.suspendSession();
			} 
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * The audio session restarts only if processing is still enabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(MOGAController != null) {
			MOGAController.onResume();
		}
		if(dolbyAudio != null) {
			try {
				if(dolbyAudio.isEnabled()) {
					dolbyAudio.restartSession();
				}
			} 
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Cleans up before super.onDestroy: ad view, billing helpers, controller, then the patch
	 * unmount before the main one. The true argument asks the system to force each unmount even if
	 * files in the image are still open.
	 */
	@Override
	protected void onDestroy() {
		if ( AdHandler.getInstance().adView != null ) {
			AdHandler.getInstance().adView.destroy();
		}
		
		IAB.getInstance().disposeHelper();
		IAB.getInstance().disposeSetupHelper();
		
		if (MOGAController != null) {
			MOGAController.exit();
		}
		
		if (patchObbManager != null) {
			patchObbManager.unmountObb(obbPath(false), true, patchUnmountListener);
		}
		
		if (mainObbManager != null) {
			mainObbManager.unmountObb(obbPath(true), true, mainUnmountListener);
		}
		
		if (dolbyAudio != null) {
			try {
				dolbyAudio.release();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		super.onDestroy();
	}
	
	/**
	 * Builds the views on the UI thread, as view changes require. A banner AdView is placed in a
	 * LinearLayout that is added over the activity content at full width and wrapped height,
	 * aligned top-centre. Both references are kept in AdHandler so h1 and onDestroy can tear them
	 * down.
	 */
	public static void s1() {
		final Activity activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run () {
				// Initiate a new AdView with the AdSize and AdUnitId
				AdHandler.getInstance().adView = new AdView(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
				
				AdHandler.getInstance().layout = new LinearLayout(activity);
				FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				AdHandler.getInstance().layout.setGravity(Gravity.TOP|Gravity.CENTER);
				activity.addContentView(AdHandler.getInstance().layout, adParams);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				AdHandler.getInstance().layout.addView(AdHandler.getInstance().adView, params);
				
				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest();
				AdHandler.getInstance().adView.loadAd(adRequest);
				
				AdHandler.getInstance().adView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Stops loading, hides, detaches and destroys the banner, then nulls both references. The null
	 * check means a second call, or a call before s1, does nothing.
	 */
	public static void h1() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run () {
				if ( AdHandler.getInstance().adView != null ) {
		    		AdHandler.getInstance().adView.stopLoading();
		    		AdHandler.getInstance().adView.setVisibility(View.GONE);
		    		AdHandler.getInstance().layout.removeView(AdHandler.getInstance().adView);
		    		AdHandler.getInstance().adView.destroy();
		    		AdHandler.getInstance().adView = null;
		    		AdHandler.getInstance().layout = null;
		    	}
			}
	    });
	}
}
