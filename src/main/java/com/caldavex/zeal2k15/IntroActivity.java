/*
 * Plays a bundled intro video at full window brightness, then switches to a silent looping
 * background video with a pulsing prompt, a more/less toggle that slides an info list, and dialogs
 * about the council. The intro player's prepare listener starts playback and arms skipping. The
 * intro's completion listener or a skip touch then sets introComplete and swaps in the loop video.
 * The int fields introComplete, canSkip, more and audioMuted act as 0/1 flags shared by the
 * listeners and the lifecycle callbacks. Once the intro is complete, touching the video or the
 * prompt shows a spinner and plays a short sound, and when the sound finishes the activity opens
 * MenuActivity and finishes itself.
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
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.Toast;
import android.widget.VideoView;

public class IntroActivity extends Activity {

    VideoView videoView;
    Button muteButton;
    /**
     * 0 while the music stream is at volume index 100, 1 after the mute button has set it to 0;
     * each press flips it.
     */
    int audioMuted = 0;
    Button infoButton;
    LinearLayout list;
    Runnable zoomRunnable, skipRunnable;
    /**
     * Drive the pulse in zoomInzoomOut: sizeInc counts up through both halves of a cycle, and
     * sizeDec counts the shrink steps; both move in steps of 0.25, which floats hold exactly, so
     * the == 20 reset check can match.
     */
    float sizeInc = 1, sizeDec = 1;
    Handler zoomHandler, skipHandler;
    TextView textView, morelessText;
    AudioManager audioManager;
    MediaPlayer mediaPlayer;
    ProgressDialog progressDialog;
    WindowManager.LayoutParams layoutParams;
    RelativeLayout relativeLayout;
    /**
     * Starts at 1 and is set to 0 when the user leaves through the menu touch or the back key;
     * onStop reads it.
     */
    int exitCodeBP = 1;
    /**
     * Set to 1 by the intro's natural end or by a skip; until then, back and touches only show
     * "Still loading..." and the zoom loop does not exist yet.
     */
    int introComplete = 0;
    MediaPlayer.OnPreparedListener introPreparedListener, loopPreparedListener;
    /**
     * Raised to 1 by the delayed runnable in the intro's prepare listener; only then does a touch
     * on the video skip the intro.
     */
    int canSkip = 0;
    Button moreless;
    /**
     * 0 when the list is down and the toggle reads "More", 1 when the list is up and it reads
     * "Less".
     */
    int more = 0;
    Button aboutCouncil;
    Button councilMembers;
    Button councilStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenBrightness 1 is the top of the 0 to 1 range, so the window is lit at full
        // brightness while this activity is shown; the attributes only take effect once they are
        // passed back with setAttributes.
        layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.activity_intro);
        // Starts the music stream at the same index 100 that unmuting restores, matching
        // audioMuted's initial 0.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
        infoButton = (Button) findViewById(R.id.button2);
        videoView = (VideoView) findViewById(R.id.videoView);
        muteButton = (Button) findViewById(R.id.button1);
        muteButton.setBackgroundResource(R.drawable.unmute);
        // The label is drawn at 1 dip so it is practically invisible, and the background drawable
        // (unmute or mute) shows the audio state instead.
        muteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        muteButton.setTextColor(Color.WHITE);
        relativeLayout = (RelativeLayout) findViewById(R.id.bg);
        list = (LinearLayout) findViewById(R.id.list);
        textView = (TextView) findViewById(R.id.textView1);
        morelessText = (TextView) findViewById(R.id.morelessText);
        morelessText.setVisibility(View.INVISIBLE);
        moreless = (Button) findViewById(R.id.moreless);
        moreless.setVisibility(View.INVISIBLE);
        aboutCouncil = (Button) findViewById(R.id.button3);
        councilMembers = (Button) findViewById(R.id.button4);
        councilStaff = (Button) findViewById(R.id.button5);
        // Wires the three council buttons. They need the fields assigned just above, so this call
        // must stay after those lookups.
        initList();
        moreless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press (more == 0) rotates the arrow to 180 degrees and slides the list up;
                // the next press undoes both, so the flag, the label and the animations alternate
                // together.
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
        infoButton.setVisibility(View.GONE);
        // Runs once the intro video is ready. It starts playback itself and, 15 seconds later,
        // flips canSkip and shows the hint; the handler is created here, on the main thread that
        // delivers this callback.
        introPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                skipHandler = new Handler();
                skipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        canSkip = 1;
                        Toast.makeText(IntroActivity.this, "Touch to skip", Toast.LENGTH_SHORT).show();
                    }
                };
                // Skipping becomes possible 15 seconds after the intro starts
                skipHandler.postDelayed(skipRunnable, 15000);
            }
        };
        // For the background clip: zero volume on both channels keeps it silent whatever the mute
        // state, and looping keeps it running. Playback is started by the videoView.start() that
        // follows each setVideoPath.
        loopPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
                mp.setLooping(true);
            }
        };
        videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.intro_video);
        videoView.setOnPreparedListener(introPreparedListener);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The natural end of the intro: the mute control is hidden, since the loop is
                // silent, and the info button, more/less toggle and prompt appear. The skip branch
                // in the touch listener repeats the same steps, so the two must be kept in step.
                muteButton.setText("");
                introComplete = 1;
                infoButton.setVisibility(View.VISIBLE);
                moreless.setVisibility(View.VISIBLE);
                morelessText.setVisibility(View.VISIBLE);
                textView.setText("Touch to celebrate the spirit of youth !");
                textView.setTextColor(Color.WHITE);
                // Creates zoomHandler and zoomRunnable; onStop and onRestart rely on them existing
                // whenever introComplete is 1.
                zoomInzoomOut();
                // Swaps the source to the background clip and its listener before starting it, so
                // onPrepared mutes and loops it rather than rearming the skip timer.
                videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.bg_video);
                videoView.setOnPreparedListener(loopPreparedListener);
                videoView.start();
                muteButton.setVisibility(View.INVISIBLE);
            }
        });
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioMuted == 0) {
                    audioMuted = 1;
                    muteButton.setText("Unmute Audio");
                    muteButton.setBackgroundResource(R.drawable.mute);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                } else {
                    audioMuted = 0;
                    muteButton.setText("Mute Audio");
                    muteButton.setBackgroundResource(R.drawable.unmute);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                }
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
                ad.setTitle("Zeal 2K15");
                ad.setMessage("Made by Jordan Ellis Carter");
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                AlertDialog alertDialog = ad.create();
                alertDialog.show();
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener fires for every MotionEvent, with no check on the action, so a
                // single tap (down and up) can run this branch more than once; showLoadingAlert
                // clears the previous dialog and sound each time.
                if (introComplete == 1) {
                    exitCodeBP = 0;
                    showLoadingAlert();
                    // A fresh player for the confirmation sound; its completion is what moves on
                    // to the menu, not the touch itself.
                    mediaPlayer = MediaPlayer.create(IntroActivity.this, R.raw.ok);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            progressDialog.dismiss();
                            // Opens the menu with no transition animation and finishes this
                            // activity, so back from the menu does not return here.
                            startActivity(new Intent(IntroActivity.this, MenuActivity.class));
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    });
                } else {
                    // Before the 15-second mark a touch only shows a hint; after it, the touch
                    // ends the intro early by doing what the completion listener does, ordered
                    // with the mute button hidden first.
                    if (canSkip == 0) {
                        Toast.makeText(IntroActivity.this, "Still loading...", Toast.LENGTH_SHORT).show();
                    } else {
                        muteButton.setText("");
                        muteButton.setVisibility(View.INVISIBLE);
                        introComplete = 1;
                        infoButton.setVisibility(View.VISIBLE);
                        moreless.setVisibility(View.VISIBLE);
                        morelessText.setVisibility(View.VISIBLE);
                        textView.setText("Touch to celebrate the spirit of youth !");
                        textView.setTextColor(Color.WHITE);
                        zoomInzoomOut();
                        videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.bg_video);
                        videoView.setOnPreparedListener(loopPreparedListener);
                        videoView.start();
                    }
                }
                // Returning false does not consume the event, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The prompt text accepts touches at any time, even before the intro is complete,
                // and runs the same spinner, sound and menu sequence as the video after the intro.
                exitCodeBP = 0;
                showLoadingAlert();
                mediaPlayer = MediaPlayer.create(IntroActivity.this, R.raw.ok);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        progressDialog.dismiss();
                        startActivity(new Intent(IntroActivity.this, MenuActivity.class));
                        overridePendingTransition(0, 0);
                        finish();
                    }
                });
                return false;
            }
        });
    }

    /**
     * Only attaches click handlers; each click builds and shows a new non-cancellable dialog that
     * closes through its OK button.
     */
    public void initList() {
        aboutCouncil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                ad.setTitle("About Student's Council");
                // Wrapping the text in a ScrollView lets a long string resource scroll inside the
                // dialog.
                ScrollView sv = new ScrollView(IntroActivity.this);
                TextView tv = new TextView(IntroActivity.this);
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
                AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                ad.setTitle("Council Members");
                ScrollView sv = new ScrollView(IntroActivity.this);
                // Three buttons, one per year, each opening a second dialog through
                // showCouncilMembers with index 0, 1 or 2. This dialog stays open underneath.
                LinearLayout lv = new LinearLayout(IntroActivity.this);
                lv.setOrientation(LinearLayout.VERTICAL);
                Button se = new Button(IntroActivity.this);
                Button te = new Button(IntroActivity.this);
                Button be = new Button(IntroActivity.this);
                se.setText("S.E. Council Members");
                te.setText("T.E. Council Members");
                be.setText("B.E. Council Members");
                se.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
                ad.setPositiveButton("OK", null);
                ad.setCancelable(false);
                ad.setTitle("Council Staff Members");
                ScrollView sv = new ScrollView(IntroActivity.this);
                ImageView iv = new ImageView(IntroActivity.this);
                iv.setImageResource(R.drawable.staff);
                sv.addView(iv);
                ad.setView(sv);
                AlertDialog alertDialog = ad.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Expects index 0, 1 or 2 for the S.E., T.E. or B.E. image; any other value matches no case
     * and shows an empty dialog with no title, holding only the OK button.
     */
    public void showCouncilMembers(int index) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", null);
        ad.setCancelable(false);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ScrollView scrollView = new ScrollView(this);
        switch (index) {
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

    public void showLoadingAlert() {
        // Clears the dialog and releases the player left by an earlier call, so repeated touch
        // events leave only the newest spinner and sound. The callers assign the new player right
        // after this returns.
        if (progressDialog != null) progressDialog.dismiss();
        if (mediaPlayer != null) mediaPlayer.release();
        progressDialog = new ProgressDialog(this);
        // The dialog can be cancelled, but the menu still opens when the sound completes, unless a
        // later touch has released that sound and started its own.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /**
     * Starts a text-size pulse on textView, re-posted every 10 ms while the screen is shown; onStop
     * removes it and onRestart posts it again, and each call adds another loop.
     */
    public void zoomInzoomOut() {
        zoomHandler = new Handler();
        zoomRunnable = new Runnable() {
            @Override
            public void run() {
                // First half of a cycle: the size grows from sizeInc + 10. In the first pass,
                // sizeInc 1 gives size 11 and sizeInc 10 gives size 20.
                if (sizeInc <= 10) {
                    textView.setTextSize(sizeInc + 10);
                    sizeInc += 0.25f;
                }
                // Second half: the size shrinks as 20 - sizeDec. Because sizeInc just passed 10,
                // the same tick also runs this branch. In the first pass, sizeInc goes from 10 to
                // 10.25 and sets size 20, then this branch sets size 20 - 1 = 19.
                if (sizeInc > 10 && sizeInc < 20) {
                    textView.setTextSize(20 - sizeDec);
                    sizeDec += 0.25f;
                    sizeInc += 0.25f;
                }
                // Reached when sizeInc steps from 19.75 to 20. Both reset to 0, so later cycles
                // grow from 10 to 20 and shrink from 20 - 0 = 20, with sizeDec starting at 0
                // rather than 1.
                if (sizeInc == 20) {
                    sizeDec = 0;
                    sizeInc = 0;
                }
                // Re-posting every 10 ms keeps the loop running until removeCallbacks, so at 0.25
                // per tick a full cycle takes about 80 ticks.
                zoomHandler.postDelayed(zoomRunnable, 10);
            }
        };
        zoomHandler.post(zoomRunnable);
    }

    public void arrowDown() {
        // Pivoting at 0.5/0.5 relative to itself turns the arrow about its centre; fillAfter keeps
        // it at 180 degrees after the 500 ms rotation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        moreless.startAnimation(rotateAnimation);
    }

    public void arrowUp() {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        moreless.startAnimation(rotateAnimation);
    }

    /**
     * pos[1] is the list's current top on the screen, and the two translations below are offsets
     * derived from it.
     */
    public void listUp() {
        int pos[] = new int[2];
        list.getLocationOnScreen(pos);
        Log.d("X,Y", pos[0] + "," + pos[1]);
        // With zero duration this takes effect at once and, through fillAfter, holds its end
        // offset of +pos[1].
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, pos[1] * 2, pos[1]);
        translateAnimation1.setDuration(0);
        translateAnimation1.setFillAfter(true);
        // The 500 ms slide adds -pos[1], and the set combines both offsets, so the net shift ends
        // at 0. For example, pos[1] = 400 gives 400 - 400 = 0, leaving the list in its laid-out
        // place.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, -pos[1]);
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(true);
        // true makes both children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list only becomes visible after the slide has finished.
                list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        list.startAnimation(animationSet);
    }

    public void listDown() {
        int pos[] = new int[2];
        list.getLocationOnScreen(pos);
        Log.d("X,Y", pos[0] + "," + pos[1]);
        // Slides the list down by twice its own height over 500 ms. The second translation moves
        // by 0, so it only matches the duration.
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
                // After the slide, the list is hidden so it cannot take touches in its laid-out
                // place.
                list.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        list.startAnimation(animationSet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is refused until the intro is complete; after that it finishes the activity without
        // opening the menu.
        if (introComplete != 1) {
            Toast.makeText(IntroActivity.this, "Still loading...", Toast.LENGTH_SHORT).show();
        } else {
            exitCodeBP = 0;
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Before completion only the video is stopped, because the zoom handler and runnable are
        // created only after the intro completes. After completion the zoom loop is removed as
        // well, and playback stops whichever value exitCodeBP holds.
        if (introComplete != 1) {
            videoView.stopPlayback();
        } else {
            zoomHandler.removeCallbacks(zoomRunnable);
            if (exitCodeBP == 0) {
                videoView.stopPlayback();
            } else {
                videoView.stopPlayback();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (introComplete != 1) {
            videoView.start();
        } else {
            // Puts the zoom loop back after onStop removed it, then restarts the video; before
            // completion only the video is restarted.
            zoomHandler.post(zoomRunnable);
            videoView.start();
        }
    }
}
