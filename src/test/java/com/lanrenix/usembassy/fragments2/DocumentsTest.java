/*
 * Robolectric tests of the documents screen, which lists files from the server, downloads one on a
 * tap, opens a stored one in the PDF reader activity, and offers update and delete behind a swipe.
 * Rows are read as on-screen child views, and gestures are real MotionEvents dispatched to the
 * ListView. Before a test opens the screen, storeDocument can seed a stored document as both a
 * database entry and its two language files. Most checks poll with StandIn.waitFor because the
 * list and the downloads arrive after the call that starts them returns.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.objects.FileItem;
import com.radaee.reader.PDFReaderAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        activity = StandIn.startMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * StandIn.open with 33 must yield the fragment that holds the swipe list view read by list().
     */
    private Fragment openDocuments() throws Exception {
        return StandIn.open(activity, 33);
    }

    private static ListView list(Fragment documents) {
        return (ListView) documents.getView().findViewById(R.id.file_manager_layout_swipe_list_view);
    }

    /**
     * getChildAt takes an index among the views on screen, not an adapter position, so the first
     * visible position is subtracted: position 1 with first visible 0 is child 1. A row scrolled
     * out of view gives null.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String details(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.swipe_list_view_row_layout_details)).getText().toString();
    }

    /**
     * Down time and event time are both now and the meta state is 0; the event is recycled after
     * dispatch because MotionEvent.obtain takes it from a pool.
     */
    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down on a row, moved by dx, and up. */
    private static void gesture(ListView list, int position, float dx) throws Exception {
        View row = row(list, position);
        // x is the list's horizontal centre and y the row's vertical centre in list coordinates,
        // so the gesture starts on that row.
        float x = list.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // With dx 0 no MOVE is sent and the list sees a tap; otherwise two MOVEs, at half of dx
        // and then at all of it, make the swipe a drag.
        if (dx != 0) {
            touch(list, MotionEvent.ACTION_MOVE, x + dx / 2, y);
            touch(list, MotionEvent.ACTION_MOVE, x + dx, y);
        }
        // UP is sent at the end point, so a swipe is released where it stopped.
        touch(list, MotionEvent.ACTION_UP, x + dx, y);
        StandIn.settle();
    }

    private File stored(String name) {
        return new File(activity.getFilesDir(), name);
    }

    /**
     * The database entry and both files use the same id, in the names id_EN.pdf and id_PL.pdf
     * under the app's files directory; each file holds one byte, so a later download can be told
     * apart by a length above 1.
     */
    private void storeDocument(int id) throws Exception {
        new FileDatabaseHelper(activity).addFile(new FileItem(id, "Old form", "Stary formularz", 1, 2, 2025, 1, 0.2, "", "", false));
        Files.write(stored(id + "_EN.pdf").toPath(), new byte[] { 1 });
        Files.write(stored(id + "_PL.pdf").toPath(), new byte[] { 1 });
    }

    private Fragment loadedDocuments() throws Exception {
        final Fragment documents = openDocuments();
        // Both server entries must be in the adapter and both rows laid out as children, because
        // row() reads children.
        StandIn.waitFor(() -> list(documents).getAdapter().getCount() == 2 && list(documents).getChildCount() == 2);
        return documents;
    }

    @Test
    public void theListComesFromTheServerAndATapDownloadsADocument() throws Exception {
        Fragment documents = loadedDocuments();
        final ListView list = list(documents);
        assertEquals("Documents", ((TextView) documents.getView().findViewById(R.id.titleBarGreyLayoutTitle)).getText().toString());
        assertEquals("Visa application guide", ((TextView) row(list, 0).findViewById(R.id.swipe_list_view_row_layout_name)).getText().toString());
        assertEquals("12.11.2026 · 0.4 MB", details(list, 0));

        // A tap on a row that is not stored starts a download; the row's details end with "stored"
        // once it is done.
        gesture(list, 0, 0);
        StandIn.waitFor(() -> details(list, 0).endsWith("stored"));
        // The English file must start with the PDF header; ISO-8859-1 maps each byte to one char,
        // so binary content decodes without loss.
        assertTrue(new String(Files.readAllBytes(stored("1_EN.pdf").toPath()), "ISO-8859-1").startsWith("%PDF-"));
        assertTrue(stored("1_PL.pdf").isFile());
        assertTrue(new FileDatabaseHelper(activity).containsFile(1));
        // After the download finishes, the downloader's fragment must no longer be in the
        // activity's manager.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.asyncTaskFragments.OneFileDownloaderFragment.tag"));
    }

    @Test
    public void aStoredDocumentOpensInTheReaderWhichShowsItsPages() throws Exception {
        Fragment documents = loadedDocuments();
        gesture(list(documents), 0, 0);
        StandIn.waitFor(() -> details(list(documents), 0).endsWith("stored"));

        // A second tap on the now stored row starts the reader, with the English file name as the
        // FileName extra.
        gesture(list(documents), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFReaderAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("1_EN.pdf", intent.getStringExtra("FileName"));

        // The reader is built from the captured intent and made visible, so its content view has a
        // size to draw into.
        org.robolectric.android.controller.ActivityController<PDFReaderAct> controller = Robolectric.buildActivity(PDFReaderAct.class, intent).setup().visible();
        PDFReaderAct reader = controller.get();
        // The title is the current page over the page count, so the downloaded PDF must have two
        // pages and the reader must stay open.
        assertEquals("1 / 2", reader.getTitle().toString());
        assertFalse(reader.isFinishing());
        // Its pages are drawn, rendered on the render thread, and drawn again.
        View pages = ((android.view.ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        pages.draw(new android.graphics.Canvas(shot));
        StandIn.settle();
        pages.draw(new android.graphics.Canvas(shot));
        // A fling forward reaches the last page; one more keeps it in view.
        for (int fling = 0; fling < 2; fling++) {
            long down = SystemClock.uptimeMillis();
            for (int step = 0; step <= 3; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // Each fling runs DOWN at 80% of the width, MOVEs at 60% and 40%, and UP at 20%,
                // 10 ms apart: a leftward drag across the middle height.
                MotionEvent event = MotionEvent.obtain(down, down + 10 * step, action, pages.getWidth() * (0.8f - 0.2f * step), pages.getHeight() / 2f, 0);
                pages.dispatchTouchEvent(event);
                event.recycle();
            }
            StandIn.settle();
            pages.draw(new android.graphics.Canvas(shot));
        }
        // A last settle before drawing lets work queued by the flings run, so that the final draw
        // shows their result.
        StandIn.settle();
        pages.draw(new android.graphics.Canvas(shot));
        assertNotEquals(0xFFE3E7EE, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        controller.pause().stop().destroy();

        // A FileName with no stored file behind it must make the reader finish during setup.
        PDFReaderAct missing = Robolectric.buildActivity(PDFReaderAct.class, new Intent().putExtra("FileName", "7_EN.pdf")).setup().get();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void aSwipeOpensARowWhoseUpdateDownloadsAgainAndWhoseDeleteRemovesTheStoredCopy() throws Exception {
        // Document 2 is stored before the screen opens, so the second row shows "stored" from the
        // first load.
        storeDocument(2);
        Fragment documents = loadedDocuments();
        final ListView list = list(documents);
        assertTrue(details(list, 1).endsWith("stored"));

        // A rightward swipe of half the list width moves the row's front view right and brings the
        // update button within reach.
        gesture(list, 1, list.getWidth() / 2f);
        assertTrue(row(list, 1).findViewById(R.id.swipe_list_view_front).getTranslationX() > 0);
        row(list, 1).findViewById(R.id.swipe_list_view_row_layout_update).performClick();
        // The seeded file is one byte, so a longer file proves a new download replaced it.
        StandIn.waitFor(() -> stored("2_EN.pdf").length() > 1 && details(list, 1).endsWith("stored"));

        // A leftward swipe of the same length moves the front left and makes the delete button
        // visible.
        gesture(list, 1, -list.getWidth() / 2f);
        View front = row(list, 1).findViewById(R.id.swipe_list_view_front);
        assertTrue(front.getTranslationX() < 0);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.swipe_list_view_row_layout_delete).getVisibility());

        // Delete must remove the English file and the database entry, drop the stored marker and
        // close the row, returning its front to 0.
        row(list, 1).findViewById(R.id.swipe_list_view_row_layout_delete).performClick();
        StandIn.settle();
        assertFalse(stored("2_EN.pdf").exists());
        assertFalse(new FileDatabaseHelper(activity).containsFile(2));
        assertFalse(details(list, 1).endsWith("stored"));
        assertEquals(0f, row(list, 1).findViewById(R.id.swipe_list_view_front).getTranslationX(), 0f);
    }

    @Test
    public void aDocumentGoneFromTheServerIsOfferedForDeletion() throws Exception {
        // Document 9 is stored but the screen is expected to find it missing from the server's
        // list, so the deletion dialog appears in the fragment's child manager.
        storeDocument(9);
        final Fragment documents = openDocuments();
        StandIn.waitFor(() -> documents.getChildFragmentManager().findFragmentByTag(
                "com.lanrenix.usembassy.fragments.dialogFragments.FileManagerDeletingFilesDialogFragment.tag") != null);
        DialogFragment dialog = (DialogFragment) documents.getChildFragmentManager().findFragmentByTag(
                "com.lanrenix.usembassy.fragments.dialogFragments.FileManagerDeletingFilesDialogFragment.tag");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertFalse(stored("9_EN.pdf").exists());
        assertFalse(stored("9_PL.pdf").exists());
        assertFalse(new FileDatabaseHelper(activity).containsFile(9));
    }

    @Test
    public void offlineTheStoredListShowsAndKeepsItsCopiesAndWithoutTheServerAnErrorShows() throws Exception {
        storeDocument(9);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Null active network info is how this screen is put offline; the previous info is kept so
        // it can be restored below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Fragment documents = openDocuments();
        // Offline, only the stored document is listed and a toast explains why.
        assertEquals(1, list(documents).getAdapter().getCount());
        assertEquals("No Internet connection: showing the stored documents.", ShadowToast.getTextOfLatestToast());
        // Update keeps the stored copy when it can't download it again.
        row(list(documents), 0).findViewById(R.id.swipe_list_view_row_layout_update).performClick();
        assertTrue(stored("9_EN.pdf").exists());
        assertTrue(new FileDatabaseHelper(activity).containsFile(9));
        assertEquals(activity.getString(R.string.file_manager_no_internet_file_downloading), ShadowToast.getTextOfLatestToast());

        // With the network back but the server stopped, opening the screen must show the
        // server-error dialog in the activity's manager.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.stop();
        openDocuments();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(
                "com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag") != null);
    }
}
