/*
 * Robolectric tests of the photo screen's camera fragment, run with the HostCamera shadow and
 * native graphics so real bitmaps are decoded. setUp starts the server, runs StandIn.sync,
 * installs HostCamera and mounts external storage, but the activity is built only in openPhoto, so
 * a test can set HostCamera flags before the camera first opens. The preview starts only after
 * showPreview sends the surface callbacks that a real surface would deliver. tearDown stops the
 * server and clears ShadowCamera's camera info.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.lanrenix.usembassy.HostCamera;
import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.objects.CameraPreview;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    private StandInServer server;
    private MainActivity activity;
    /**
     * Found in openPhoto through the framework FragmentManager, not the support one, as are the
     * photo dialogs checked below.
     */
    private PhotoCameraFragment camera;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.sync();
        HostCamera.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void openPhoto() throws Exception {
        // A new activity is built for each call, so flags changed between calls apply to the next
        // camera open.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        activity.openLayout(21, 0);
        StandIn.settle();
        // openLayout(21, 0) shows the photo screen, and its camera fragment is then found by its
        // container tag.
        camera = (PhotoCameraFragment) activity.getFragmentManager().findFragmentByTag(
                "com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.cameraContainerTag");
    }

    /** The host's surface is there: the preview starts. */
    private void showPreview() throws Exception {
        CameraPreview preview = camera.preview;
        // surfaceCreated comes before surfaceChanged, in the order a SurfaceHolder reports them,
        // with a 480 by 640 surface and format 0.
        preview.surfaceCreated(preview.getHolder());
        preview.surfaceChanged(preview.getHolder(), 0, 480, 640);
        StandIn.settle();
    }

    @After
    public void tearDown() {
        server.stop();
        // ShadowCamera keeps camera info in static state, so it is cleared for the next test.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void theFirstTimeThePhotoScreenShowsThePreviewTheGuideAndTheInfo() throws Exception {
        openPhoto();
        showPreview();
        // On a first visit, the preview, the info dialog and the photo guide must all be present.
        assertNotNull(camera.preview);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.PhotoInfoDialog.tag"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.photoGuideContainerTag"));
    }

    @Test
    public void theFlashCyclesTheModesAndTheSwitchedCameraTakesAPhoto() throws Exception {
        openPhoto();
        showPreview();
        View flash = camera.getView().findViewById(R.id.photoCameraFragmentLayoutFlashButton);
        // The fragment's camera field is private, so it is read by reflection before and after one
        // click of the flash button.
        String before = ((Camera) org.robolectric.util.ReflectionHelpers.getField(camera, "camera")).getParameters().getFlashMode();
        flash.performClick();
        String after = ((Camera) org.robolectric.util.ReflectionHelpers.getField(camera, "camera")).getParameters().getFlashMode();
        assertNotEquals(before, after);

        // Camera 0 is opened first, and the switch button must open camera 1.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.getView().findViewById(R.id.photoCameraFragmentLayoutChangeCameraButton).performClick();
        StandIn.settle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The new preview replaces the old one, on the released camera.
        ViewGroup container = (ViewGroup) camera.getView().findViewById(R.id.photoCameraFragmentLayoutCameraPreviewContainer);
        // Until showPreview runs again, the container's first child must not be a CameraPreview.
        assertFalse(container.getChildAt(0) instanceof CameraPreview);

        // The switched camera gets its preview started and then takes a photo, which must lead to
        // the send dialog.
        showPreview();
        camera.getView().findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton).performClick();
        StandIn.waitFor(() -> activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.SendPhotoDialog.tag") != null);
    }

    @Test
    public void aTakenPhotoIsSavedAsASquareJpegReportedAndOfferedForSharing() throws Exception {
        openPhoto();
        showPreview();
        camera.getView().findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton).performClick();
        StandIn.waitFor(() -> activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.SendPhotoDialog.tag") != null);

        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "USEmbassyMobilePhotos/photo0.jpg");
        assertTrue(photo.exists());
        // The saved file must be at most 240 KiB and must decode to a 600 by 600 bitmap.
        assertTrue(photo.length() <= 240 * 1024);
        Bitmap saved = BitmapFactory.decodeFile(photo.getAbsolutePath());
        assertEquals(600, saved.getWidth());
        assertEquals(600, saved.getHeight());
        // Exactly one action must reach the server, with type "photo".
        StandIn.waitFor(() -> server.actions.size() == 1);
        assertEquals("photo", server.actions.get(0).get("type"));

        DialogFragment send = (DialogFragment) activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.SendPhotoDialog.tag");
        ((AlertDialog) send.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
    }

    @Test
    public void aCameraThatCannotOpenOrTakeALargeEnoughPhotoSaysSo() throws Exception {
        // With HostCamera unavailable, opening the screen must show the open error dialog.
        HostCamera.unavailable = true;
        openPhoto();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.CameraOpenErrorDialog.tag"));

        activity.onBackPressed();
        activity.onBackPressed();
        StandIn.settle();
        HostCamera.unavailable = false;
        // With smallPictures the camera opens but has no picture size large enough, so the
        // exception dialog shows and the take-photo button becomes INVISIBLE.
        HostCamera.smallPictures = true;
        openPhoto();
        showPreview();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.CameraExceptionDialog.tag"));
        assertEquals(View.INVISIBLE, camera.getView().findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton).getVisibility());

        // The other camera cannot open either, then the user leaves the screen.
        HostCamera.unavailable = true;
        // Switching to a camera that also cannot open must still let two back presses remove the
        // fragment.
        camera.getView().findViewById(R.id.photoCameraFragmentLayoutChangeCameraButton).performClick();
        StandIn.settle();
        activity.onBackPressed();
        activity.onBackPressed();
        StandIn.settle();
        assertFalse(camera.isAdded());
    }

    @Test
    public void aPhotoThatCannotBeSavedSaysSoAndAnotherCanBeTaken() throws Exception {
        openPhoto();
        showPreview();
        View takePhoto = camera.getView().findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton);
        String error = activity.getString(R.string.photoCameraFragmentErrorMessage);

        // No storage, then a file where the photos folder should be.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, a photo must fail with the error toast, show no saving dialog
        // and leave the button clickable for another try.
        takePhoto.performClick();
        StandIn.settle();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.SavingPhotoDialog.tag"));
        assertTrue(takePhoto.isClickable());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file with the photos folder's name keeps that folder from being created, so
        // saving fails even with storage mounted.
        new File(pictures, "USEmbassyMobilePhotos").createNewFile();
        // The toast record is cleared, so the wait below sees only the toast from this attempt.
        ShadowToast.reset();
        takePhoto.performClick();
        // This failure is reported after the click returns, so the test waits for a toast and then
        // settles before checking.
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        StandIn.settle();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.SavingPhotoDialog.tag"));
        assertTrue(takePhoto.isClickable());
    }
}
