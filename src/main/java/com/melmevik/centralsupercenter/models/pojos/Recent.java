/*
 * Read-only product listing record with the same ten fields, types and getter names as MostViewed,
 * but camelCase field names. The empty constructor leaves every field null and there are no
 * setters, so getters return null unless the fields are filled by other means.
 */
package com.melmevik.centralsupercenter.models.pojos;

public class Recent {

	private String currency;
	private Integer discountedPrice;
	private String image;
	private String name;
	private Integer price;
	private Integer productId;
	private Integer quantity;
	private Integer sold;
	private Integer subCategoryId;
	private String weight;

	public Recent() {
	}

	public String getCurrency(){
		return currency;
	}

	public Integer getDiscountedPrice(){
		return discountedPrice;
	}

	public String getImage(){
		return image;
	}

	public String getName(){
		return name;
	}

	public Integer getPrice(){
		return price;
	}

	public Integer getProductId(){
		return productId;
	}

	public Integer getQuantity(){
		return quantity;
	}

	public Integer getSold(){
		return sold;
	}

	public Integer getSubCategoryId(){
		return subCategoryId;
	}

	public String getWeight(){
		return weight;
	}
}
