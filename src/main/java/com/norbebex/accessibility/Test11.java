/*
 * Shows a four-digit PIN lock screen as a full-screen overlay window added through WindowManager
 * rather than as the activity's content, and removes it and finishes when the entered digits match
 * the stored password. Keypad clicks go through onClick into the first empty box chosen by
 * InsetTEXTBOX, and once all four boxes hold a digit check_PASSWORD_Method joins them and compares
 * them with getPreviouspassword. When the "Interducer_Enable_desiable_checkbox" preference is on,
 * the first check opens a front camera, and each wrong entry takes a picture that the picture
 * callback turns by its EXIF orientation and saves as a JPEG on external storage. onCreate also
 * starts a full-screen ad when the stored ad time is more than twelve hours old, and any pause
 * removes the overlay and ends the activity.
 */
package com.norbebex.accessibility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvaza.ads.BannerAdvertisment;
import com.torvaza.ads.FullScreenAdvertisment;
import com.torvaza.ads.WebViewActivity;
import com.midelio.SMContants;
import com.midelio.SMLockService;
import com.midelio.SMPKGManager;
import com.midelio.ServiceManager;
import com.sybenex.CameraPreview;
import com.sybenex.LoginScreen;
import com.sybenex.MainActivity;
import com.teldalio.chatlock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Test11 extends ActionBarActivity implements
		View.OnClickListener {
	
	
	// ------------------textVIEW
		public   TextView Wrong_password;
		/**
		 * Holds the string last built by Inputloginpassword; it is overwritten on every check.
		 */
		String LOGIN_PASSWORD;
		Button ONE , TWO , THREE ,BACK,RECOVER_PIN,
		FOUR ,  FIVE , SIX , SEVEN ,EIGHT ,  NINE , ZERO ;
		/**
		 * Each holds one box's text from the latest Inputloginpassword call, in box order.
		 */
		String Login_password_1, Login_password_2, Login_password_3,Login_password_4;
		public static String PASSWORD ;
		
		/**
		 * The four FIELD boxes take one digit each, filled left to right; DUMMY is the box
		 * InsetTEXTBOX last picked and DUMMY1 the box onClick appends to.
		 */
		EditText FIELD_ONE , FIELD_TWO  , FIELD_THREE , FIELD_FOUR ,DUMMY ,DUMMY1;
		private static final int TEXT_ID = 0;
	
		int i,counter;
		public String str ="" ; 
		Character op = 'q';
		
		/**
		 * Filled from SMPKGManager preferences by both show_dialog and getPreviouspassword, each
		 * call overwriting the last.
		 */
		String Security_Question, prevois_password,previos_Answer,ServiceOPC = "";
		public static boolean Intruder_options  ;
		int num ,numtemp;
		/**
		 * Static cache of the last full-screen ad time in milliseconds, loaded by
		 * getLastFullAdsTime; 0 means no time has been stored yet.
		 */
		public static long lastTime;
		Context context = this;
		public boolean checkFocus= false; 
		SharedPreferences sharedPreferences;
		int  delay = 5000;
		public static String PACKAGE_NAME_default ,AppTitle;
		BannerAdvertisment bannerAdvertisement;
		public static WebView bottamAdd;
		public static Animation animBlink;
		Animation adsAnimation;
		public static  LoginScreen loginScreen; 
		public  int startid =1001;
	    private boolean cameraFront = false;
		public  static  LoginScreen loginscreen = null ;
		/**
		 * Every findViewById in this class goes through view, because the layout is added to wm
		 * and never set as the activity's content.
		 */
		public WindowManager wm;
		public View view;
		
		
		
		//---------------------camera
		 private boolean showingBack;
		
		 public  static boolean  loginInForeGround = true;
		/**
		 * HIDDEN_PHOTO is read once in onCreate and decides whether the camera is opened and a
		 * picture is taken on a wrong PIN.
		 */
		public boolean INtruder =false,HIDDEN_PHOTO;
		private Handler mHandler = new Handler();
		private boolean mShowingBack = false;
		private  Context myContext;
		private  LinearLayout cameraPreview;
		/**
		 * Stays null until the first password check opens the front camera; releaseCamera sets it
		 * back to null.
		 */
		private  Camera mCamera;
		/**
		 * Created in initialize while mCamera is still null; refreshCamera later hands it the
		 * opened camera.
		 */
		private  CameraPreview mPreview;
		private   Camera.PictureCallback mPicture;
		private Button capture;
		private  ServiceManager srvManager;
		public  SMLockService services;
		//----------------------camera
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// Uses the application context's WindowManager, so the overlay is attached as its own
			// window rather than inside this activity's window.
			wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent because the view is added straight to the window manager
			// below.
			view = inflater.inflate(R.layout.loginscreenmain_chatheads, null);
			
			// A full-screen translucent window; FLAG_NOT_TOUCH_MODAL with FLAG_WATCH_OUTSIDE_TOUCH
			// lets touches outside the window's bounds go to windows behind it.
			WindowManager.LayoutParams newlayparams = new WindowManager.LayoutParams(
			     WindowManager.LayoutParams.MATCH_PARENT,
			     WindowManager.LayoutParams.MATCH_PARENT,
			     WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
			     WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH| 
			     WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
			     PixelFormat.TRANSLUCENT);
			
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			 // Defaults to false, so the intruder picture stays off unless the setting was turned
			 // on.
			 HIDDEN_PHOTO  = settings.getBoolean("Interducer_Enable_desiable_checkbox", false);
			 
			FIELD_ONE = (EditText) view.findViewById(R.id.editText1);
			 FIELD_TWO = (EditText) view.findViewById(R.id.editText2);
			 FIELD_THREE = (EditText) view.findViewById(R.id.editText3);
			 FIELD_FOUR = (EditText) view.findViewById(R.id.editText4);
			 Wrong_password = (TextView) view.findViewById(R.id.Wrong_password);
		
			// init the animation
			animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.text_animation);
			// The blink animation runs on the message label from the start, before any wrong
			// entry.
			Wrong_password.startAnimation(animBlink);
			 
			
			 
				checkFocus= FIELD_ONE. requestFocus( ) ;
				
				// Both branches do the same thing: hide the soft keyboard for FIELD_ONE's window,
				// whether or not focus was granted, so digits come only from the on-screen keypad.
				if(checkFocus){
					InputMethodManager inputManager = (InputMethodManager)
			                getSystemService(Context.INPUT_METHOD_SERVICE);
					
					inputManager.hideSoftInputFromWindow(FIELD_ONE.getWindowToken(), InputMethodManager.SHOW_FORCED);
					
					InputMethodManager imm = (InputMethodManager)
			                getSystemService(Context.INPUT_METHOD_SERVICE);
					
					imm.hideSoftInputFromWindow(FIELD_ONE.getWindowToken(), 0);
				}else{
				if(!checkFocus){
						InputMethodManager inputManager = (InputMethodManager)
				                getSystemService(Context.INPUT_METHOD_SERVICE);
						
						inputManager.hideSoftInputFromWindow(FIELD_ONE.getWindowToken(), InputMethodManager.SHOW_FORCED);
						
						InputMethodManager imm = (InputMethodManager)
				                getSystemService(Context.INPUT_METHOD_SERVICE);
						
						imm.hideSoftInputFromWindow(FIELD_ONE.getWindowToken(), 0);
					}
			}
	
			
			   
			// The overlay must be added before initialize, which puts the camera preview into this
			// same view.
			wm.addView(view, newlayparams);

			myContext = getApplicationContext();
		   
			 // Needs myContext, set on the line above, to build the CameraPreview.
			 initialize();
			  	
				// Runs the check at once only if all four boxes already hold exactly one
				// character.
				if (FIELD_ONE.length() == 1 && FIELD_TWO.length() == 1
					&& FIELD_THREE.length() == 1 && FIELD_FOUR.length() == 1) {
					check_PASSWORD_Method();
			}

			 // Consuming every touch stops a tap on a box from moving focus or opening the
			 // keyboard; the same holds for the three boxes below.
			 FIELD_ONE.setOnTouchListener(new View.OnTouchListener() {
				 
				    @Override
				    public boolean onTouch(View v, MotionEvent event) {
				        return true; // the listener has consumed the event
				    }
				});
			 
			 FIELD_TWO.setOnTouchListener(new View.OnTouchListener() {
				 
				    @Override
				    public boolean onTouch(View v, MotionEvent event) {
				        return true; // the listener has consumed the event
				    }
				});
			 FIELD_THREE.setOnTouchListener(new View.OnTouchListener() {
				 
				    @Override
				    public boolean onTouch(View v, MotionEvent event) {
				        return true; // the listener has consumed the event
				    }
				});
			 
			 FIELD_FOUR.setOnTouchListener(new View.OnTouchListener() {
				 
				    @Override
				    public boolean onTouch(View v, MotionEvent event) {
				        return true; // the listener has consumed the event
				    }
				});
			 
			 
				// Buttons are wired only after the overlay is inflated and added, since they are
				// found in view.
				initializeVars();
				context =this;
				show_dialog();
				
				// Show a full-screen ad when more than 12 hours have passed since the stored time
				 getLastFullAdsTime(getApplicationContext());
				  // On the first run the current time is stored and no ad is shown; on later runs
				  // the ad starts only when the gap exceeds twelve hours.
				  if(lastTime==0)
				  {
					  saveLastFullAdsTime(getApplicationContext(), System.currentTimeMillis());
				  }
				  else 
				  {
						  	// 12 × 60 × 60 × 1000 = 43,200,000 ms, which fits in an int before
						  	// being widened to long; with lastTime stored 50,000,000 ms ago, the
						  	// ad starts.
						  	long _12HourMillis = 12 * 60 * 60 * 1000;
					        long currentTime = System.currentTimeMillis();
					         if ((currentTime - lastTime) > _12HourMillis) {
					        	 FullScreenAdvertisment fullScreenAdvertisment = FullScreenAdvertisment.getFullAddController(loginScreen);
					        	 fullScreenAdvertisment.getFullScreenAdd();
					         }
				  }
			
			
		}
		/**
		 * Places a CameraPreview inside the camera_preview layout; no camera is open yet, so the
		 * preview stays empty until check_PASSWORD_Method calls refreshCamera.
		 */
		public void initialize() {
			cameraPreview = (LinearLayout) view.findViewById(R.id.camera_preview);
			mPreview = new CameraPreview(myContext, mCamera);
			cameraPreview.addView(mPreview);
		}
		/**
		 * Finds the eleven keypad buttons (ten digits plus BUTTON_OK) in the overlay and sends all
		 * their clicks to onClick.
		 */
		public void initializeVars() {
			//--------------- initialize the variables
			ONE       = (Button)view.findViewById(R.id.BUTTON_ONE);
			TWO       = (Button)view.findViewById(R.id.BUTTON_TWO);
			THREE     = (Button)view.findViewById(R.id.BUTTON_THREE);
			FOUR      = (Button)view.findViewById(R.id.BUTTON_FOUR);
			FIVE      = (Button)view.findViewById(R.id.BUTTON_FIVE);
			SIX       = (Button)view.findViewById(R.id.BUTTON_SIX);
			SEVEN     = (Button)view.findViewById(R.id.BUTTON_SEVEN);
			EIGHT     = (Button)view.findViewById(R.id.BUTTON_EIGHT);
			NINE      = (Button)view.findViewById(R.id.BUTTON_NINE);
			ZERO      = (Button)view.findViewById(R.id.BUTTON_ZERO);
			BACK      = (Button)view.findViewById(R.id.BUTTON_OK);
			
	       //-------------------set listner on variables
			ONE     .setOnClickListener(this);
			TWO     .setOnClickListener(this);
			THREE   .setOnClickListener(this);
			FOUR    .setOnClickListener(this);
			FIVE    .setOnClickListener(this);
			SIX     .setOnClickListener(this);
			SEVEN   .setOnClickListener(this);
			EIGHT   .setOnClickListener(this);
			NINE    .setOnClickListener(this);
			ZERO    .setOnClickListener(this);
			BACK.setOnClickListener(this);
			
		}
		/**
		 * Each digit case appends that button's label to the box InsetTEXTBOX picks, then calls
		 * check_edittext; for example, with boxes "1", "2", "", "" pressing FIVE fills FIELD_THREE
		 * with the FIVE button's label.
		 */
		@Override
		public void onClick(View v) {
			  switch (v.getId())
              {

			  case R.id.BUTTON_ZERO:
				       DUMMY1 = InsetTEXTBOX() ;
				       DUMMY1.setText(DUMMY1.getText().toString()+ZERO.getText().toString());
				       check_edittext();
				       break;
				       
			  // BUTTON_OK adds nothing; it erases the rightmost filled box through ON_CLEAR_FOCUS.
			  case R.id.BUTTON_OK:
				        ON_CLEAR_FOCUS() ;
				        break;
				       
			  case R.id.BUTTON_SEVEN:
			           DUMMY1 = InsetTEXTBOX() ;
			           DUMMY1.setText(DUMMY1.getText().toString()+SEVEN.getText().toString());
			           check_edittext();
			           break;
			           
			  case R.id.BUTTON_EIGHT:
				       DUMMY1 = InsetTEXTBOX() ;
				       DUMMY1.setText(DUMMY1.getText().toString()+EIGHT.getText().toString());
				       check_edittext();
				       break;
				       
			  case R.id.BUTTON_NINE:
			        	DUMMY1 = InsetTEXTBOX() ;
			        	DUMMY1.setText(DUMMY1.getText().toString()+NINE.getText().toString());
			        	check_edittext();
			        	break;
			        	
			  case R.id.BUTTON_FOUR:
			        	DUMMY1 = InsetTEXTBOX() ;
			        	DUMMY1.setText(DUMMY1.getText().toString()+FOUR.getText().toString());
			        	check_edittext();
			        	break;
			        	
			  case R.id.BUTTON_FIVE:
			            DUMMY1 = InsetTEXTBOX() ;
			            DUMMY1.setText(DUMMY1.getText().toString()+FIVE.getText().toString());
			            check_edittext();
			            break;
			            
			  case R.id.BUTTON_SIX:
			        	DUMMY1 = InsetTEXTBOX() ;
			        	DUMMY1.setText(DUMMY1.getText().toString()+SIX.getText().toString());
			        	check_edittext();
			        	break;
			        	
			  case R.id.BUTTON_ONE:
			        	DUMMY1 = InsetTEXTBOX() ;
			        	DUMMY1.setText(DUMMY1.getText().toString()+ONE.getText().toString());
			        	check_edittext();
			        	break;
			        	
			  case R.id.BUTTON_TWO:
			        	DUMMY1 = InsetTEXTBOX() ;
			        	DUMMY1.setText(DUMMY1.getText().toString()+TWO.getText().toString());
			        	check_edittext();
			        	break;
			        	
			  case R.id.BUTTON_THREE:
			        	DUMMY1 = InsetTEXTBOX() ;
			        	DUMMY1.setText(DUMMY1.getText().toString()+THREE.getText().toString());
			        	check_edittext();
			        	break;
			        	
			  default:
				      break;
              }
			  
			  
		}
		
		
		/**
		 * Returns the first empty box from left to right and moves focus to the box after it; with
		 * boxes "7", "", "", "" it returns FIELD_TWO and focuses FIELD_THREE. When all four are
		 * full no branch matches and the box picked last time is returned again.
		 */
		public EditText InsetTEXTBOX() {
			
			if (FIELD_ONE.length() < 1 ) {
				
				DUMMY=FIELD_ONE;
				FIELD_ONE.clearFocus();
				FIELD_TWO.requestFocus();
			}
			else if (FIELD_ONE.length() == 1 && FIELD_TWO.length() < 1 ) {
				FIELD_TWO.clearFocus();
				FIELD_THREE.requestFocus( ) ;
				DUMMY=FIELD_TWO;
					}
			else if (FIELD_ONE.length() == 1 && FIELD_TWO.length() == 1 && FIELD_THREE.length() < 1 ) {
				FIELD_THREE.clearFocus();
				FIELD_FOUR.requestFocus( ) ;
				DUMMY=FIELD_THREE;
			}
			else if (FIELD_ONE.length() == 1 && FIELD_TWO.length() == 1 && FIELD_THREE.length() == 1 && FIELD_FOUR.length() < 1 ) {
				
				FIELD_FOUR.clearFocus();
				DUMMY=FIELD_FOUR;
				
			}

			return DUMMY;
		}
		
		/**
		 * Only once every box holds at least one character is the password checked; partial
		 * entries just wait for more digits.
		 */
		public void check_edittext() {
			if (FIELD_ONE.length() > 0 && FIELD_TWO.length() > 0
					&& FIELD_THREE.length() > 0 && FIELD_FOUR.length() > 0) {
					check_PASSWORD_Method();
				
		}
		}
		/**
		 * Clears the rightmost filled box by testing from four filled boxes down to one, which
		 * relies on boxes being filled left to right; for example "1", "2", "", "" fails the first
		 * two tests and clears FIELD_TWO. With every box empty nothing changes.
		 */
		public void ON_CLEAR_FOCUS()
		  {
		
			if (FIELD_ONE.length() > 0 && FIELD_TWO.length() > 0
					&& FIELD_THREE.length() > 0 && FIELD_FOUR.length() > 0) {
			
				   FIELD_FOUR. setText("");
				   FIELD_FOUR.requestFocus();
			}
		
			else if (FIELD_ONE.length() > 0 && FIELD_TWO.length() > 0
					&& FIELD_THREE.length() > 0
					) {
				
				   FIELD_THREE. setText("");
				   FIELD_THREE.clearFocus();
				   FIELD_THREE.requestFocus();
			}
		
			 else if ((FIELD_ONE.length() > 0 && FIELD_TWO.length() > 0 )) {
					FIELD_TWO. setText("");
					FIELD_TWO.clearFocus();
					FIELD_TWO.requestFocus();
				} 
			
				else if ((FIELD_ONE.length() > 0  )) {
					FIELD_ONE. setText("");
					FIELD_ONE.clearFocus();
					FIELD_ONE.requestFocus();
				} 
				
			
			
			
		}
		//-----------------------
		 //    VALIDATION
		public void check_PASSWORD_Method()
		
		{    if(mCamera == null){
			// The camera is opened lazily on the first check, and only when the device has a
			// camera, a front camera exists and HIDDEN_PHOTO is on; otherwise mCamera stays null
			// and no picture is taken.
			if(hasCamera(this)){
			if(findFrontFacingCamera() >= 0){ 
			if( HIDDEN_PHOTO) { 
		    mCamera = Camera.open(findFrontFacingCamera());
		    mPicture = getPictureCallback();
    		mPreview.refreshCamera(mCamera);
			   }
			  }
			 }
			}
			
			// Compares trimmed strings without regard to case; getPreviouspassword returns the
			// stored password only while the password, question and answer are all stored.
			if (Inputloginpassword().trim().equalsIgnoreCase(getPreviouspassword().trim())) {

				
				if( HIDDEN_PHOTO) { 
					releaseCamera();
                }
				// The overlay must be removed here, because it belongs to the window manager and
				// finish alone would not take it off the screen.
				wm.removeView(view);
				finish();
				
			} else {
				try {
					// Sleeps 500 ms on the UI thread before the picture and reset, so the keypad
					// does not respond during that time.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				 // A picture is taken only when the camera was opened and the setting is on; the
				 // JPEG bytes reach mPicture later. Otherwise releaseCamera runs, which does
				 // nothing when mCamera is null.
				 if(mCamera != null && HIDDEN_PHOTO )
				  { 
					 mPreview.refreshCamera(mCamera);
				  mCamera.takePicture(null, null, mPicture);
				  }else{
  					 releaseCamera();
				 }
				// Empties all four boxes and puts focus back on the first, so the next digit goes
				// to FIELD_ONE.
				wrong_password();
				FIELD_ONE.requestFocus();
				
			}
		} 
		 /**
		  * Checks only that a camera feature exists; whether a front camera exists is left to
		  * findFrontFacingCamera.
		  */
		 private boolean hasCamera(Context context) {
		        if (context.getPackageManager().hasSystemFeature(
		                PackageManager.FEATURE_CAMERA)) {
		            return true;
		        } else {
		            return false;
		        }
		    }
		    /**
		     * Returns the index of the first front-facing camera, or -1 if none; with camera 0
		     * facing back and camera 1 facing front it returns 1 and sets cameraFront to true.
		     */
		    public int findFrontFacingCamera() {
				
				int cameraId = -1;
				// Search for the front facing camera
				int numberOfCameras = Camera.getNumberOfCameras();
				
				for (int i = 0; i < numberOfCameras; i++) {
					Camera.CameraInfo info = new Camera.CameraInfo();
					Camera.getCameraInfo(i, info);
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						cameraId = i;
						cameraFront = true;
						break;
					}
				}
				return cameraId;
			}
		    
		    /**
		     * Safe to call repeatedly, because mCamera is nulled after release and later calls
		     * skip it.
		     */
		    public  void releaseCamera(){
		        // stop and release camera
		        if (mCamera != null){
		            mCamera.release();
		            mCamera = null;
		        }
		    }
		    /**
		     * Holds the decoded picture, replaced by its turned copy before it is saved.
		     */
		    public   Bitmap realImage ;
		    /**
		     * Builds the callback given to takePicture; it writes each captured picture to a new
		     * file from getOutputMediaFile.
		     */
		    private Camera.PictureCallback getPictureCallback() {
				Camera.PictureCallback picture = new Camera.PictureCallback() {

					@Override
					public void onPictureTaken(final byte[] data,
							final Camera camera) {
						// The file is null when the folder cannot be created; then nothing is
						// written and the preview is not restarted.
						File pictureFile = getOutputMediaFile();
						if (pictureFile != null) {
							FileOutputStream fos = null;
							try {
								fos = new FileOutputStream(
										pictureFile);
								realImage = BitmapFactory
										.decodeByteArray(data, 0,
												data.length);
								
								// Raw bytes are written only when they decode to a bitmap.
								if(realImage != null)
								{
								// the camera's bytes carry the orientation: save them, read it, then save the turned picture over them
								fos.write(data);
								fos.close();
								ExifInterface exif = new ExifInterface(pictureFile.toString());
								Log.d("EXIF value", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
								// Orientation values "6", "8", "3" and "0" map to turns of -90,
								// 270, 180 and -90 degrees; any other value keeps the bitmap as
								// decoded.
								if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")) {
								realImage= rotate(realImage, -90);
								}
								else if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")) {
									realImage= rotate(realImage, 270);
									}
								else if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")) {
									realImage= rotate(realImage, 180);
									}
								else if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("0")) {
									realImage= rotate(realImage, -90);
									}
								// A new stream truncates the file, so the raw bytes are replaced
								// by the turned JPEG at quality 100; the finally block closes this
								// stream.
								fos = new FileOutputStream(pictureFile);
								realImage.compress(
										Bitmap.CompressFormat.JPEG,
										100,
										fos);
								}
							} catch (IOException e) {
								// A failed write is only logged; the picture is not retried.
								Log.e("Test11", "Intruder photo not saved", e);
							} finally {
								try {
									if (fos != null) fos.close();
								} catch (IOException e) {
								}
							}
							// takePicture stops the camera preview, so it is restarted for the
							// next wrong entry.
							mPreview.refreshCamera(mCamera);
						}
					}
				};
				return picture;
			}
		    
		    
		    /**
		     * Turns the whole bitmap by degree through a Matrix, with filtering on; a 640×480
		     * bitmap turned by -90 comes back as 480×640.
		     */
		    public static Bitmap rotate(Bitmap bitmap, int degree) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();

				Matrix mtx = new Matrix();
				mtx.preRotate(degree);

				return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
			}
		
		/**
		 * Shows the message and empties all four boxes, so InsetTEXTBOX starts again at FIELD_ONE.
		 */
		public void wrong_password()
		{
			
			Wrong_password.setText("Wrong Password");
			FIELD_ONE.setText("");
			FIELD_ONE.clearFocus();
			FIELD_TWO.setText("");
			FIELD_THREE.setText("");
			FIELD_FOUR.setText("");
			FIELD_ONE.requestFocus();
		}
		
	
		
		/**
		 * Joins the four boxes in order; boxes "1", "2", "3", "4" give "1234".
		 */
		public String Inputloginpassword()
		{
			  Login_password_1 = FIELD_ONE.getText().toString();
			  Login_password_2 = FIELD_TWO.getText().toString();
			  Login_password_3 = FIELD_THREE.getText().toString();
			  Login_password_4 = FIELD_FOUR.getText().toString();
			  LOGIN_PASSWORD=Login_password_1+Login_password_2+Login_password_3+Login_password_4;
			 
			  
			  return LOGIN_PASSWORD;
		}
		/**
		 * Reads the three stored values with null as default, and returns the password only when
		 * all three are present, else an empty string.
		 */
		public  String getPreviouspassword()

		{
			 prevois_password = SMPKGManager.GetPrefString(SMContants.USER_PASSWORD,getApplicationContext(), null);
			Security_Question = SMPKGManager.GetPrefString(SMContants.USER_SECURITY_QUESTION,getApplicationContext(), null);
			previos_Answer = SMPKGManager.GetPrefString(SMContants.USER_ANSWER,getApplicationContext(), null);

			if (prevois_password != null && Security_Question != null
					&& previos_Answer !=null) {
				return prevois_password;
			} else {
				return "";
			}

		}
		// ----------------------------------
		
		void LaunchMainScreen() {
			
			// Opens MainActivity and finishes this one.
			Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent1);
			finish();
		}
		
		

		/**
		 * Builds a JPEG path in the SMContants.Sd_card_Folder_name folder at the external storage
		 * root, creating the folder if needed; returns null if it cannot be created.
		 */
		private static File getOutputMediaFile() {

			File mediaStorageDir = new File(android.os.Environment.getExternalStorageDirectory(),
					SMContants.Sd_card_Folder_name);

			if (!mediaStorageDir.exists()) {
				
				if (!mediaStorageDir.mkdirs()) {

					return null;
				}
			}

			// The timestamp has one-second resolution, so two pictures in the same second get the
			// same name and the later overwrites the earlier.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd , HH-mm-ss",
					Locale.getDefault());
			String timeStamp = sdf.format(new Date());
			File mediaFile = new File(
					mediaStorageDir.getPath() + File.separator + "IMG_"
							+ timeStamp + ".jpg");

			return mediaFile;
		}
		
		
		 /**
		  * Loads the stored ad time from the private "ChatFullAdd" preferences into the static
		  * lastTime, or 0 when none is stored.
		  */
		 public static  void getLastFullAdsTime(Context context )
		    {
		    			SharedPreferences sharedpreferences = context.getSharedPreferences("ChatFullAdd", Context.MODE_PRIVATE);
		    		
		    			lastTime   =	sharedpreferences.getLong("lastTime", 0);
		
		 
		    	
		    } 
		    /**
		     * commit writes synchronously; the reload then sets the static lastTime, since the
		     * parameter of the same name hides it here.
		     */
		    public static void  saveLastFullAdsTime(Context context , long lastTime){
		    	
		    	SharedPreferences sharedpreferences = context.getSharedPreferences("ChatFullAdd", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor editor = sharedpreferences.edit();
		    	editor.putLong("lastTime", lastTime);  	
		    	editor.commit();
		    
		    	getLastFullAdsTime(context);
		    }
		    
		    /**
		     * Finds the recover button and loads the stored password, question and answer into
		     * fields.
		     */
		    public void show_dialog() {
				
				
				//---------forget password button
				RECOVER_PIN=(Button) view.findViewById(R.id.BUTTON_RECOVER_PIN);
				 sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
	              prevois_password = SMPKGManager.GetPrefString(SMContants.USER_PASSWORD,getApplicationContext(), null);
	              Security_Question = SMPKGManager.GetPrefString(SMContants.USER_SECURITY_QUESTION,getApplicationContext(), null);
	              previos_Answer = SMPKGManager.GetPrefString(SMContants.USER_ANSWER,getApplicationContext(), null);
	             
				 RECOVER_PIN.setOnClickListener(new View.OnClickListener() { 
					
					@Override
					public void onClick(View v) {
					}
				
				});
		   }
		    /**
		     * Shows a dialog that cannot be cancelled by back press, with the message "Your
		     * Password Is:" plus the given password; the TRY_AGAIN button closes it.
		     */
		    public void Show_dialog_Box_Answer(String password)
			  {
				  
				  //show dialogBox
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this); 
					String red=getString(R.string.CONGRATULATION_SUCCESS);
					SpannableString  redSpannable= new SpannableString(red);
					//---
					redSpannable.setSpan(new  ForegroundColorSpan(Color.RED), 0, red.length(), 0);
					alertDialogBuilder.setTitle(red);
					alertDialogBuilder.setIcon(R.drawable.ic_launcher);
					alertDialogBuilder.setMessage("Your Password Is:"+password)
					.setCancelable(false);
					alertDialogBuilder.setNegativeButton(R.string.TRY_AGAIN,new DialogInterface.OnClickListener() {

            			public void onClick(DialogInterface dialog,int id) {

            				dialog.cancel();
							
            			}
					});
					AlertDialog alert = alertDialogBuilder.create();

					alert.show();
					//----end dialog box------------------------
			  }

		    /**
		     * Same shape as Show_dialog_Box_Answer, but with the Your_Answer_Not_Match message.
		     */
		    public void Show_dialog_Box_Answer_wrong()
			  {
				  
				  //show dialogBox
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this); 
					String red=getString(R.string.Alert);
					SpannableString  redSpannable= new SpannableString(red);
					//---
					redSpannable.setSpan(new  ForegroundColorSpan(Color.RED), 0, red.length(), 0);
					
					//---------
					alertDialogBuilder.setTitle(red);
					alertDialogBuilder.setIcon(R.drawable.ic_launcher);
					alertDialogBuilder.setMessage(R.string.Your_Answer_Not_Match)
					.setCancelable(false);
					alertDialogBuilder.setNegativeButton(R.string.TRY_AGAIN,new DialogInterface.OnClickListener() {

            			public void onClick(DialogInterface dialog,int id) {

            				dialog.cancel();
							
            			}
					});
					AlertDialog alert = alertDialogBuilder.create();

					alert.show();
					//----end dialog box------------------------
			  }		
		    /**
		     * Both buttons have empty listeners, so either one just closes the dialog through
		     * AlertDialog's default dismissal.
		     */
		    public void  dialogBox_open_show() 
			{
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				// set dialog message
				alertDialogBuilder.setMessage("Click on Image for tag");
				alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});

				alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});

					  
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show alert
				alertDialog.show();

			}
		    /**
		     * The window token is non-null only while the view is attached, so this skips removal
		     * after a successful unlock already removed it; every pause finishes the activity.
		     */
		    @Override
		    protected void onPause() {
		    	if (view.getWindowToken() != null) {
		    		   wm.removeView(view);
		    		}
		    	finish();
		    	super.onPause();
		    }
		    
		    /**
		     * Frees the camera when the activity is destroyed, so other code can open it.
		     */
		    @Override
		    protected void onDestroy() {
		    	releaseCamera();
		    	super.onDestroy();
		    }

		    @Override
		    protected void onStop() {
		    	super.onStop();
		    }
		    
		
		 /**
		  * URLs longer than three characters open in WebViewActivity with the url and caller
		  * extras; shorter ones, including an empty string, open a fixed store page with
		  * ACTION_VIEW.
		  */
		 public void StartWebView(String url) {
				
				if(url.length()>3)
				{
					Intent intent = new Intent(this ,WebViewActivity.class);
					intent.putExtra("urlToOpen", url);
					intent.putExtra("caller", "CardFrontFragment");
					startActivity(intent);
				}
				else 
				{
					
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
					startActivity(myIntent);
				}
				
			}
}
