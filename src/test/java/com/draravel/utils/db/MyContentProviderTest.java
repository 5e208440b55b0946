/*
 * Tests the content provider behind DBstaticConst.CONTENT_URI through the app's ContentResolver.
 * Two inserts of empty values must return row Uris with ids 1 and 2, in that order. An observer on
 * the table Uri must be notified, and a filtered query must return only the later row. The fixed
 * ids assume each test starts with an empty table.
 */
package com.draravel.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.allaria.member.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyContentProviderTest extends AppTestBase {

    /** Insert gives the new row's Uri and tells observers; query lists the rows' _id. */
    @Test
    public void insertThenQuery() {
        ContentResolver resolver = app().getContentResolver();
        List<Uri> changed = new ArrayList<>();
        // Passing true also delivers changes on descendant Uris such as a single row's. With a
        // null Handler, onChange runs on the thread that dispatches it.
        resolver.registerContentObserver(DBstaticConst.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changed.add(uri);
            }
        });
        // Empty ContentValues must still create a row.
        Uri first = resolver.insert(DBstaticConst.CONTENT_URI, new ContentValues());
        Uri second = resolver.insert(DBstaticConst.CONTENT_URI, new ContentValues());
        // Lets any change notifications queued on the main looper reach the observer before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("content://com.allaria.provider/contacts/1", first.toString());
        assertEquals("content://com.allaria.provider/contacts/2", second.toString());
        // The provider must notify on the table Uri itself, not only on the new row's Uri.
        assertTrue(changed.contains(DBstaticConst.CONTENT_URI));
        // With ids 1 and 2, the selection "_id>?" with argument "1" keeps only id 2, so there is
        // one row and its _id is 2. The try block closes the cursor.
        try (Cursor c = resolver.query(DBstaticConst.CONTENT_URI, null, "_id>?", new String[] {"1"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("_id")));
        }
    }
}
