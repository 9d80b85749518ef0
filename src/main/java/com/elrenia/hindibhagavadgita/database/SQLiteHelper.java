/*
 * Keeps the Gita text in an SQLite file, gita.db, built on first open by running the bundled SQL
 * script one statement at a time. Every read goes through rows, which queries the same four
 * columns ordered by id and turns each row into a DataModel; no match yields an empty list.
 * Favourites are not a table of their own: updateFavorite writes the verses table's favorite
 * column, and checkExists and dataOfFavorite read it back.
 */
package com.elrenia.hindibhagavadgita.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrenia.hindibhagavadgita.DataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The chapters and verses. onCreate runs assets/gita.sql, which makes both tables and fills
 * them; a verse's favorite column is 1 while it is a favourite.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    /**
     * Order matters: rows reads these by index into DataModel(id, number, name, description), so
     * the method column becomes the description.
     */
    private static final String[] COLUMNS = {"id", "number", "name", "method"};
    private final Context context;

    public SQLiteHelper(Context context) {
        // SQLiteOpenHelper calls onCreate only when this file does not exist yet.
        super(context, "gita.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script is split on every ';', so no statement in it may hold a ';' inside a literal.
        // Whitespace after the last ';' comes back as a token that trims to empty and is skipped:
        // "A;\nB;\n" runs A and B only.
        try (Scanner script = new Scanner(context.getAssets().open("gita.sql"), "UTF-8").useDelimiter(";")) {
            while (script.hasNext()) {
                String statement = script.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Unchecked, so the failure surfaces from the first getReadableDatabase or
            // getWritableDatabase call.
            throw new IllegalStateException("assets/gita.sql is missing", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The chapters, in order. */
    public ArrayList<DataModel> dataOfChapters() {
        return rows("chapters", null, null);
    }

    /** A chapter's verses, in order. */
    public ArrayList<DataModel> dataOfVerses(String chapterId) {
        return rows("verses", "chapter = ?", new String[]{chapterId});
    }

    public ArrayList<DataModel> dataOfFavorite() {
        return rows("verses", "favorite = 1", null);
    }

    public boolean checkExists(String id) {
        // An unknown id and an unmarked verse both give false.
        try (Cursor cursor = getReadableDatabase().query("verses", COLUMNS, "id = ? AND favorite = 1", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void updateFavorite(String id, int mark) {
        ContentValues values = new ContentValues();
        values.put("favorite", mark);
        // An id that matches no row updates nothing and raises no error.
        getWritableDatabase().update("verses", values, "id = ?", new String[]{id});
    }

    /** Takes the verse out of the favourites; the verse itself stays. */
    public void delete(String id) {
        updateFavorite(id, 0);
    }

    private ArrayList<DataModel> rows(String table, String selection, String[] args) {
        ArrayList<DataModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table, COLUMNS, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }
}
