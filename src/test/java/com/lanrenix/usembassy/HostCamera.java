package com.lanrenix.usembassy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host side of the camera, a device: Robolectric's camera set up as a phone's would be (picture
 * and preview sizes of 4:3, flash modes), whose photo is a real JPEG of its picture size.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    /** A device whose camera cannot be opened. */
    public static boolean unavailable;
    /** A device whose pictures are too small for a visa photo. */
    public static boolean smallPictures;

    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open(int id) {
        // A failed open throws a RuntimeException, as Camera.open does when the camera cannot be
        // opened.
        if (unavailable) throw new RuntimeException("Fail to connect to camera service");
        return ShadowCamera.open(id);
    }

    /** A back and a front camera. */
    public static void install() {
        // Both flags are static and outlive a test, so install resets them before a test sets them
        // again.
        unavailable = false;
        smallPictures = false;
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Both cameras report a sensor orientation of 90 degrees.
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        // With smallPictures, no listed picture size is larger than 640x480.
        String pictureSizes = smallPictures ? "640x480,320x240" : "1280x960,640x480";
        if (!pictureSizes.equals(parameters.get("picture-size-values"))) {
            parameters.set("picture-size-values", pictureSizes);
            parameters.set("picture-size", "1280x960");
            parameters.set("preview-size-values", "640x480,320x240");
            parameters.set("preview-size", "640x480");
            parameters.set("flash-mode-values", "off,auto,on,red-eye");
            parameters.set("flash-mode", "auto");
            parameters.set("focus-mode-values", "auto,continuous-picture");
            parameters.set("focus-mode", "auto");
        }
        return parameters;
    }

    /** As on a device, a released camera can't be used again. */
    @Implementation
    protected void stopPreview() {
        if (isReleased()) throw new RuntimeException("Camera is being used after Camera.release() was called");
        super.stopPreview();
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // The JPEG has the current picture size, e.g. 1280x960 by default, so code that measures
        // the photo sees real dimensions.
        Camera.Size size = getParameters().getPictureSize();
        Bitmap photo = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(200, 190, 170));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        // Only the jpeg callback is called: a null shutter or raw callback is never touched, but a
        // null jpeg callback throws.
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
