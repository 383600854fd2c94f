/*
 * Home screen with the category grid, looping background music, a banner and the shared
 * interstitial. onCreate sets up the toolbar before setupMusic, because setupMusic writes to
 * imgSound. It also calls setupAds before setupInterstitial, whose first load uses the adRequest
 * built in setupAds. The music on/off choice lives in MusicPreferences and is reapplied on every
 * resume. onStart initialises the shared TextSpeaker that Common uses, and setupInterstitial
 * creates the SocialLinks.interstitialAd that Common shows while browsing.
 */
package com.dorvodex.kids_education;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvodex.b.AppShareHelper;
import com.dorvodex.b.ConnectivityChecker;
import com.dorvodex.b.SocialLinks;
import com.dorvodex.kids_education.adapter.GridAdapter;
import com.dorvodex.kids_education.database.DatabaseHelper;

public class Dashboard extends AppCompatActivity implements View.OnClickListener
{
	   GridView gridView;
	   MediaPlayer mediaPlayer;
	 
	   ImageView imgSound, imgMore;
  
	    ConnectivityChecker connectivityChecker;
        String accountType;
        private AdView adView;
        
        private AdRequest interstitialRequest, adRequest;
        MusicPreferences musicPrefs;
        
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
                // Must precede setupMusic, which sets the image on imgSound.
                setupToolbar();
                
                new DatabaseHelper(getApplicationContext());
                
                musicPrefs = MusicPreferences.getInstance(this);
             
                gridView = findViewById(R.id.myGrid);
                 
        connectivityChecker = new ConnectivityChecker(this);
   
        	// Titles and images come from shared arrays in SocialLinks, which the adapter pairs by
        	// index.
        	gridView.setAdapter(new GridAdapter(this, SocialLinks.gridTitles, SocialLinks.gridImages));
        setupMusic();
        
        setupAds();  
        setupInterstitial();  
            }
        
        /**
         * Releases any earlier player before creating a new one. The new player loops, and it
         * plays or stays paused according to the saved preference.
         */
        private void setupMusic() {
        	
        	if(mediaPlayer != null) {
        		mediaPlayer.release();
        	}
        	
        	mediaPlayer = MediaPlayer.create(Dashboard.this, R.raw.abcd);
            mediaPlayer.setLooping(true);
            
            if(musicPrefs.isMusicEnabled()) {
            	 imgSound.setImageResource(R.drawable.volume);
                 mediaPlayer.start();
            } else { 
                imgSound.setImageResource(R.drawable.mute);
                if(mediaPlayer.isPlaying())
                       mediaPlayer.pause();
         }
        }
        
        private void setupToolbar() {
        	Toolbar mToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            

            mToolbar.setContentInsetsAbsolute(10, 10);
            imgSound = mToolbar.findViewById(R.id.sound);
            imgMore = mToolbar.findViewById(R.id.more);            
            
             // Toggles the music: when it is enabled, the player pauses and off is saved;
             // otherwise the player starts and on is saved. The icon and preference change only
             // when a player exists.
             imgSound.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                          
                        if(musicPrefs.isMusicEnabled()) {
                               if(mediaPlayer != null) {
                               mediaPlayer.pause();
                                imgSound.setImageResource(R.drawable.mute);
                                musicPrefs.setMusicEnabled(false);
                                 }
                       
                        } else {
                            if(mediaPlayer != null) {
                             mediaPlayer.start();
                             imgSound.setImageResource(R.drawable.volume);
                             musicPrefs.setMusicEnabled(true);
                                  }
                             }
                       }
             });
             
             // Opens the more-apps screen through AppShareHelper.
             imgMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppShareHelper.showMoreApps(Dashboard.this);
				}
			});
        }

        @Override
        protected void onPause() {
                // Pauses the music while the screen is hidden; onResume restarts it only if it is
                // enabled.
                if(mediaPlayer != null)
                        mediaPlayer.pause();
                super.onPause();
                
        }
        
        @Override
        protected void onDestroy() {
                if(mediaPlayer != null)
                        mediaPlayer.release();
                super.onDestroy();
        }

        @Override
        protected void onResume()
        {
               // Reapplies the saved choice each time the screen returns, including right after
               // onCreate.
               super.onResume();
               
                  if(musicPrefs.isMusicEnabled()){
                         imgSound.setImageResource(R.drawable.volume);
                                 mediaPlayer.start();
                  }else{
                        imgSound.setImageResource(R.drawable.mute);
                         if(mediaPlayer.isPlaying())
                              mediaPlayer.pause();
               }
        }
        
       

        @Override
        public void onBackPressed() {
        	// Leaving the home screen stops and shuts down the shared speech engine; onStart
        	// initialises it again when the screen starts.
        	finish();
            if(TextSpeaker.ttsEngine != null) {
                   TextSpeaker.ttsEngine.stop();
                   TextSpeaker.ttsEngine.shutdown();
            }
        }
        
        @Override
        protected void onStart() {
        	super.onStart();        
        	// Runs on every start, so the engine is set up before any Common screen asks it to
        	// speak.
        	TextSpeaker.init(getApplicationContext());
        }

        @Override
        public void onClick(View v) {
        }
        
        /**
         * The banner replaces the footer logo once an ad loads, and the logo returns if loading
         * fails.
         */
        private void setupAds() {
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
         * Reads the account type from the private "CheckAccount" preferences, defaulting to "0".
         * Any value other than "1", ignoring case, creates the shared interstitial with its own
         * unit id and starts loading it. With "1", no interstitial is created here.
         */
        private void setupInterstitial() {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(
            	      "CheckAccount", 0);

            	  accountType = prefs.getString("account_type", "0");
      
               Log.d("Type", accountType);
            if(!accountType.equalsIgnoreCase("1")) {
                interstitialRequest = new AdRequest.Builder().build();
                
                SocialLinks.interstitialAd = new InterstitialAd(this);
                SocialLinks.interstitialAd.setAdUnitId(getResources().getString(R.string.intertstial_ad));
                SocialLinks.interstitialAd.loadAd(adRequest);
            
                // Reloads after each close. Common replaces this listener with its own, which also
                // reloads.
                SocialLinks.interstitialAd.setAdListener(new AdListener() {
                   
                     @Override
                     public void onAdClosed() {
                        SocialLinks.interstitialAd.loadAd(interstitialRequest);
                    }
                
        });
    }
        }

 
 
}
