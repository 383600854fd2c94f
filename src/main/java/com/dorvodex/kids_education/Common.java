/*
 * Shows the pictures of one table as a slideshow with a thumbnail gallery, and speaks each
 * picture's title aloud. onCreate measures the screen first, then Initialize reads the table name
 * from the intent, fills imageNames and imageIds through DatabaseHelper and ImageListReader, shows
 * the first picture and wires the gallery, swipe and ad listeners. Gallery taps go through
 * showItemWithAd and footer swipes go through navigateWithAd. Both raise the shared
 * SocialLinks.adCounter, then either switch the picture at once or show the interstitial first and
 * switch when it closes. currentPosition is shared by the tap and swipe paths and indexes both
 * arrays.
 */
package com.dorvodex.kids_education;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorvodex.a.ImageListReader;
import com.dorvodex.b.SocialLinks;
import com.dorvodex.kids_education.adapter.ImageAdapter;
import com.dorvodex.kids_education.database.DatabaseHelper;

public class Common extends AppCompatActivity implements View.OnClickListener, ViewSwitcher.ViewFactory{

	/**
	 * Titles in table order; imageNames[i] is the caption for imageIds[i].
	 */
	String[] imageNames;
	/**
	 * Drawable resource ids resolved from the table's file names; an entry is 0 when getIdentifier
	 * finds no matching drawable.
	 */
	Integer[] imageIds;
	ImageSwitcher mSwitcher;

	private TextView titleText;
	private ImageView soundButton, homeButton;
	private Gallery gallery;
	private String extraData;
	String tableName;

	private Drawable firstDrawable, currentDrawable;

	private AdView adView;
	private AdRequest adRequest;

	/**
	 * Index of the picture on screen; gallery taps and swipes update it, and navigateTo keeps it
	 * within 0..maxPos.
	 */
	int currentPosition = 0;
	/**
	 * Last valid index, the list size minus one; it is -1 for an empty table, so forward swipes
	 * never advance.
	 */
	int maxPos = 0;
	public static int clickCount = 0;
	// Number of interactions before an interstitial ad is due
	int adInterval = 20;
	DatabaseHelper tableLoader;
	/**
	 * Set by checkScreenSize and read by makeView, which setFactory calls inside Initialize.
	 */
	boolean isTablet = false;
	LinearLayout footerLayout;

	GestureDetector gestureDetector;

	ImageListReader imageListReader= new ImageListReader();

	/**
	 * Shared loader options: the launcher icon shows while loading, for an empty uri and on
	 * failure, with exact scaling, memory and disk caching, and RGB_565 pixels at two bytes each
	 * instead of four.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
	.resetViewBeforeLoading(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		tableLoader = new DatabaseHelper(this);		

		// Must run before Initialize, because setFactory there builds the switcher's views with
		// makeView, which reads isTablet.
		checkScreenSize();
		Initialize();

	}

	public void checkScreenSize(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Smallest screen side in dp decides whether the device counts as a tablet
		float density = metrics.density;
		// Example: 1080x1920 px at density 3 gives 360x640 dp, smallest 360, so not a tablet;
		// 1600x2560 px at density 2 gives 800 dp, a tablet.
		float smallestWidthDp = Math.min(metrics.widthPixels / density, metrics.heightPixels / density);

		// Any smallest width above 600 dp marks a tablet; both branches set the same flag.
		if (smallestWidthDp > 720){
			isTablet = true;
		} else if(smallestWidthDp > 600 ) {
			isTablet =true;
		}
	}

	private void Initialize() {

		// Without extras, tableName stays null and is passed as is to loadTable.
		if(getIntent() != null) {
			if(getIntent().getExtras() != null) {
				extraData = getIntent().getExtras().getString(SocialLinks.extraKey);
				tableName = getIntent().getExtras().getString("TableName");
			}
		}

		try{
			// A flag of 1 opens the system screen for installing text-to-speech data. The flag is
			// cleared first, so later visits skip it. Exceptions, such as no activity handling the
			// action, are ignored.
			if(SocialLinks.ttsInstallFlag == 1){
				SocialLinks.ttsInstallFlag = 0;
				Intent checkData = new Intent();
				checkData.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(checkData);
			}
		} catch(Exception e) {
		};

		soundButton = findViewById(R.id.sound_button);
		homeButton = findViewById(R.id.home_button);

		titleText = findViewById(R.id.title_txt);


		mSwitcher = findViewById(R.id.switcher1);
		gallery = findViewById(R.id.gallery1);   
		footerLayout = findViewById(R.id.LinearLayout2);

		// setFactory asks makeView for the switcher's two child views, so isTablet must already be
		// set.
		mSwitcher.setFactory(this);

		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		homeButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);

		
		// Fills imageListReader with the titles and file names of the chosen table; every array
		// below is built from it.
		tableLoader.loadTable(imageListReader,tableName);
		
		maxPos = imageListReader.getImageNames().size()-1;
		imageNames = imageListReader.getImageNames().toArray(new String[imageListReader.getImageNames().size()]);
		imageIds = new Integer[imageListReader.getImageFiles().size()];
		
		for ( int j=0; j < imageListReader.getImageFiles().size(); j++) {
		
		// A file name such as "cat.png" becomes the resource name "cat", which is looked up among
		// this package's drawables.
		String imgName = imageListReader.getImageFiles().get(j).replace(".png", "");
		int id = getResources().getIdentifier(imgName, "drawable",getPackageName());
		imageIds[j] = id;
		}
		Log.d("ImageName",imageNames.toString());
		Log.d("ImageFile",imageIds.toString());
		
		// Needs imageNames and imageIds filled above; it returns early for an empty table.
		showFirstImage();

		gallery.setAdapter(new ImageAdapter(this,imageIds, imageNames.length));		

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Log.d("Position", String.valueOf(position));
				// Keeps currentPosition in step, so a later swipe continues from the tapped
				// picture.
				currentPosition=position;
				showItemWithAd(imageIds[position], position, imageNames);
			}
		});


		// Sets the same fade animations again; navigateTo also resets them before each step.
		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		gestureDetector = new GestureDetector(new SwipeGestureListener());

		// Only touches on the footer strip feed the swipe detector, and its result decides whether
		// the event is consumed.
		View.OnTouchListener footerTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		footerLayout.setOnTouchListener(footerTouchListener);

		setupAds();
	}
	
	/**
	 * The banner replaces the footer logo when an ad loads, and the logo returns if loading fails.
	 * adRequest is also reused to reload the interstitial after it closes.
	 */
	private void setupAds(){
		adView = this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		final ImageView logo = findViewById(R.id.logo_footer);
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(AdView.VISIBLE);
				logo.setVisibility(View.GONE);
			}

			@Override
			public void onAdFailedToLoad(int ErrorCode){
				adView.setVisibility(AdView.GONE);
				logo.setVisibility(View.VISIBLE);
			}    
		});
	}

	/**
	 * Every gallery tap counts toward the interstitial. With adInterval 20, taps that leave the
	 * counter below 20 show the picture at once. When the counter reaches 20 and the interstitial
	 * is loaded, the counter resets to 0, the ad shows, and the picture follows when the ad
	 * closes. If the ad is not loaded, the picture shows now and the counter stays at 20 or more,
	 * so the next tap tries again.
	 */
	private void showItemWithAd(final Integer imageId, final int position, final String[] imageNames) {
		Log.d("CHECK", "1");
		SocialLinks.adCounter++;
		if(SocialLinks.adCounter < adInterval)
		{
			showItem(imageId,position,imageNames);
			Log.d("CHECK", "4");
		}
		else {
			try {
				if(SocialLinks.interstitialAd.isLoaded()) {
					SocialLinks.adCounter = 0;
					SocialLinks.interstitialAd.show();
					Log.d("In Display ", "");
					Log.d("CHECK", "2");
				} else {
					showItem(imageId,position,imageNames);
				}
				// Replaces any earlier listener on the shared interstitial, so closing it shows
				// the picture from this tap and requests the next ad with adRequest.
				SocialLinks.interstitialAd.setAdListener(new AdListener(){

					@Override
					public void onAdClosed() {
						showItem(imageId,position,imageNames);
						Log.d("CHECK", "3");
						SocialLinks.interstitialAd.loadAd(adRequest);
					}   
				});


			} catch(Exception e) {

			}

		}
	}

	/**
	 * Shows a tapped picture through decodeScaledBitmap rather than the image loader, then sets
	 * the title from the same position and speaks it.
	 */
	private void showItem(final Integer imageId, final int position, final String[] imageNames) {
		Log.d("CHECK", "5");
		// Decoded right away on this thread. If wrapping fails, currentDrawable keeps the previous drawable.
		Bitmap scaledBitmap = decodeScaledBitmap(imageId);
		try	{
			currentDrawable = new BitmapDrawable(getResources(), scaledBitmap);
		} catch(Exception e){
			e.printStackTrace();
		}
		mSwitcher.setImageDrawable(currentDrawable);
		titleText.setText(imageNames[position]);
		speakTitle();
	}

	private void showFirstImage() {
		if(imageNames.length == 0) {
			return;
		}
		titleText.setText(imageNames[0]);

		try{
			String imageUrl = "drawable://" + imageIds[0];
			imageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, android.view.View view,	Bitmap loadedImage) {
					try	{
						firstDrawable = new BitmapDrawable(getResources(), loadedImage);
						mSwitcher.setImageDrawable(firstDrawable);
					} catch(Exception e){
						e.printStackTrace();
					}

				}
			});   
		} catch(Exception e) {

		}
		speakTitle();
	}

	/**
	 * Decodes within a 512x512 bound, rescales to fit 700x700, and recycles the intermediate
	 * bitmap so only the returned one is kept.
	 */
	private Bitmap decodeScaledBitmap(Integer imgId) {
		Bitmap decodedBitmap = BitmapScaler.decodeResource(this.getResources(), imgId, 512, 512, BitmapScaler.ScaleMode.FIT);
		Bitmap scaledBitmap = BitmapScaler.scaleBitmap(decodedBitmap, 700, 700, BitmapScaler.ScaleMode.FIT);
		decodedBitmap.recycle();
		return scaledBitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.sound_button: 
			speakTitle();
			break;

		// Home closes this screen with the same slide transition as onBackPressed.
		case R.id.home_button: 
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}


	/**
	 * Turns horizontal flings on the footer into previous and next steps.
	 */
	class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        final String tag = SwipeGestureListener.class.getSimpleName();


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
        	return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
                return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                        float velocityX, float velocityY) {
                try {
                        // Flings that drift more than 400 px vertically are ignored.
                        if (Math.abs(e1.getY() - e2.getY()) > 400)
                                return false;
                        // Example: a finger moving from x 500 to x 300 travels 200 px left, which
                        // is over the 80 px threshold, so with a horizontal speed above 70 px/s it
                        // steps forward; the mirror movement to the right steps back.
                        if (e1.getX() - e2.getX() > 80
                                        && Math.abs(velocityX) > 70) {
                        	navigateWithAd(true);
                        } else if (e2.getX() - e1.getX() > 80
                                        && Math.abs(velocityX) > 70) {
                        	navigateWithAd(false);                            
                        }

                } catch (Exception e) {
                        // nothing                 
                }
                return false;
        }

        /*****
         * Decide whether to show ad or not
         * @param isForward 
         *****/
        private void navigateWithAd(final Boolean isForward){
        	
        	// Same counting and interstitial rule as showItemWithAd, but closing the ad performs
        	// this swipe step instead of showing a tapped picture.
        	SocialLinks.adCounter++;
    		if(SocialLinks.adCounter < adInterval)
    		{
    			navigateTo(isForward);
    		}
    		else {
    			try {
    				if(SocialLinks.interstitialAd.isLoaded()) {
    					SocialLinks.adCounter = 0;
    					SocialLinks.interstitialAd.show();
    					Log.d("In Display ", "");
    				} else {
    					navigateTo(isForward);
    				}

    				SocialLinks.interstitialAd.setAdListener(new AdListener(){

    					@Override
    					public void onAdClosed() {
    						navigateTo(isForward);
    						SocialLinks.interstitialAd.loadAd(adRequest);
    					}   
    				});

    			} catch(Exception e) {

    			}
    		}
        }
        
        /****
         * Navigate slides on either direction
         * @param isForward
         ****/
        private void navigateTo(final Boolean isForward) {
        	// Steps are clamped: going back at 0 or forward at maxPos leaves currentPosition
        	// unchanged, yet the picture is still reloaded and the title is set and spoken again.
        	if(!isForward) {
        		if(currentPosition > 0){
                	mSwitcher.setInAnimation(AnimationUtils.loadAnimation(Common.this,
                           android.R.anim.fade_in));
                    mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(Common.this,
                           android.R.anim.fade_out));
                    
                    currentPosition=currentPosition-1;
                }
        	}
        	if (isForward) {
        		if(currentPosition<maxPos){
                    mSwitcher.setInAnimation(AnimationUtils.loadAnimation(Common.this,
                                    android.R.anim.fade_in));
                    mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(Common.this,
                                    android.R.anim.fade_out));
                    currentPosition=currentPosition+1;
            }
        	}
        	
        	try{
				String imageUrl = "drawable://" + imageIds[currentPosition];

				imageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, android.view.View view,	Bitmap loadedImage) {
						try	{
							currentDrawable = new BitmapDrawable(getResources(), loadedImage);
							mSwitcher.setImageDrawable(currentDrawable);
						} catch(Exception e){
							e.printStackTrace();
						}
          
					}
				});  
			} catch(Exception e) {

			}
				
        	// Moves the gallery selection to the same index, so the thumbnail strip follows
        	// swipes.
        	gallery.setSelection(currentPosition);
            titleText.setText(imageNames[currentPosition]);
                    
            speakTitle();
        }
}
	
	/**
	 * Speaks whatever the title currently shows; failures from the shared engine are only printed.
	 */
	private void speakTitle(){
		try	{
			TextSpeaker.speak(titleText.getText().toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops speech in progress but leaves the shared engine running; Dashboard shuts it down
		// when leaving.
		if(TextSpeaker.ttsEngine != null) {
			TextSpeaker.ttsEngine.stop();
		}
	}


	/**
	 * Builds each child view of the image switcher. On phones the size is fixed per screen
	 * density; for example, density 2 gives 540x540 px. Densities not listed, and all tablets,
	 * keep fill-parent.
	 */
	@Override
	public View makeView() {
		ImageView v = new ImageView(this);
		v.setBackgroundColor(Color.TRANSPARENT);
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		v.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		v.setAdjustViewBounds(true);
		 // These params replace the ones set just above on the view, so only they take effect.
		 android.widget.FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT); 
		 float density = getResources().getDisplayMetrics().density;
		 if(!isTablet) {
			  if(density == 1.5){
						   params.width = 450; 
					       params.height = 450; 
			  } else if(density == 1) {

						   params.width = 287; 
					       params.height = 270; 			    
			  } else if(density == 0.75) {
						   params.width = 212; 
					       params.height = 212; 
	       } else if(density == 2) {
						   params.width = 540; 
					       params.height = 540; 		    
		   } else if(density == 3) {
					    params.width = 860; 
					       params.height = 860; 		   			    		    
		   }
		 }
		 
	        v.setLayoutParams(params);
	        
	        
	    return v;
	}

	@Override
	public void onBackPressed() {
		Log.d("In Back ", "In Back ");
		// Stops speech before closing, so the title does not keep speaking after the screen is
		// gone.
		if(TextSpeaker.ttsEngine != null) {
			TextSpeaker.ttsEngine.stop();
		}
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


}
