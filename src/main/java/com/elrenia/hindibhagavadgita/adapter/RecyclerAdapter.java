/*
 * Binds a list of DataModel entries to a RecyclerView as tappable chapter rows, with Facebook
 * native ads placed between them unless iapvar.ads_v1 is set. Tapping a row opens
 * DescriptionActivity with that entry's position, description, name and id. When the device is
 * online and ads are on, a preloaded Google or Facebook interstitial is shown first, chosen by
 * Constants.interstitalAdStatus. The ad's close callback then opens the activity. The shared field
 * index carries the tapped position from the click handler to that callback.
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
import com.elrenia.hindibhagavadgita.R;
import com.elrenia.hindibhagavadgita.iap.iapvar;

import java.util.ArrayList;

/**
 * Returns view type 1 for content rows and 2 for native ad rows; both onCreateViewHolder and
 * onBindViewHolder branch on that split.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = this.getClass().getSimpleName();

    /**
     * Read by position in every bind and ad callback, so its indices must match adapter positions.
     */
    private ArrayList<DataModel> arraylist;
    private Activity context;
    boolean isSubActivity;
    int [] viewTypes;
    public View  adView;
    /**
     * This adapter only writes these, setting both to 0 on each online tap.
     */
    public static int Ads,flag;
    /**
     * Position used by the interstitial close callbacks to decide which entry to open; written
     * both on bind and on click.
     */
    int index;
    InterstitialAd mInterstitialAd;
    com.facebook.ads.InterstitialAd mFbInterstitialAd;
    /**
     * A status of 2 preloads the Google interstitial, 3 preloads the Facebook one, and any other
     * value loads none, so taps then open the activity directly.
     */
    public RecyclerAdapter(Activity context, ArrayList<DataModel> arraylist,int [] viewTypes) {
        this.arraylist = arraylist;
        this.context = context;
        this.viewTypes=viewTypes;

        if (Constants.interstitalAdStatus==2){
            loadInterstitialAds();
        }
        else if (Constants.interstitalAdStatus==3){
            loadFacebookInterstitialAd();
        }

    }


    /**
     * Returns null for any view type other than 1 or 2; getItemViewType only ever produces those
     * two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category, parent, false);
                return new ViewHolder(view1);
            case 2:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_controller, parent, false);
                return new NativeadsHolder(view2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Binding runs for whatever row scrolls into view, so after binding index holds the last
        // bound position, not the last tapped one.
        index=position;
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final String item = arraylist.get(position).getName();

            // A count of 1 blanks the number and 0 shows it; any other value leaves the view's
            // existing text as it was.
            if (Constants.count == 1) {
                viewHolder.no.setText("");
            }else if (Constants.count == 0) {
                viewHolder.no.setText(arraylist.get(position).getNumber());
            }

            viewHolder.txtTitle.setText(item);
            viewHolder.subItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset here because binding overwrites index; without this the ad close
                    // callback would open whichever row was bound most recently.
                    index = position;
                    // When offline, no interstitial is attempted and the row opens straight away.
                    if (Constants.isCheckInternetcon(context)) {
                        Log.i("check", "onClick: ");
                        flag = 0;
                        Ads = 0;
                        // With ads_v1 set, the interstitial is skipped entirely.
                        if (iapvar.ads_v1) {
                            Intent intent = new Intent(context,
                                    DescriptionActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("ch", arraylist.get(position).getDescription());
                            intent.putExtra("chname", arraylist.get(position).getName());
                            intent.putExtra("chid", arraylist.get(position).getId());

                            context.startActivity(intent);
                        } else {
                            if (Constants.interstitalAdStatus==2){
                                // If the ad is ready it is shown and the activity is opened later
                                // from onAdClosed; otherwise the row opens at once so a tap is
                                // never lost.
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    Intent intent = new Intent(context,
                                            DescriptionActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("ch", arraylist.get(position).getDescription());
                                    intent.putExtra("chname", arraylist.get(position).getName());
                                    intent.putExtra("chid", arraylist.get(position).getId());

                                    context.startActivity(intent);
                                }
                            }
                            else if (Constants.interstitalAdStatus==3){
                                // Same pattern for the Facebook ad, whose dismissal callback opens
                                // the activity.
                                if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded()) {
                                    mFbInterstitialAd.show();
                                } else {
                                    Intent intent = new Intent(context,
                                            DescriptionActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("ch",arraylist.get(position).getDescription());
                                    intent.putExtra("chname", arraylist.get(position).getName());
                                    intent.putExtra("chid", arraylist.get(position).getId());
                                    context.startActivity(intent);
                                }

                            }
                            else {
                                Intent intent = new Intent(context,
                                        DescriptionActivity.class);
                                intent.putExtra("position", position);
                                intent.putExtra("ch", arraylist.get(position).getDescription());
                                intent.putExtra("chname", arraylist.get(position).getName());
                                intent.putExtra("chid", arraylist.get(position).getId());
                                context.startActivity(intent);

                            }

                        }


                    }
                    else {
                        Intent intent = new Intent(context,
                                DescriptionActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("ch", arraylist.get(position).getDescription());
                        intent.putExtra("chname", arraylist.get(position).getName());
                        intent.putExtra("chid", arraylist.get(position).getId());

                        context.startActivity(intent);

                    }

                }
            });
        }


        // A new NativeAd is created and loaded on every bind of an ad row, so scrolling an ad row
        // back into view requests a fresh ad.
        if (holder instanceof NativeadsHolder) {
            final NativeadsHolder nativeHolder = (NativeadsHolder) holder;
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
                    // removeAllViews runs before adding so a recycled container holds only the
                    // newest ad. The adView field keeps the last rendered view across all ad rows.
                    if (nativeAd.isAdLoaded()) {
                        adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        nativeHolder.nativeAdContainer.removeAllViews();
                        nativeHolder.nativeAdContainer.addView(adView);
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
     * The ad object is always created, but it is loaded only when a unit id is set. With no id,
     * isLoaded stays false and taps open the row directly. Any exception is printed and left
     * uncaught.
     */
    private void loadInterstitialAds() {
        try {
            mInterstitialAd = new InterstitialAd(context);
            if (Constants.InterstitalAdunitID != null && !Constants.InterstitalAdunitID.isEmpty()) {
                mInterstitialAd.setAdUnitId(Constants.InterstitalAdunitID);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("A98D9F70D192B462E3F461721B1AFD0C")
                        .build();
                mInterstitialAd.loadAd(adRequest);
                // After the ad closes, the row at index is opened. A new request is then made so
                // the next tap can show an ad again.
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        Intent intent = new Intent(context,
                                DescriptionActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("ch", arraylist.get(index).getDescription());
                        intent.putExtra("chname", arraylist.get(index).getName());
                        intent.putExtra("chid", arraylist.get(index).getId());
                        context.startActivity(intent);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("A98D9F70D192B462E3F461721B1AFD0C")
                                .build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        if (arraylist != null)
            return arraylist.size();
        else
            return 0;
    }
    // Every fifth row is a native ad, unless ads have been removed
    public int getItemViewType(int position) {
        if (iapvar.ads_v1) {
            return 1;
        } else {
            // Zero-based positions 4, 9, 14 and so on give (position + 1) % 5 == 0, so they become
            // ad rows.
            if ((position + 1) % 5 == 0) {
                return 2;
            } else {
                return 1;
            }
        }
    }


    /**
     * Non-static so instances belong to this adapter; views are looked up by id from
     * item_category.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        RelativeLayout delete;
        private LinearLayout subItemView;
        TextView no;
        public ViewHolder(View view) {
            super(view);
            this.txtTitle = view.findViewById(R.id.txt_title);
            no = view.findViewById(R.id.no);
            subItemView =  view.findViewById(R.id.frame);
            delete =  view.findViewById(R.id.delete);
        }
    }

    /**
     * Only the ad container is looked up from native_controller; the other fields stay null.
     */
    public static class NativeadsHolder extends RecyclerView.ViewHolder {
        TextView txtType;
        ImageView image;
        RelativeLayout nativeAdContainer;

        public NativeadsHolder(View view) {
            super(view);
            nativeAdContainer = view.findViewById(R.id.native_ad_container);
        }

    }


    /**
     * Replaces mFbInterstitialAd with a new instance each time, so any listener on the old one
     * does not carry over.
     */
    private void requestNewInterstitial() {
        mFbInterstitialAd = new com.facebook.ads.InterstitialAd(context, Constants.fbInterstitalAdunitID);
        mFbInterstitialAd.loadAd();
    }

    /**
     * Call only after requestNewInterstitial has set the field. The listener is attached after
     * loadAd has been called.
     */
    public void loadFacebookInterstitialAd() {
        requestNewInterstitial();
        mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dismissed ad cannot be shown again, so a new one is requested and this same
                // listener is re-registered on it. The row at index is then opened; unlike the
                // other paths, the whole list is also passed as "data".
                requestNewInterstitial();
                mFbInterstitialAd.setAdListener(this);
                Intent intent = new Intent(context,
                        DescriptionActivity.class);
                intent.putExtra("data", arraylist);
                intent.putExtra("position", index);
                intent.putExtra("ch", arraylist.get(index).getDescription());
                intent.putExtra("chname", arraylist.get(index).getName());
                intent.putExtra("chid", arraylist.get(index).getId());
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
