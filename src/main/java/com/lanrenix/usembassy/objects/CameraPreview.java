/*
 * Shows a live camera preview on a SurfaceView and sizes both the view and the camera so the image
 * keeps the camera's aspect ratio. Surface callbacks drive it: surfaceCreated attaches the holder
 * and starts the preview, and each surfaceChanged stops the preview, runs configureCamera
 * (orientation, then preview and picture sizes, then focus) and starts it again. applyPreviewSize
 * stores the laid-out size in previewWidth and previewHeight and calls requestLayout, after which
 * onMeasure passes that size to the ProgressCallback through onProgress. When no size fits,
 * onStart is called instead. getCameraRotation and getLayoutDimensionToCameraDimension return 0
 * until a surfaceChanged has set them.
 */
package com.lanrenix.usembassy.objects;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.exceptions.AppMessageException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.listeners.ProgressCallback;

public class CameraPreview
extends SurfaceView
implements SurfaceHolder.Callback
{
    private Camera camera;
    private Activity activity;
    private int cameraId;
    /**
     * Ratio of the chosen picture width to the laid-out long side, set at the end of
     * applyPreviewSize.
     */
    private double layoutScale;
    private SurfaceHolder holder;
    private ProgressCallback listener;
    /**
     * A previewWidth of -1 means no size has been applied yet, which onMeasure tests.
     * cameraRotation is the angle worked out in setCameraOrientation.
     */
    private int previewWidth = -1, previewHeight = -1, cameraRotation;

    public CameraPreview(Context context, Camera camera, Activity activity, int cameraId, ProgressCallback listener)
    {
        super(context);
        this.camera = camera;
        this.activity = activity;
        this.cameraId = cameraId;
        this.listener = listener;

        getHolder().addCallback(this);
    }

    /**
     * Among the supported picture sizes whose rounded ratio equals the preview's, picks the one
     * with the greatest width. The == comparison works because both ratios come from
     * calculateRatio with the same rounding. For a 1920x1080 preview (1.78), both 4000x2250 and
     * 3840x2160 match, and 4000x2250 wins. Throws when no size matches.
     */
    private Camera.Size findPictureSize(Camera.Size previewSize) throws AppMessageException
    {

        Camera.Size pictureSize = null;
        double previewAspectRatio = calculateRatio(previewSize.width, previewSize.height);

        List<Camera.Size> supportedSizes = camera.getParameters().getSupportedPictureSizes();

        for (Camera.Size aSupportedSize : supportedSizes)
        {
            double pictureAspectRatio = calculateRatio(aSupportedSize.width, aSupportedSize.height);

            if(pictureAspectRatio == previewAspectRatio)
            {
                if(pictureSize == null)
                {
                    pictureSize = aSupportedSize;
                }
                else
                {
                    if(aSupportedSize.width > pictureSize.width)
                    {
                        pictureSize = aSupportedSize;
                    }
                }
            }
        }

        if(pictureSize == null)
        {
            throw new AppMessageException("No supported picture size");
        }

        return pictureSize;
    }

    //Picks the preview size closest to the display ratio, preferring the larger short side on ties
    private Camera.Size findPreviewSize(HashSet supportedPictureShortRatios, double displayAspectRatio) throws AppMessageException
    {
        Camera.Size previewSize = null;
        // Holds the ratio of the best size so far; each candidate's distance to the display ratio
        // is compared with this ratio's distance.
        double previousAspectRatioDifference = 0;
        int previousSmallestSideSize = 0;

        List<Camera.Size> supportedSizes = camera.getParameters().getSupportedPreviewSizes();

        for (Camera.Size aSupportedSize : supportedSizes)
        {
            // Only preview ratios that also appear among the large picture sizes are considered,
            // so findPictureSize can later find a picture size with the same ratio.
            boolean hasPictureSize = supportedPictureShortRatios.contains(calculateRatio(aSupportedSize.width, aSupportedSize.height));

            if(hasPictureSize)
            {
                if(previewSize == null)
                {
                    previewSize = aSupportedSize;
                    previousSmallestSideSize = Math.min(aSupportedSize.width, aSupportedSize.height);
                    previousAspectRatioDifference = (1.0 * aSupportedSize.width) / aSupportedSize.height;
                }
                else
                {
                    int currentSmallestSideSize = Math.min(aSupportedSize.width, aSupportedSize.height);
                    double currentAspectRatio = (1.0 * aSupportedSize.width) / aSupportedSize.height;

                    // On an equal distance the larger short side wins. For example, 1280x720
                    // followed by 1920x1080 at the same ratio keeps 1920x1080.
                    if(Math.abs(currentAspectRatio - displayAspectRatio) == Math.abs(previousAspectRatioDifference - displayAspectRatio))
                    {
                        if(currentSmallestSideSize > previousSmallestSideSize)
                        {
                            previousSmallestSideSize = currentSmallestSideSize;
                            previousAspectRatioDifference = currentAspectRatio;
                            previewSize = aSupportedSize;
                        }
                    }
                    else if(Math.abs(currentAspectRatio - displayAspectRatio) < Math.abs(previousAspectRatioDifference - displayAspectRatio))
                    {
                        previousSmallestSideSize = currentSmallestSideSize;
                        previousAspectRatioDifference = currentAspectRatio;
                        previewSize = aSupportedSize;
                    }
                }
            }
        }

        if(previewSize == null)
        {
            throw new AppMessageException("No supported preview size");
        }

        return previewSize;
    }

    /**
     * Prefers continuous-picture focus, then the auto mode, and otherwise leaves the focus mode
     * unchanged. The parameters are written back in every case.
     */
    private void configureFocus()
    {
        boolean continuousPictureSupported = false;
        boolean autoSupported = false;

        Camera.Parameters parameters = camera.getParameters();
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        for (String mode : supportedFocusModes)
        {
            if(mode.equals(Camera.Parameters.FLASH_MODE_AUTO))
            {
                autoSupported = true;
            }
            else if(mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            {
                continuousPictureSupported = true;
            }
        }

        if(continuousPictureSupported)
        {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        else if(autoSupported)
        {
            parameters.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        camera.setParameters(parameters);
    }

    /**
     * Runs from surfaceChanged while the preview is stopped. Each step reads the camera parameters
     * afresh and writes back its own changes.
     */
    private void configureCamera(int width, int height)
    {
        setCameraOrientation();
        applyPreviewSize(width, height);
        configureFocus();
    }

    /**
     * Rounds width over height to two decimals. 1920x1080 gives round(177.78) / 100 = 1.78, and
     * 1280x720 gives the same, so equal shapes compare equal.
     */
    private double calculateRatio(int width, int height)
    {
        return Math.round((width * 100.0) / height) / 100.0;
    }

    /**
     * Turns the window rotation into degrees and combines it with the sensor orientation. A back
     * sensor at 90 with rotation 0 gives display 90 and cameraRotation 90. A front sensor at 270
     * with rotation 0 gives cameraRotation 270 and display (360 - 270) % 360 = 90, because the
     * front formula turns the other way for the mirrored image.
     */
    private void setCameraOrientation()
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        int windowRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        switch (windowRotation)
        {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            // An unknown rotation is only logged, and the display orientation and cameraRotation
            // keep their previous values.
            default:
                AppException exception = new AppException("Not supported rotation");

                exception.printStackTrace();

                return;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            cameraRotation = (info.orientation + degrees + 360) % 360;

            result = (360 - (degrees + info.orientation) % 360) % 360;
        }
        else
        {
            cameraRotation = (info.orientation - degrees + 360) % 360;

            result = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(result);
    }

    /**
     * Stores the surface size first, so onMeasure still has a size if a later lookup fails and the
     * method returns early.
     */
    private void applyPreviewSize(int width, int height)
    {
        previewWidth = width;
        previewHeight = height;

        // In landscape the two values are swapped, so in both orientations width is the short side
        // and height the long side.
        if(!AppHelper.getInstance(getContext()).isPortrait())
        {
            int tempWidth = width;
            width = height;
            height = tempWidth;
        }

        // Long side over short side; a 1080x1920 portrait surface gives 1.78. Camera sizes are
        // given width over height in landscape form, so they compare the same way.
        double previewAspectRatio = (1.0 * height) / width;

        //Preview size
        Camera.Size previewSize;
        HashSet supportedPictureShortRatios;

        try
        {
            supportedPictureShortRatios = getSupportedPictureShortRatios();
            previewSize = findPreviewSize(supportedPictureShortRatios, previewAspectRatio);
        }
        catch(AppMessageException e)
        {
            e.printStackTrace();

            // Stops with the surface size still stored and tells the listener through onStart.
            listener.onStart();
            return;
        }

        double previewSizeRatio = (1.0 * previewSize.width) / previewSize.height;

        // When the camera ratio is at least the surface ratio, the long side stays and the short
        // side shrinks: 1080x1920 with a 1920x1080 preview gives 1920 / 1.78 = 1080. Otherwise the
        // short side stays and the long side becomes width times the ratio: 1080x2160 (ratio 2.0)
        // with a 1.78 preview gives a long side of 1920.
        if(previewSizeRatio >= previewAspectRatio)
        {
            if(AppHelper.getInstance(this.getContext()).isPortrait())
            {
                this.previewWidth = (int) (1.0 * height / previewSizeRatio);
            }
            else
            {
                this.previewHeight = (int) (1.0 * height / previewSizeRatio);
            }
        }
        else
        {
            height = (int) (width * previewSizeRatio);

            if(AppHelper.getInstance(this.getContext()).isPortrait())
            {
                this.previewHeight = height;
            }
            else
            {
                this.previewWidth = height;
            }
        }

        //Picture size
        Camera.Size pictureSize;

        try
        {
            pictureSize = findPictureSize(previewSize);
        }
        catch(AppMessageException e)
        {
            e.printStackTrace();

            listener.onStart();
            return;
        }

        //Configure parameters
        Camera.Parameters cameraParameters = camera.getParameters();
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(cameraParameters);

        // Here height is the laid-out long side, so a 3840x2160 picture over 1920 gives 2.0.
        layoutScale = (1.0 * pictureSize.width) / height;
        // Leads to onMeasure with the new previewWidth and previewHeight.
        requestLayout();
    }

    /**
     * Collects the rounded ratios of picture sizes whose short side is at least 960 px, so smaller
     * picture sizes never steer the preview choice. The set holds boxed Doubles from
     * calculateRatio, which contains matches by value. Throws when no size qualifies.
     */
    private HashSet getSupportedPictureShortRatios() throws AppMessageException
    {
        HashSet hashSet = new HashSet();

        List<Camera.Size> supportedSizes = camera.getParameters().getSupportedPictureSizes();

        for (Camera.Size aSupportedSize : supportedSizes)
        {
            if(Math.min(aSupportedSize.width, aSupportedSize.height) >= 960)
            {
                hashSet.add(calculateRatio(aSupportedSize.width, aSupportedSize.height));
            }
        }

        if(hashSet.size() == 0)
        {
            throw new AppMessageException("No supported picture size");
        }

        return hashSet;
    }

    public int getCameraRotation()
    {
        return cameraRotation;
    }

    public double getLayoutDimensionToCameraDimension()
    {
        return layoutScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Before any size is applied, the sizes the parent offers are taken.
        if(previewWidth == -1)//initial test
        {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
        else
        {
            setMeasuredDimension(previewWidth, previewHeight);
            // Reports each measured size, which can happen more than once, because a view can be
            // measured several times.
            listener.onProgress(previewWidth, previewHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Stops the preview while the parameters and display orientation change. If attaching the
        // display fails, the preview stays stopped.
        camera.stopPreview();

        configureCamera(width, height);

        try
        {
            camera.setPreviewDisplay(holder);
        }
        catch (IOException e)
        {
            e.printStackTrace();

            return;
        }

        camera.startPreview();

    }

    /**
     * Starts a preview before any size is configured; the surfaceChanged that follows stops it and
     * restarts it with the chosen sizes.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        this.holder = holder;

        try
        {
            camera.setPreviewDisplay(holder);
        }
        catch (IOException e)
        {
            e.printStackTrace();

            return;
        }

        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder){}
}
