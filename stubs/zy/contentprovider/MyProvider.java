// Stand-in for the provider of the camera's settings app, which is not here: rows by id with the
// text column "data", kept in memory, under MyProviderData's authority. A query by id answers that
// row; insert (with an _id) and update set one.
package zy.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class MyProvider extends ContentProvider {

	private final Map<Long, String> rows = new HashMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "data" });
		long id = ContentUris.parseId(uri);
		if (rows.containsKey(id))
			cursor.addRow(new Object[] { id, rows.get(id) });
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = values.getAsLong(BaseColumns._ID);
		rows.put(id, values.getAsString("data"));
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		long id = ContentUris.parseId(uri);
		if (!rows.containsKey(id))
			return 0;
		rows.put(id, values.getAsString("data"));
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
