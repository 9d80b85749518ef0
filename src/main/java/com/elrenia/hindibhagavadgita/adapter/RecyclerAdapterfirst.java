/*
 * Feeds a RecyclerView with chapter rows from a DataModel list and, unless iapvar.ads_v1 is set,
 * puts a Facebook native ad row at every fifth position. Tapping a chapter row opens MainActivity
 * with that row's position, description, name and id. When the device is online and ads are on, a
 * preloaded interstitial is shown first, and that ad's close callback does the navigation instead
 * of the click handler. Constants.interstitalAdStatus decides which interstitial the constructor
 * preloads (2 for Google, 3 for Facebook) and which one the click handler checks. The shared index
 * field carries the tapped position from the click handler to those later callbacks.
 */
package com.elrenia.hindibhagavadgita.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elrenia.hindibhagavadgita.Constants;
import com.elrenia.hindibhagavadgita.DataModel;
import com.elrenia.hindibhagavadgita.DescriptionActivity;
import com.elrenia.hindibhagavadgita.MainActivity;
import com.elrenia.hindibhagavadgita.R;
import com.elrenia.hindibhagavadgita.iap.iapvar;

import java.util.ArrayList;

public class RecyclerAdapterfirst extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = getClass().getSimpleName();
    /**
     * Position of the last bound or tapped chapter. The interstitial close callbacks read it to
     * know which chapter to open, because they get no position of their own.
     */
    int index;
    InterstitialAd mInterstitialAd;
    boolean isSubActivity;
    /**
     * Static, so one value is shared by every adapter instance; the click handler resets it and
     * Ads to 0 before navigating.
     */
    public static int flag;
    private ArrayList<DataModel> arraylist;
    public static int Ads;
    com.facebook.ads.InterstitialAd mFbInterstitialAd;
    int[] viewTypes;

    /**
     * Holds the most recently rendered native ad view; each successful native load overwrites it.
     */
    public View adView;
    private Activity context;

    /**
     * The interstitial is preloaded here so it can already be loaded by the first tap. Any status
     * other than 2 or 3 leaves both interstitial fields null, and clicks then navigate directly.
     */
    public RecyclerAdapterfirst(Activity context, ArrayList<DataModel> arraylist, int[] viewTypes) {
        this.arraylist = arraylist;
        this.context = context;
        this.viewTypes = viewTypes;
        if (Constants.interstitalAdStatus == 2) {
            loadInterstitialAds();
        } else if (Constants.interstitalAdStatus == 3) {
            loadFacebookInterstitialAd();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 2 come from getItemViewType, so the null return below is reached only
        // for any other type value.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categoryfirst, parent, false);
                return new ViewHolder(view);
            case 2:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_controller, parent, false);
                return new NativeadsHolder(view1);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every bind overwrites index, including binds of rows scrolled into view that nobody
        // tapped; this is why the click handler sets it again.
        index = position;

        if (holder instanceof ViewHolder) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            final String name = arraylist.get(position).getName();
            viewHolder.txtTitle.setText(name);
            // Positions 0 to 12 each get a fixed drawable, and several are reused; for example
            // position 7 shows ch2, the same image as position 1.
            if (position == 0) {

                viewHolder.img.setImageResource(R.drawable.ch1);
            }
            if (position == 1) {
                viewHolder.img.setImageResource(R.drawable.ch2);
            }
            if (position == 2) {
                viewHolder.img.setImageResource(R.drawable.ch3);
            }
            if (position == 3) {
                viewHolder.img.setImageResource(R.drawable.ch4);
            }
            if (position == 4) {
                viewHolder.img.setImageResource(R.drawable.ch5);
            }
            if (position == 5) {
                viewHolder.img.setImageResource(R.drawable.ch6);
            }
            if (position == 6) {
                viewHolder.img.setImageResource(R.drawable.ch7);
            }
            if (position == 7) {
                viewHolder.img.setImageResource(R.drawable.ch2);
            }
            if (position == 8) {
                viewHolder.img.setImageResource(R.drawable.ch5);
            }
            if (position == 9) {
                viewHolder.img.setImageResource(R.drawable.ch4);
            }
            if (position == 10) {
                viewHolder.img.setImageResource(R.drawable.ch1);
            }
            if (position == 11) {
                viewHolder.img.setImageResource(R.drawable.ch6);
            }
            if (position == 12) {
                viewHolder.img.setImageResource(R.drawable.ch7);
            }


            // The listener captures this bind's position, so it stays correct even after later
            // binds have changed index.
            viewHolder.subItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting index here makes sure the interstitial's onAdClosed or
                    // onInterstitialDismissed opens the chapter that was tapped, not the last row
                    // bound.
                    index = position;
                    // Offline taps skip every ad branch and go straight to the else block at the
                    // end, which builds the same intent.
                    if (Constants.isCheckInternetcon(context)) {
                        Log.i("check", "onClick: ");
                        flag = 0;
                        Ads = 0;

                        // When ads_v1 is true, no interstitial is attempted and the chapter opens
                        // at once; getItemViewType also drops the native rows in this case.
                        if (iapvar.ads_v1) {
                            Intent intent = new Intent(context, MainActivity.class);

                            intent.putExtra("position", position);
                            intent.putExtra("ch", arraylist.get(position).getDescription());
                            intent.putExtra("chname", arraylist.get(position).getName());
                            intent.putExtra("chid", arraylist.get(position).getId());
                            context.startActivity(intent);
                        } else {
                            if (Constants.interstitalAdStatus == 2) {

                                // Showing the ad does not navigate: navigation happens later in
                                // the AdListener's onAdClosed. If the ad failed to load or the
                                // unit ID was empty, isLoaded is false and the chapter opens
                                // directly.
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                                    mInterstitialAd.show();
                                } else {

                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("ch", arraylist.get(position).getDescription());
                                    intent.putExtra("chname", arraylist.get(position).getName());
                                    intent.putExtra("chid", arraylist.get(position).getId());
                                    context.startActivity(intent);
                                }

                            } else if (Constants.interstitalAdStatus == 3) {
                                // Same pattern for Facebook: a loaded ad is shown and
                                // onInterstitialDismissed opens the chapter, otherwise the chapter
                                // opens now.
                                if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded()) {
                                    mFbInterstitialAd.show();
                                } else {

                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("ch", arraylist.get(position).getDescription());
                                    intent.putExtra("chname", arraylist.get(position).getName());
                                    intent.putExtra("chid", arraylist.get(position).getId());
                                    context.startActivity(intent);
                                }

                            } else {
                                // Status values other than 2 and 3 mean no interstitial was
                                // preloaded, so navigation is immediate.
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("position", position);
                                intent.putExtra("ch", arraylist.get(position).getDescription());
                                intent.putExtra("chname", arraylist.get(position).getName());
                                intent.putExtra("chid", arraylist.get(position).getId());
                                context.startActivity(intent);
                            }
                        }

                    } else {
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("ch",arraylist.get(position).getDescription());
                        intent.putExtra("chname",arraylist.get(position).getName());
                        intent.putExtra("chid",arraylist.get(position).getId());
                        context.startActivity(intent);
                    }

                }
            });


        }
        // A new NativeAd is created and loaded on every bind of an ad row, so scrolling an ad row
        // back into view requests a fresh ad.
        if (holder instanceof NativeadsHolder) {
            final NativeadsHolder viewHolder = (NativeadsHolder) holder;
            final NativeAd nativeAd = new NativeAd(context, Constants.fbNativeUnitID);
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is emptied before adding, so a recycled holder shows only the
                    // newly rendered ad. If loading fails, onError does nothing and the container
                    // keeps whatever it held before.
                    if (nativeAd.isAdLoaded()) {
                        adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        viewHolder.nativeAdContainer.removeAllViews();
                        viewHolder.nativeAdContainer.addView(adView);

                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }


            });
            nativeAd.loadAd();

        }
    }

    /**
     * Builds the Google interstitial and requests its first ad. Any exception is caught and
     * printed, leaving mInterstitialAd either null or never loaded, so clicks fall back to direct
     * navigation.
     */
    private void loadInterstitialAds() {
        try {
            mInterstitialAd = new InterstitialAd(context);
            // With a null or empty unit ID, the ad object exists but no unit is set and no ad is
            // requested, so isLoaded stays false.
            if (Constants.InterstitalAdunitID != null && !Constants.InterstitalAdunitID.isEmpty()) {
                mInterstitialAd.setAdUnitId(Constants.InterstitalAdunitID);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Navigation after the ad closes uses the shared index, which the click
                        // handler set just before show().
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.putExtra("position",index);
                        intent.putExtra("ch",arraylist.get(index).getDescription());
                        intent.putExtra("chname",arraylist.get(index).getName());
                        intent.putExtra("chid",arraylist.get(index).getId());
                        context.startActivity(intent);

                        // A new request after each close lets the next tap show an ad again;
                        // without it, isLoaded would stay false once the ad has been shown.
                        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("A98D9F70D192B462E3F461721B1AFD0C").build());
                    }
                });
            }

        } catch (Exception e) {
            // Failures are only logged, and the adapter keeps working without this interstitial.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (arraylist != null ? arraylist.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (iapvar.ads_v1) {

            return 1;
        } else {

            // every fifth row is a native ad
            if ((position + 1) % 5 == 0) {
                // For example, position 4 gives (4+1)%5 == 0, so it is type 2; position 3 gives 4
                // and stays type 1. Ad rows therefore sit at 4, 9, 14 and so on.
                return 2;
            } else {
                return 1;
            }
        }
    }


    /**
     * Static, because it only looks up the container view that onBindViewHolder fills with a
     * rendered native ad.
     */
    public static class NativeadsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout nativeAdContainer;
        TextView txtType;

       public NativeadsHolder(View view) {
            super(view);
            nativeAdContainer = view.findViewById(R.id.native_ad_container);

        }

    }

    /**
     * Holds the views of a chapter row. subItemView (R.id.frame) is the view that receives the
     * click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;

        private LinearLayout subItemView;
        RelativeLayout delete;
        TextView no;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtTitle = itemView.findViewById(R.id.txt_title);
            no=itemView.findViewById(R.id.no);
            this.subItemView = itemView.findViewById(R.id.frame);
            this.delete = itemView.findViewById(R.id.delete);
            this.img=itemView.findViewById(R.id.img);
        }
    }

    /**
     * Replaces mFbInterstitialAd with a fresh object and starts loading it. The new object has no
     * listener, so callers must attach one afterwards.
     */
    private void requestNewInterstitial() {
        mFbInterstitialAd = new com.facebook.ads.InterstitialAd(context, Constants.fbInterstitalAdunitID);
        mFbInterstitialAd.loadAd();

    }

    /**
     * The listener is attached right after requestNewInterstitial, because that call replaces the
     * field. Calling them in the other order would attach the listener to the discarded object.
     */
    public void loadFacebookInterstitialAd() {

        requestNewInterstitial();
        mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loading a replacement ad keeps a Facebook interstitial available for the next
                // tap.
                requestNewInterstitial();
                // The replacement object has no listener, so this same listener is attached again;
                // without it, later dismissals would not navigate.
                mFbInterstitialAd.setAdListener(this);

                    Intent intent = new Intent(context,MainActivity.class);
                // Unlike the other navigation paths, this one also passes the whole chapter list
                // under "data".
                intent.putExtra("data", arraylist);
                intent.putExtra("position", index);
                intent.putExtra("ch",arraylist.get(index).getDescription());
                intent.putExtra("chname",arraylist.get(index).getName());
                intent.putExtra("chid",arraylist.get(index).getId());

                    context.startActivity(intent);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
}
