/*
 * Stores the chosen quantity of each gift pack spec in a SQLite table, reading and writing rows as
 * PageLayout objects whose numeric fields carry the ids. Each row is keyed by a title built from
 * the four ids. saveAll replaces rows with the same title in one transaction. Queries read by full
 * key or by source and product, and clearSelections deletes everything under one source. One
 * shared instance serves all callers.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hj.app.galdaro.MyApplication;

import java.util.ArrayList;
import java.util.List;

import app.model.layout.PageLayout;

/**
 * 大礼包规格选择的本地存储. One PageLayout row per spec: title = "sourceId_sourceType_productId_specId",
 * width = sourceId, height = sourceType, rows = productId, offset = specId, columns = 选择数量.
 */
public class GiftPackSelectionDb extends SQLiteOpenHelper {

    private static final String TABLE = "gift_pack_selection";
    /**
     * Order matters: query reads the columns by index 0 to 5 in exactly this order.
     */
    private static final String[] COLUMNS = {"title", "source_id", "source_type", "product_id", "spec_id", "num"};
    private static GiftPackSelectionDb instance;

    private GiftPackSelectionDb(Context context) {
        super(context, "gift_pack_selection.db", null, 1);
    }

    public static synchronized GiftPackSelectionDb getInstance() {
        if (instance == null) {
            // Built once from MyApplication.getInstance(). The method is synchronized, so
            // concurrent first calls still create only one helper.
            instance = new GiftPackSelectionDb(MyApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (title TEXT PRIMARY KEY, source_id INTEGER, source_type INTEGER,"
                + " product_id INTEGER, spec_id INTEGER, num INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PageLayout querySpecSelection(int sourceId, int sourceType, int productId, int specId) {
        // This key matches only titles that were saved in the same format: ids 5, 1, 12 and 3 give
        // "5_1_12_3".
        List<PageLayout> list = query("title = ?", sourceId + "_" + sourceType + "_" + productId + "_" + specId);
        // The title is the primary key, so at most one row matches. Null means nothing is stored
        // for that spec.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<PageLayout> queryProductSelections(int sourceId, int sourceType, int productId) {
        return query("source_id = ? AND source_type = ? AND product_id = ?",
                String.valueOf(sourceId), String.valueOf(sourceType), String.valueOf(productId));
    }

    /**
     * Rows with the same key replace the stored ones.
     */
    public void saveAll(List<PageLayout> layouts) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole list: if an exception leaves the loop, endTransaction runs
        // without success and nothing is kept.
        db.beginTransaction();
        try {
            for (PageLayout layout : layouts) {
                ContentValues values = new ContentValues();
                values.put("title", layout.getTitle());
                values.put("source_id", layout.getWidth());
                values.put("source_type", layout.getHeight());
                values.put("product_id", layout.getRows());
                values.put("spec_id", layout.getOffset());
                values.put("num", layout.getColumns());
                // A row whose title is already stored is replaced, so saving a spec twice keeps
                // only the later quantity.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every product and spec saved under that source.
     */
    public void clearSelections(int sourceId, int sourceType) {
        getWritableDatabase().delete(TABLE, "source_id = ? AND source_type = ?",
                new String[]{String.valueOf(sourceId), String.valueOf(sourceType)});
    }

    private List<PageLayout> query(String selection, String... args) {
        List<PageLayout> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                PageLayout layout = new PageLayout();
                layout.setTitle(cursor.getString(0));
                layout.setWidth(cursor.getInt(1));
                layout.setHeight(cursor.getInt(2));
                layout.setRows(cursor.getInt(3));
                layout.setOffset(cursor.getInt(4));
                layout.setColumns(cursor.getInt(5));
                list.add(layout);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
