/*
 * Checks the home screen, built as a full FirstActivity: the chapter grid and its ad cells, what a
 * tap on a chapter or verse starts, the options menu and the back dialog. Started screens are read
 * from the application's shadow record of started intents, and AppHost.next builds the next screen
 * when a test needs its views.
 */
package com.elrenia.hindibhagavadgita;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrenia.hindibhagavadgita.iap.iapvar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: the chapter grid, opening a chapter and a verse, the menu and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * getNextStartedActivity pops recorded intents in start order, so each assertion consumes one,
     * and a leftover intent would surface in a later check.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // Static purchase and ad state outlives a test, so each test starts from fresh values with
        // the ad-config server unreachable.
        AppHost.reset();
    }

    /**
     * Each call builds a new home screen through the whole setup lifecycle.
     */
    private static RecyclerView grid() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.recycler);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gridListsTheEighteenChaptersWithAnAdCellAtEveryFifthPlace() {
        RecyclerView grid = grid();
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // 18 chapters plus ad cells at positions 4, 9, 14 and 19, where (i + 1) % 5 is 0, give 22
        // items.
        assertEquals(18 + 4, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int expected = (i + 1) % 5 == 0 ? 2 : 1;
            assertEquals(expected, adapter.getItemViewType(i));
            // Span size must equal the view type: 2 for an ad cell, 1 for a chapter.
            assertEquals(expected, spans.getSpanSize(i));
        }
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("अर्जुनविषादयोग", text(first, R.id.txt_title));
        assertEquals(R.drawable.ch1, shadowOf(((ImageView) first.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        RecyclerView.ViewHolder adHolder = grid.findViewHolderForAdapterPosition(4);
        ViewGroup adCell = (ViewGroup) adHolder.itemView;
        // Right after building, the ad cell's first child is a TextView reading "Ad".
        assertEquals("Ad", ((TextView) adCell.getChildAt(0)).getText());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter).bindViewHolder(adHolder, 9);
        assertEquals(1, adCell.getChildCount());
    }

    @Test
    public void gridHasNoAdCellsOnceAdsAreRemoved() {
        // Set before the grid is built, so the adapter must leave out every ad cell.
        iapvar.ads_v1 = true;
        RecyclerView.Adapter<?> adapter = grid().getAdapter();
        assertEquals(18, adapter.getItemCount());
        for (int i = 0; i < 18; i++) {
            assertEquals(1, adapter.getItemViewType(i));
        }
    }

    @Test
    public void chapterOpensItsNumberedVersesAndAVerseOpensTheReadingScreen() throws Exception {
        grid().findViewHolderForAdapterPosition(0).itemView.performClick();
        MainActivity chapter = (MainActivity) AppHost.next(1000);
        assertEquals("अर्जुनविषादयोग", chapter.getTitle());
        RecyclerView verses = chapter.findViewById(R.id.recyclerview);
        // Six verses: dividedItems is 6 / 5 + 6 + 1 = 8, and only i = 4 gets an ad row, so there
        // are 7 items.
        assertEquals(6 + 1, verses.getAdapter().getItemCount());
        assertEquals(2, verses.getAdapter().getItemViewType(4));
        RecyclerView.ViewHolder adHolder = verses.findViewHolderForAdapterPosition(4);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) verses.getAdapter()).bindViewHolder(adHolder, 4);
        assertEquals(1, ((ViewGroup) adHolder.itemView).getChildCount());
        View row = verses.findViewHolderForAdapterPosition(3).itemView;
        // Position 3 lies before the ad row, so it holds the fourth verse, and its number shows
        // because MainActivity sets Constants.count to 0.
        assertEquals("4", text(row, R.id.no));
        assertEquals("श्लोक 1.4", text(row, R.id.txt_title));

        row.performClick();
        DescriptionActivity reading = (DescriptionActivity) AppHost.next(1000);
        // The reading screen's toolbar title repeats the verse heading that was tapped.
        assertEquals("श्लोक 1.4", text(reading.findViewById(android.R.id.content), R.id.tootlbar_title));
    }

    @Test
    public void tappedUnderAnInterstitialAChapterOpensItsVersesAndAVerseItsTextWhenTheAdCloses() throws Exception {
        // Both statuses are tried with an interstitial unit id set, and each tap is made twice.
        Constants.InterstitalAdunitID = "admob-interstitial-14";
        for (int status = 2; status <= 3; status++) {
            Constants.interstitalAdStatus = status;
            RecyclerView grid = grid();
            for (int tap = 0; tap < 2; tap++) {
                grid.findViewHolderForAdapterPosition(1).itemView.performClick();
                // With next(0) there is no real waiting time, so the chapter screen must start
                // within an idle of the main looper.
                MainActivity chapter = (MainActivity) AppHost.next(0);
                assertEquals("सांख्ययोग", chapter.getTitle());
                RecyclerView verses = chapter.findViewById(R.id.recyclerview);
                for (int verseTap = 0; verseTap < 2; verseTap++) {
                    verses.findViewHolderForAdapterPosition(0).itemView.performClick();
                    Intent verse = app.getNextStartedActivity();
                    assertEquals(DescriptionActivity.class.getName(), verse.getComponent().getClassName());
                    // The first verse of chapter two carries chid "7" in its intent.
                    assertEquals("7", verse.getStringExtra("chid"));
                }
                // Nothing beyond the screens already popped may have started, such as a second
                // chapter or verse screen.
                assertNull(app.getNextStartedActivity());
            }
        }
    }

    @Test
    public void listsBuiltBeforeHomeRefreshesTheAdSettingsStillOpenWhatIsTapped() throws Exception {
        RecyclerView grid = grid();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // This verse list and the grid are built while interstitalAdStatus is still 0 from reset.
        RecyclerView verses = AppHost.next(0).findViewById(R.id.recyclerview);
        for (int status = 2; status <= 3; status++) {
            Constants.interstitalAdStatus = status;
            // Changing the status after the lists exist must not stop a tap from starting its
            // screen right away.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
            verses.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(DescriptionActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuOpensPurchaseFavouritesRatingShareAndMoreApps() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity menu = shadowOf(home);
        menu.clickMenuItem(R.id.purchese);
        assertEquals(SalesActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        menu.clickMenuItem(R.id.menu_fav);
        assertEquals(FavoriteActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        menu.clickMenuItem(R.id.menu_rateapp);
        // Rating opens this package's store page through a market URI.
        assertEquals("market://details?id=com.elrenia.hindibhagavadgita", app.getNextStartedActivity().getDataString());
        menu.clickMenuItem(R.id.menu_share);
        // Share goes through a chooser, whose EXTRA_INTENT holds the send intent that carries the
        // text.
        Intent share = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.elrenia.hindibhagavadgita"));
        menu.clickMenuItem(R.id.menu_moreapp);
        Intent moreApps = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // Only the action and the https scheme of the more-apps link are checked.
        assertEquals("https", moreApps.getData().getScheme());
    }

    @Test
    public void backAsksBeforeLeavingAndNoKeepsTheApp() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Back shows a confirm dialog instead of finishing at once.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup nativeAd = dialog.findViewById(R.id.native_banner_ad_container);
        // The dialog's native ad container shows the "Ad" placeholder text.
        assertEquals("Ad", ((TextView) nativeAd.getChildAt(0)).getText());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // No closes the dialog and leaves the home screen running.
        assertFalse(home.isFinishing());
    }
}
