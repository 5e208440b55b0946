/*
 * Serves the tb_contacts table of the default DB_NAME database through a ContentProvider for the
 * contacts URIs. query and insert reach the table through the cached DbHelper.getInstance; delete
 * and update return 0.
 */
package com.draravel.utils.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyContentProvider extends ContentProvider {

	// Uri匹配
		private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		
		/**
		 * Overwritten on every query and insert with the helper's readable or writable database.
		 */
		private SQLiteDatabase db;
		
		static {
			// 假设数据集合对应的路径为contacts
			matcher.addURI(DBstaticConst.AUTHORITY, DBstaticConst.CONTACTS, 0);
			// 假设每条数据对应的路径为contacts/#
			matcher.addURI(DBstaticConst.AUTHORITY, DBstaticConst.CONTACTS_DATA, 0);
		}
		public MyContentProvider() {
		}
		
		
		@Override
		public boolean onCreate() {
			return false;
		}
		
		/**
		 * 查询联系人表的_id
		 * @param uri	Uri
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			 db = DbHelper.getInstance(getContext()).getReadableDatabase();
			// projection and sortOrder are not passed on, so the cursor holds only the _id column;
			// selection and selectionArgs filter as given.
			Cursor cursor = db.query(DBstaticConst.TB_CONTACTS, new String[]{DBstaticConst._ID}, selection, selectionArgs, null, null, null);
			return cursor;
		}
		
		@Override
		public String getType(Uri uri) {
			return null;
		}
		
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			 db = DbHelper.getInstance(getContext()).getWritableDatabase();
			// Passing _ID as nullColumnHack lets an empty ContentValues still insert a row; a
			// failed insert returns -1.
			long rowid = db.insert(DBstaticConst.TB_CONTACTS, DBstaticConst._ID, values);
			Uri result = null;
			// Only a positive row id produces a result URI, such as the given contacts URI with /7
			// appended, plus a change notification; otherwise the method returns null.
			if (rowid > 0) {
				result = ContentUris.withAppendedId(uri, rowid);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			return result;
		}
		
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}
		
		@Override
		public int update(Uri uri, ContentValues values, String selection,
				String[] selectionArgs) {
			return 0;
		}

}
