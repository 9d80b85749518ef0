/*
 * Shows one chapter's text in a vertically scrolling view, with controls for play and pause, text
 * size and speed, text colour, sharing and favourites. onCreate reads the chapter name, content
 * and id from the launching Intent, picks a banner from Constants.bannerAdStatus and wires the
 * bottom-bar buttons. The options menu offers the same actions through option. Favourite state is
 * kept through SQLiteHelper, keyed by the chapter id. Scrolling is held by tvChapDesc, which
 * starts paused, is paused again in onPause and is stopped in onDestroy.
 */
package com.elrenia.hindibhagavadgita;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrenia.hindibhagavadgita.database.SQLiteHelper;
import com.elrenia.hindibhagavadgita.iap.iapvar;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DescriptionActivity extends AppCompatActivity {
    LinearLayout play, share, fav, more, color;
    String dataId;
    ImageView delete;
    String chname, chcontent, chid;
    Activity context = this;
    VerticalMarqueeTextView tvChapDesc;
    private Menu menu;
    Button btnClosePopup;
    /**
     * Last speed-slider value. The Zoom dialog shows a value of 0, meaning nothing was stored, as
     * 50.
     */
    int textSpeed = 0;
    int index;
    TextView txt_play, tootlbar_title;
    ImageView back, img_next, img_play, imfav;
    SharedPreferences sp;
    /**
     * Menu auto-scroll toggle, 0 off and 1 on, flipped only by the toggle menu item.
     */
    int autoscrollflag;
    private SQLiteHelper helper;
    RelativeLayout adViewLayout;
    ArrayList<DataModel> arrayList;
    int Position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_description);

        adViewLayout = findViewById(R.id.layout_bottom);

            // The ads_v1 flag from the iap package sets the ad strip's visibility before any
            // banner is loaded.
            if (iapvar.ads_v1) {
                adViewLayout.setVisibility(View.GONE);
            } else {
                adViewLayout.setVisibility(View.VISIBLE);
            }
            try {
                // Offline hides the strip whatever ads_v1 said. Online, bannerAdStatus 1, 2 or 3
                // picks StartApp, AdMob or Facebook, and any other value leaves the strip empty.
                if (Constants.isCheckInternetcon(context)) {
                    if (Constants.bannerAdStatus == 1) {
                        Constants.loadStartappBannerAd(context, adViewLayout);
                    } else if (Constants.bannerAdStatus == 2) {
                        Constants.loadAdmobBannerAd(context, adViewLayout);
                    } else if (Constants.bannerAdStatus == 3) {
                        Constants.loadfacebookBannerAd(context, adViewLayout);
                    }
                } else {
                    adViewLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex){ ex.printStackTrace(); }

        play = findViewById(R.id.play);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        more = findViewById(R.id.more);
        color = findViewById(R.id.color);
        txt_play = findViewById(R.id.txt_play);
        imfav = findViewById(R.id.imfav);
        tootlbar_title = findViewById(R.id.tootlbar_title);
        // Private preferences file "VA", which Zoom reads for the stored text size and speed.
        sp = getSharedPreferences("VA", MODE_PRIVATE);

        helper = new SQLiteHelper(this);
        // A missing "position" extra gives 0, and missing string extras come through as null.
        arrayList = (ArrayList<DataModel>) getIntent().getSerializableExtra("data");
        Position = getIntent().getIntExtra("position", 0);
        chcontent = getIntent().getStringExtra("ch");
        Log.i("chname", "chcontent: " + chcontent);
        chname = getIntent().getStringExtra("chname");
        Log.i("chname", "chname: " + chname);
        chid = getIntent().getStringExtra("chid");
        Log.i("chname", "chid: " + chid);
        img_next = findViewById(R.id.img_next);
        img_play = findViewById(R.id.img_play);
        back = findViewById(R.id.back);
        delete = findViewById(R.id.delete);

        // Values of count other than 0 and 1 leave the visibility set by the layout.
        if (Constants.count == 1) {
            delete.setVisibility(View.VISIBLE);
        } else if (Constants.count == 0) {
            delete.setVisibility(View.GONE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls helper.delete with this chapter's id; the toast is shown whatever that
                // call did.
                helper.delete(chid);
                Toast.makeText(context, "Remove Favourite", Toast.LENGTH_SHORT).show();
            }
        });
        tvChapDesc = findViewById(R.id.tvChapDesc);
        tvChapDesc.setMovementMethod(new ScrollingMovementMethod());
        // The text starts paused with a duration of 50, which matches the speed slider's default
        // of 50 (100 - 50).
        tvChapDesc.pauseMarquee();
        tvChapDesc.setDuration(50);
        tvChapDesc.setText(chcontent);
        tootlbar_title.setText(chname);
        Log.i("chsizep0", "chsizep0: " + Position);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the view's own paused state; autoscrollflag is only logged here, not
                // changed.
                if (tvChapDesc.isPaused()) {
                    img_play.setImageResource(R.drawable.push);
                    txt_play.setText("Pause");
                    Log.i("autoscrollflag", "onClick: " + autoscrollflag);
                    tvChapDesc.resumeMarquee();
                } else {
                    img_play.setImageResource(R.drawable.play);
                    txt_play.setText("Play");
                    Log.i("autoscrollflag", "onClick12: " + autoscrollflag);
                    tvChapDesc.pauseMarquee();
                }
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Zoom();
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favorite();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "buyjh");
                // Shares the text currently shown in the view, as plain text through the system
                // chooser.
                sendIntent.putExtra(Intent.EXTRA_TEXT, tvChapDesc.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
            }
        });
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opaque black is the picker's starting colour.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(DescriptionActivity.this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        tvChapDesc.setTextColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                });
                dialog.show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mp3menu, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item as handled, whatever option returns.
        option(item);
        return true;
    }

    public boolean option(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Returns false for home, but onOptionsItemSelected ignores that value.
                return false;
            case R.id.share_text:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "buyjh");
                sendIntent.putExtra(Intent.EXTRA_TEXT, tvChapDesc.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
                return true;
            case R.id.zoom_text:
                Zoom();
                return true;
            case R.id.bookmark_btn:

                return true;
            case R.id.menu_fav:
                favorite();
                return true;
            case R.id.color_btn:
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        tvChapDesc.setTextColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                dialog.show();
                return true;
            case R.id.toggle_btn:
                // Going from 0 to 1 shows the stop icon and resumes scrolling only if it was
                // paused; going from 1 to 0 shows the play icon and pauses.
                if (autoscrollflag == 0) {
                    item.setIcon(getResources().getDrawable(R.drawable.push));
                    item.setTitle("Stop Scroll");
                    autoscrollflag = 1;
                    if (tvChapDesc.isPaused()) {
                        tvChapDesc.resumeMarquee();
                    }
                } else {
                    autoscrollflag = 0;
                    item.setIcon(getResources().getDrawable(R.drawable.play));
                    item.setTitle("Auto Scroll");
                    tvChapDesc.pauseMarquee();
                }
                return true;
        }
        // Ids not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a popup with size and speed sliders that change tvChapDesc live as they move.
     */
    private void Zoom() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.screen_popup);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final SeekBar mSeekW = dialog.findViewById(R.id.textsize);
        final SeekBar mSeekS = dialog.findViewById(R.id.textspeed);
        // The size slider starts at the stored "textsize", or 20 when none is stored.
        mSeekW.setProgress(sp.getInt("textsize", 20));
        textSpeed = sp.getInt("textspeed", 0);
        // A stored speed of 0, or no stored speed, shows the slider at 50.
        if (textSpeed == 0) {
            mSeekS.setProgress(50);
        } else {
            mSeekS.setProgress(textSpeed);
        }
        mSeekS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Higher progress gives a shorter duration: progress 80 sets 20, and progress 0
                // sets 100.
                tvChapDesc.setDuration(100 - progresValue);
                textSpeed = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSeekW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress becomes the text size directly in scaled pixels, the default unit of
                // setTextSize(float); progress 0 gives size 0.
                tvChapDesc.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Because the dialog is cancelable, Back also dismisses it, not only this button.
        btnClosePopup = dialog.findViewById(R.id.btn_close_popup);
        btnClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void favorite() {
        // When checkExists reports the chapter, its favourite value is set to 0; otherwise it is
        // set to 1, keyed by chid in both cases.
        boolean isFavorite = helper.checkExists(chid);
        if (isFavorite == true) {
            helper.updateFavorite(chid, 0);
            Toast.makeText(context, "Remove to favorite", Toast.LENGTH_SHORT).show();
        } else {
            helper.updateFavorite(chid, 1);
            Toast.makeText(context, "add to favorite", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onPause() {
        // Pausing here keeps the text from scrolling while the screen isn't in the foreground; the
        // play button's label is left as it was.
        tvChapDesc.pauseMarquee();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The marquee is stopped before the activity is torn down.
        tvChapDesc.stopMarquee();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
