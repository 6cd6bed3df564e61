/** Stand-in server routes. The clothing kit's /custom/... endpoints. */
package standin;

class KitRoutes {
    static void register(StandInServer server) {
    }
}
