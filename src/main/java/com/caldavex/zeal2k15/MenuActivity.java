/*
 * Shows seven event buttons and, on a tap, toasts the event name and fades out the six other
 * buttons. When the first fade ends, it slides a view down by its own height: the tapped button
 * for dance, singing or vocals, or the img4 layout for the other four. When that slide ends, it
 * opens RulesActivity with an "Event" string extra and finishes this screen. Control runs onClick,
 * then fadeOutAndHide six times, then one of the two move methods, then their end callback. These
 * steps share the button fields set in onCreate and the sliding flag.
 */
package com.caldavex.zeal2k15;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MenuActivity extends Activity implements View.OnClickListener{

	/**
	 * Every button uses this activity as its click listener, so onClick tells them apart by view
	 * id.
	 */
	Button dancebtn,singingbtn,vocalsbtn,fineartsbtn,literarybtn,informalsbtn,langamingbtn;
	/**
	 * Slid in place of the tapped button when that button is one of the last four, so those
	 * buttons themselves stay still.
	 */
	LinearLayout img4;
	// Set by the first fade that ends, so one tap slides and opens the rules screen once.
	int sliding = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// The casts assume the layout uses these view types; an id missing from the layout gives
		// null, and the listener calls below would then throw.
		dancebtn=(Button)findViewById(R.id.dancebtn);
		singingbtn=(Button)findViewById(R.id.singingbtn);
		vocalsbtn=(Button)findViewById(R.id.vocalsbtn);
		fineartsbtn=(Button)findViewById(R.id.fineartsbtn);
		literarybtn=(Button)findViewById(R.id.literarybtn);
		informalsbtn=(Button)findViewById(R.id.informalsbtn);
		langamingbtn=(Button)findViewById(R.id.langamingbtn);
		img4 = (LinearLayout) findViewById(R.id.img4);
		dancebtn.setOnClickListener(MenuActivity.this);
		singingbtn.setOnClickListener(MenuActivity.this);
		vocalsbtn.setOnClickListener(MenuActivity.this);
		fineartsbtn.setOnClickListener(MenuActivity.this);
		literarybtn.setOnClickListener(MenuActivity.this);
		informalsbtn.setOnClickListener(MenuActivity.this);
		langamingbtn.setOnClickListener(MenuActivity.this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings id is consumed without any action; any other id goes to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back always opens MainMenuActivity with no transition and finishes this screen, so
		// pressing back does not return here.
		Intent i = new Intent(this,MainMenuActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Each case fades the six other buttons and passes the tapped one as RetainImg, which
		// stays visible and decides which slide runs and which event string is sent.
		case R.id.dancebtn: makeToast("Dance");
							fadeOutAndHide(singingbtn, dancebtn);	
							fadeOutAndHide(vocalsbtn, dancebtn);
							fadeOutAndHide(fineartsbtn, dancebtn);
							fadeOutAndHide(literarybtn, dancebtn);
							fadeOutAndHide(informalsbtn, dancebtn);
							fadeOutAndHide(langamingbtn, dancebtn);		
							break;
		
		case R.id.singingbtn: makeToast("Singing");
							  fadeOutAndHide(dancebtn, singingbtn);
							  fadeOutAndHide(vocalsbtn, singingbtn);
							  fadeOutAndHide(fineartsbtn, singingbtn);
							  fadeOutAndHide(literarybtn, singingbtn);
							  fadeOutAndHide(informalsbtn, singingbtn);
							  fadeOutAndHide(langamingbtn, singingbtn);		
								break;
						
		case R.id.vocalsbtn: makeToast("Vocals");
							  fadeOutAndHide(dancebtn, vocalsbtn);
							  fadeOutAndHide(singingbtn, vocalsbtn);
							  fadeOutAndHide(fineartsbtn, vocalsbtn);
							  fadeOutAndHide(literarybtn, vocalsbtn);
							  fadeOutAndHide(informalsbtn, vocalsbtn);
							  fadeOutAndHide(langamingbtn, vocalsbtn);		
								break;
					
		case R.id.fineartsbtn: makeToast("Fine Arts");
							   fadeOutAndHide(dancebtn, fineartsbtn);
							   fadeOutAndHide(singingbtn, fineartsbtn);
							   fadeOutAndHide(vocalsbtn, fineartsbtn);
							   fadeOutAndHide(literarybtn, fineartsbtn);
							   fadeOutAndHide(informalsbtn, fineartsbtn);
							   fadeOutAndHide(langamingbtn, fineartsbtn);		
								break;
							
		case R.id.literarybtn: makeToast("Literary");
							   fadeOutAndHide(dancebtn, literarybtn);
							   fadeOutAndHide(singingbtn, literarybtn);
							   fadeOutAndHide(vocalsbtn, literarybtn);
							   fadeOutAndHide(fineartsbtn, literarybtn);
							   fadeOutAndHide(informalsbtn, literarybtn);
							   fadeOutAndHide(langamingbtn, literarybtn);		
								break;
							
		case R.id.informalsbtn: makeToast("Informals");
							   fadeOutAndHide(dancebtn, informalsbtn);
							   fadeOutAndHide(singingbtn, informalsbtn);
							   fadeOutAndHide(vocalsbtn, informalsbtn);
							   fadeOutAndHide(fineartsbtn, informalsbtn);
							   fadeOutAndHide(literarybtn, informalsbtn);
							   fadeOutAndHide(langamingbtn, informalsbtn);		
								break;
							
		case R.id.langamingbtn: makeToast("LAN Gaming");
							   fadeOutAndHide(dancebtn, langamingbtn);
							   fadeOutAndHide(singingbtn, langamingbtn);
							   fadeOutAndHide(vocalsbtn, langamingbtn);
							   fadeOutAndHide(fineartsbtn, langamingbtn);
							   fadeOutAndHide(literarybtn, langamingbtn);
							   fadeOutAndHide(informalsbtn, langamingbtn);	
								break;
		}
	}
	
	public void makeToast(String s)
	{
		Toast.makeText(MenuActivity.this, s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Called once for every other button, so the end callback below runs six times per tap; only
	 * the first of them starts the move.
	 */
	public void fadeOutAndHide(final View HideImg, final View RetainImg)
	{
	
	     // Fades from fully opaque to fully clear over 500 ms, starting slowly and speeding up.
	     Animation fadeOut = new AlphaAnimation(1, 0);
	     fadeOut.setInterpolator(new AccelerateInterpolator()); 
	     fadeOut.setDuration(500);
	     
	    
	    fadeOut.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// This runs before the flag check, so each of the six fades hides its own button.
				// The fade has no fill-after, so without this the button would snap back to full
				// opacity.
				HideImg.setVisibility(View.INVISIBLE);
				if (sliding == 1) return;
				sliding = 1;
				
				// Dance, singing and vocals slide themselves; fine arts, literary, informals and
				// LAN gaming slide img4 instead.
				switch(RetainImg.getId())
				{
				case R.id.dancebtn: 
				case R.id.singingbtn:
				case R.id.vocalsbtn:moveViewToScreenBottom(RetainImg);
									break;
				case R.id.fineartsbtn:
				case R.id.literarybtn:
				case R.id.informalsbtn:
				case R.id.langamingbtn:moveViewToScreenBottomSmallImg(RetainImg);
									break;
				}
			 	
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				//We don't need this
			}

			@Override
			public void onAnimationStart(Animation animation) {
				//We don't need this
			}
	    	
	    });

	    
	    // All six fades start within one onClick call with the same duration, and whichever end
	    // callback runs first sets sliding.
	    HideImg.startAnimation(fadeOut);
	}

	public void moveViewToScreenBottom(final View view) 
	{
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics( dm );

	    int[] originalPos = new int[2];
	    final int[] newPos = new int[2];
	    view.getLocationOnScreen(originalPos);
	    Log.d("Before", originalPos[0] + "," + originalPos[1]);

	    // Moves from no offset down by the view's own height in pixels; a 120-pixel-tall button
	    // ends 120 pixels lower.
	    TranslateAnimation anim = new TranslateAnimation( 0, 0, 0, view.getHeight());
	    anim.setAnimationListener(new TranslateAnimation.AnimationListener() {

	        @Override
	        public void onAnimationStart(Animation animation) {
	        }

	        @Override
	        public void onAnimationRepeat(Animation animation) {
	        }

	        @Override
	        public void onAnimationEnd(Animation animation) {
	            // A view animation does not change layout, so this reads the view's unmoved
	            // on-screen position.
	            view.getLocationOnScreen(newPos);
	            
	            switch(view.getId())
	            {
	            // Only the three large buttons are handled here; each sends its own event string,
	            // then finishes with no transition.
	            case R.id.dancebtn:startActivity(new Intent(MenuActivity.this, RulesActivity.class).putExtra("Event", "dance"));
	            					overridePendingTransition(0, 0);
	            					finish();
	            					break;
	            case R.id.singingbtn:startActivity(new Intent(MenuActivity.this, RulesActivity.class).putExtra("Event", "singing"));
									overridePendingTransition(0, 0);
									finish();
									break;
	            case R.id.vocalsbtn:startActivity(new Intent(MenuActivity.this, RulesActivity.class).putExtra("Event", "vocals"));
									overridePendingTransition(0, 0);
									finish();
									break;
	            }
	        }
	    });

	    anim.setDuration( 500 );
	    // Keeps the view at its shifted place after the slide, until the new screen replaces this
	    // one.
	    anim.setFillAfter(true);

	    view.startAnimation(anim);
	    // This runs right after the animation starts, before the end callback fills newPos, so it
	    // logs the zeros newPos was created with.
	    Log.d("After", newPos[0] + "," + newPos[1]);
	}
	public void moveViewToScreenBottomSmallImg(final View v) 
	{
		// The argument only selects the event string; the slide itself is applied to img4.
		final View view = img4;
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics( dm );

	    int[] originalPos = new int[2];
	    final int[] newPos = new int[2];
	    view.getLocationOnScreen(originalPos);
	    Log.d("Before", originalPos[0] + "," + originalPos[1]);

	    TranslateAnimation anim = new TranslateAnimation( 0, 0, 0,  view.getHeight());
	    anim.setAnimationListener(new TranslateAnimation.AnimationListener() {

	        @Override
	        public void onAnimationStart(Animation animation) {
	        }

	        @Override
	        public void onAnimationRepeat(Animation animation) {
	        }

	        @Override
	        public void onAnimationEnd(Animation animation) {
	            view.getLocationOnScreen(newPos);
	            // Switches on the tapped button's id, not img4's, to pick which event the rules
	            // screen shows.
	            switch(v.getId())
	            {
	            case R.id.fineartsbtn:startActivity(new Intent(MenuActivity.this, RulesActivity.class).putExtra("Event", "finearts"));
						            				overridePendingTransition(0, 0);
	            									finish();
	            break;
	            case R.id.literarybtn: startActivity(new Intent(MenuActivity.this, RulesActivity.class).putExtra("Event", "literary"));
									overridePendingTransition(0, 0);
									finish();
									break;
	            case R.id.informalsbtn: startActivity(new Intent(MenuActivity.this, RulesActivity.class).putExtra("Event", "informals"));
	            						overridePendingTransition(0, 0);
	            						finish();
	            						break;
	            case R.id.langamingbtn: startActivity(new Intent(MenuActivity.this, RulesActivity.class).putExtra("Event", "langaming"));
										overridePendingTransition(0, 0);
										finish();
										break;
	            }
	        }
	    });

	    anim.setDuration( 500 );
	    // Holds img4 at its lowered place after the slide, until the finished screen is replaced.
	    anim.setFillAfter(true);

	    view.startAnimation(anim);
	    // Logs before the end callback has run, like the other move method, so newPos is still
	    // zero here.
	    Log.d("After", newPos[0] + "," + newPos[1]);
	}
}
