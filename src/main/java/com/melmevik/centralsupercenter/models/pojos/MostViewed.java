/*
 * Read-only product listing record with prices, counts and ids as Integer and weight and currency
 * as String. The empty constructor leaves every field null and there are no setters, so each
 * getter returns null unless the fields are filled by other means.
 */
package com.melmevik.centralsupercenter.models.pojos;

public class MostViewed{

	private String currency;
	private Integer discounted_price;
	private String image;
	private String name;
	private Integer price;
	private Integer product_id;
	private Integer quantity;
	private Integer sold;
	private Integer sub_category_id;
	private String weight;

	public MostViewed() {
	}

	public String getCurrency(){
		return currency;
	}

	public Integer getDiscountedPrice(){
		return discounted_price;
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
		return product_id;
	}

	public Integer getQuantity(){
		return quantity;
	}

	public Integer getSold(){
		return sold;
	}

	public Integer getSubCategoryId(){
		return sub_category_id;
	}

	public String getWeight(){
		return weight;
	}
}
