package com.SolveDex.util

import com.SolveDex.models.amazonBase.Product
import com.SolveDex.models.greatScout.GsProductData

fun retrieveLiterallyAllProductCategories(product: Product?, productData: GsProductData?): String? {
    // Joins the category list, the product data category, the base category and the product type with "|".

    var productBaseCategory: String? = ProductUtil.getProductBaseCategory(product, productData)
    var productAllCategories: String? = ProductUtil.getAllProductCategories(product, productData)
    var productDataProductCategory: String? = null
    var productDataProductType: String? = null

    // Having either the base category or the category list is enough to continue.
    if ((productBaseCategory == null && productAllCategories == null)) {
        return null
    }

    // Add the product data product categories if they exist.
    if (productData != null) {
        productDataProductCategory = productData.category
        productDataProductType = GsProductUtil.getProductDataProductType(productData)

        // Tires and wheels under automotive parts use the product type as their category.
        if ((productBaseCategory?.toLowerCase())?.contains("automotive parts") == true) {

            productDataProductType = GsProductUtil.getProductDataProductType(productData)

            if (productDataProductType != null) {
                if (productDataProductType.equals("tires", true) || productDataProductType.equals("wheels", true)) {
                    // Overwriting both means the result begins with the product type and repeats
                    // it, e.g. "tires|<data category>|tires|Tires".
                    productBaseCategory = productDataProductType
                    productAllCategories = productDataProductType
                }
            }
        }
    }

    // Store all the product categories.
    var allProductCategories: String? = productAllCategories?.toLowerCase()
    if (productDataProductCategory != null) {
        allProductCategories = listOfNotNull(allProductCategories, productDataProductCategory.toLowerCase()).joinToString("|")
    }

    if (productBaseCategory != null) {
        allProductCategories = listOfNotNull(allProductCategories, productBaseCategory.toString().toLowerCase()).joinToString("|")
    }

    if (productDataProductType != null) {
        // The product type is appended as-is, while every other part is lowercased.
        allProductCategories += "|$productDataProductType"
    }

    // For example, categories "Books|Fiction", data category "Novels", base "Books" and type null
    // give "books|fiction|novels|books".
    return allProductCategories
}
