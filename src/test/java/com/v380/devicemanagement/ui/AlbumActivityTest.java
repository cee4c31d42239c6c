/*
 * Exercises AlbumActivity on a folder of three images, two videos and one text file: the photo
 * grid and video list, the photo browser opened for a result, select-mode deletion, the empty
 * state when there is no folder, and Back. Deletion runs on a worker, so tests wait with
 * Waits.waitFor, which idles the main looper, until the overlay hides.
 */
package com.v380.devicemanagement.ui;

import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.main.ui.PhotoBrowseActivity_;
import com.v380.util.FileUtils;
import com.v380.v380.LocalDefines;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private File dir;
    private ActivityController<AlbumActivity_> controller;
    private AlbumActivity_ album;

    @Before
    public void setUp() throws Exception {
        dir = new File(FileUtils.getFileSavePath(RuntimeEnvironment.getApplication()), LocalDefines.SDCardPath);
        dir.mkdirs();
        // notes.txt is in neither count: the grid expects 3 and the video list 2.
        for (String name : new String[]{"a.jpg", "b.png", "c.jpg", "v1.mp4", "v2.mp4", "notes.txt"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(name.getBytes());
            out.close();
        }
        controller = Robolectric.buildActivity(AlbumActivity_.class).setup();
        album = controller.get();
        // Runs work that setup posted to the main looper, so the grids are filled before any
        // assertion.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid(int id) {
        return (GridView) album.findViewById(id);
    }

    private void tap(int id) {
        album.findViewById(id).performClick();
        idle();
    }

    /**
     * A full key press, down then up, is dispatched, and the looper runs whatever it posts.
     */
    static void back(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapCell(int gridId, int position) {
        grid(gridId).getChildAt(position).performClick();
        idle();
    }

    /** deleteFile runs on a worker; deletePhotoUI hides the overlay on the main thread when done. */
    private void waitDeleted() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return album.findViewById(R.id.progressbarll).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void photoGridAndVideoListShowTheAlbumFolder() {
        assertEquals(3, grid(R.id.gridView).getAdapter().getCount());
        tap(R.id.title2);
        assertEquals(View.VISIBLE, grid(R.id.videoView).getVisibility());
        assertEquals(2, grid(R.id.videoView).getAdapter().getCount());
        assertEquals("v1.mp4", ((TextView) grid(R.id.videoView).getChildAt(0).findViewById(R.id.videoTitle)).getText().toString());
    }

    @Test
    public void photoOpensInBrowserPagesAndIsDeletedThere() {
        // Position 1 is the second photo, so the browser's title reads "2/3".
        tapCell(R.id.gridView, 1);
        Intent intent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(PhotoBrowseActivity_.class.getName(), intent.getComponent().getClassName());

        PhotoBrowseActivity_ browse = Robolectric.buildActivity(PhotoBrowseActivity_.class, intent).setup().get();
        TextView title = (TextView) browse.findViewById(R.id.head_title);
        assertEquals("2/3", title.getText().toString());
        ((androidx.viewpager.widget.ViewPager) browse.findViewById(R.id.mPhotoPager)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        browse.findViewById(R.id.head_right).performClick();
        assertFalse(new File(dir, "c.jpg").exists());
        // With c.jpg gone, the browser shows the last remaining photo out of 2.
        assertEquals("2/2", title.getText().toString());

        back(browse);
        assertTrue(browse.isFinishing());
        assertEquals(1001, shadowOf(browse).getResultCode());
        // Results between activities built separately are not delivered by Robolectric, so the
        // browser's result is handed to the album by hand.
        shadowOf(album).receiveResult(intent, 1001, shadowOf(browse).getResultIntent());
        assertEquals(2, grid(R.id.gridView).getAdapter().getCount());
    }

    @Test
    public void browserHeaderBackReturnsTheList() {
        tapCell(R.id.gridView, 0);
        Intent intent = shadowOf(album).getNextStartedActivityForResult().intent;
        PhotoBrowseActivity_ browse = Robolectric.buildActivity(PhotoBrowseActivity_.class, intent).setup().get();
        browse.findViewById(R.id.head_left).performClick();
        assertTrue(browse.isFinishing());
        assertEquals(1001, shadowOf(browse).getResultCode());
    }

    /**
     * The photos tapped are deleted, also after the app left and came back in select mode; then
     * select all on the video tab checks every video, and no photo.
     */
    @Test
    public void selectedPhotosThenAllVideosAreDeleted() throws Exception {
        tap(R.id.selected);
        // Pausing and resuming must keep select mode, which the visible check mark then shows.
        controller.pause().resume();
        idle();
        // The check mark's ID comes from the library's R class, not the app's.
        assertEquals(View.VISIBLE, grid(R.id.gridView).getChildAt(0).findViewById(com.renrotor.sdk.R.id.selected).getVisibility());
        tapCell(R.id.gridView, 0);
        tapCell(R.id.gridView, 2);
        tap(R.id.delete);
        waitDeleted();
        // Cells 0 and 2 were tapped, so a.jpg and c.jpg are deleted and b.png is kept.
        assertFalse(new File(dir, "a.jpg").exists());
        assertFalse(new File(dir, "c.jpg").exists());
        assertTrue(new File(dir, "b.png").exists());
        assertEquals(1, grid(R.id.gridView).getAdapter().getCount());

        tap(R.id.title2);
        tap(R.id.selected);
        tap(R.id.selectAll);
        tap(R.id.delete);
        waitDeleted();
        assertFalse(new File(dir, "v1.mp4").exists());
        assertFalse(new File(dir, "v2.mp4").exists());
        assertEquals(0, grid(R.id.videoView).getAdapter().getCount());
        assertEquals(1, new FileUtils().getFileList(dir.getPath(), 1).size());
    }

    /** The worker only deletes the files: the list the grid reads changes on the main thread, as the grid is told. */
    @Test
    public void deletingChangesTheGridListOnTheMainThreadOnly() throws Exception {
        tap(R.id.selected);
        tapCell(R.id.gridView, 0);
        // The looper is not idled, so the main-thread part of the delete stays queued.
        album.findViewById(R.id.delete).performClick();
        // Waits up to 200 times 20 ms, about four seconds, for the worker to remove the file.
        for (int i = 0; i < 200 && new File(dir, "a.jpg").exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertFalse(new File(dir, "a.jpg").exists());
        // The file is gone, yet the grid still counts 3, because its list changes only when the
        // main looper runs.
        assertEquals(3, grid(R.id.gridView).getAdapter().getCount());
        waitDeleted();
        assertEquals(2, grid(R.id.gridView).getAdapter().getCount());
    }

    /** A phone that has saved nothing yet has no album folder: both tabs open empty. */
    @Test
    public void noAlbumFolderShowsEmptyTabs() {
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
        // A new activity is built, so it reads the folder after it has been removed.
        album = Robolectric.buildActivity(AlbumActivity_.class).setup().get();
        assertEquals(0, grid(R.id.gridView).getAdapter().getCount());
        tap(R.id.title2);
        assertEquals(0, grid(R.id.videoView).getAdapter().getCount());
    }

    /** The tags come from the layout, so Back works before any tap; in select mode it only leaves it. */
    @Test
    public void backLeavesSelectModeFirstThenCloses() {
        tap(R.id.selected);
        back(album);
        // The first Back only hides the select bar; the second closes the screen.
        assertEquals(View.GONE, album.findViewById(R.id.selectBody).getVisibility());
        assertFalse(album.isFinishing());
        back(album);
        assertTrue(album.isFinishing());
    }
}
