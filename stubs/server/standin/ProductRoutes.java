/** Stand-in server routes. Product tab and cart: banners, categories, goods, rules, cart. */
package standin;

class ProductRoutes {
    static void register(StandInServer server) {
    }
}
