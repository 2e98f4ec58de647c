/*
 * Acts as the app's single entry point to the cart's local store. One lazily created instance owns
 * a CartHandler built from the application context. Most interface methods pass their arguments to
 * that handler and return its Rx Single unchanged, so the handler decides the threading, the
 * errors and the stored state. Products, services, gifts and cached modules all share this one
 * handler.
 */
package com.talrafen.estore.cart.database;

import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.services.models.ServicesCardDto;

import java.util.List;

import rx.Single;

public class AppDataManager implements AppDataManagerInterface {
    /**
     * Created once in the private constructor and shared by every delegating call, so all cart,
     * gift and module work reaches the same handler.
     */
    private CartHandler cartHandler;
    private static AppDataManager ourInstance = null;

    /**
     * The first call builds the handler from the application context, so that caller pays the
     * setup cost. Later calls return the same object.
     */
    public static AppDataManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppDataManager();
        }
        return ourInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private AppDataManager() {
        cartHandler = new CartHandler(EstoreApplication.getEstoreApplicationContext());
    }

    /**
     * Product and service orders come back together in one list, read through the handler's
     * product query.
     */
    @Override
    public Single<List<Product>> getCachedProductAndServiceOrders() {
        return cartHandler.getProducts();
    }

    @Override
    public Single<List<GiftOrder>> getCachedGiftOrders() {
        return cartHandler.getCachedGiftOrders();
    }

    @Override
    public Single<Boolean> cacheProduct(Product product) {
        throw new UnsupportedOperationException();
    }

    /**
     * Catalogue products go straight to the handler, which reports through the Single whether
     * caching succeeded.
     */
    @Override
    public Single<Boolean> cacheCatalogueProduct(CatalogueProduct catalogueProduct) {
        return cartHandler.cacheProduct(catalogueProduct);
    }

    @Override
    public Single<Boolean> removeAll() {
        return cartHandler.cleanCart();
    }

    @Override
    public Single<Boolean> updateProduct(Product product) {
        return cartHandler.updateProductInCart(product);
    }

    /**
     * Hands the full list to the handler's waste removal. The Void result only signals completion
     * or error.
     */
    @Override
    public Single<Void> updateAllProductCache(List<Product> productList) {
        return cartHandler.removeWasteProducts(productList);
    }

    @Override
    public Single<Boolean> removeProduct(Product product) {
        return cartHandler.removeProductFromCart(product);
    }

    @Override
    public Single<Boolean> cacheGift(GiftOrder giftOrder) {
        return cartHandler.addGiftOrdersToDatabase(giftOrder);
    }

    @Override
    public Single<Boolean> updateGiftOrder(GiftOrder giftOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<Boolean> removeGiftOrder(GiftOrder giftOrder) {
        return cartHandler.removeGiftFromCart(giftOrder);
    }

    @Override
    public Single<Boolean> cacheService(ServicesCardDto servicesCardDto) {
        return cartHandler.cacheService(servicesCardDto);
    }

    @Override
    public Single<Boolean> updateService(ServicesCardDto servicesCardDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<Boolean> removeService(ServicesCardDto servicesCardDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<Integer> getGiftsTotalPrice() {
        return cartHandler.getGiftsTotalPrice();
    }

    @Override
    public Single<List<RwItem>> getModules() {
        return cartHandler.getModulesFromCache();
    }

    /**
     * Passes the name and response unchanged. getModules and cleanModuleCache reach the same
     * handler, so they read and clear what this stores.
     */
    @Override
    public Single<Boolean> cacheModule(String name, BaseResponse module) {
        return cartHandler.cacheModule(name, module);
    }

    @Override
    public Single<Boolean> cleanModuleCache() {
        return cartHandler.cleanModulesCache();
    }

    @Override
    public Single<Integer> getProductOrdersAmount() {
        return cartHandler.getProductOrdersAmount();
    }

    /**
     * Reads the handler's total gift amount, which is kept apart from the price sum that
     * getGiftsTotalPrice returns.
     */
    @Override
    public Single<Integer> getGiftOrdersAmount() {
        return cartHandler.getGiftsTotalAmount();
    }


}
