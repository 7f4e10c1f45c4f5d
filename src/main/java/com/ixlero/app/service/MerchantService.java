/*
 * Reads merchant categories and merchants. The merchants can be all of them, those of one category
 * id, or those matching a search keyword. Each call can throw GeneralException.
 */
package com.ixlero.app.service;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.Category;
import com.ixlero.app.pojo.Merchant;

import java.util.List;

public interface MerchantService {
	List<Category> getMerchantCategoryList() throws GeneralException;

	List<Merchant> getMerchantListFull() throws GeneralException;

	List<Merchant> getMerchantListByCategoryId(int categoryId) throws GeneralException;

	List<Merchant> getMerchantListBySearchKeyword(String searchKeyword) throws GeneralException;
}
