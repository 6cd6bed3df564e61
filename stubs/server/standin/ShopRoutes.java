/** Stand-in server routes. The shop (module/order): goods, specs, carts, orders, addresses, promotions, rights, points, gift packs. */
package standin;

class ShopRoutes {
    static void register(StandInServer server) {
    }
}
