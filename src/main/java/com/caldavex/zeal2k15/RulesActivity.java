/*
 * Shows the rules for one festival event, chosen by the "Event" string the starting Intent
 * carries. A header button slides up from below and a rules pane fades in. For two events the
 * rules text is set at once. For five event groups the fade-in is held back, and after 700 ms a
 * dialog of sub-event buttons lets the user pick which rules fill the pane; each pick re-posts the
 * shared fade-in runnable r on handler h. The dialog is kept in alertDialog so Back re-opens it,
 * while leaving goes through exitAnim and, 500 ms later, starts MenuActivity and finishes this
 * screen.
 */
package com.caldavex.zeal2k15;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class RulesActivity extends Activity {

    /**
     * Kept as a field so the runnables posted in onCreate can read the "Event" extra again when
     * they fire 700 ms later and call showSubEvents.
     */
    Intent intent;
    /**
     * The one Handler that r is posted on. onCreate, every sub-event button and onDestroy all use
     * this instance, so h.removeCallbacks(r) cancels whatever fade-in posted through it is still
     * waiting.
     */
    Handler h;
    /**
     * Fades in the rules pane. Posting it again restarts the 500 ms fade from fully transparent,
     * which is how the text for a newly picked sub-event is revealed.
     */
    Runnable r;
    /**
     * Replaced on every showSubEvents call; only the dialog it creates is used after that call
     * returns.
     */
    AlertDialog.Builder ad;
    /**
     * Null until showSubEvents first builds a dialog. dismiss() leaves it set, so from then on
     * onBackPressed shows this dialog again instead of leaving the screen.
     */
    AlertDialog alertDialog;

    Button headImg;
    TextView textView;
    LinearLayout rootLayout;

    /**
     * The rules pane from the layout, which r fades in and exitAnim throws off-screen. It is a
     * different view from the local scrollView1 that each dialog builds for its button list.
     */
    ScrollView scrollView;

    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        // The layout must be set before the findViewById lookups; with no layout they return null,
        // and the later setText, setBackgroundResource and animation calls would throw
        // NullPointerException.
        setContentView(R.layout.activity_rules);
        headImg = (Button) findViewById(R.id.headImg);
        textView = (TextView) findViewById(R.id.rules);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        rootLayout = (LinearLayout) findViewById(R.id.rootLinearLayout);

        // The fade-in is scheduled before the event is known, and the group cases below cancel it.
        // The pane then only fades in after a sub-event is chosen.
        h = new Handler();
        r = new Runnable() {
            @Override
            public void run() {
                fadeIn(scrollView);
            }
        };
        // One second puts the fade after the header's 500 ms slide from comeUp, which starts at
        // the end of onCreate, so the rules appear once the header is in place.
        h.postDelayed(r, 1000);

        intent = getIntent();
        // The "Event" extra must be present, because switching on a null String throws
        // NullPointerException. A value that matches no case keeps the layout's own header
        // background and text, and the fade-in already posted still runs.
        switch (intent.getStringExtra("Event"))
        {
            // The plain events set their rules straight away; the fade-in posted above reveals
            // them after one second.
            case "dance":
                headImg.setBackgroundResource(R.drawable.dance_default);
                textView.setText(R.string.dance_rules);
                break;
            case "singing":
                headImg.setBackgroundResource(R.drawable.singing_default);
                textView.setText(R.string.singing_rules);
                break;
            // The group events cancel the pending fade-in and open the sub-event dialog 700 ms
            // later, after the header has finished its 500 ms slide. The pane's text is replaced
            // only when a button in that dialog is pressed. The next four cases repeat this with
            // their own header images.
            case "vocals":
                headImg.setBackgroundResource(R.drawable.vocals_default);
                h.removeCallbacks(r);
                // This runnable is posted on a separate Handler, not through h, so it is not the r
                // that onDestroy removes. When it runs, showSubEvents first checks isFinishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSubEvents(intent.getStringExtra("Event"));
                    }
                }, 700);
                break;
            case "finearts":
                headImg.setBackgroundResource(R.drawable.finearts_big);
                h.removeCallbacks(r);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSubEvents(intent.getStringExtra("Event"));
                    }
                }, 700);
                break;
            case "literary":
                headImg.setBackgroundResource(R.drawable.literary_big);
                h.removeCallbacks(r);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSubEvents(intent.getStringExtra("Event"));
                    }
                }, 700);
                break;
            case "informals":
                headImg.setBackgroundResource(R.drawable.informals_big);
                h.removeCallbacks(r);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSubEvents(intent.getStringExtra("Event"));
                    }
                }, 700);
                break;
            case "langaming":
                headImg.setBackgroundResource(R.drawable.lan_big);
                h.removeCallbacks(r);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSubEvents(intent.getStringExtra("Event"));
                    }
                }, 700);
                break;
        }
                // Runs after the switch whichever case matched, including a value with no case, so
                // the header slides up from below in every run that gets past the switch.
                comeUp(headImg);
    }

    /**
     * Builds and shows a dialog listing the sub-events of group s, and each button loads that
     * sub-event's rules. A value other than the five groups gives a dialog with no title or list,
     * only "Back to Menu". Nothing is shown once Back has finished this screen.
     */
    public void showSubEvents(String s){
        if (isFinishing()) return;
        // A new builder, button column and scroll view are made on each call, so every dialog
        // holds its own freshly built buttons; the builder replaces the one previously held in ad.
        ad = new AlertDialog.Builder(this);
        LinearLayout linearLayout = new LinearLayout(this);
        // Wraps the button column so that long lists, such as the twelve literary buttons, can
        // scroll inside the dialog instead of being cut off.
        ScrollView scrollView1 = new ScrollView(this);

        // Each case sets a title, builds one Button per sub-event with its own listener, and
        // stacks the buttons in the order they are added to the column.
        switch (s){
            case "vocals":
                ad.setTitle("VOCALS");

                Button westpop = new Button(this);
                westpop.setText("Western/Popular Vocals");
                // Every sub-event listener in this method follows the same four steps: put that
                // sub-event's rules in the pane, re-post r so the pane fades in again, show a long
                // toast with the button's label, and dismiss the dialog.
                westpop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.vocals_rules);
                        // The pane keeps its current look for one second, then r fades it from
                        // transparent to opaque over 500 ms, showing the text set just above.
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Western/Popular Vocals", Toast.LENGTH_LONG).show();
                        // alertDialog is read when the button is clicked, not when the listener is
                        // made; by then the assignment at the end of this method has set it to the
                        // dialog that holds this button. Dismissing keeps the field set, so Back
                        // can bring the list back.
                        alertDialog.dismiss();
                    }
                });

                Button instru = new Button(this);
                instru.setText("Instrumentals");
                instru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.instrumentals_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Instrumentals", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button admad = new Button(this);
                admad.setText("Ad-Mad Show");
                admad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.admad_show_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Ad-Mad Show", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button splay = new Button(this);
                splay.setText("Street Play");
                splay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.streetplay_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Street Play", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button monoact= new Button(this);
                monoact.setText("Mono Acting");
               monoact.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       textView.setText(R.string.monoacting_rules);
                       h.postDelayed(r, 1000);
                       Toast.makeText(RulesActivity.this, "Mono Acting", Toast.LENGTH_LONG).show();
                       alertDialog.dismiss();
                   }
               });

                Button mtv= new Button(this);
                mtv.setText("Mock the Voice");
                mtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.mockthevoice_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Mock the Voice", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button sem= new Button(this);
                sem.setText("Spoof'Em Up");
                sem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.spoofemUp_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Spoof'Em Up", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                // Vertical orientation puts one button per row; LinearLayout is horizontal by
                // default, which would squeeze all seven buttons into one line.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(westpop);
                linearLayout.addView(instru);
                linearLayout.addView(admad);
                linearLayout.addView(splay);
                linearLayout.addView(monoact);
                linearLayout.addView(mtv);
                linearLayout.addView(sem);

                // A ScrollView takes a single direct child, so the buttons reach it through the
                // LinearLayout rather than being added one by one.
                scrollView1.addView(linearLayout);
                ad.setView(scrollView1);
                break;
            case "finearts"    :
                // Five buttons, built on the same pattern as the vocals case.
                ad.setTitle("FINE ARTS");

                Button rango = new Button(this);
                rango.setText("Rangoli");
                rango.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.rangoli_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Rangoli", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button fp = new Button(this);
                fp.setText("Face Painting");
                fp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.facepainting_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Face Painting", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button csket = new Button(this);
                csket.setText("Charcoal Sketching");
                csket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.charcoalsketching_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Charcoal Sketching", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button smas = new Button(this);
                smas.setText("Style Masters");
                smas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.stylemasters_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Style Masters", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button diu = new Button(this);
                diu.setText("Do it Yourself !");
                diu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.doityourself_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Do it Yourself !", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(rango);
                linearLayout.addView(fp);
                linearLayout.addView(csket);
                linearLayout.addView(smas);
                linearLayout.addView(diu);

                scrollView1.addView(linearLayout);
                ad.setView(scrollView1);
                break;
            case "literary":
                // Twelve buttons, the longest list, built on the same pattern; this is where the
                // scroll view matters most.
                ad.setTitle("LITERARY");

                Button llw = new Button(this);
                llw.setText("Love letter writing");
                llw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.loveletterwritting_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Love letter writing", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button csw = new Button(this);
                csw.setText("Creative Story Writing");
                csw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.creativestorywriting_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Creative Story Writing", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

               Button pd = new Button(this);
                pd.setText("Parliamentary Debate");
                pd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.parliamentarydebate_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Parliamentary Debate", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button d = new Button(this);
                d.setText("Debate (Marathi and Hindi)");
                d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.debate_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Debate (Marathi and Hindi)", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button bq = new Button(this);
                bq.setText("Bollywood Quiz");
                bq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.bollywoodquiz_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Bollywood Quiz", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button vbb = new Button(this);
                vbb.setText("VCET's Best Bahanebaaz");
                vbb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.vcetsbestbahanebaaz_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "VCET's Best Bahanebaaz", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button ttt = new Button(this);
                ttt.setText("Twist The Tunes");
                ttt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.twistthetunes_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Twist The Tunes", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button vct = new Button(this);
                vct.setText("VCET Crime Tracker");
                vct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.vcetcrimetracker_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "VCET Crime Tracker", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button fidi = new Button(this);
                fidi.setText("Face it, Do it");
                fidi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.faceitdoit_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Face it, Do it", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button cot = new Button(this);
                cot.setText("Clash of the Titans");
                cot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.clashofthetitans_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Clash of the Titans", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button toont = new Button(this);
                toont.setText("TOON Trivia");
                toont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.toontrivia_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "TOON Trivia", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button meh = new Button(this);
                meh.setText("Mehandi Competetion");
                meh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.mehandicompetition_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Mehandi Competetion", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(llw);
                linearLayout.addView(csw);
                linearLayout.addView(pd);
                linearLayout.addView(d);
                linearLayout.addView(bq);
                linearLayout.addView(vbb);
                linearLayout.addView(ttt);
                linearLayout.addView(vct);
                linearLayout.addView(fidi);
                linearLayout.addView(cot);
                linearLayout.addView(toont);
                linearLayout.addView(meh);

                scrollView1.addView(linearLayout);
                ad.setView(scrollView1);

                break;
            case "informals":
                // Eight buttons, built on the same pattern as the vocals case.
                ad.setTitle("INFORMALS");

                Button th = new Button(this);
                th.setText("Treasure Hunt");
                th.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.treasurehunt_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Treasure Hunt", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

               Button tp = new Button(this);
                tp.setText("True Pals");
                tp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.truepals_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "True Pals", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

               Button ant = new Button(this);
                ant.setText("Antakshari");
                ant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.antakshari_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Antakshari", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

               Button dc = new Button(this);
                dc.setText("Dumb Charades");
                dc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.dumbcharades_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Dumb Charades", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

               Button nf = new Button(this);
                nf.setText("Neon Football");
                nf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.neonfootball_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Neon Football", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

               Button nc = new Button(this);
                nc.setText("Neon Cricket");
                nc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.neoncricket_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Neon Cricket", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button lq = new Button(this);
                lq.setText("Logo Quiz");
                lq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.logoquiz_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Logo Quiz", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button cq = new Button(this);
                cq.setText("Cricket Quiz");
                cq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.cricketquiz_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Cricket Quiz", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(th);
                linearLayout.addView(tp);
                linearLayout.addView(ant);
                linearLayout.addView(dc);
                linearLayout.addView(nf);
                linearLayout.addView(nc);
                linearLayout.addView(lq);
                linearLayout.addView(cq);

                scrollView1.addView(linearLayout);
                ad.setView(scrollView1);
                break;
            case "langaming":
                // Two buttons, the first of which shows two rule sets together.
                ad.setTitle("LAN GAMING");

                Button fn = new Button(this);
                fn.setText("FIFA, NFS");
                fn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single resource id could show only one string, so both rule strings
                        // are read from resources and joined, each after its own "FIFA:" or "NFS:"
                        // heading line.
                        textView.setText("FIFA:\n" + getResources().getString(R.string.fifa_rules)+"\nNFS:\n"+getResources().getString(R.string.nfs_rules));
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "FIFA, NFS", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                Button cs = new Button(this);
                cs.setText("Counter Strike");
                cs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText(R.string.counterstrike_rules);
                        h.postDelayed(r, 1000);
                        Toast.makeText(RulesActivity.this, "Counter Strike", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });

                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(fn);
                linearLayout.addView(cs);

                scrollView1.addView(linearLayout);
                ad.setView(scrollView1);
                break;
        }
        // Once a dialog exists, onBackPressed only re-opens it, so this button is the path off the
        // screen. Pressing a positive button also closes the dialog.
        ad.setPositiveButton("Back to Menu", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The two views are sent off-screen first. The 500 ms delay below matches
                // exitAnim's 500 ms duration, so the menu opens just as they leave.
                exitAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If Back to Menu is pressed, the dialog is brought back with Back, and
                        // Back to Menu is pressed again within 500 ms, the second runnable finds
                        // this screen finishing and does not start MenuActivity a second time.
                        if (isFinishing()) return;
                        startActivity(new Intent(RulesActivity.this, MenuActivity.class));
                        // The push-up pair must be set right after startActivity to replace the
                        // default transition for this switch of screens.
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        // Finishing removes this screen from the back stack, so Back from the menu
                        // does not come back here.
                        finish();
                    }
                }, 500);
            }
        });
        // Assigned before show so that every button listener built above, which reads this field
        // only when clicked, dismisses this very dialog.
        alertDialog = ad.create();
        alertDialog.show();
    }

    /**
     * Slides view up from one screen height below its place to its place in 500 ms. The set holds
     * two translations whose offsets add up. The first lasts 0 ms and is kept by fillAfter, so it
     * moves the view down by the screen height from the first frame; the second moves it up by the
     * same amount over 500 ms. On a 1920-pixel-high display the view starts drawn at +1920 and
     * ends at 1920 − 1920 = 0, its laid-out spot.
     */
    public void comeUp(final View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int[] originalPos = new int[2];
        view.getLocationOnScreen(originalPos);

        // With a duration of 0 this part is fully applied from the first frame, and fillAfter
        // keeps its +height offset for the whole set.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 0, dm.heightPixels);
        translateAnimation1.setDuration(0);
        translateAnimation1.setFillAfter(true);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, -dm.heightPixels);
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(true);

        // Passing true makes both children use the set's interpolator, so the jump and the slide
        // follow one shared timing curve.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);

        view.startAnimation(animationSet);
    }

    /**
     * Takes v from fully transparent to fully opaque over 500 ms. fillAfter holds the last frame
     * at alpha 1 after the animation ends. Called again on the same view, it restarts from alpha
     * 0, so the view blinks out and fades back in.
     */
    public void fadeIn(View v){
        Animation animation= new AlphaAnimation(0,1);
        animation.setFillAfter(true);
        animation.setDuration(500);
        v.startAnimation(animation);
    }

    /**
     * Sends the rules pane up and to the right and the header down and to the left, each by a full
     * display width and height, over 500 ms. On a 1080 by 1920 display the pane ends offset by
     * (+1080, −1920) and the header by (−1080, +1920). fillAfter holds both there until the
     * delayed finish() removes the screen, so they do not snap back in the meantime.
     */
    public void exitAnim(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int[] scrollPos = new int[2];
        int[] imagePos = new int[2];

        scrollView.getLocationOnScreen(scrollPos);
        headImg.getLocationOnScreen(imagePos);

        // Both views are measured from the display metrics, not from the views' own sizes, so each
        // one moves a full screen width and height whatever its size.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,dm.widthPixels, 0, -dm.heightPixels);
        translateAnimation.setDuration(500);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, -dm.widthPixels, 0, dm.heightPixels);
        translateAnimation1.setDuration(500);


        translateAnimation.setFillAfter(true);
        translateAnimation1.setFillAfter(true);

        // Both animations start together and share the same 500 ms duration, so the views leave at
        // the same time.
        scrollView.startAnimation(translateAnimation);
        headImg.startAnimation(translateAnimation1);
    }

    /**
     * Back either leaves the screen or re-opens the sub-event list. With no dialog built yet (the
     * two plain events, an Event value with no case, or a group event in its first 700 ms) it runs
     * the same exit as Back to Menu. Otherwise it only shows the kept dialog again.
     */
    @Override
    public void onBackPressed() {
        if (alertDialog == null) {
            exitAnim();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the first exit opens the menu; a second Back within 500 ms finds this
                    // screen finishing.
                    if (isFinishing()) return;
                    startActivity(new Intent(RulesActivity.this, MenuActivity.class));
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    finish();
                }
            }, 500);
        }else{
            // Showing the dismissed dialog again brings back its buttons as they were built, so
            // the user can pick another sub-event without leaving the screen.
            alertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sub-event dialog and the pending fade-in must not outlive this screen.
        if (alertDialog != null) alertDialog.dismiss();
        h.removeCallbacks(r);
    }
}
