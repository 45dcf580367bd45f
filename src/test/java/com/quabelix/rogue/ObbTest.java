/*
 * Tests RogueMain's OBB handling against a shadow StorageManager. It mounts a file only if the
 * file exists, reports it at path + ".d", and refuses a second mount of the same path. Each test
 * starts with empty mount records and cleared static managers. It creates real files of chosen
 * sizes under external storage and idles the main looper so the posted mount callbacks run before
 * it checks.
 */
package com.quabelix.rogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObbTest.ObbSystem.class)
public class ObbTest {
	/** Plays Android's OBB mounting: an existing OBB file mounts once, at its path + ".d". */
	@Implements(StorageManager.class)
	public static class ObbSystem extends ShadowStorageManager {
		/**
		 * unmounted keeps the order of unmount calls, so the close test can require the patch
		 * before the main.
		 */
		static Set<String> mounted = new HashSet<>();
		static List<String> unmounted = new ArrayList<>();

		@Implementation
		protected boolean mountObb(String path, String key, OnObbStateChangeListener listener) {
			// A missing file gives ERROR_COULD_NOT_MOUNT. Otherwise Set.add tells a first mount
			// (MOUNTED) from a repeat (ERROR_ALREADY_MOUNTED).
			int state = !new File(path).exists() ? OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT
					: mounted.add(path) ? OnObbStateChangeListener.MOUNTED : OnObbStateChangeListener.ERROR_ALREADY_MOUNTED;
			// The callback is posted, so nothing reaches Unity until a test idles the main looper.
			new Handler(Looper.getMainLooper()).post(() -> listener.onObbStateChange(path, state));
			return true;
		}

		@Implementation
		protected String getMountedObbPath(String path) {
			// A path never mounted, or unmounted again, gives null.
			return mounted.contains(path) ? path + ".d" : null;
		}

		@Implementation
		protected boolean unmountObb(String path, boolean force, OnObbStateChangeListener listener) {
			mounted.remove(path);
			unmounted.add(path);
			new Handler(Looper.getMainLooper()).post(() -> listener.onObbStateChange(path, OnObbStateChangeListener.UNMOUNTED));
			return true;
		}
	}

	private final File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.quabelix.rogue");
	private ActivityController<RogueMain> main;

	@Before
	public void launch() {
		ObbSystem.mounted.clear();
		ObbSystem.unmounted.clear();
		// The managers live in static fields that outlive one activity, so a test would otherwise
		// inherit the last one's mounts.
		RogueMain.mainObbManager = RogueMain.patchObbManager = null;
		main = Rogue.launch();
	}

	/** Makes the OBB file "main.12" or "patch.3" of the given size, with an empty mount folder. */
	private String obb(String name, int size) throws Exception {
		// The mount folder is made up front so a mounted file has a folder to list.
		File file = new File(dir, name + ".com.quabelix.rogue.obb");
		new File(file.getPath() + ".d").mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// setLength sets the exact byte count that the delivered check compares. On an
			// existing file it resizes rather than recreates.
			out.setLength(size);
		}
		return file.getPath();
	}

	@Test
	public void deliveredOnlyWithEveryFileAtItsSize() throws Exception {
		// Trace: main.12 at 5 bytes alone fails, and patch.3 at 3 bytes fails. Only resizing
		// patch.3 to 4 bytes matches the 12, 5, 3, 4 given here.
		RogueMain.populateXAPKFile(12, 5, 3, 4);
		obb("main.12", 5);
		assertFalse(RogueMain.expansionFilesDelivered());
		obb("patch.3", 3);
		assertFalse(RogueMain.expansionFilesDelivered());
		obb("patch.3", 4);
		assertTrue(RogueMain.expansionFilesDelivered());
	}

	@Test
	public void deleteOldObbKeepsCurrentVersions() throws Exception {
		String oldMain = obb("main.11", 1);
		// With no mount folder and no main.12 yet, the test expects main.11 to survive.
		new File(oldMain + ".d").delete();
		RogueMain.populateXAPKFile(12, 1, 0, 0);
		main.get().deleteOldOBB();
		assertTrue("a lone file is left alone", new File(oldMain).exists());

		obb("main.12", 1);
		obb("patch.2", 1);
		main.get().deleteOldOBB();
		// Once main.12 exists, main.11 must go. patch.2 must stay while the patch values are 0.
		assertFalse(new File(oldMain).exists());
		assertTrue("no patch entry keeps patches", new File(dir, "patch.2.com.quabelix.rogue.obb").exists());

		obb("patch.3", 1);
		RogueMain.populateXAPKFile(12, 1, 3, 1);
		main.get().deleteOldOBB();
		// With patch 3 set, patch.2 is removed as well. The filter ignores the .d folders.
		assertEquals(Set.of("main.12.com.quabelix.rogue.obb", "patch.3.com.quabelix.rogue.obb"), Set.of(dir.list((d, n) -> n.endsWith(".obb"))));
	}

	@Test
	public void mountMainSendsPathAndEachTopLevelFile() throws Exception {
		RogueMain.populateXAPKFile(12, 1, 0, 0);
		String path = obb("main.12", 1);
		// A folder and a file are both expected as read messages. They are compared as a set
		// because File.list gives no fixed order.
		new File(path + ".d/sub").mkdir();
		new File(path + ".d/levels.dat").createNewFile();
		assertTrue(RogueMain.startMountObb(true));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> sent = Rogue.sent();
		assertTrue(sent.contains("Main Camera.OnObbMainMounted(" + path + ".d)"));
		assertEquals(Set.of("GameManager.OnObbMainRead(sub)", "GameManager.OnObbMainRead(levels.dat)"), Set.copyOf(sent.subList(sent.size() - 2, sent.size())));
	}

	@Test
	public void mountErrorsAndPatchAlreadyMountedSendObbError() throws Exception {
		RogueMain.populateXAPKFile(12, 1, 3, 1);
		RogueMain.startMountObb(true);
		shadowOf(Looper.getMainLooper()).idle();
		// No main.12 exists yet, so mounting fails and the error is expected to carry null.
		assertEquals("Main Camera.obbError(null)", Rogue.last());

		obb("patch.3", 1);
		RogueMain.startMountObb(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Rogue.last().startsWith("Main Camera.OnObbPatchMounted("));
		// Mounting the same patch again gives ERROR_ALREADY_MOUNTED, which must also end as
		// obbError(null).
		RogueMain.startMountObb(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Main Camera.obbError(null)", Rogue.last());
	}

	@Test
	public void closeUnmountsPatchThenMain() throws Exception {
		RogueMain.populateXAPKFile(12, 1, 3, 1);
		String mainObb = obb("main.12", 1), patchObb = obb("patch.3", 1);
		RogueMain.startMountObb(true);
		RogueMain.startMountObb(false);
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the activity must unmount the patch before the main and clear both static
		// managers.
		main.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(patchObb, mainObb), ObbSystem.unmounted);
		assertNull(RogueMain.mainObbManager);
		assertNull(RogueMain.patchObbManager);
	}

	@Test
	public void downloadScreenShowsRefusalAndReturnsToGame() throws Exception {
		main.get().startDownloadOBB();
		assertEquals(RogueDownloaderActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.get().isFinishing());

		RogueMain.populateXAPKFile(12, 5, 0, 0);
		RogueDownloaderActivity screen = Robolectric.setupActivity(RogueDownloaderActivity.class);
		// Right after setup, the test expects the unlicensed text and a screen that stays open.
		assertEquals(screen.getString(R.string.state_failed_unlicensed), ((TextView) screen.findViewById(R.id.statusText)).getText().toString());
		assertFalse(screen.isFinishing());
		// Calling the client callback by hand plays out a finished download.
		screen.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		assertEquals(RogueMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// Once main.12 has its 5 bytes, a new screen goes back to the game from onCreate.
		obb("main.12", 5);
		screen = Robolectric.setupActivity(RogueDownloaderActivity.class);
		assertEquals(RogueMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
