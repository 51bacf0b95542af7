/*
 * Runs the app's landing screen: a muted, looping background video, a prompt whose text size
 * pulses, and a slide-up panel of buttons that open information dialogs. Touching the video or the
 * prompt shows a loading spinner and plays a short sound. When the sound finishes, MenuActivity
 * starts with no transition and this screen finishes. A Handler runnable drives the pulse through
 * the shared sizeInc and sizeDec counters; onStop removes it and stops the video, and onRestart
 * posts it again and restarts the video. The more flag records whether the panel is shown and
 * picks which arrow and list animations the toggle button runs.
 */
package com.caldavex.zeal2k15;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

public class MainMenuActivity extends Activity {

    /**
     * h and r are created by zoomInzoomOut. onStop and onRestart use them directly, so
     * zoomInzoomOut must run in onCreate before either lifecycle hook can fire.
     */
    Handler h, h2;
    Runnable r, r2;
    /**
     * Pulse counters, each stepped by 0.25 per tick; their values survive onStop, so the pulse
     * resumes mid-cycle after onRestart.
     */
    float sizeInc = 1.0f, sizeDec = 1.0f;

    AudioManager audioManager;
    WindowManager.LayoutParams lp;

    VideoView videoView;

    ProgressDialog progressDialog;
    TextView textView, morelessText;
    Button infoButton, aboutCouncil, councilMembers, councilStaff, moreless;
    RelativeLayout relativeLayout;
    LinearLayout list;
    /**
     * Holds only the most recent touch sound. showLoadingAlert releases it before a new one is
     * created, so only the latest sound's completion listener can open MenuActivity.
     */
    MediaPlayer mediaPlayer;

    MediaPlayer.OnPreparedListener opl, opl2;

    int exitCodeBP = 1;
    int MainMenuComplete = 0;
    /**
     * 0 means the panel is hidden and the toggle reads "More"; 1 means it is shown and the toggle
     * reads "Less".
     */
    int more = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window attributes are read, screenBrightness is set to 1 (full), and the attributes
        // are written back. The brightness only changes once setAttributes runs.
        lp = getWindow().getAttributes();
        lp.screenBrightness = 1f;
        audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
        getWindow().setAttributes(lp);
        // setContentView must come before every findViewById call below, or they return null.
        setContentView(R.layout.activity_main_menu);

        infoButton = (Button) findViewById(R.id.button2Main);

        videoView = (VideoView) findViewById(R.id.videoViewMain);

        aboutCouncil = (Button) findViewById(R.id.button3Main);
        councilMembers = (Button) findViewById(R.id.button4Main);
        councilStaff = (Button) findViewById(R.id.button5Main);

        // initList attaches listeners to aboutCouncil, councilMembers and councilStaff, so it must
        // stay after those three lookups.
        initList();

        relativeLayout = (RelativeLayout) findViewById(R.id.bgMain);

        list = (LinearLayout) findViewById(R.id.listMain);

        textView = (TextView) findViewById(R.id.textView1Main);
        textView.setText("Touch to celebrate the spirit of youth !");
        textView.setTextColor(Color.WHITE);

        morelessText = (TextView) findViewById(R.id.morelessTextMain);
        moreless = (Button) findViewById(R.id.morelessMain);
        moreless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and runs the matching pair of animations. Rapid clicks
                // start a new animation on top of the running one, because neither path checks for
                // one in progress.
                if (more == 0) {
                    more = 1;
                    morelessText.setText("Less");
                    arrowDown();
                    listUp();
                } else {
                    more = 0;
                    morelessText.setText("More");
                    arrowUp();
                    listDown();
                }
            }
        });

        // This posts the first tick. The tick runs after onCreate returns, when textView is
        // already assigned.
        zoomInzoomOut();

        // Prepared background video gets volume 0 on both channels and loops, so it plays silently
        // and never reaches completion.
        this.opl2 = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0.0f, 0.0f);
                mp.setLooping(true);
                mp.start();
            }
        };
        // This android.resource URI points the VideoView at the bg_video raw resource packaged in
        // this app.
        videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.bg_video);
        videoView.setOnPreparedListener(opl2);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(MainMenuActivity.this);
                ad.setTitle("Zeal 2K15");
                ad.setMessage("Made by Jordan Ellis");
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                AlertDialog alertDialog = ad.create();
                alertDialog.show();
            }
        });

        // Fires for every touch event the view receives. Each call passes through
        // showLoadingAlert, which tears down the previous spinner and sound, so repeated events
        // leave one spinner and one pending sound. Returning false lets the view's own touch
        // handling still run.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showLoadingAlert();
                mediaPlayer = MediaPlayer.create(MainMenuActivity.this, R.raw.ok);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released before leaving. The spinner is dismissed before
                        // finish so the dialog does not outlive the activity window.
                        mp.release();
                        progressDialog.dismiss();
                        startActivity(new Intent(MainMenuActivity.this, MenuActivity.class));
                        // Passing 0 and 0 replaces the default activity-switch animation with
                        // none. It has to follow startActivity to apply to that switch.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                });
                return false;
            }
        });

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only this touch path sets exitCodeBP to 0; onStop reads it.
                exitCodeBP = 0;
                showLoadingAlert();
                mediaPlayer = MediaPlayer.create(MainMenuActivity.this, R.raw.ok);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        progressDialog.dismiss();
                        startActivity(new Intent(MainMenuActivity.this, MenuActivity.class));
                        overridePendingTransition(0, 0);
                        finish();
                    }
                });
                return false;
            }
        });
    }

    public void showLoadingAlert() {
        // Dismissing and releasing first keeps repeated touches from stacking spinners or keeping
        // old players alive. A released player never reports completion.
        if (progressDialog != null) progressDialog.dismiss();
        if (mediaPlayer != null) mediaPlayer.release();
        progressDialog = new ProgressDialog(this);
        // Cancelling the spinner does not stop the sound. Its completion listener still opens
        // MenuActivity, unless a later touch has released it and started its own.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /**
     * Pulses the prompt text's size on the main thread. The runnable reposts itself every 10 ms
     * while the screen is shown; onStop removes it and onRestart posts it again.
     * In the first cycle sizeInc starts at 1, so the size climbs 11, 11.25 … 20. Once sizeInc
     * passes 10, the size falls from 19 by 0.25 per tick down to 9.5. At sizeInc 20 both counters
     * reset to 0, so later cycles run 10 → 20 → 20 → 10.5.
     */
    public void zoomInzoomOut() {
        h = new Handler();
        r = new Runnable() {
            @Override
            public void run() {

                // Rising phase. Each tick sets the size to 10 plus sizeInc, then advances sizeInc.
                if (sizeInc <= 10) {
                    textView.setTextSize(10 + sizeInc);
                    sizeInc += 0.25f;
                }
                // Falling phase. This can run in the same tick as the rising branch: when sizeInc
                // is 10, the first branch sets size 20 and moves sizeInc to 10.25, then this
                // branch sets size 20 again and moves it to 10.5.
                if (sizeInc > 10 && sizeInc < 20) {
                    textView.setTextSize(20 - sizeDec);
                    sizeDec += 0.25f;
                    sizeInc += 0.25f;
                }
                // Exact float equality can match here because 0.25 and every sum of it up to 20
                // are exactly representable in float.
                if (sizeInc == 20) {
                    sizeDec = sizeInc = 0;
                }
                // Reposting at the end of each run keeps the loop alive. A cycle after the first
                // takes about 79 ticks, so at least about 0.79 s, since postDelayed waits no less
                // than 10 ms.
                h.postDelayed(r, 10);
            }
        };
        h.post(r);
    }

    public void arrowDown() {
        // Rotates the toggle 180 degrees about its own centre over 500 ms. fillAfter keeps the
        // drawn arrow flipped after the animation ends, because the view's real rotation never
        // changes. arrowUp runs the reverse.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        moreless.startAnimation(rotateAnimation);
    }

    public void arrowUp() {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        moreless.startAnimation(rotateAnimation);
    }

    public void listUp() {
        int[] pos = new int[2];
        // pos[1] is the list's current top edge in screen pixels, and listUp uses it as the slide
        // distance.
        list.getLocationOnScreen(pos);
        Log.d("X,Y", pos[0] + "," + pos[1]);

        // Because this part has zero duration, it jumps straight to its end offset of pos[1]; its
        // start value never shows. Combined in the set with the second translation (0 to -pos[1]),
        // the list is drawn pos[1] pixels lower and slides up to its laid-out place. For pos[1] =
        // 1200, the drawn offset goes from 1200 to 0 over 500 ms.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, pos[1] * 2, pos[1]);
        translateAnimation1.setDuration(0);
        translateAnimation1.setFillAfter(true);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, -pos[1]);
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the set ends, so the list's visibility flag stays
                // unchanged while it moves.
                list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        list.startAnimation(animationSet);
    }

    public void listDown() {
        int[] pos = new int[2];
        list.getLocationOnScreen(pos);
        Log.d("X,Y", pos[0] + "," + pos[1]);

        // Slides the list down by twice its height over 500 ms; a height of 300 px moves it 600
        // px. The second translation is 0 to 0 and adds no movement, only matching duration.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 0, list.getHeight() * 2);
        translateAnimation1.setDuration(500);
        translateAnimation1.setFillAfter(true);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, 0);
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list is hidden only after the slide finishes, so it stays visible as it
                // moves away.
                list.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        list.startAnimation(animationSet);
    }

    public void initList() {
        aboutCouncil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(MainMenuActivity.this);
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                ad.setTitle("About Student's Council");
                // The ScrollView lets long text scroll inside the dialog. A ScrollView takes a
                // single direct child, which is why councilMembers wraps its three buttons in a
                // LinearLayout.
                ScrollView sv = new ScrollView(MainMenuActivity.this);
                TextView tv = new TextView(MainMenuActivity.this);
                tv.setText(R.string.aboutCouncil);
                sv.addView(tv);
                ad.setView(sv);
                AlertDialog alertDialog = ad.create();
                alertDialog.show();
            }
        });

        councilMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(MainMenuActivity.this);
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                ad.setTitle("Council Members");

                ScrollView sv = new ScrollView(MainMenuActivity.this);

                LinearLayout lv = new LinearLayout(MainMenuActivity.this);
                lv.setOrientation(LinearLayout.VERTICAL);

                Button se = new Button(MainMenuActivity.this);
                Button te = new Button(MainMenuActivity.this);
                Button be = new Button(MainMenuActivity.this);
                se.setText("S.E. Council Members");
                te.setText("T.E. Council Members");
                be.setText("B.E. Council Members");

                se.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Indices 0, 1 and 2 match the cases in showCouncilMembers. The chooser
                        // dialog stays open beneath the image dialog.
                        showCouncilMembers(0);
                    }
                });
                te.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouncilMembers(1);
                    }
                });
                be.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouncilMembers(2);
                    }
                });

                lv.addView(se);
                lv.addView(te);
                lv.addView(be);
                sv.addView(lv);
                ad.setView(sv);
                AlertDialog alertDialog = ad.create();
                alertDialog.show();
            }
        });

        councilStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(MainMenuActivity.this);
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                ad.setTitle("Council Staff Members");
                ScrollView sv = new ScrollView(MainMenuActivity.this);
                ImageView iv = new ImageView(MainMenuActivity.this);
                iv.setImageResource(R.drawable.staff);
                sv.addView(iv);
                ad.setView(sv);
                AlertDialog alertDialog = ad.create();
                alertDialog.show();
            }
        });
    }

    public void showCouncilMembers(int index) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", null);
        ad.setCancelable(false);
        ImageView imageView=new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScrollView scrollView=new ScrollView(this);
        // Any index outside 0 to 2 falls through the switch and shows a dialog with no title and
        // an empty image.
        switch (index)
        {
            case 0:
                ad.setTitle("S.E. Council Members");
                imageView.setImageResource(R.drawable.se);
                break;
            case 1:
                ad.setTitle("T.E. Council Members");
                imageView.setImageResource(R.drawable.te);
                break;
            case 2:
                ad.setTitle("B.E. Council Members");
                imageView.setImageResource(R.drawable.be);
                break;
        }
        scrollView.addView(imageView);
        ad.setView(scrollView);
        AlertDialog alertDialog = ad.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so this activity contributes no menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_settings is consumed with no action; any other item goes to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Calling finish directly closes this screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without removing r, the runnable would keep reposting itself every 10 ms while the
        // screen is hidden.
        h.removeCallbacks(r);
        if (MainMenuComplete != 1) {
            // Each branch stops the video the same way; onRestart starts it again.
            videoView.stopPlayback();
        } else if (exitCodeBP == 0) {
            videoView.stopPlayback();
        } else {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The pulse resumes from the stored counter values instead of restarting its cycle.
        h.post(r);
        if (MainMenuComplete != 1) {
            videoView.start();
        } else {
            videoView.start();
        }
    }
}
