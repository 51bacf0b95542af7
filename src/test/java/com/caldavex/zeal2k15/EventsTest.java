/*
 * Robolectric tests drive the event menu and the rules screen through their views, advancing the
 * main looper with IntroAndHomeTest.idle and reading toasts, logs, dialogs and started intents
 * from shadows. The menu test taps each of the seven event buttons on a fresh menu, then checks
 * the toast, the fade of the other buttons, the slide and the intent that opens the rules. The
 * rules tests build RulesActivity with an "Event" extra through rules() and check headers, texts,
 * sub-event dialogs and the animated way back to the menu. assertStarted pops the next started
 * intent, so any later check sees only intents started after it.
 */
package com.caldavex.zeal2k15;

import static com.caldavex.zeal2k15.IntroAndHomeTest.idle;
import static com.caldavex.zeal2k15.IntroAndHomeTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The event menu and each event's rules. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Runs the whole setup() lifecycle with the event key as the "Event" extra, so work the screen
     * posts with a delay only runs once a test calls idle.
     */
    static RulesActivity rules(String event) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RulesActivity.class).putExtra("Event", event);
        return Robolectric.buildActivity(RulesActivity.class, intent).setup().get();
    }

    static void assertStarted(Class<? extends Activity> next, Activity screen) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // intent or null, which the double-tap check relies on.
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    static String text(View view) {
        // Only works on Button views; any other view throws ClassCastException here.
        return ((Button) view).getText().toString();
    }

    @Test
    public void eachEventButtonIsNamedFadesTheOthersSlidesAndOpensItsRules() {
        // The three arrays line up by index: button id, expected toast text, and the event key
        // expected in the extra.
        int[] ids = {R.id.dancebtn, R.id.singingbtn, R.id.vocalsbtn,
                R.id.fineartsbtn, R.id.literarybtn, R.id.informalsbtn, R.id.langamingbtn};
        String[] names = {"Dance", "Singing", "Vocals", "Fine Arts", "Literary", "Informals", "LAN Gaming"};
        String[] events = {"dance", "singing", "vocals", "finearts", "literary", "informals", "langaming"};
        for (int i = 0; i < ids.length; i++) {
            // A fresh menu for each button keeps the previous tap's fade, finish and intent out of
            // this pass; ShadowLog is not reset between passes, though.
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            View picked = menu.findViewById(ids[i]);
            picked.performClick();
            assertEquals(names[i], ShadowToast.getTextOfLatestToast());

            idle(1100);
            // The "Before" log entries pile up across the loop's menus, so after tap i there are i
            // + 1, e.g. 3 after the Vocals tap.
            assertEquals("one slide a tap", i + 1, ShadowLog.getLogsForTag("Before").size());
            for (int id : ids) {
                assertEquals(id == ids[i] ? View.VISIBLE : View.INVISIBLE, menu.findViewById(id).getVisibility());
            }
            // The first three buttons slide themselves; for the other four the slide is on
            // menu.img4, e.g. i = 4 (Literary) checks img4.
            View slides = i < 3 ? picked : menu.img4;
            assertTrue(slides.getAnimation() instanceof TranslateAnimation);
            // peek leaves the intent queued so assertStarted can still pop and check it.
            assertEquals(events[i], shadowOf(menu).peekNextStartedActivity().getStringExtra("Event"));
            assertStarted(RulesActivity.class, menu);
        }

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // A second tap 100 ms into the first tap's fade must not queue another rules screen.
        menu.dancebtn.performClick();
        idle(100);
        menu.singingbtn.performClick();
        idle(1100);
        assertStarted(RulesActivity.class, menu);
        // The dance intent was popped just above, so an empty queue proves the singing tap started
        // nothing.
        assertNull("a second tap during the fade opens no second rules screen", shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void backOnMenuOpensHome() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.onBackPressed();
        assertStarted(MainMenuActivity.class, menu);
    }

    @Test
    public void singleEventShowsItsHeaderAndRulesFadingInAfterOneSecond() {
        String[] events = {"dance", "singing"};
        // Header drawables and rule strings line up by index with the event keys.
        int[] headers = {R.drawable.dance_default, R.drawable.singing_default};
        int[] texts = {R.string.dance_rules, R.string.singing_rules};
        for (int i = 0; i < events.length; i++) {
            RulesActivity rules = rules(events[i]);
            assertEquals(headers[i], shadowOf(rules.headImg.getBackground()).getCreatedFromResId());
            assertEquals(rules.getString(texts[i]), rules.textView.getText().toString());
            // No fade is set right after setup; it appears only once looper time has passed.
            assertNull(rules.scrollView.getAnimation());
            idle(500);
            assertTrue(rules.scrollView.getAnimation() instanceof AlphaAnimation);
        }
    }

    @Test
    public void groupEventListsItsSubEventsAndAPickShowsThatOnesRules() {
        RulesActivity rules = rules("langaming");
        assertEquals(R.drawable.lan_big, shadowOf(rules.headImg.getBackground()).getCreatedFromResId());
        // The sub-event dialog does not exist yet; it is created by delayed work that 200 ms of
        // looper time lets run.
        assertNull(rules.alertDialog);
        idle(200);
        assertTrue(rules.alertDialog.isShowing());
        assertEquals("LAN GAMING", latestDialog().getTitle().toString());
        // The dialog's view is a ScrollView whose first child holds one button per sub-event.
        LinearLayout subEvents = (LinearLayout) ((ScrollView) latestDialog().getView()).getChildAt(0);
        assertEquals(2, subEvents.getChildCount());
        assertEquals("FIFA, NFS", text(subEvents.getChildAt(0)));
        assertEquals("Counter Strike", text(subEvents.getChildAt(1)));

        // Picking a sub-event fills the rules text, toasts its name and dismisses the dialog.
        subEvents.getChildAt(1).performClick();
        assertEquals(rules.getString(R.string.counterstrike_rules), rules.textView.getText().toString());
        assertEquals("Counter Strike", ShadowToast.getTextOfLatestToast());
        assertFalse(rules.alertDialog.isShowing());
        idle(1000);
        assertTrue(rules.scrollView.getAnimation() instanceof AlphaAnimation);

        // Back on a group event's rules reopens the same dialog instead of leaving, so the
        // subEvents views taken earlier are still the live buttons.
        rules.onBackPressed();
        assertTrue(rules.alertDialog.isShowing());
        subEvents.getChildAt(0).performClick();
        // The combined button joins two rule strings, each under its own label line.
        assertEquals("FIFA:\n" + rules.getString(R.string.fifa_rules) + "\nNFS:\n" + rules.getString(R.string.nfs_rules),
                rules.textView.getText().toString());
        assertEquals("FIFA, NFS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backToMenuAndBackWithoutDialogFlyOutAndOpenMenuHalfASecondLater() {
        RulesActivity group = rules("vocals");
        idle(200);
        // A group event's dialog carries a positive "Back to Menu" button.
        Button backToMenu = group.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Back to Menu", text(backToMenu));
        backToMenu.performClick();
        assertMenuOpensHalfASecondLater(group);

        RulesActivity single = rules("dance");
        idle(1000);
        single.onBackPressed();
        assertMenuOpensHalfASecondLater(single);
    }

    static void assertMenuOpensHalfASecondLater(RulesActivity rules) {
        // Leaving is not immediate: the screen keeps running until the fly-out has had its half
        // second.
        assertFalse(rules.isFinishing());
        idle(500);
        assertTrue(rules.scrollView.getAnimation() instanceof TranslateAnimation);
        assertTrue(rules.headImg.getAnimation() instanceof TranslateAnimation);
        // The menu is entered with the push-up transition pair set through
        // overridePendingTransition.
        assertEquals(R.anim.push_up_in, shadowOf(rules).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_up_out, shadowOf(rules).getPendingTransitionExitAnimationResourceId());
        assertStarted(MenuActivity.class, rules);
    }
}
