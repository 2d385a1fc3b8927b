package com.microblink.internal.intelligence;

import com.microblink.Product;
import com.microblink.internal.OcrProduct;

import java.util.List;

/**
 * Product intelligence: reads a decrypted key and looks up products.
 */
interface ProductIntelService {

    ProductIntelKey parse(String input);

    List<Product> products(List<OcrProduct> products, int bannerId, String phoneNumber);
}
