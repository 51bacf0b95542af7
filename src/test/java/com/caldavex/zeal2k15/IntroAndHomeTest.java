/*
 * Robolectric tests cover the launcher's intro screen and the home screen, which share the video
 * loop, the prompt, the credits and the council dialogs. launch() starts whatever activity the
 * manifest's launcher intent names; introDone() fires the video's completion listener to reach the
 * looping state; home() reaches MainMenuActivity by pressing Back on the event menu and building
 * the activity from the intent that started. view() resolves ids by name so one loop checks both
 * screens, with home's ids carrying a "Main" suffix. Timed behaviour is driven by idle(), which
 * advances the main looper's clock, and the @Before hook gives every media source a one-second
 * duration so sounds end on a known schedule.
 */
package com.caldavex.zeal2k15;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The launcher's intro screen and the home screen that Back on the event menu opens. */
@RunWith(RobolectricTestRunner.class)
public class IntroAndHomeTest {

    /**
     * With a raw resource id appended, this gives the same path string the screens hand to their
     * VideoView, so paths compare as plain strings.
     */
    static final String RAW = "android.resource://com.caldavex.zeal2k15/";

    @Before
    public void everySoundLastsOneSecond() {
        // Every data source gets 1000 ms of duration and no preparation delay; ShadowMediaPlayer
        // needs media info to prepare or play a source, and the touch test's one-second idle
        // relies on this duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts what the manifest's launcher intent names, as the device does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest; this is null if no activity declares the launcher category.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Throws if the named class cannot be loaded or is not an Activity.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, launcher).setup();
    }

    /** The intro screen once its video has ended. */
    static IntroActivity introDone() throws Exception {
        IntroActivity intro = (IntroActivity) launch().get();
        // Fires the completion callback by hand with a prepared player rather than playing the
        // video to its end.
        shadowOf(intro.videoView).getOnCompletionListener().onCompletion(player());
        return intro;
    }

    /** The home screen, as Back on the event menu opens it. */
    static ActivityController<MainMenuActivity> home() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.onBackPressed();
        // Home is built from the exact intent Back started, so it sees whatever extras the menu
        // put on it.
        return Robolectric.buildActivity(MainMenuActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /** The view that both screens name alike, home's with the suffix "Main". */
    static <T extends View> T view(Activity screen, String name) {
        // On home, e.g. "videoView" resolves to the id named "videoViewMain"; on the intro the
        // name is used unchanged.
        String suffix = screen instanceof MainMenuActivity ? "Main" : "";
        return screen.findViewById(screen.getResources().getIdentifier(name + suffix, "id", screen.getPackageName()));
    }

    /** A prepared player, as the VideoView hands its listeners. */
    static MediaPlayer player() throws Exception {
        MediaPlayer player = new MediaPlayer();
        // setDataSource must come before prepare; the media info provider is what lets prepare
        // succeed for this path.
        player.setDataSource(RAW + R.raw.bg_video);
        player.prepare();
        return player;
    }

    static void touch(View v) {
        // A single ACTION_DOWN at (1, 1) is enough to trigger the screens' touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ShadowAlertDialog latestDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    static int resId(ImageView v) {
        // Gives the resource id the ImageView's drawable was created from.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherStartsIntroPlayingIntroVideo() throws Exception {
        Activity started = launch().get();
        assertTrue(started instanceof IntroActivity);
        assertEquals(RAW + R.raw.intro_video, shadowOf(((IntroActivity) started).videoView).getVideoPath());
    }

    @Test
    public void muteButtonTogglesMusicVolumeBackgroundAndText() throws Exception {
        IntroActivity intro = (IntroActivity) launch().get();
        AudioManager audio = (AudioManager) intro.getSystemService(Activity.AUDIO_SERVICE);
        // The stream starts at its maximum, so restoring after unmute is told apart from staying
        // at 0.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        intro.muteButton.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Unmute Audio", intro.muteButton.getText().toString());
        assertEquals(R.drawable.mute, shadowOf(intro.muteButton.getBackground()).getCreatedFromResId());

        intro.muteButton.performClick();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Mute Audio", intro.muteButton.getText().toString());
        assertEquals(R.drawable.unmute, shadowOf(intro.muteButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void touchSkipsIntroOnlyFifteenSecondsAfterItIsPrepared() throws Exception {
        IntroActivity intro = (IntroActivity) launch().get();
        // The skip window counts from onPrepared, fired here by hand: at 14000 ms a touch only
        // toasts and keeps the intro video, and at 15000 ms the toast changes and a touch switches
        // to the loop.
        shadowOf(intro.videoView).getOnPreparedListener().onPrepared(player());
        idle(14000);
        touch(intro.videoView);
        assertEquals("Still loading...", ShadowToast.getTextOfLatestToast());
        assertEquals(RAW + R.raw.intro_video, shadowOf(intro.videoView).getVideoPath());

        idle(1000);
        assertEquals("Touch to skip", ShadowToast.getTextOfLatestToast());
        touch(intro.videoView);
        assertLoopShown(intro);
    }

    @Test
    public void introEndSwitchesToLoop() throws Exception {
        assertLoopShown(introDone());
    }

    /**
     * Checks the looping state: bg_video started, the new prompt text, mute hidden, info and More
     * shown.
     */
    void assertLoopShown(IntroActivity intro) throws Exception {
        ShadowVideoView video = shadowOf(intro.videoView);
        assertEquals(RAW + R.raw.bg_video, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Touch to celebrate the spirit of youth !", intro.textView.getText().toString());
        assertEquals(View.INVISIBLE, intro.muteButton.getVisibility());
        assertEquals(View.VISIBLE, intro.infoButton.getVisibility());
        assertEquals(View.VISIBLE, intro.moreless.getVisibility());
        assertEquals("More", intro.morelessText.getText().toString());
        assertMutedLoop(video);
        // Sampling the text size, then advancing 100 ms, detects the prompt's pulsing animation
        // without reading it directly.
        float size = intro.textView.getTextSize();
        idle(100);
        assertTrue("the prompt pulses", size != intro.textView.getTextSize());
    }

    static void assertMutedLoop(ShadowVideoView video) throws Exception {
        MediaPlayer loop = player();
        // Passing a fresh player to the screen's prepared listener exposes what it sets: looping
        // on, both channel volumes at zero.
        video.getOnPreparedListener().onPrepared(loop);
        assertTrue(loop.isLooping());
        assertEquals(0f, shadowOf(loop).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(loop).getRightVolume(), 0f);
    }

    @Test
    public void touchOnVideoOrPromptEntersMenuWhenOkSoundEnds() throws Exception {
        MainMenuActivity home = home().get();
        assertEquals(RAW + R.raw.bg_video, shadowOf(home.videoView).getVideoPath());
        assertMutedLoop(shadowOf(home.videoView));
        IntroActivity intro = introDone();
        IntroActivity introPrompt = introDone();
        MainMenuActivity homePrompt = home().get();
        // Four screens: the first intro and home are touched on the video, their second copies on
        // the prompt view, so both touch targets are covered on each screen.
        for (Activity screen : new Activity[] {intro, introPrompt, home, homePrompt}) {
            touch(screen == intro || screen == home ? view(screen, "videoView") : view(screen, "textView1"));
            // The touch shows a "Loading..." progress dialog while the OK sound plays; the screen
            // keeps running meanwhile.
            AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(loading.isShowing());
            assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage().toString());
            assertFalse(screen.isFinishing());

            // One second equals the duration every source gets from the @Before hook, so the
            // sound's completion runs here, dismissing the dialog and starting the menu.
            idle(1000);
            assertFalse(loading.isShowing());
            assertEquals(MenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void infoButtonShowsCreditDialog() throws Exception {
        for (Activity screen : new Activity[] {introDone(), home().get()}) {
            // button2 is the info button on both screens, with home's copy resolved through the
            // name suffix.
            view(screen, "button2").performClick();
            assertEquals("Zeal 2K15", latestDialog().getTitle().toString());
            assertTrue(latestDialog().getMessage().toString().startsWith("Made by "));
        }
    }

    @Test
    public void moreAndLessSlideTheCouncilListBothWays() throws Exception {
        for (Activity screen : new Activity[] {introDone(), home().get()}) {
            View list = view(screen, "list");
            TextView text = view(screen, "morelessText");
            assertEquals(View.INVISIBLE, list.getVisibility());

            view(screen, "moreless").performClick();
            // 600 ms lets the slide finish before text and visibility are read, in both
            // directions.
            idle(600);
            assertEquals("Less", text.getText().toString());
            assertEquals(View.VISIBLE, list.getVisibility());

            view(screen, "moreless").performClick();
            idle(600);
            assertEquals("More", text.getText().toString());
            assertEquals(View.INVISIBLE, list.getVisibility());
        }
    }

    @Test
    public void councilButtonsOpenTheirDialogs() throws Exception {
        for (Activity screen : new Activity[] {introDone(), home().get()}) {
            view(screen, "button3").performClick();
            assertEquals("About Student's Council", latestDialog().getTitle().toString());
            // The about dialog's view is a ScrollView around a single TextView.
            TextView about = (TextView) ((ScrollView) latestDialog().getView()).getChildAt(0);
            assertEquals(screen.getString(R.string.aboutCouncil), about.getText().toString());

            view(screen, "button4").performClick();
            assertEquals("Council Members", latestDialog().getTitle().toString());
            LinearLayout years = (LinearLayout) ((ScrollView) latestDialog().getView()).getChildAt(0);
            String[] titles = {"S.E. Council Members", "T.E. Council Members", "B.E. Council Members"};
            int[] images = {R.drawable.se, R.drawable.te, R.drawable.be};
            for (int i = 0; i < 3; i++) {
                // Each year button opens its own dialog, so latestDialog now refers to that
                // year's, with its image inside a ScrollView.
                years.getChildAt(i).performClick();
                assertEquals(titles[i], latestDialog().getTitle().toString());
                assertEquals(images[i], resId((ImageView) ((ScrollView) latestDialog().getView()).getChildAt(0)));
            }

            view(screen, "button5").performClick();
            assertEquals("Council Staff Members", latestDialog().getTitle().toString());
            assertEquals(R.drawable.staff, resId((ImageView) ((ScrollView) latestDialog().getView()).getChildAt(0)));
        }
    }

    @Test
    public void backOnIntroIsRefusedUntilItIsDoneAndHomeCloses() throws Exception {
        IntroActivity intro = (IntroActivity) launch().get();
        // Before the intro ends, Back only toasts and the screen stays.
        intro.onBackPressed();
        assertEquals("Still loading...", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        shadowOf(intro.videoView).getOnCompletionListener().onCompletion(player());
        intro.onBackPressed();
        assertTrue(intro.isFinishing());

        // Home, unlike the menu, simply finishes on Back.
        MainMenuActivity home = home().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void leavingStopsTheVideoAndComingBackStartsIt() throws Exception {
        // Intro playing, intro done, home; each is closed before the next is built.
        for (int i = 0; i < 3; i++) {
            // Pass 0 is the intro still playing, pass 1 the intro after its video ended, pass 2
            // home.
            ActivityController<? extends Activity> screen = i < 2 ? launch() : home();
            if (i == 1) shadowOf(((IntroActivity) screen.get()).videoView).getOnCompletionListener().onCompletion(player());
            ShadowVideoView video = shadowOf((VideoView) view(screen.get(), "videoView"));
            TextView prompt = view(screen.get(), "textView1");
            // Pause and stop must leave the video stopped and freeze the prompt's size.
            screen.pause().stop();
            assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
            float size = prompt.getTextSize();
            idle(100);
            assertEquals("the prompt rests while hidden", size, prompt.getTextSize(), 0f);
            screen.restart().start().resume();
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            idle(100);
            // After coming back, the prompt pulses only once the intro is done, so pass 0 expects
            // no change and passes 1 and 2 expect one.
            assertEquals("and pulses again once the intro is done", i > 0, size != prompt.getTextSize());
            // Destroying the screen here keeps its looper tasks from touching the next pass's
            // views.
            screen.pause().stop().destroy();
        }
    }
}
