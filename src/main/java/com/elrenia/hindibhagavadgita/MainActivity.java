package com.elrenia.hindibhagavadgita;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elrenia.hindibhagavadgita.adapter.RecyclerAdapter;
import com.elrenia.hindibhagavadgita.database.SQLiteHelper;

import java.util.ArrayList;

/**
 * A chapter's verses as a numbered list. RecyclerAdapterfirst opens it with the extras "chname"
 * (the title) and "chid" (the chapter whose verses are listed).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 0 makes RecyclerAdapter show verse numbers and DescriptionActivity hide its delete button.
        Constants.count = 0;
        setTitle(getIntent().getStringExtra("chname"));
        ArrayList<DataModel> arrayList = new SQLiteHelper(this).dataOfVerses(getIntent().getStringExtra("chid"));
        // Same ad-slot padding as FavoriteActivity.initViews.
        int dividedItems = ((arrayList.size() / 5) + arrayList.size()) + 1;
        int[] viewTypes = new int[dividedItems];
        for (int i = 0; i < dividedItems; i++) {
            if ((i + 1) % 5 == 0) {
                arrayList.add(i, new DataModel());
                viewTypes[i] = 2;
            } else {
                viewTypes[i] = 1;
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerAdapter(this, arrayList, viewTypes));
    }
}
