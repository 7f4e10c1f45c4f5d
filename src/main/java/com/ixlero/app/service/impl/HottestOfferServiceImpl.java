/*
 * Reads every row of the local event table into Event objects, ordered by order_number. Any
 * failure while querying or reading is caught and rethrown as GeneralException carrying the
 * original message. The cursor is closed in the finally block as well, so it is released on that
 * path too.
 */
package com.ixlero.app.service.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.pojo.Event;
import com.ixlero.app.service.HottestOfferService;

import java.util.ArrayList;
import java.util.List;

public class HottestOfferServiceImpl implements HottestOfferService {

	@Override
	public List<Event> getEventList() throws GeneralException{
		List<Event> eventList = null;
		Cursor cursor = null;
		Exception _returnException = null;
		try {
			SQLiteDatabase sqLiteDatabase = GeneralServiceFactory.getSQLiteDatabaseService().getSQLiteDatabase();
			// If the factory returns no database, no query runs and the method returns null rather
			// than an empty list.
			if (sqLiteDatabase != null) {
				String table = "event";
				// An empty column array and empty where, group-by and having strings make query
				// select every column of every row.
				String[] columns = {};
				String whereClause = "";
				String[] whereArgs = {};
				String groupBy = "";
				String having = "";
				// Rows come back sorted by order_number ascending, so the list order follows that
				// column.
				String orderBy = "order_number";
				cursor = sqLiteDatabase.query(table, columns, whereClause, whereArgs, groupBy, having, orderBy);
				eventList = new ArrayList<Event>();
				// Each row is mapped column by column into an Event, keeping separate Tc and En
				// values for image, video link, title and description. The loop ends once the
				// cursor moves past the last row.
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String image = cursor.getString(cursor.getColumnIndex("image"));
					String imageEn = cursor.getString(cursor.getColumnIndex("image_en"));
					String videoLinkTc = cursor.getString(cursor.getColumnIndex("video_link_tc"));
					String videoLinkEn = cursor.getString(cursor.getColumnIndex("video_link_en"));
					String titleTc = cursor.getString(cursor.getColumnIndex("title_tc"));
					String titleEn = cursor.getString(cursor.getColumnIndex("title_en"));
					String descriptionTc = cursor.getString(cursor.getColumnIndex("description_tc"));
					String descriptionEn = cursor.getString(cursor.getColumnIndex("description_en"));
					int orderNumber = cursor.getInt(cursor.getColumnIndex("order_number"));
					String publishStartDatetime = cursor.getString(cursor.getColumnIndex("publish_start_datetime"));
					String publishEndDatetime = cursor.getString(cursor.getColumnIndex("publish_end_datetime"));
					String createDatetime = cursor.getString(cursor.getColumnIndex("create_datetime"));
					Event event = new Event(id, image, imageEn,
									videoLinkTc, videoLinkEn,
									titleTc, titleEn, 
									descriptionTc, descriptionEn, 
									orderNumber, 
									publishStartDatetime, publishEndDatetime, createDatetime);
					eventList.add(event);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception exception) {
			_returnException = exception;
			exception.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (_returnException != null) {
			throw new GeneralException("1", _returnException.getMessage());
		}

		// Null when there was no database, otherwise a list that is empty if the table has no
		// rows.
		return eventList;
	}

}
