/*
 * Holds category, subcategory and business ids and a name, each mapped by Gson to a capitalised
 * JSON key; unlike the payment models, it is not Serializable.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchPojo{

	@SerializedName("SubCategoryId")
	@Expose
	private String SubCategoryId;

	@SerializedName("CategoryId")
	@Expose
	private String CategoryId;

	@SerializedName("BusinessId")
	@Expose
	private String BusinessId;

	@SerializedName("Name")
	@Expose
	private String Name;

	public String getCategoryId() {
		return CategoryId;
	}

	/**
	 * The lower-case parameter differs from the capitalised field, so the bare assignment writes
	 * the field; a parameter named exactly like the field would shadow it.
	 */
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public String getSubCategoryId() {
		return SubCategoryId;
	}

	public void setSubCategoryId(String subCategoryId) {
		SubCategoryId = subCategoryId;
	}

	public String getBusinessId() {
		return BusinessId;
	}

	public void setBusinessId(String businessId) {
		BusinessId = businessId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
