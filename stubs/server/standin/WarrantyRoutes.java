/** Stand-in server routes. Warranty cards: list, get, add, update, check. */
package standin;

class WarrantyRoutes {
    static void register(StandInServer server) {
    }
}
