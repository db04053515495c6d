/*
 * Runs the photo-taking screen: it opens the camera whose id comes from the arguments, builds the
 * list of flash modes the hardware offers, and places a CameraPreview in a container. The
 * preview's listener reports the preview size, which is used to size a square person shape and a
 * width meter. The shape's width, horizontal offset and top margin are then scaled from layout
 * pixels to camera pixels and passed, with the photo bytes, to PhotoManager on a background
 * thread. A capture goes from the take-photo button through takePhoto, PictureTakenCallback and
 * savePhoto to ImageProcessingTask, whose results return through a main-thread Handler. Changes of
 * flash mode and camera id are reported to the PhotoFragment whose tag is in the arguments, and
 * onResume starts a task that keeps calling checkOrientation until stopped is set.
 */
package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.dialogs.CameraExceptionDialog;
import com.lanrenix.usembassy.dialogs.CameraOpenErrorDialog;
import com.lanrenix.usembassy.dialogs.SavingPhotoProgressDialogFragment;
import com.lanrenix.usembassy.dialogs.SendPhotoDialogFragment;
import com.lanrenix.usembassy.loaders.PhotoManager;
import com.lanrenix.usembassy.objects.CameraPreview;

public class PhotoCameraFragment extends Fragment {
	
	/**
	 * Set in onCreate, so it holds the fragment created most recently; ProcessedPhotoTask reaches
	 * the saving and send dialogs through it rather than through its own fragment reference.
	 */
	static PhotoCameraFragment instance;
	/**
	 * The creator must put all three keys in the arguments: a Serializable FlashMode, an int
	 * camera id, and the tag of the parent PhotoFragment in the fragment manager.
	 */
	private static final String ARGUMENT_KEY_FLASH_MODE = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoCameraFragment.argumentsKeyFlashMode";
	private static final String ARGUMENT_KEY_CAMERA_ID = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoCameraFragment.argumentsKeyCameraID";

	private static final String ARGUMENT_KEY_PARENT_CONTAINER_TAG = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoCameraFragment.argumentsKeyParentContainerTag";
	private Camera camera;
	private RelativeLayout rootLayout;
	/**
	 * Supported modes in the fixed order ON, AUTO, RED_EYE, OFF, or empty when the camera offers
	 * no usable flash; cycleFlashMode steps through this array.
	 */
	private FlashMode[] flashModes;
	/**
	 * Null means no flash. onResume and checkOrientation then reopen the camera without restoring
	 * a mode, so the first supported mode is applied instead.
	 */
	private FlashMode flashMode;
	/**
	 * The CameraPreview now in the container; its getLayoutDimensionToCameraDimension factor
	 * converts layout sizes to camera sizes, and ImageProcessingTask reads its rotation.
	 */
	CameraPreview preview;
	/**
	 * Last display rotation seen; checkOrientation compares the current rotation against it.
	 */
	private int rotation;
	private int cameraId;
	/**
	 * True once the camera has been released in onPause or switchCamera, and false again after
	 * startPreview opens a camera; PreviewRefreshTask stops rescheduling itself while it is true.
	 */
	boolean stopped;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		flashModes = new FlashMode[0];
		// If the flash-mode argument is missing, the camera id is not read either: the failure is
		// logged, and the method returns with cameraId at 0 and rotation never read.
		try {
			flashMode = getFlashModeArgument();
			cameraId = getCameraIdArgument();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}		
		// Records the rotation at creation, so the first checkOrientation restarts the preview
		// only if the display has turned since then.
		rotation = getDisplayRotation();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootLayout must be assigned before setupViews, because every button lookup goes through
		// it.
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.photo_camera_fragment_layout, container, false);
		setupViews();
		return rootLayout;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The preview is stopped before the camera is released, and stopped is set so the polling
		// task ends on its next run.
		if (camera != null) {
			camera.stopPreview();
		}	
		stopped = true;
		if(camera != null){
			camera.release();	
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A known flash mode, from the arguments or the last selection, is applied again to the
		// reopened camera; otherwise openCamera picks the first supported mode.
		if(flashMode == null){
			startPreview(false);			
		}else{
			startPreview(true);
		}
		// The Handler is created on the main thread, so every check runs there. Each resume starts
		// a new chain, first run after 100 ms, which lasts until stopped is set.
		Handler handler = new Handler();
		handler.postDelayed(new PreviewRefreshTask(this, handler), 100);
	}
	
	private Bundle createSendPhotoArguments(final String filePathKey){
		Bundle args = new Bundle();
		args.putString("com.lanrenix.usembassy.fragments.dialogFragments.SendPhotoDialog.argumentsFilePathKey", filePathKey);
		return args;
	}
	
	// Restarts the camera preview when the display rotation has changed
	final void checkOrientation(){
		int currentRotation = getDisplayRotation();
		// The camera is released and reopened, and startPreview builds a new CameraPreview that
		// takes the old one's place in the container.
		if(currentRotation != rotation){
			if((camera != null)){
				camera.stopPreview();
				camera.release();
			}
			if(flashMode == null){
				startPreview(false);			
			}else{
				startPreview(true);
			}			
		}
		rotation = currentRotation;
	}
	
	private void setupViews(){
		setTakePhotoClickListener();
		setFlashClickListener();
		setupChangeCameraButton();
	}
	
	/**
	 * Finds the index of the current mode and takes the next one, wrapping around. Example: modes
	 * [ON, AUTO, OFF] with OFF current, index 2, gives (2+1)%3 = 0, so ON; a current mode not in
	 * the list gives flashModes[0].
	 */
	final void cycleFlashMode(){
		FlashMode newFlashMode = flashModes[0];
		int i = 0;
		for(FlashMode mode : flashModes){
			if(mode.equals(flashMode)){
				newFlashMode = flashModes[(i+1) % flashModes.length];
				break;
			}
			i++;
		}
		setFlashMode(newFlashMode);
	}
		
	private void showCameraOpenErrorDialog(){
		CameraOpenErrorDialog cameraOpenErrorDialog = new CameraOpenErrorDialog();
		// commitAllowingStateLoss lets the dialog be added even after the activity has saved its
		// state.
		getFragmentManager().beginTransaction().add(cameraOpenErrorDialog, "com.lanrenix.usembassy.fragments.dialogFragments.CameraOpenErrorDialog.tag").commitAllowingStateLoss();
	}
	
	/**
	 * Throws AppException when there are no arguments or the camera-id key is absent; onCreate
	 * relies on this to stop early.
	 */
	private int getCameraIdArgument() throws AppException{
		Bundle args = getArguments();
		if(args == null){
			throw new AppException("No arguments");
		}
		if(!args.containsKey(ARGUMENT_KEY_CAMERA_ID)){
			throw new AppException("No argument key");
		}
		return args.getInt(ARGUMENT_KEY_CAMERA_ID);
	}
	
	private FlashMode getFlashModeArgument() throws AppException{
		Bundle args = getArguments();
		if(args == null){
			throw new AppException("No arguments");
		}
		if(!args.containsKey(ARGUMENT_KEY_FLASH_MODE)){
			throw new AppException("No argument key");
		}
		return (FlashMode) args.getSerializable(ARGUMENT_KEY_FLASH_MODE);
	}
	
	
	/**
	 * Called by PhotoCameraPreviewListener with the preview's size. The shape and the meter are
	 * sized first, then the PhotoFragment's main progress is hidden.
	 */
	final void onSizeChanged(int width, int height){
		layoutPersonShape(width, height);
		setPreviewMeterSize(width, height);
		refreshPhotoFragment();
	}
	
	/**
	 * Used when the camera reports no flash modes, or only "off". The list and mode are cleared
	 * and the PhotoFragment is told the mode is null; if the tag or that fragment is missing, the
	 * method returns before the button is hidden.
	 */
	private void clearFlashState(){
		flashModes = new FlashMode[0];
		flashMode = null;		
		String photoCameraFragmentTag;
		try {
			photoCameraFragmentTag = getPhotoFragmentTag();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		PhotoFragment photoFragment = (PhotoFragment) getFragmentManager().findFragmentByTag(photoCameraFragmentTag);
		if(photoFragment == null){
			try {
				throw new AppException("No photo fragment");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		photoFragment.setFlashMode(null);
		hideFlashButton();
	}
	
	private int getDisplayRotation(){
		return ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}
	
	private String getPhotoFragmentTag()throws AppException{
		Bundle args = getArguments();
		if(args == null){
			throw new AppException("No argumnets");
		}
		if(!args.containsKey(ARGUMENT_KEY_PARENT_CONTAINER_TAG)){
			throw new AppException("No argument key");
		}
		return args.getString(ARGUMENT_KEY_PARENT_CONTAINER_TAG);
	}
	
	/**
	 * The button becomes unclickable before capture so further taps are ignored. It is made
	 * clickable again by savePhoto's storage failure, by ImageProcessingTask's error path, or by
	 * ProcessedPhotoTask; if camera is null it stays unclickable.
	 */
	final void takePhoto(){
        setTakePhotoClickable(false);
		if(camera != null){
			// The shutter and raw callbacks are null, so only the JPEG bytes are delivered.
			camera.takePicture(null, null, new PictureTakenCallback(this));
		}
	}

	private void hideFlashButton(){
		ImageView flashButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutFlashButton);
		if(flashButton == null){
			try {
				throw new AppException("No flash button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		flashButton.setVisibility(View.INVISIBLE);	
	}
	
	private int getPersonShapeTopMargin(){
		return getResources().getDimensionPixelSize(R.dimen.photoCameraPersonShapeTopMargin);
	}
	
	private void refreshPhotoFragment(){
		String photoCameraFragmentTag;
		try {
			photoCameraFragmentTag = getPhotoFragmentTag();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		PhotoFragment photoFragment = (PhotoFragment) getFragmentManager().findFragmentByTag(photoCameraFragmentTag);
		// Hides the PhotoFragment's main progress; reached both after a size change and on a
		// camera error.
		photoFragment.hideMainProgress();		
	}
	
	/**
	 * Changes only clickability; visibility is handled by showTakePhotoButton and
	 * hideTakePhotoButton.
	 */
	final void setTakePhotoClickable(boolean clickable){
		ImageView takePhotoButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton);
		if(takePhotoButton == null){
			try {
				throw new AppException("No take photo button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		takePhotoButton.setClickable(clickable);	
	}
	
	private void setChangeCameraClickListener(){
		ImageView button = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutChangeCameraButton);
		if(button == null){
			try {
				throw new AppException("No change camera button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}	
		button.setOnClickListener(new SwitchCameraClickListener(this));		
	}
		
	private void setupChangeCameraButton(){
		updateChangeCameraButton();
		setChangeCameraClickListener();
	}

	/**
	 * Shape width in layout pixels times the preview's scale factor. Example: a 300 px shape with
	 * a factor of 2.0 gives 600.
	 */
	final int getCameraShapeWidth() throws AppException{
		return (int) (getPersonShapeWidth() * preview.getLayoutDimensionToCameraDimension());
	}
	
    /**
     * Gives the left offset that centres a shape of the given width inside the width meter.
     * Example: meter 720 and shape 600 give (720-600)/2 = 60.
     */
    private int computeShapeOffset(int widthShape) throws AppException{
    	View cameraPreviewWidthMeter = rootLayout.findViewById(R.id.photoCameraFragmentLayoutCameraPreviewWidthMeter);
    	if(cameraPreviewWidthMeter == null){
    		throw new AppException("No camera preview width meter");
    	}    	
		return (cameraPreviewWidthMeter.getWidth() - widthShape)/2;
    }
		
	private void updateChangeCameraButton(){
		ImageView button = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutChangeCameraButton);
		if(button == null){
			try {
				throw new AppException("No change camera button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}

		// Hidden only when exactly one camera exists, since switchCamera needs a second one.
		if(Camera.getNumberOfCameras() == 1){
			button.setVisibility(View.INVISIBLE);
		}else{
			button.setVisibility(View.VISIBLE);
		}		
	}
	
	private void showTakePhotoButton(){
		ImageView takePhotoButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton);
		if(takePhotoButton == null){
			try {
				throw new AppException("No take photo button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		takePhotoButton.setVisibility(View.VISIBLE);	
	}
	
	final void dismissSavingPhotoDialog(){
		// Looks up the progress dialog by the tag savePhoto added it under; if it is absent, the
		// failure is logged and nothing else happens.
		SavingPhotoProgressDialogFragment savingPhotoDialog = (SavingPhotoProgressDialogFragment) getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.SavingPhotoDialog.tag");
		if(savingPhotoDialog == null){
			try {
				throw new AppException("No saving photo dialog");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		getFragmentManager().beginTransaction().remove(savingPhotoDialog).commitAllowingStateLoss();
	}
	
	private void hideTakePhotoButton(){
		ImageView takePhotoButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton);
		if(takePhotoButton == null){
			try {
				throw new AppException("No take photo button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		takePhotoButton.setVisibility(View.INVISIBLE);		
	}
	
	// Toggles between camera 0 and camera 1 and restarts the preview
	final void switchCamera(){
		showTakePhotoButton();
		if(camera != null){
			camera.stopPreview();	
		}
		stopped = true;
		if(camera != null){
			camera.release();
		}
		// Only the back and front facing ids are toggled. Any other id returns here with the
		// camera already released and no new preview.
		if(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK){
			cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}else if(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
			cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}else{
			try {
				throw new AppException("Cannot find current camera ID");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		String photoCameraFragmentTag;
		try {
			photoCameraFragmentTag = getPhotoFragmentTag();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		PhotoFragment photoFragment = (PhotoFragment) getFragmentManager().findFragmentByTag(photoCameraFragmentTag);
		if(photoFragment == null){
			try {
				throw new AppException("No photo fargment");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		// The PhotoFragment learns the new id first. startPreview(false) then applies the new
		// camera's first supported flash mode, not the previous one.
		photoFragment.setCameraId(cameraId);
		startPreview(false);
	}
	
	private void setTakePhotoClickListener(){
		ImageView takePhotoButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutTakePhotoButton);
		if(takePhotoButton == null){
			try {
				throw new AppException("No take photo button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
	}
	
	private void setFlashClickListener(){
		ImageView flashButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutFlashButton);
		if(flashButton == null){
			try {
				throw new AppException("No flash button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}	
		flashButton.setOnClickListener(new FlashClickListener(this));		
	}
	
	private void setFlashIcon(FlashMode mode){
		ImageView flashButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutFlashButton);
		if(flashButton == null){
			try {
				throw new AppException("No flash button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		switch (mode) {
		case OFF:
			flashButton.setImageResource(R.drawable.flash_off);
			break;
		case ON:
			flashButton.setImageResource(R.drawable.flash_on);
			break;
		case RED_EYE:
			flashButton.setImageResource(R.drawable.flash_red_eye);
			break;
		case AUTO:
			flashButton.setImageResource(R.drawable.flash_auto);
			break;
		default:
			try {
				throw new AppException("Not knoen flash mode");
			} catch (AppException e) {
				e.printStackTrace();
			}
			break;
		}				
	}
	
	// Opens the camera and fills the list of supported flash modes in the order ON, AUTO, RED_EYE, OFF
	private boolean openCamera(int id, boolean withFlash){
		boolean result = true;
		try{
			camera = Camera.open(id);
		}catch(Exception e){
			e.printStackTrace();
			// The camera released before this open is not kept.
			camera = null;
			return false;
		}
		if(camera.getParameters().getSupportedFlashModes() == null){
			clearFlashState();	
		}else if(camera.getParameters().getSupportedFlashModes().size() == 1 && 
		   camera.getParameters().getSupportedFlashModes().get(0).equals(Camera.Parameters.FLASH_MODE_OFF)){
			clearFlashState();	
		}else{
			int numOfFlashModes = 0;
			boolean isOnModeSupported = false;
			boolean isAutoModeSupported = false;
			boolean isRedEyeModeSupported = false;
			boolean isOffModeSupported = false;	
			for(String mode : camera.getParameters().getSupportedFlashModes()){
				if(mode.equals(Camera.Parameters.FLASH_MODE_ON)){
					isOnModeSupported = true;
					numOfFlashModes++;
				}else if(mode.equals(Camera.Parameters.FLASH_MODE_AUTO)){
					isAutoModeSupported = true;
					numOfFlashModes++;
				}else if(mode.equals(Camera.Parameters.FLASH_MODE_RED_EYE)){
					isRedEyeModeSupported = true;
					numOfFlashModes++;
				}else if(mode.equals(Camera.Parameters.FLASH_MODE_OFF)){
					isOffModeSupported = true;
					numOfFlashModes++;
				}
			}
			// The array is sized from the count, so the index below never passes the last slot.
			flashModes = new FlashMode[numOfFlashModes];
			int index = 0;
			if(isOnModeSupported){
				flashModes[index] = FlashMode.ON;
				index++;
			}
			if(isAutoModeSupported){
				flashModes[index] = FlashMode.AUTO;
				index++;					
			}
			if(isRedEyeModeSupported){
				flashModes[index] = FlashMode.RED_EYE;
				index++;					
			}
			if(isOffModeSupported){
				flashModes[index] = FlashMode.OFF;
			}
			showFlashButton();
			// withFlash keeps the mode chosen before the reopen; otherwise the first mode in order
			// is used, which is ON whenever it is supported.
			if(withFlash){
				setFlashMode(flashMode);	
			}else{
				setFlashMode(flashModes[0]);
			}
		}
		return result;
	}
	
	private void showFlashButton(){
		ImageView flashButton = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutFlashButton);
		if(flashButton == null){
			try {
				throw new AppException("No flash button");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		flashButton.setVisibility(View.VISIBLE);		
	}

	final void showSendPhotoDialog(final String filePath){
		SendPhotoDialogFragment sendPhotoDialogFragment = new SendPhotoDialogFragment();
		sendPhotoDialogFragment.setArguments(createSendPhotoArguments(filePath));
		getFragmentManager().beginTransaction().add(sendPhotoDialogFragment, "com.lanrenix.usembassy.fragments.dialogFragments.SendPhotoDialog.tag").commitAllowingStateLoss();		
	}
		
	/**
	 * If opening fails, the error dialog is shown and stopped keeps its previous value, so polling
	 * stays off after onPause or switchCamera.
	 */
	private void startPreview(boolean withFlash){
		if(!openCamera(cameraId, withFlash)){
	    	showCameraOpenErrorDialog();
	    	return;
		}
		stopped = false;
		RelativeLayout cameraPreviewContainer = (RelativeLayout) rootLayout.findViewById(R.id.photoCameraFragmentLayoutCameraPreviewContainer);
		// The listener routes size reports to onSizeChanged and errors to handleCameraError.
		CameraPreview newPreview = new CameraPreview(getActivity(), camera, getActivity(), cameraId, new PhotoCameraPreviewListener(this));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		newPreview.setLayoutParams(layoutParams);
		// The container keeps its first child; the view at index 1 is removed before the new
		// preview is appended, so only one preview follows that child.
		if(cameraPreviewContainer.getChildCount() > 1){
			cameraPreviewContainer.removeViewAt(1);
		}
		cameraPreviewContainer.addView(newPreview, cameraPreviewContainer.getChildCount());
		preview = newPreview;
	}

	/**
	 * The meter gets the preview's size; computeShapeOffset later reads its width to centre the
	 * shape.
	 */
	private void setPreviewMeterSize(int width, int height){
		View cameraPreviewMeter = rootLayout.findViewById(R.id.photoCameraFragmentLayoutCameraPreviewWidthMeter);
		if(cameraPreviewMeter == null){
			try {
				throw new AppException("No camera preview meter");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		RelativeLayout.LayoutParams cameraPreviewMeterLayoutParams = (RelativeLayout.LayoutParams) cameraPreviewMeter.getLayoutParams();
		cameraPreviewMeterLayoutParams.width = width;
		cameraPreviewMeterLayoutParams.height = height;
		cameraPreviewMeter.setLayoutParams(cameraPreviewMeterLayoutParams);
	}
	
	final void handleCameraError(){
		refreshPhotoFragment();
		hideTakePhotoButton();
		showCameraExceptionDialog();		
	}
	
	private void showCameraExceptionDialog(){
		// Returns if a dialog with this tag already exists, so repeated errors do not stack
		// dialogs.
		Fragment cameraExceptionDialog = getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.CameraExceptionDialog.tag");
		if(cameraExceptionDialog != null){
			return;
		}
		cameraExceptionDialog = new CameraExceptionDialog();
		getFragmentManager().beginTransaction().add(cameraExceptionDialog, "com.lanrenix.usembassy.fragments.dialogFragments.CameraExceptionDialog.tag").commitAllowingStateLoss();			
	}
	
	/**
	 * Does nothing without an open camera. The parameters are applied before the icon and the
	 * field change, and then the PhotoFragment is told the new mode.
	 */
	private void setFlashMode(FlashMode mode){
		if(camera != null){
			Camera.Parameters param = camera.getParameters();
			switch (mode) {
			case OFF:
				param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				break;
			case ON:
				param.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				break;
			case RED_EYE:
				param.setFlashMode(Camera.Parameters.FLASH_MODE_RED_EYE);
				break;
			case AUTO:
				param.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				break;
			default:
				try {
					throw new AppException("Unknown flash mode");
				} catch (AppException e) {
					e.printStackTrace();
				}
				return;
			}
			camera.setParameters(param);	
			setFlashIcon(mode);
			flashMode = mode;
			String photoCameraFragmentTag;
			try {
				photoCameraFragmentTag = getPhotoFragmentTag();
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
			PhotoFragment photoFragment = (PhotoFragment) getFragmentManager().findFragmentByTag(photoCameraFragmentTag);
			if(photoFragment == null){
				try {
					throw new AppException("No photo fragment");
				} catch (AppException e) {
					e.printStackTrace();
				}
				return;
			}
			photoFragment.setFlashMode(flashMode);
		}
		
	}

	/**
	 * The centring offset in layout pixels is scaled to camera pixels. Example: an offset of 60
	 * with a factor of 2.0 gives 120. ImageProcessingTask calls this from its background thread,
	 * and it throws if the meter or the shape view is missing.
	 */
	final int getCameraShapeLeft() throws AppException{
		return (int) (computeShapeOffset(getPersonShapeWidth()) * preview.getLayoutDimensionToCameraDimension());
	}
	
	/**
	 * Scales the person shape's top-margin dimension by the same factor as the left offset and
	 * width.
	 */
	final int getCameraTopMargin(){
		return (int)(getPersonShapeTopMargin() * preview.getLayoutDimensionToCameraDimension());

	}
	
	private int getPersonShapeWidth() throws AppException{
		ImageView photoShape = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutPersonShape);
		if(photoShape == null){
			throw new AppException("No person shape");
		}
		return photoShape.getWidth();
	}

	/**
	 * The shape's side is the smaller of two values: the width less both horizontal margins, and
	 * the height less the top margin and less the part of the button panel that lies over the
	 * centred preview. Example: width 720, margins 2*40 give 640; root 1280 and preview 960 give
	 * an offset of 160; panel 200 and top margin 50 give 960-50-(200-160) = 870; so the side is
	 * 640.
	 */
	private void layoutPersonShape(int width, int height){
		ImageView photoShape = (ImageView) rootLayout.findViewById(R.id.photoCameraFragmentLayoutPersonShape);
		if(photoShape == null){
			try {
				throw new AppException("No person shape");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		int leftAndRightMarginSum = 2 * getResources().getDimensionPixelSize(R.dimen.photoCameraPersonShapeHorizontalMargins);
		int offsettedWidth = width - leftAndRightMarginSum;
		int buttonPanelLayoutHeight = ((RelativeLayout)rootLayout.findViewById(R.id.photoCameraFragmentLayoutButtons)).getHeight();
		int offset = (rootLayout.getHeight() - height)/2;
		int shapeTopMargin = getResources().getDimensionPixelSize(R.dimen.photoCameraPersonShapeTopMargin);
		int offsettedHeight = height - shapeTopMargin - (buttonPanelLayoutHeight - offset);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoShape.getLayoutParams();
		if(offsettedWidth > offsettedHeight){
			layoutParams.width = offsettedHeight;	
			layoutParams.height = offsettedHeight;	
		}else{
			layoutParams.width = offsettedWidth;	
			layoutParams.height = offsettedWidth;			
		}
		photoShape.setLayoutParams(layoutParams);
	    // This step needs preview to be set; onSizeChanged is only reached from a preview's
	    // listener, so it is.
	    positionTapMargin();
	}
	
	/**
	 * Called with the JPEG bytes from PictureTakenCallback. The preview is restarted afterwards
	 * because the camera does not resume it on its own after takePicture.
	 */
	final void savePhoto(byte[] data){
		SavingPhotoProgressDialogFragment savingPhotoDialog = new SavingPhotoProgressDialogFragment();
		// The progress dialog is added before the storage check, so it is removed again if saving
		// fails there, and the preview and the button are ready for another photo.
		getFragmentManager().beginTransaction().add(savingPhotoDialog, "com.lanrenix.usembassy.fragments.dialogFragments.SavingPhotoDialog.tag").commitAllowingStateLoss();
		if(!PhotoManager.getInstance(getActivity()).isStorageMounted()){
			showSaveError();
			getFragmentManager().beginTransaction().remove(savingPhotoDialog).commitAllowingStateLoss();
			setTakePhotoClickable(true);
			if(camera != null){
				camera.startPreview();
			}
			return;
		}
		Handler handler = new Handler();
		// The Handler is created on the calling thread before the worker starts, so
		// ImageProcessingTask posts its results back to that thread.
		new Thread(new ImageProcessingTask(this, data, handler)).start();
		if(camera != null){
			camera.startPreview();
		}
	}
	
	private void positionTapMargin(){
		View tapMargin = rootLayout.findViewById(R.id.photoCameraFragmentTapMargin);
		if(tapMargin == null){
			try {
				throw new AppException("No shape top margin");
			} catch (AppException e) {
				e.printStackTrace();
			}
			return;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tapMargin.getLayoutParams();
		// Aligns the tap margin's top with the current preview's top edge.
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, preview.getId());
		tapMargin.setLayoutParams(layoutParams);
	}
	
	final void showSaveError(){
		// A long toast; used by savePhoto's storage check and by ImageProcessingTask's error path.
		Toast.makeText(getActivity(), R.string.photoCameraFragmentErrorMessage, Toast.LENGTH_LONG).show();		
	}
}
