/*
 * Runs the app from its splash screen through each screen it opens next, printing the screen's
 * class name and visible text. It stops once no new screen starts within ten seconds. print walks
 * the view tree and gives each RecyclerView child a single line made by texts.
 */
package com.elrenia.hindibhagavadgita;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric is its host here. It launches ActivitySplash, follows each screen
 * the app opens and prints what the user sees. Run it with the README's start command, after
 * the ad-config stand-in: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Registered before the first screen is built, so a bind to the billing service finds one.
        AppHost.installStore(new StoreBillingService());
        Activity screen = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.findViewById(android.R.id.content));
            screen = AppHost.next(10000);
        }
    }

    private static void print(View view) {
        // Only the rows laid out at this moment are printed, not every adapter item. This check
        // comes first because a RecyclerView is also a ViewGroup.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("   row: " + texts(list.getChildAt(i)).trim());
            }
        } else if (view instanceof TextView) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Each text gets a trailing space: a row holding "a" and "b" yields "a b ", which the
            // caller trims.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
