/*
 * Contract for the cart's local cache: adding, updating, removing and reading products, gifts,
 * services and modules, plus gift price and order totals. Every method returns an Rx Single, so
 * callers subscribe to get the result or error. It is package-private, so code outside this
 * package reaches it only through AppDataManager.
 */
package com.talrafen.estore.cart.database;

import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.services.models.ServicesCardDto;

import java.util.List;

import rx.Single;

interface AppDataManagerInterface {
    /**
     * Products and service orders share one list.
     */
    Single<List<Product>> getCachedProductAndServiceOrders();

    Single<List<GiftOrder>> getCachedGiftOrders();

    Single<Boolean> cacheProduct(Product product);

    Single<Boolean> cacheCatalogueProduct(CatalogueProduct catalogueProduct);

    Single<Boolean> removeAll();

    Single<Boolean> updateProduct(Product product);

    /**
     * Takes the whole product list at once. The Void result carries no value, only completion or
     * error.
     */
    Single<Void> updateAllProductCache(List<Product> productList);

    Single<Boolean> removeProduct(Product product);

    Single<Boolean> cacheGift(GiftOrder giftOrder);

    Single<Boolean> updateGiftOrder(GiftOrder giftOrder);

    Single<Boolean> removeGiftOrder(GiftOrder giftOrder);

    Single<Boolean> cacheService(ServicesCardDto servicesCardDto);

    Single<Boolean> updateService(ServicesCardDto servicesCardDto);

    Single<Boolean> removeService(ServicesCardDto servicesCardDto);

    Single<Integer> getGiftsTotalPrice();

    Single<List<RwItem>> getModules();

    Single<Boolean> cacheModule(String name, BaseResponse module);

    Single<Boolean> cleanModuleCache();

    Single<Integer> getProductOrdersAmount();

    Single<Integer> getGiftOrdersAmount();
}
