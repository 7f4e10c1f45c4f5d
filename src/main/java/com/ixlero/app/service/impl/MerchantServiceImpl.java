/*
 * Reads merchant categories and merchants from the local SQLite database obtained through
 * GeneralServiceFactory. Each of the four methods opens a cursor, maps each row into a Category or
 * Merchant, and returns the list. Any exception is caught, printed and rethrown as
 * GeneralException with the original message once the finally block has closed the cursor. Each
 * returns null rather than an empty list when the factory gives no database.
 */
package com.ixlero.app.service.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.pojo.Category;
import com.ixlero.app.pojo.Merchant;
import com.ixlero.app.service.MerchantService;

import java.util.ArrayList;
import java.util.List;

public class MerchantServiceImpl implements MerchantService {

	@Override
	public List<Category> getMerchantCategoryList() throws GeneralException {
		List<Category> categoryList = null;
		Cursor cursor = null;
		Exception _returnException = null;
		try {
			SQLiteDatabase sqLiteDatabase = GeneralServiceFactory
					.getSQLiteDatabaseService().getSQLiteDatabase();
			if (sqLiteDatabase != null) {
				String table = "category";
				// An empty column array and empty clauses select every column of every category
				// row, sorted by id.
				String[] columns = {};
				String whereClause = "";
				String[] whereArgs = {};
				String groupBy = "";
				String having = "";
				String orderBy = "id";

				cursor = sqLiteDatabase.query(table, columns, whereClause,
						whereArgs, groupBy, having, orderBy);
				categoryList = new ArrayList<Category>();
				// Rows map into Category with id, name_tc, name_en and code; an empty table leaves
				// an empty list.
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String nameTc = cursor
							.getString(cursor.getColumnIndex("name_tc"));
					String nameEn = cursor
							.getString(cursor.getColumnIndex("name_en"));
					String code = cursor.getString(cursor.getColumnIndex("code"));
					Category category = new Category(id, nameTc, nameEn, code);
					categoryList.add(category);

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

		// Wrapping keeps the message but turns any database or column error into a
		// GeneralException for callers.
		if (_returnException != null) {
			throw new GeneralException("1", _returnException.getMessage());
		}

		return categoryList;
	}

	@Override
	public List<Merchant> getMerchantListFull() throws GeneralException {
		List<Merchant> merchantList = null;
		Cursor cursor = null;
		Exception _returnException = null;
		try {
			SQLiteDatabase sqLiteDatabase = GeneralServiceFactory
					.getSQLiteDatabaseService().getSQLiteDatabase();
			if (sqLiteDatabase != null) {
				// No ORDER BY is given, so merchants come back in whatever order SQLite yields.
				String sql = "SELECT * "
						+ "FROM merchant;";
				cursor = sqLiteDatabase.rawQuery(sql, null);
				merchantList = new ArrayList<Merchant>();
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String code = cursor.getString(cursor.getColumnIndex("code"));
					String nameTc = cursor
							.getString(cursor.getColumnIndex("name_tc"));
					String nameEn = cursor
							.getString(cursor.getColumnIndex("name_en"));
					Merchant merchant = new Merchant(id, code, nameTc, nameEn);
					merchantList.add(merchant);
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

		return merchantList;
	}

	@Override
	public List<Merchant> getMerchantListByCategoryId(int categoryId)
			throws GeneralException {
		List<Merchant> merchantList = null;
		Cursor cursor = null;
		Exception _returnException = null;
		try {
			SQLiteDatabase sqLiteDatabase = GeneralServiceFactory
					.getSQLiteDatabaseService().getSQLiteDatabase();
			if (sqLiteDatabase != null) {
				// The subquery picks merchant ids mapped to the category, so a merchant mapped
				// twice still appears once. categoryId is an int, so the concatenated SQL holds
				// only its digits and sign; for 3 the clause ends "category_id =3);".
				String sql = "SELECT * "
						+ "FROM merchant where id in (select merchant_id from merchant_category_mapping where category_id ="
						+ categoryId + ");";
				// No arguments are bound because the value is already in the SQL text.
				cursor = sqLiteDatabase.rawQuery(sql, null);
				merchantList = new ArrayList<Merchant>();
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					String nameTc = cursor.getString(cursor
							.getColumnIndex("name_tc"));
					String nameEn = cursor.getString(cursor
							.getColumnIndex("name_en"));
					Merchant merchant = new Merchant(id, code, nameTc, nameEn);
					merchantList.add(merchant);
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

		return merchantList;
	}

	@Override
	public List<Merchant> getMerchantListBySearchKeyword(String searchKeyword)
			throws GeneralException {
		List<Merchant> merchantList = null;
		Cursor cursor = null;
		Exception _returnException = null;
		try {
			SQLiteDatabase sqLiteDatabase = GeneralServiceFactory
					.getSQLiteDatabaseService().getSQLiteDatabase();
			if (sqLiteDatabase != null) {
				String sql = "select * from " + "merchant" + " where "
						+ "code" + " like ? or "
						+ "name_tc" + " like ? or "
						+ "name_en" + " like ?;";
				// keyword is bound as an argument, not concatenated into the SQL
				String pattern = "%%" + searchKeyword + "%%";

				// The same pattern is bound to all three placeholders, so a merchant matches if
				// code, name_tc or name_en contains the keyword. For "tea" the pattern is
				// "%%tea%%", and SQLite's LIKE is case-insensitive for ASCII, so "Green Tea"
				// matches. A null keyword concatenates to "%%null%%", and an empty one matches any
				// row where one of the three columns is non-null.
				cursor = sqLiteDatabase.rawQuery(sql, new String[] { pattern, pattern, pattern });
				merchantList = new ArrayList<Merchant>();
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					String nameTc = cursor.getString(cursor
							.getColumnIndex("name_tc"));
					String nameEn = cursor.getString(cursor
							.getColumnIndex("name_en"));
					Merchant merchant = new Merchant(id, code, nameTc, nameEn);
					merchantList.add(merchant);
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

		// Each matching row appears once even when several columns match.
		return merchantList;
	}

}
