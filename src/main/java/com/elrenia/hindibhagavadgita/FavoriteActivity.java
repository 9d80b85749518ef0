/*
 * Shows the saved favorites from SQLiteHelper.dataOfFavorite in a vertical RecyclerView, with
 * empty placeholder rows mixed in for ads and a banner ad below. onCreate loads the list, picks a
 * banner loader and then builds the adapter in initViews. onResume reloads the list and rebuilds
 * the adapter, so changes made on other screens show when the user returns. A message view appears
 * when there are no favorites.
 */
package com.elrenia.hindibhagavadgita;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrenia.hindibhagavadgita.adapter.RecyclerAdapter;
import com.elrenia.hindibhagavadgita.database.SQLiteHelper;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    Activity context = this;
    private RecyclerView recyclerView;
    private ArrayList<DataModel> arrayList;
    private RecyclerAdapter adapter;
    private Toolbar toolbar;
    private SQLiteHelper helper;
    private String TAG = getClass().getSimpleName();
    int[] viewTypes;
    private TextView textView;

    RelativeLayout adViewLayout;// banner ad container
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Resets the shared Constants.count to 1, the same value FirstActivity sets before it
        // opens this screen.
        Constants.count=1;
        adViewLayout = findViewById(R.id.layout_banner_ad);
        textView=findViewById(R.id.txtView);
        recyclerView=findViewById(R.id.recyclerview);
        helper=new SQLiteHelper(context);
        arrayList=helper.dataOfFavorite();
        // With an empty list the message text is shown, and the banner branch below also hides the
        // ad container.
        if(arrayList.size()==0){
            textView.setVisibility(View.VISIBLE);
        }
        try {
            // Constants.bannerAdStatus is filled from the web API by FirstActivity and picks the
            // ad network: 1, 2 and 3 each call one loader, and any other value loads nothing but
            // leaves the container visible. When the device is offline or the list is empty, the
            // container is hidden instead.
            if (Constants.isCheckInternetcon(context) && arrayList.size() != 0) {
                if (Constants.bannerAdStatus == 1) {
                    Constants.loadStartappBannerAd(context, adViewLayout);
                } else if (Constants.bannerAdStatus == 2) {
                    Constants.loadAdmobBannerAd(context, adViewLayout);
                }
                else if (Constants.bannerAdStatus == 3) {
                    Constants.loadfacebookBannerAd(context, adViewLayout);
                }
            } else {
                adViewLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }
    private void initViews() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new RecyclerAdapter(context,arrayList,viewTypes);
        recyclerView.setAdapter(adapter);
        // one ad slot after every four items, plus one extra slot
        int dividedItems = ((arrayList.size() / 5)+arrayList.size())+1;
        Log.i("list", "initViews: "+dividedItems);
        viewTypes = new int[dividedItems];
        for (int i = 0; i < dividedItems; i++) {
            if(i==0){
                viewTypes[0] = 1;
            }  else if ((i + 1) % 5 == 0) {
                // Each insert shifts the later items right, so every placeholder sits at the same
                // index that has view type 2.
                arrayList.add(i,new DataModel());
                viewTypes[i] = 2;
            } else {
                viewTypes[i] = 1;
            }
        }
        // The adapter is built again after the loop so it gets the filled viewTypes array and the
        // list with placeholders.
        adapter=new RecyclerAdapter(context,arrayList,viewTypes);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list from the database replaces the one that already holds placeholders, so
        // initViews never inserts into the same list twice.
        arrayList=helper.dataOfFavorite();
        if(arrayList.size()==0){
            textView.setVisibility(View.VISIBLE);
        }
        initViews();
    }
}
