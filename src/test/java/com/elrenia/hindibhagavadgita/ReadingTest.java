/*
 * Drives the reading screen under Robolectric the way a user reaches it: tap the first home row,
 * then the first verse row, then act on the screen that opens. Checks cover the verse text and
 * title, auto-scroll through the play button, the more dialog and the menu toggle, the colour
 * picker, sharing, favourites, and which banner SDK fills the bottom layout. Scrolling is measured
 * by advancing the main looper's clock and comparing getScrollY before and after. Some tests write
 * static Constants fields directly before opening the screen.
 */
package com.elrenia.hindibhagavadgita;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The reading screen and the favourites list, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * Expected text of verse 1.1, and also the line repeated by longText to overflow the view.
     */
    private static final String FIRST_VERSE = "धृतराष्ट्र संजय से पूछते हैं कि कुरुक्षेत्र में क्या हुआ।";

    @Before
    public void setUp() {
        // Runs before each test, ahead of any activity being built.
        AppHost.reset();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so calling
     * this before the list has laid out throws NullPointerException.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Home, chapter 1, its first verse. */
    private static DescriptionActivity openVerse() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        tapRow(home.findViewById(R.id.recycler), 0);
        // The chapter screen that the home tap started is taken from AppHost.next, and its first
        // row is verse 1 of chapter 1.
        tapRow(AppHost.next(1000).findViewById(R.id.recyclerview), 0);
        return (DescriptionActivity) AppHost.next(1000);
    }

    /** Gives the text more lines than the view shows, and lets it be laid out, so it can scroll. */
    private static VerticalMarqueeTextView longText(DescriptionActivity reading) {
        VerticalMarqueeTextView text = reading.findViewById(R.id.tvChapDesc);
        // new char[60] is 60 NUL characters, and replacing each with the verse plus a newline
        // gives 60 lines, far more than the view's height shows.
        text.setText(new String(new char[60]).replace("\0", FIRST_VERSE + "\n"));
        // Letting 100 ms of looper time pass runs layout, so the view has a scroll range before
        // any scroll is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return text;
    }

    /**
     * Returns the pixels scrolled during millis of looper time: positive while the text moves
     * down, 0 while it is stopped.
     */
    private static int scrolledIn(VerticalMarqueeTextView text, int millis) {
        int before = text.getScrollY();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return text.getScrollY() - before;
    }

    @Test
    public void verseShowsItsTextAndPlayScrollsItUntilPausedOrLeft() throws Exception {
        DescriptionActivity reading = openVerse();
        VerticalMarqueeTextView text = reading.findViewById(R.id.tvChapDesc);
        assertEquals(FIRST_VERSE, text.getText().toString());
        assertEquals("श्लोक 1.1", ((TextView) reading.findViewById(R.id.tootlbar_title)).getText());
        longText(reading);
        // Before play is pressed, half a second of clock gives no movement at all.
        assertEquals(0, scrolledIn(text, 500));

        reading.findViewById(R.id.play).performClick();
        assertEquals("Pause", ((TextView) reading.findViewById(R.id.txt_play)).getText());
        // More than 5 pixels in one second counts as scrolling. A second click flips the label
        // back and the movement stops.
        assertTrue(scrolledIn(text, 1000) > 5);

        reading.findViewById(R.id.play).performClick();
        assertEquals("Play", ((TextView) reading.findViewById(R.id.txt_play)).getText());
        assertEquals(0, scrolledIn(text, 500));

        reading.findViewById(R.id.play).performClick();
        // The activity is paused directly while scrolling, and the view must report itself paused.
        reading.onPause();
        assertTrue(text.isPaused());
    }

    @Test
    public void moreDialogSetsTextSizeAndScrollSpeed() throws Exception {
        DescriptionActivity reading = openVerse();
        VerticalMarqueeTextView text = longText(reading);
        reading.findViewById(R.id.play).performClick();
        // Distance at the default speed, used as the baseline for the speed seek bar.
        int atDefaultSpeed = scrolledIn(text, 1000);

        reading.findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.textspeed)).setProgress(90);
        // Moving the speed bar to 90 must more than double the distance covered in one second.
        assertTrue(scrolledIn(text, 1000) > 2 * atDefaultSpeed);

        ((SeekBar) dialog.findViewById(R.id.textsize)).setProgress(40);
        // The size bar's progress is taken as scaled pixels. For example, progress 40 at a
        // scaledDensity of 1.5 gives a text size of 60 px.
        assertEquals(40 * reading.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        dialog.findViewById(R.id.btn_close_popup).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourPickerOkSetsTheTextColour() throws Exception {
        DescriptionActivity reading = openVerse();
        reading.findViewById(R.id.color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs any work posted by the button before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF000000, ((TextView) reading.findViewById(R.id.tvChapDesc)).getCurrentTextColor());
    }

    @Test
    public void shareSendsTheVerseText() throws Exception {
        DescriptionActivity reading = openVerse();
        reading.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FIRST_VERSE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteTogglesAndTheFavouritesListShowsItUntilDeleted() throws Exception {
        DescriptionActivity reading = openVerse();
        // The delete button stays hidden when the verse is reached from home.
        assertEquals(View.GONE, reading.findViewById(R.id.delete).getVisibility());
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // txtView is the empty-list notice: visible with no favourites, gone once one exists.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.txtView).getVisibility());

        reading.findViewById(R.id.fav).performClick();
        assertEquals("add to favorite", ShadowToast.getTextOfLatestToast());
        reading.findViewById(R.id.fav).performClick();
        assertEquals("Remove to favorite", ShadowToast.getTextOfLatestToast());
        // Three clicks add, remove, then add again, so an odd count leaves the verse saved.
        reading.findViewById(R.id.fav).performClick();

        // A new FavoriteActivity is built so the list reloads the saved verse.
        favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.GONE, favourites.findViewById(R.id.txtView).getVisibility());
        RecyclerView list = favourites.findViewById(R.id.recyclerview);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("श्लोक 1.1", ((TextView) row.findViewById(R.id.txt_title)).getText());
        assertEquals("", ((TextView) row.findViewById(R.id.no)).getText());

        tapRow(list, 0);
        // A verse opened from the favourites list shows delete, and deleting the only favourite
        // brings the empty notice back.
        DescriptionActivity fromFavourites = (DescriptionActivity) AppHost.next(1000);
        assertEquals(View.VISIBLE, fromFavourites.findViewById(R.id.delete).getVisibility());
        fromFavourites.findViewById(R.id.delete).performClick();
        favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.txtView).getVisibility());
    }

    @Test
    public void menuToggleStartsAndStopsTheScroll() throws Exception {
        DescriptionActivity reading = openVerse();
        // RoboMenu supplies a menu without a real toolbar; onCreateOptionsMenu fills it so the
        // toggle item can be found.
        RoboMenu menu = new RoboMenu(reading);
        reading.onCreateOptionsMenu(menu);
        MenuItem toggle = menu.findItem(R.id.toggle_btn);
        VerticalMarqueeTextView text = longText(reading);

        // Each selection flips the title between "Stop Scroll" and "Auto Scroll" and starts or
        // stops the scroll to match.
        reading.onOptionsItemSelected(toggle);
        assertEquals("Stop Scroll", toggle.getTitle());
        assertTrue(scrolledIn(text, 1000) > 5);
        reading.onOptionsItemSelected(toggle);
        assertEquals("Auto Scroll", toggle.getTitle());
        assertEquals(0, scrolledIn(text, 500));
    }

    @Test
    public void bannerComesFromTheSdkTheAdConfigNames() throws Exception {
        // Gives the Facebook branch a placement id before status 3 is reached.
        Constants.fbBannerAdunitID = "fb-banner-14";
        String[] banners = {"com.startapp.android.publish.ads.banner.Banner",
                "com.google.android.gms.ads.AdView", "com.facebook.ads.AdView"};
        // Status n must give banners[n - 1]: 1 StartApp, 2 Google, 3 Facebook. Each banner reads
        // "Ad", and the bottom layout is visible.
        for (int status = 1; status <= 3; status++) {
            Constants.bannerAdStatus = status;
            RelativeLayout bottom = openVerse().findViewById(R.id.layout_bottom);
            assertEquals(View.VISIBLE, bottom.getVisibility());
            assertEquals(banners[status - 1], bottom.getChildAt(0).getClass().getName());
            assertEquals("Ad", ((TextView) bottom.getChildAt(0)).getText());
        }
    }
}
